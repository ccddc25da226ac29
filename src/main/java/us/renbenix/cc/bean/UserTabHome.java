/*
 * Holds a MasterUser and its list of bound-account records. The nested BindInfo type stores
 * account details together with accessToken, expireIn and isExpired values, all as strings.
 */
package us.renbenix.cc.bean;

import java.util.List;

public class UserTabHome {
    /**
     * This list uses the nested UserTabHome.BindInfo, not UserDevice.BindInfo; the two are
     * distinct types and cannot be assigned to each other.
     */
    private List<BindInfo> bindInfo;
    private MasterUser masterUser;

    public List<BindInfo> getBindInfo() {
        return bindInfo;
    }

    public void setBindInfo(List<BindInfo> bindInfo) {
        this.bindInfo = bindInfo;
    }

    public MasterUser getMasterUser() {
        return masterUser;
    }

    public void setMasterUser(MasterUser masterUser) {
        this.masterUser = masterUser;
    }

    /**
     * Holds one account record of avatar, nickname, siteCode, stId and thirdId, plus a token and
     * two expiry fields, each stored and returned unchanged.
     */
    public static class BindInfo {
        private String accessToken;
        private String avatar;
        /**
         * expireIn and isExpired are both strings, and nothing here derives one from the other. A
         * caller checking expiry must parse them and decide which one to rely on.
         */
        private String expireIn;
        private String isExpired;
        private String nickname;
        private String siteCode;
        private String stId;
        private String thirdId;

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getExpireIn() {
            return expireIn;
        }

        public void setExpireIn(String expireIn) {
            this.expireIn = expireIn;
        }

        public String getIsExpired() {
            return isExpired;
        }

        public void setIsExpired(String isExpired) {
            this.isExpired = isExpired;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSiteCode() {
            return siteCode;
        }

        public void setSiteCode(String siteCode) {
            this.siteCode = siteCode;
        }

        public String getStId() {
            return stId;
        }

        public void setStId(String stId) {
            this.stId = stId;
        }

        public String getThirdId() {
            return thirdId;
        }

        public void setThirdId(String thirdId) {
            this.thirdId = thirdId;
        }
    }
}
