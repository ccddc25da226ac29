/*
 * Holds one push-notification setting: an int nameId, whether the setting is enabled, and whether
 * it has been modified.
 */
package us.renbenix.cc.setting.model;

import us.renbenix.cc.sdk.model.CCBean;

public class CCSettingMessagePush extends CCBean<CCSettingMessagePush>{
    private int nameId;
    private boolean isEnable;
    private boolean isModify;

    public int getNameId() {
        return nameId;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public boolean isModify() {
        return isModify;
    }

    public void setModify(boolean isModify) {
        this.isModify = isModify;
    }

    /**
     * Returns false whatever obj holds.
     */
    @Override
    protected boolean isValid(CCSettingMessagePush obj) {
        return false;
    }
}
