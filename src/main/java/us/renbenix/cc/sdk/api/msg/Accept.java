/*
 * Requires a msgId key in the parameters and builds no result: all three result methods return
 * null, and extending the raw base type leaves the result type unset.
 */
package us.renbenix.cc.sdk.api.msg;

import android.os.Bundle;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.model.CCBean;

class Accept extends CCBaseRequest {

    @Override
    protected void paramValidCheck( Bundle param ) throws IllegalArgumentException {
        // Only presence is tested, so a msgId mapped to null still passes.
        if ( !param.containsKey( "msgId" ) ) {
            throw new IllegalArgumentException( "Msg id must not be empty!" );
        }
    }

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
