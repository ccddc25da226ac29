package us.renbenix.cc.sdk.api.album.bean;

import us.renbenix.cc.sdk.model.CCBean;

/** A reply whose data is kept as its JSON text. */
public class CCDataBean extends CCBean<CCDataBean> {
    private String data;

    @Override
    protected boolean isValid(CCDataBean obj) {
        return true;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
