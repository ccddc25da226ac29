/*
 * Parses a reply into a CCUserBootBean and returns its category list as the result. There is no
 * parameter check and no result bundle.
 */
package us.renbenix.cc.sdk.api.user;

import android.os.Bundle;

import java.util.List;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.api.user.bean.CCUserBootBean;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.user.CCUserBoot;

public class UserBootShow extends CCNewBaseRequest<List<CCUserBoot>> {
    @Override
    protected void paramValidCheck(Bundle param) throws IllegalArgumentException {

    }

    @Override
    protected Bundle getResultParam(CCBean bean) {
        return null;
    }

    @Override
    protected List<CCUserBoot> getResultData(CCBean bean) {
        // A null bean gives a null result instead of throwing.
        return bean != null ? ((CCUserBootBean) bean).getCategory() : null;
    }

    @Override
    protected CCBean parse(String jsonString, double serverTime) {
        CCUserBootBean bootBean = new CCUserBootBean();
        try {
            bootBean.parseJsonToObj(jsonString);
        } catch (JSONException e) {
            // Unlike the other parsers here, a JSONException still returns the bean, with whatever
            // fields were filled before the error.
            e.printStackTrace();
        }
        return bootBean;
    }
}
