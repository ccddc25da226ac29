/*
 * Requires albumId and invitee keys before sending and builds no result, since each result method
 * returns null.
 */
package us.renbenix.cc.sdk.api.msg;

import android.os.Bundle;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.model.CCBean;

class Send extends CCBaseRequest {

    @Override
    protected void paramValidCheck( Bundle param ) throws IllegalArgumentException {
        // albumId is checked before invitee, so a Bundle missing both reports the album id
        // message. A key that is present passes whatever its value.
        if ( !param.containsKey( "albumId" ) ) {
            throw new IllegalArgumentException( "Album id must not be empty!" );
        }
        
        if ( !param.containsKey( "invitee" ) ) {
            throw new IllegalArgumentException( "Invitee must not be empty!" );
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
