/*
 * Checks that the albumId, desc and photo keys are all present and builds no parsed result, since
 * each result method returns null.
 */
package us.renbenix.cc.sdk.api.msg;

import android.os.Bundle;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.model.CCBean;

class ApplySend extends CCBaseRequest {

    @Override
    protected void paramValidCheck( Bundle param ) throws IllegalArgumentException {
        // Keys are checked in the order albumId, desc, photo, so when several are missing the
        // message names the first one. For example, a Bundle holding only desc fails with the
        // album id message.
        if ( !param.containsKey( "albumId" ) ) {
            throw new IllegalArgumentException( "Album id must not be empty!" );
        }
        
        if ( !param.containsKey( "desc" ) ) {
            throw new IllegalArgumentException( "Desc must not be empty!" );
        }
        
        if ( !param.containsKey( "photo" ) ) {
            throw new IllegalArgumentException( "Photo must not be empty!" );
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
