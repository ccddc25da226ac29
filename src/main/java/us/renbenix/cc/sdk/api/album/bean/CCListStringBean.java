package us.renbenix.cc.sdk.api.album.bean;

import java.util.List;
import us.renbenix.cc.sdk.model.CCBean;

/** A list of texts (the keys of added pictures). */
public class CCListStringBean extends CCBean<CCListStringBean> {
    private List<String> list;

    @Override
    protected boolean isValid(CCListStringBean obj) {
        return true;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

}
