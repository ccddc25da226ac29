/*
 * Holder for a single deleted string from a response; isValid accepts any instance.
 */
package us.renbenix.cc.sdk.api.album.bean;

import us.renbenix.cc.sdk.model.CCBean;

public class CCDeleteBean extends CCBean<CCDeleteBean>{

    /**
     * Kept as a String, not as a boolean or a count.
     */
    private String deleted;

    @Override
    public boolean isValid(CCDeleteBean obj) {
        return true;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }
}
