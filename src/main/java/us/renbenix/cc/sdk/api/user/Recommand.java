/*
 * Parses a reply into a CCRecommandBean and returns its user list as the result. There is no
 * parameter check and no result bundle.
 */
package us.renbenix.cc.sdk.api.user;

import android.os.Bundle;

import java.util.List;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.user.bean.CCRecommandBean;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.user.CCUser;

class Recommand extends CCBaseRequest<List<CCUser>> {
    @Override
    protected void paramValidCheck(Bundle param) throws IllegalArgumentException {

    }

    @Override
    protected Bundle getResultParam(CCBean bean) {
        return null;
    }

    @Override
    protected List<CCUser> getResultData(CCBean bean) {
        // If this is given the null that parse returns after a JSON error, the cast passes it
        // through and getUserList throws NullPointerException.
        CCRecommandBean recommandBean = (CCRecommandBean) bean;
        return recommandBean.getUserList();
    }

    @Override
    protected CCBean parse(String jsonString, double serverTime) {
        CCRecommandBean userBean = new CCRecommandBean();
        try {
            userBean.parseJsonToObj(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            // JSON errors are reported as a null bean.
            userBean = null;
        }
        return userBean;
    }
}
