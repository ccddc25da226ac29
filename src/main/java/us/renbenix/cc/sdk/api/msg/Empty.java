/*
 * A request with no parameter checks and no result. parse, getResultData and getResultParam all
 * return null, so no data is built from the response.
 */
package us.renbenix.cc.sdk.api.msg;

import android.os.Bundle;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.model.CCBean;

class Empty extends CCBaseRequest {

    @Override
    protected void paramValidCheck( Bundle param ) throws IllegalArgumentException {}

    @Override
    protected Bundle getResultParam( CCBean bean ) {
        return null;
    }

    @Override
    protected Object getResultData( CCBean bean ) {
        return null;
    }

    @Override
    protected CCBean parse( String jsonString, double serverTime ) {
        return null;
    }

}
