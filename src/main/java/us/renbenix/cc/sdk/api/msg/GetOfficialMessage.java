package us.renbenix.cc.sdk.api.msg;

import android.os.Bundle;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.api.msg.bean.CCOfficialBeanAll;
import us.renbenix.cc.sdk.model.CCBean;

public class GetOfficialMessage extends CCNewBaseRequest<CCOfficialBeanAll> {
    @Override
    protected void paramValidCheck( Bundle param ) throws IllegalArgumentException {
    }

    @Override
    protected Bundle getResultParam( CCBean bean ) {
        return null;
    }

    /**
     * The cast holds because parse returns a CCOfficialBeanAll or null.
     */
    @Override
    protected CCOfficialBeanAll getResultData( CCBean bean ) {

        return (CCOfficialBeanAll) bean;
    }

    /**
     * On a JSONException null is returned instead of a partially parsed bean.
     */
    @Override
    protected CCBean parse( String jsonString, double serverTime ) {
        CCOfficialBeanAll ccOfficialBeanAll = new CCOfficialBeanAll();
        try {
            ccOfficialBeanAll.parseJsonToObj(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return ccOfficialBeanAll;
    }
}
