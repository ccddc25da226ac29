/*
 * Request handler whose response is parsed into a CCOfficialBeanAll and handed back unchanged as
 * the result; it performs no parameter checks and supplies no result Bundle.
 */
package us.renbenix.cc.sdk.api.msg;

import android.os.Bundle;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.msg.bean.CCOfficialBeanAll;
import us.renbenix.cc.sdk.model.CCBean;

public class SendMessageToXc extends CCBaseRequest<CCOfficialBeanAll>{
    @Override
    protected void paramValidCheck(Bundle params) throws IllegalArgumentException {
    }

    @Override
    protected Bundle getResultParam(CCBean bean) {
        return null;
    }

    @Override
    protected CCOfficialBeanAll getResultData(CCBean bean) {
        return (CCOfficialBeanAll) bean;
    }

    @Override
    protected CCBean parse(String data, double ts) {
        CCOfficialBeanAll ccOfficialBeanAll = new CCOfficialBeanAll();
        // A JSONException is only printed, so the bean built above is still returned with whatever
        // fields were filled before the failure; this method never returns null.
        try {
            ccOfficialBeanAll.parseJsonToObj(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ccOfficialBeanAll;
    }
}
