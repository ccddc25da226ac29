/*
 * Holder for the updated string of a response, which SetCover reads as its result; isValid accepts
 * any instance.
 */
package us.renbenix.cc.sdk.api.album.bean;

import us.renbenix.cc.sdk.model.CCBean;

public class CCUpdateBean extends CCBean<CCUpdateBean> {


    private String updated;

    @Override
    public boolean isValid(CCUpdateBean obj) {
        return true;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }
}
