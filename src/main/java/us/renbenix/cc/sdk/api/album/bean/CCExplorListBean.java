/*
 * Holder for a list of CCExplorPhoto entries plus an sp string, typed as a bean over that list.
 */
package us.renbenix.cc.sdk.api.album.bean;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;

public class CCExplorListBean extends CCBean<List<CCExplorPhoto>> {

    private List<CCExplorPhoto> list;
    private String sp;

    public List<CCExplorPhoto> getList() {
        return list;
    }

    public void setList(List<CCExplorPhoto> list) {
        this.list = list;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }


    @Override
    protected boolean isValid(List<CCExplorPhoto> obj) {
        // Reports false for every argument, so this check never accepts a list.
        return false;
    }
}
