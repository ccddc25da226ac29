/*
 * Holds a list of CCOfficialBean items together with the sp string, and is the type
 * SendMessageToXc both parses into and returns.
 */
package us.renbenix.cc.sdk.api.msg.bean;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;

public class CCOfficialBeanAll extends CCBean<CCOfficialBeanAll> {

    private List<CCOfficialBean> list;
    private String sp;

    public List<CCOfficialBean> getList() {
        return list;
    }

    public void setList(List<CCOfficialBean> list) {
        this.list = list;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    @Override
    protected boolean isValid(CCOfficialBeanAll bean) {
        return true;
    }
}
