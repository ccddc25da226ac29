/*
 * Starts two requests against the inform service. informAll sends optional log data and passes
 * only the inform result on to the caller. updateDetection asks for the latest release info
 * through UpdateDetect.
 */
package us.renbenix.cc.sdk.api.inform;

import android.os.Bundle;
import android.text.TextUtils;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.api.user.CCInformCallback;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.inform.CCInformBean;

/**
 * 实现CC相关的通知接口统一描述
 * 
 *
 */
public class CCInformApi {

	/**
	 * 总的业务逻辑调用接口
	 * 
	 * @param logData
	 * @param callback
	 * @return
	 */
	public static CCBaseRequest informAll( String logData , final CCInformCallback callback ) {
		Bundle param = new Bundle();
		// TextUtils.isEmpty is true for both null and an empty string, so in either case the
		// request goes out with an empty Bundle.
		if ( !TextUtils.isEmpty( logData ) ) {
		    param.putString( "logData" , logData );
		}

		// The inline request has no parameter checks, and its parse, getResultData and
		// getResultParam methods all return null.
		CCBaseRequest< Void > request = new CCNewBaseRequest< Void >() {
			@Override
			protected void paramValidCheck( Bundle param ) throws IllegalArgumentException {
			}

			@Override
			protected Bundle getResultParam( CCBean bean ) {
				return null;
			}

			@Override
			protected Void getResultData( CCBean bean ) {
				return null;
			}

			@Override
			protected CCBean parse( String jsonString , double serverTime ) {
				return null;
			}
		};

		// The wrapper forwards informResult only when the caller supplied a callback, and its
		// onResponse and onError are empty, so the inform result is the only thing that reaches
		// the caller.
		request.execute( "https://service.example/inform/all" , param , new CCInformCallback() {
			@Override
			public void informResult( CCInformBean inform ) {
				if ( callback != null )
					callback.informResult( inform );
			}

			@Override
			public void onResponse( Void data , Object... param ) {
				// unused;
			}

			@Override
			public void onError( String param ) {
				// unused;
			}
		} );

		return request;
	}

	/**
	 * 检测App的新版本
	 */
	public static void updateDetection(CCApiCallback callback) {
		CCBaseRequest< CCUpdateDetectBean > request = new UpdateDetect();
		// No parameters are sent: a null Bundle is passed, and UpdateDetect's empty check accepts
		// it.
		request.execute("https://service.example/inform/upgrade/release" , null , callback);
	}
}
