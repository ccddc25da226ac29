/*
 * Turns the invite-members response into a CCInviteMembersBean and hands its pieces back to the
 * request base class. parse builds the bean from the JSON text, getResultData exposes its feed
 * list, and getResultParam packs its serverTime and lastId into a Bundle. Both getters cast to
 * CCInviteMembersBean, so they depend on parse having built that bean. No request parameters are
 * checked.
 */
package us.renbenix.cc.sdk.api.gallery;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.gallery.bean.CCInviteMembersBean;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCAlbumPublishFeed;
import us.renbenix.cc.sdk.model.feed.CCFeed;
import us.renbenix.cc.sdk.model.user.CCUserPublishFeed;
import us.renbenix.cc.sdk.model.user.CCUserRecommendFeed;

class InviteMembers extends CCBaseRequest< List< CCFeed > > {

    @Override
    protected void paramValidCheck( Bundle param ) throws IllegalArgumentException {}

    @Override
    protected Bundle getResultParam( CCBean bean ) {
        CCInviteMembersBean inviteMembersBean = (CCInviteMembersBean) bean;
        Bundle result = new Bundle();
        result.putString( "serverTime", inviteMembersBean.getServerTime() );
        result.putString( "lastId", inviteMembersBean.getLastId() );
        return result;
    }

    @Override
    protected List< CCFeed > getResultData( CCBean bean ) {
        CCInviteMembersBean inviteMembersBean = (CCInviteMembersBean) bean;
        return inviteMembersBean.getList();
    }

    /**
     * Reads the root object's feed array and builds one typed feed per element, chosen by its
     * feed_type, then reads lastId and serverTime from the root. Any JSONException along the way,
     * including an unknown feed_type or a missing lastId, makes the whole result null rather than
     * partial. For example, types user_publish then album_publish give a CCUserPublishFeed
     * followed by a CCAlbumPublishFeed.
     */
    @Override
    protected CCBean parse( String jsonString, double serverTime ) {
        CCInviteMembersBean inviteMembersBean = null;

        try {
            JSONObject root = new JSONObject( jsonString );
            JSONArray feedArray = root.getJSONArray( "feed" );
            inviteMembersBean = new CCInviteMembersBean();
            // A freshly created bean has no list yet, so one is made here before the loop appends
            // to it.
            if ( inviteMembersBean.getList() == null ) {
                inviteMembersBean.setList( new ArrayList< CCFeed >() );
            }

            for ( int i = 0; i < feedArray.length(); i++ ) {
                JSONObject feedObject = feedArray.optJSONObject( i );

                String feedType = feedObject.getString( "feed_type" );
                CCFeed feed = null;
                if ( feedType.equals( "user_recommand" ) ) {
                    feed = new CCUserRecommendFeed();
                    feed.parseJsonToObj( feedObject.toString() );
                } else if ( feedType.equals( "user_publish" ) ) {
                    feed = new CCUserPublishFeed();
                    feed.parseJsonToObj( feedObject.toString() );
                } else if ( feedType.equals( "album_publish" ) ) {
                    feed = new CCAlbumPublishFeed();
                    feed.parseJsonToObj( feedObject.toString() );
                } else {
                    throw new JSONException( "Invalid feed json object!" );
                }

                inviteMembersBean.getList().add( feed );
            }
            
            inviteMembersBean.setLastId( root.getString( "lastId" ) );
            inviteMembersBean.setServerTime( root.getString( "serverTime" ) );
        } catch ( JSONException e ) {
            e.printStackTrace();
            inviteMembersBean = null;
        }

        return inviteMembersBean;
    }

}
