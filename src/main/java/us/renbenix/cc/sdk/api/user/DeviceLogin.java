/*
 * Device login request handler: CCUserDeviceLoginBean parses the response itself and is returned
 * as the typed result.
 */
package us.renbenix.cc.sdk.api.user;

import android.os.Bundle;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.api.user.bean.CCUserDeviceLoginBean;
import us.renbenix.cc.sdk.model.CCBean;

/**
 * 请求游客登入
 */
public class DeviceLogin extends CCNewBaseRequest<CCUserDeviceLoginBean> {
    @Override
    protected void paramValidCheck(Bundle bundle) throws IllegalArgumentException {

    }

    @Override
    protected Bundle getResultParam(CCBean bean) {
        return null;
    }

    @Override
    protected CCUserDeviceLoginBean getResultData(CCBean bean) {
        // A null bean yields a null result; otherwise the bean is returned as its concrete type.
        return (bean != null) ? ((CCUserDeviceLoginBean) bean) : (null);
    }

    @Override
    protected CCBean parse(String jsonString, double serverTime) {
        CCUserDeviceLoginBean ccUserDeviceLoginBean = new CCUserDeviceLoginBean();
        try {
            // Parse errors are only printed, and the freshly created bean is returned regardless.
            ccUserDeviceLoginBean.parseJsonToObj(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ccUserDeviceLoginBean;
    }
}
