/*
 * Loads the message list. parse sorts each JSON message into a comment, like or recommendation
 * object by its type code, stamps it with the server time, and then reads the counts from the user
 * object. getResultData returns the message list, and getResultParam adds the counts and a hasMore
 * flag. Both getters cast to CCListMessageBean, which parse returns in every case, even after a
 * parse failure.
 */
package us.renbenix.cc.sdk.api.msg;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.api.msg.bean.CCListMessageBean;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.msg.CCMessage;
import us.renbenix.cc.sdk.model.msg.CCMessageComment;
import us.renbenix.cc.sdk.model.msg.CCMessageLike;
import us.renbenix.cc.sdk.model.msg.CCMessageRecommand;

/**
 * 消息列表
 * 
 */
class ListMessage extends CCNewBaseRequest< List< CCMessage > > {

    @Override
    protected void paramValidCheck( Bundle param ) throws IllegalArgumentException {}

    @Override
    protected Bundle getResultParam( CCBean bean ) {
        CCListMessageBean listMessageBean = (CCListMessageBean) bean;
        Bundle result = new Bundle();
        result.putString( "generalCount", listMessageBean.getGeneralCount() );
        result.putString( "invitationCount", listMessageBean.getInvitationCount() );

        // hasMore is true when this page holds at least one message and false for an empty or
        // absent list. For example, three messages give true and zero give false.
        List< CCMessage > list = listMessageBean.getMessage();
        if ( list != null && list.size() > 0 ) {
            result.putBoolean( "hasMore", true );
        } else {
            result.putBoolean( "hasMore", false );
        }

        return result;
    }

    @Override
    protected List< CCMessage > getResultData( CCBean bean ) {
        CCListMessageBean listMessageBean = (CCListMessageBean) bean;
        return listMessageBean.getMessage();
    }

    @Override
    protected CCBean parse( String jsonString, double serverTime ) {
        CCListMessageBean listMessageBean = new CCListMessageBean();

        try {
            List< CCMessage > list = new ArrayList< CCMessage >();
            JSONObject root = new JSONObject( jsonString );
            JSONArray msgArray = root.getJSONArray( "message" );
            // The server time is converted to text once and reused for every message.
            // Double.toString uses exponent form for large values, so 1500000000.0 becomes 1.5E9.
            String serverTimeStr = Double.toString( serverTime );

            for ( int i = 0; i < msgArray.length(); i++ ) {
                JSONObject msgObject = msgArray.optJSONObject( i );
                String type = msgObject.getString( "type" );

                // Types 1 and 2 both become a comment message, 3 a like and 9 a recommendation.
                // Any other code throws and ends the loop.
                if ( type.equals( "1" ) || type.equals( "2" ) ) {
                    CCMessageComment messageComment = new CCMessageComment();
                    messageComment.parseJsonToObj( msgObject.toString() );
                    messageComment.setServerTime( serverTimeStr );
                    list.add( messageComment );
                } else if ( type.equals( "3" ) ) {
                    CCMessageLike messageLike = new CCMessageLike();
                    messageLike.parseJsonToObj( msgObject.toString() );
                    messageLike.setServerTime( serverTimeStr );
                    list.add( messageLike );
                } else if ( type.equals( "9" ) ) {
                    CCMessageRecommand messageRecommand = new CCMessageRecommand();
                    messageRecommand.parseJsonToObj( msgObject.toString() );
                    messageRecommand.setServerTime( serverTimeStr );
                    list.add( messageRecommand );
                } else {
                    throw new JSONException( "Invalid message json object!" );
                }
            }

            // The list is stored only after every message has parsed, so a failure inside the loop
            // leaves no messages on the bean. A failure in the user object below keeps the
            // messages but sets no counts.
            listMessageBean.setMessage( list );

            JSONObject userObject = root.getJSONObject( "user" );
            listMessageBean.setGeneralCount( userObject.getInt( "generalCount" ) );
            listMessageBean.setInvitationCount( userObject.getInt( "invitationCount" ) );

        } catch ( JSONException e ) {
            // The exception is logged and swallowed, so the bean is returned as far as parsing got
            // rather than as null.
            e.printStackTrace();
        }

        return listMessageBean;
    }

}
