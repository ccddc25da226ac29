/*
 * Holds six push-notification switches as ints. Gson fills it from the response by field name, and
 * CCSettingApi reads it back to build the update request. It can be cloned, so a copy can be
 * edited without changing the original.
 */
package us.renbenix.cc.sdk.api.setting.bean;

import us.renbenix.cc.sdk.model.CCBean;

public class CCSettingMessagePushDetailBean extends CCBean<CCSettingMessagePushDetailBean> implements Cloneable {
    /**
     * Field names must match the JSON keys exactly, since Gson binds by name.
     */
    private int likeNotify;
    private int commentNotify;
    private int uploadNotify;
    private int inviteNotify;
    private int newFollowerNotify;
    private int applyNotify;

    public int getLikeNotify() {
        return likeNotify;
    }

    public void setLikeNotify(int likeNotify) {
        this.likeNotify = likeNotify;
    }

    public int getCommentNotify() {
        return commentNotify;
    }

    public void setCommentNotify(int commentNotify) {
        this.commentNotify = commentNotify;
    }

    public int getUploadNotify() {
        return uploadNotify;
    }

    public void setUploadNotify(int uploadNotify) {
        this.uploadNotify = uploadNotify;
    }

    public int getInviteNotify() {
        return inviteNotify;
    }

    public void setInviteNotify(int inviteNotify) {
        this.inviteNotify = inviteNotify;
    }

    public int getNewFollowerNotify() {
        return newFollowerNotify;
    }

    public void setNewFollowerNotify(int newFollowerNotify) {
        this.newFollowerNotify = newFollowerNotify;
    }

    public int getApplyNotify() {
        return applyNotify;
    }

    public void setApplyNotify(int applyNotify) {
        this.applyNotify = applyNotify;
    }

    @Override
    protected boolean isValid(CCSettingMessagePushDetailBean ccBean) {
        // Reports false for any argument.
        return false;
    }

    @Override
    public CCSettingMessagePushDetailBean clone() {
        CCSettingMessagePushDetailBean o = null;
        try {
            // Object.clone copies each field by value; the six fields declared here are ints, so
            // the copy's flags change independently of the original's.
            o = (CCSettingMessagePushDetailBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cloneable is implemented, so this is not expected
        }
        // Null only if the catch above ran.
        return o;
    }
}
