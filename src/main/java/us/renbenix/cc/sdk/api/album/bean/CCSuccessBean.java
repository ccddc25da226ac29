/*
 * Holder for the success string of a response, which RemovePhotos reads as its result; isValid
 * accepts any instance.
 */
package us.renbenix.cc.sdk.api.album.bean;

import us.renbenix.cc.sdk.model.CCBean;

public class CCSuccessBean extends CCBean<CCSuccessBean>{
    private String success;

    @Override
    public boolean isValid(CCSuccessBean obj) {
        return true;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
