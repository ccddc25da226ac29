/*
 * Fetches the active-user list: Gson maps the response onto CCUserActiveListBean, and
 * getResultData unwraps its list.
 */
package us.renbenix.cc.sdk.api.user;

import android.os.Bundle;

import com.google.gson.Gson;

import java.util.List;

import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.api.user.bean.CCUserActiveListBean;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.user.CCUserActiveList;

/**
 * 活跃用户列表
 */
public class ActiveList extends CCNewBaseRequest<List<CCUserActiveList>> {

    @Override
    protected void paramValidCheck(Bundle bundle) throws IllegalArgumentException {

    }

    @Override
    protected Bundle getResultParam(CCBean bean) {
        return null;
    }

    @Override
    protected List<CCUserActiveList> getResultData(CCBean bean) {
        CCUserActiveListBean mCCUserActiveListBean = (CCUserActiveListBean) bean;
        // fromJson can yield null, which is why the bean is checked before getList is called.
        return mCCUserActiveListBean != null ? mCCUserActiveListBean.getList() : null;
    }

    @Override
    protected CCBean parse(String jsonString, double serverTime) {
        Gson mGson = new Gson();
        CCUserActiveListBean bean = new CCUserActiveListBean();
        try {
            // If fromJson throws, the assignment never happens and the empty instance created
            // above is returned; every exception type is caught here, not only parse errors.
            bean = mGson.fromJson(jsonString, CCUserActiveListBean.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
}
