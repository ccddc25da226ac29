/*
 * Holder for a list of CCPhoto objects. isValid is public here and returns true for any list,
 * including null or empty ones.
 */
package us.renbenix.cc.sdk.api.album.bean;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCPhoto;

public class CCListPhotosBean extends CCBean<List<CCPhoto>> {

    private List<CCPhoto> list;

    @Override
    public boolean isValid(List<CCPhoto> obj) {
        return true;
    }

    public List<CCPhoto> getList() {
        return list;
    }

    public void setList(List<CCPhoto> list) {
        this.list = list;
    }
}
