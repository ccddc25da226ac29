/*
 * Turns a JSON reply into a CCListInvitationBean and returns its invitation list as the request
 * result. It also builds a result bundle holding the bean's "sp" value and the current server
 * time. The parameter check accepts any bundle.
 */
package us.renbenix.cc.sdk.api.user;

import android.os.Bundle;

import java.util.List;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.CCHttpRequest;
import us.renbenix.cc.sdk.api.user.bean.CCListInvitationBean;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.user.CCUserInvitation;

class ListInvitation extends CCBaseRequest<List<CCUserInvitation>> {

    @Override
    protected void paramValidCheck(Bundle param) throws IllegalArgumentException {
    }

    @Override
    protected Bundle getResultParam(CCBean bean) {
        // The cast expects the bean made by parse below; a bean of any other type throws
        // ClassCastException.
        CCListInvitationBean invitationBean = (CCListInvitationBean) bean;
        Bundle resultBundle = new Bundle();
        resultBundle.putString("sp", invitationBean.getSp());
        // Read from CCHttpRequest at the moment of the call, not from the serverTime argument
        // given to parse.
        resultBundle.putDouble("serverTime", CCHttpRequest.getServerTime());
        return resultBundle;
    }

    @Override
    protected List<CCUserInvitation> getResultData(CCBean bean) {
        CCListInvitationBean userBean = (CCListInvitationBean) bean;
        return userBean.getList();
    }

    @Override
    protected CCBean parse(String jsonString, double serverTime) {
        CCListInvitationBean userInvitationBean = new CCListInvitationBean();
        try {
            userInvitationBean.parseJsonToObj(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error yields null rather than a half-filled bean.
            userInvitationBean = null;
        }
        return userInvitationBean;
    }
}
