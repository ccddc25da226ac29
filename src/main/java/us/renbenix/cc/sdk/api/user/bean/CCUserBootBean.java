/*
 * Holds the category list of CCUserBoot entries from JSON. isValid(obj) rejects only null, so
 * parseJsonToObj throws JSONException when Gson yields no object.
 */
package us.renbenix.cc.sdk.api.user.bean;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.user.CCUserBoot;

public class CCUserBootBean extends CCBean<CCUserBootBean> {

    private List<CCUserBoot> category;

    public List<CCUserBoot> getCategory() {
        return category;
    }

    public void setCategory(List<CCUserBoot> category) {
        this.category = category;
    }

    @Override
    protected boolean isValid(CCUserBootBean obj) {
        return obj != null;
    }

    @Override
    public boolean isValid() {
        // True on any instance, as this is never null.
        return isValid(this);
    }
}
