/*
 * Checks the parameters of an album member request and builds no result from the response. The
 * bundle must hold both an albumId key and a member key, and every result method returns null.
 */
package us.renbenix.cc.sdk.api.gallery;

import android.os.Bundle;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.model.CCBean;

/**
 * 允许加入和拒绝加入可以复用
 * 
 *
 */
class MemberJoin extends CCBaseRequest {

    @Override
    protected void paramValidCheck( Bundle param ) throws IllegalArgumentException {
        // containsKey only tests that a key is present, so a key mapped to null or to an empty
        // string passes. albumId is checked first, so its message is the one thrown when both keys
        // are absent.
        if ( !param.containsKey( "albumId" ) ) {
            throw new IllegalArgumentException( "Album id must not be empty!" );
        }
        
        if ( !param.containsKey( "member" ) ) {
            throw new IllegalArgumentException( "Member must not be empty!" );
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
