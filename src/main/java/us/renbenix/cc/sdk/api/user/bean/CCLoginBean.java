/*
 * Holds a login reply field by field, each with a getter and setter and no logic. Times, the
 * gender and the yes/no style fields all arrive as strings, so any parsing is left to the caller.
 * Only the third-site data has its own type, CCUser.ThirdSites, shared with CCUser.
 */
package us.renbenix.cc.sdk.api.user.bean;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.user.CCUser;

/** The user center's reply to a login, all fields as text. */
public class CCLoginBean extends CCBean<CCLoginBean> {
    /**
     * Text, not a number, so long ids or leading zeros pass through unchanged.
     */
    private String userId;
    private String email;
    private String avatar;
    /**
     * A string as the server sent it; nothing here parses or checks its format.
     */
    private String lastLoginTime;
    private String nickname;
    private String description;
    private String gender;
    private String birthday;
    /**
     * Kept as text, not a boolean; this class gives its value no meaning.
     */
    private String certificated;
    private String regDateTime;
    private String language;
    /**
     * The session token as text. SystemUtils.checkUserIsValid counts a CCUser as logged in only
     * when both its user id and token are non-empty.
     */
    private String token;
    /**
     * Like setPass below, a plain string; this class reads no meaning into either.
     */
    private String forgetPass;
    private String setPass;
    private String mobile;
    /**
     * The one field that isn't a string; its shape is whatever CCUser.ThirdSites declares.
     */
    private CCUser.ThirdSites third;

    /**
     * Returns true for any argument, so a reply with empty fields, even an empty token, is not
     * rejected here.
     */
    @Override
    protected boolean isValid(CCLoginBean obj) {
        return true;
    }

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

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCertificated() {
        return certificated;
    }

    public void setCertificated(String certificated) {
        this.certificated = certificated;
    }

    public String getRegDateTime() {
        return regDateTime;
    }

    public void setRegDateTime(String regDateTime) {
        this.regDateTime = regDateTime;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public CCUser.ThirdSites getThird() {
        return third;
    }

    public void setThird(CCUser.ThirdSites third) {
        this.third = third;
    }

}
