/*
 * Checks that a msgId key is present and returns nothing else: the result data is typed Void, and
 * the parse, data and param methods all return null.
 */
package us.renbenix.cc.sdk.api.msg;

import android.os.Bundle;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.model.CCBean;

public class ApplyAcceptOrReject extends CCBaseRequest< Void > {

    @Override
    protected void paramValidCheck( Bundle param ) throws IllegalArgumentException {
        // Presence alone passes; the value itself is never examined.
        if ( !param.containsKey( "msgId" ) ) {
            throw new IllegalArgumentException( "msg id must not be empty!" );
        }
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
    protected CCBean parse( String jsonString, double serverTime ) {
        return null;
    }

}
