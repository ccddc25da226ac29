/*
 * Holds six int notification settings and can copy itself through clone, so a caller can edit the
 * copy and leave the original untouched.
 */
package us.renbenix.cc.bean;

public class SettingBean implements Cloneable {

    /**
     * Each setting is a primitive int and reads 0 until it is set.
     */
    private int inviteNotify;
    private int applyNotify;
    private int commentNotify;
    private int likeNotify;
    private int newFollowerNotify;
    private int uploadNotify;

    /**
     * super.clone copies every field. Since all fields are ints, the copy shares no state with the
     * original. The class implements Cloneable, so super.clone does not throw, the catch is not
     * reached, and the result is not null.
     */
    @Override
    public SettingBean clone() {
        SettingBean settingBean = null;
        try {
            settingBean = (SettingBean) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return settingBean;
    }

    public int getInviteNotify() {
        return inviteNotify;
    }

    public void setInviteNotify(int inviteNotify) {
        this.inviteNotify = inviteNotify;
    }

    public int getApplyNotify() {
        return applyNotify;
    }

    public void setApplyNotify(int applyNotify) {
        this.applyNotify = applyNotify;
    }

    public int getCommentNotify() {
        return commentNotify;
    }

    public void setCommentNotify(int commentNotify) {
        this.commentNotify = commentNotify;
    }

    public int getLikeNotify() {
        return likeNotify;
    }

    public void setLikeNotify(int likeNotify) {
        this.likeNotify = likeNotify;
    }

    public int getNewFollowerNotify() {
        return newFollowerNotify;
    }

    public void setNewFollowerNotify(int newFollowerNotify) {
        this.newFollowerNotify = newFollowerNotify;
    }

    public int getUploadNotify() {
        return uploadNotify;
    }

    public void setUploadNotify(int uploadNotify) {
        this.uploadNotify = uploadNotify;
    }

}
