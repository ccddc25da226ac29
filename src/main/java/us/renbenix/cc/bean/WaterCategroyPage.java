/*
 * Holds one page of WaterPalzaCategroy entries with a cateId string and an sp string; the fields
 * are kept as given, and the list is null until set.
 */
package us.renbenix.cc.bean;

import java.util.List;

public class WaterCategroyPage {
    private String cateId;
    private List<WaterPalzaCategroy> list;
    private String sp;

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public List<WaterPalzaCategroy> getList() {
        return list;
    }

    public void setList(List<WaterPalzaCategroy> list) {
        this.list = list;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

}
