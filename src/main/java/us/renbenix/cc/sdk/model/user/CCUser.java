/*
 * Models a user account and profile: id, session token, contact and profile details, linked
 * third-party accounts and liked tag names. Time and gender are stored as text and exposed as
 * numbers, the last-login time as milliseconds and gender as one of the SEX_ constants. An
 * instance may wrap another CCUser in user, and equals and hashCode then prefer that nested user's
 * id over the top-level userId. The UserKeys names match the field names.
 */
package us.renbenix.cc.sdk.model.user;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;

/**
 * User field class.
 *
 */
public class CCUser extends CCBean<CCUser> {

    @SuppressWarnings("unused")
    private static final String TAG = "CCUser";

    public static final int SEX_SECRET = 0;
    public static final int SEX_MALE = 1;
    public static final int SEX_FEMALE = 2;

    /**
     * Starts as empty rather than null, so the fallback to userId.hashCode() works on a fresh
     * instance, while isValid still reports that instance invalid until an id is set.
     */
    private String userId = "";
    private String token;

    private String email;
    private String avatar;

    private String lastLoginTime;
    private String nickname;
    private String gender;
    private String birthday;
    private String addr;
    private String description;
    private String mobile;
    private String forgetPass;
    private String setPass;
    private int setName;
    private int relation;
    private boolean likeTags;
    private ThirdSites third;
    /**
     * Optional nested user; when it carries an id, equality and hashing use that id instead of
     * userId.
     */
    private CCUser user;

    private List<String> likeTagNames;


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getLastLoginTime() {
        // Empty or null text gives 0; otherwise seconds are scaled to milliseconds and the cast
        // truncates them, so "1400000000.5" gives 1400000000500.
        return !TextUtils.isEmpty(lastLoginTime) ? (long) (Double.valueOf(lastLoginTime) * 1000) : 0;
    }

    public void setLastLoginTime(long lastLoginTime) {
        // Stores milliseconds back as seconds text, the inverse of the getter.
        this.lastLoginTime = String.valueOf((double) lastLoginTime / 1000);
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        // A null gender reads as SEX_SECRET; any other text must parse as an integer, or
        // Integer.valueOf throws NumberFormatException.
        return null == gender ? SEX_SECRET : Integer.valueOf(gender);
    }

    public void setGender(int gender) {
        // Stores the number as text, so getGender returns the same value.
        this.gender = String.valueOf(gender);
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public ThirdSites getThird() {
        return third;
    }

    public CCUser getUser() {
        return user;
    }

    public void setUser(CCUser user) {
        this.user = user;
    }

    public void setThird(ThirdSites third) {
        this.third = third;
    }

    public boolean isLikeTags() {
        return likeTags;
    }

    public void setLikeTags(boolean likeTags) {
        this.likeTags = likeTags;
    }

    public int getSetName() {
        return setName;
    }

    public void setSetName(int setName) {
        this.setName = setName;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getForgetPass() {
        return forgetPass;
    }

    public void setForgetPass(String forgetPass) {
        this.forgetPass = forgetPass;
    }

    public String getSetPass() {
        return setPass;
    }

    public void setSetPass(String setPass) {
        this.setPass = setPass;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getLikeTagNames() {
        return likeTagNames;
    }

    public void setLikeTagNames(List<String> likeTagNames) {
        this.likeTagNames = likeTagNames;
    }

    @Override
    public boolean isValid(CCUser obj) {
        // A null or empty userId makes the user invalid; the nested user is not consulted.
        return !(obj == null || TextUtils.isEmpty(obj.userId));
    }

    @Override
    public boolean isValid() {
        return isValid(this);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    @Override
    public int hashCode() {
        // equals compares nested ids when both sides have them, so the nested id is hashed when set.
        int code = (null != user && null != user.getUserId()) ? user.getUserId().hashCode()
                : userId.hashCode();
        return code;
    }

    @Override
    public boolean equals(Object obj) {
        boolean eq = false;
        if (null != obj) {
            if (this == obj) {
                eq = true;
            } else if (obj.getClass() == this.getClass()) {
                eq = false;
                CCUser follower = (CCUser) obj;
                // When both sides carry a nested id, only those ids decide; for example, nested
                // ids "7" and "7" give true even if the top-level userIds differ.
                if (null != this.getUser() && null != follower.getUser()
                        && null != this.getUser().getUserId() && null != follower.getUser().getUserId()) {
                    eq = this.getUser().getUserId().equals(follower.getUser().getUserId());
                } else if (null != follower.getUserId() && follower.getUserId().equals(this.getUserId())) {
                    eq = true;
                } else {
                    eq = false;
                }
            }
        }

        return eq;
    }

    public interface UserKeys {
        String ID = "userId";
        String LAST_LOGIN_TIME = "lastLoginTime";
        String NICKNAME = "nickname";
        String GENDER = "gender";
        String AVATAR = "avatar";
        String BIRTHDAY = "birthday";
        String EMAIL = "email";
    }

    public static class SiteInfo implements Serializable {
        public String id;
        public String nickname;
        public String avatar;

        @Override
        public String toString() {
            //noinspection StringBufferReplaceableByString
            StringBuilder sb = new StringBuilder();
            // Leaves out id, so two accounts with the same nickname and avatar print alike.
            sb.append("nickname=").append(nickname);
            sb.append(",");
            sb.append("avatar=").append(avatar);
            return sb.toString();
        }
    }

    /**
     * Linked third-party accounts; either field may be null.
     */
    public static class ThirdSites implements Serializable {
        public SiteInfo sina;
        public SiteInfo wechat;
    }
}
