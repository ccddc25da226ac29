/*
 * Fetches the invitation list. parse lets CCListInvitationBean read the JSON, getResultData
 * returns its invitation list, and getResultParam copies the general and invitation counts into a
 * Bundle under generalCount and invitationCount. Both getters cast to CCListInvitationBean, which
 * matches what parse builds.
 */
package us.renbenix.cc.sdk.api.msg;

import android.os.Bundle;

import java.util.List;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.msg.bean.CCListInvitationBean;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.msg.CCMessageInvite;

class ListInvitation extends CCBaseRequest< List< CCMessageInvite > > {

    @Override
    protected void paramValidCheck( Bundle param ) throws IllegalArgumentException {}

    @Override
    protected Bundle getResultParam( CCBean bean ) {
        CCListInvitationBean listInvitationBean = (CCListInvitationBean) bean;
        Bundle result = new Bundle();
        result.putString( "generalCount", listInvitationBean.getGeneralCount() );
        result.putString( "invitationCount", listInvitationBean.getInvitationCount() );
        return result;
    }

    @Override
    protected List< CCMessageInvite > getResultData( CCBean bean ) {
        CCListInvitationBean listInvitationBean = (CCListInvitationBean) bean;
        return listInvitationBean.getInvitation();
    }

    @Override
    protected CCBean parse( String jsonString, double serverTime ) {
        CCListInvitationBean listInvitationBean = new CCListInvitationBean();
        // A JSONException discards the partly filled bean and returns null, so a bad response
        // yields no list rather than a partial one.
        try {
            listInvitationBean.parseJsonToObj( jsonString );
        } catch ( JSONException e ) {
            e.printStackTrace();
            listInvitationBean = null;
        }

        return listInvitationBean;
    }

}
