/*
 * Holds CCUserActiveList entries from JSON. isValid(obj) rejects only null, so parseJsonToObj
 * throws JSONException when Gson yields no object.
 */
package us.renbenix.cc.sdk.api.user.bean;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.user.CCUserActiveList;

public class CCUserActiveListBean extends CCBean<CCUserActiveListBean>{

    private List<CCUserActiveList> list;

    public List<CCUserActiveList> getList() {
        return list;
    }

    public void setList(List<CCUserActiveList> list) {
        this.list = list;
    }

    @Override
    protected boolean isValid(CCUserActiveListBean obj) {
        return obj != null;
    }

    @Override
    public boolean isValid() {
        // True on any instance, as this is never null.
        return isValid(this);
    }
}
