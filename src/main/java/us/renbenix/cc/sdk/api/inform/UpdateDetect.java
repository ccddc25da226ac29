/*
 * Requests release info and returns the whole parsed CCUpdateDetectBean as the result data. It
 * does no parameter checks and builds no result Bundle.
 */
package us.renbenix.cc.sdk.api.inform;

import android.os.Bundle;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.model.CCBean;

public class UpdateDetect extends CCNewBaseRequest<CCUpdateDetectBean> {
    @Override
    protected void paramValidCheck( Bundle param ) throws IllegalArgumentException {

    }

    @Override
    protected Bundle getResultParam( CCBean bean ) {
        return null;
    }

    @Override
    protected CCUpdateDetectBean getResultData( CCBean bean ) {
        return (CCUpdateDetectBean)bean;
    }

    /**
     * All parsing is done by the bean itself. If that throws a JSONException, this method returns
     * null instead of a partly filled bean, and getResultData then passes that null on.
     */
    @Override
    protected CCBean parse( String jsonString, double serverTime ) {
        CCUpdateDetectBean updateDetectBean = null;
        try {
            updateDetectBean = new CCUpdateDetectBean();
            updateDetectBean.parseJsonToObj( jsonString );
        } catch ( JSONException e ) {
            e.printStackTrace();
            updateDetectBean = null;
        }

        return updateDetectBean;
    }
}
