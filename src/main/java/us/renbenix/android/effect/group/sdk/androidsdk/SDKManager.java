/*
 * Ties a renderer SDK instance to an activity lifecycle: onResume builds a fresh instance from the
 * effect key and the activity's shader file, onPause destroys it, and makePhoto hands a renderer
 * method to the current instance. onPause and makePhoto need onResume to have run first, or the
 * field is still null.
 */
package us.renbenix.android.effect.group.sdk.androidsdk;

import android.app.Activity;
import android.content.Context;

import us.renbenix.androidsdk.PGImageSDK;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.androidsdk.PGShaderHolder;
import us.renbenix.edit.sdk.core.PGEditCoreApi;

public class SDKManager {
	private Context mContext;
	private PGImageSDK mPGImageSDK;
	
	public SDKManager(Context context) {
		this.mContext = context;
	}
	
	public void onResume(Activity activity) {
		mPGImageSDK = new PGImageSDK(mContext, PGEditCoreApi.getEffectKey(mContext), PGShaderHolder.getShaderFile(activity));
    }
	
	public void onPause() {
		mPGImageSDK.destroySDK();
	}
	
	public void makePhoto(PGRendererMethod mRenderer) {
        mPGImageSDK.renderAction(mRenderer);
    }
}
