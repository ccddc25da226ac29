/*
 * Loads notifications. parse reads a top-level JSON array into CCNotification objects stamped with
 * the server time, getResultData returns that list, and getResultParam reports only a hasMore
 * flag.
 */
package us.renbenix.cc.sdk.api.msg;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.api.msg.bean.CCListNotificationBean;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.msg.CCNotification;

public class ListNotification extends CCNewBaseRequest<List<CCNotification>> {

    @Override
    protected void paramValidCheck( Bundle param ) throws IllegalArgumentException {}

    @Override
    protected Bundle getResultParam( CCBean bean ) {
        CCListNotificationBean listNotificationBean = (CCListNotificationBean) bean;
        Bundle result = new Bundle();
        List< CCNotification > list = listNotificationBean.getMessage();
        // hasMore is true when the page has at least one notification and false for an empty or
        // absent list.
        if ( list != null && list.size() > 0 ) {
            result.putBoolean( "hasMore", true );
        } else {
            result.putBoolean( "hasMore", false );
        }
        return result;
    }

    @Override
    protected List<CCNotification> getResultData( CCBean bean ) {
        CCListNotificationBean listMessageBean = (CCListNotificationBean) bean;
        return listMessageBean.getMessage();
    }

    @Override
    protected CCBean parse( String jsonString, double serverTime ) {
        CCListNotificationBean listNotificationBean = new CCListNotificationBean();

        try {
            List< CCNotification > list = new ArrayList< CCNotification >();
            // The response body must have a JSON array at its root, not an object, and each
            // element is parsed whole by CCNotification.
            JSONArray root = new JSONArray( jsonString );
            String serverTimeStr = Double.toString( serverTime );

            for ( int i = 0; i < root.length(); i++ ) {
                JSONObject msgObject = root.optJSONObject( i );
                CCNotification notification = new CCNotification();
                notification.parseJsonToObj( msgObject.toString() );
                notification.setServerTime( serverTimeStr );
                list.add( notification );
            }

            // The list is set only after every element has parsed, so one bad element leaves the
            // bean with no list. The exception is swallowed, and the bean is still returned rather
            // than null.
            listNotificationBean.setMessage(list);

        } catch ( JSONException e ) {
            e.printStackTrace();
        }

        return listNotificationBean;
    }

}
