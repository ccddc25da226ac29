/*
 * Groups a user's data: the account entries bound to them, a first string, profile details in the
 * nested UserInfo, and a shared User object under userCenter. The two nested static types,
 * BindInfo and UserInfo, are plain holders, and nothing in this file checks or converts their
 * values.
 */
package us.renbenix.cc.bean;

import java.util.List;

public class UserDevice {
    /**
     * Holds one BindInfo per bound account. It stays null until set, so a caller that loops over
     * it should check for null first.
     */
    private List<BindInfo> bindInfo;
    private String first;
    /**
     * Profile data here uses the nested UserInfo type, while userCenter holds the shared User
     * type; the two are filled independently.
     */
    private UserInfo user;
    private User userCenter;

    public List<BindInfo> getBindInfo() {
        return bindInfo;
    }

    public void setBindInfo(List<BindInfo> bindInfo) {
        this.bindInfo = bindInfo;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public User getUserCenter() {
        return userCenter;
    }

    public void setUserCenter(User userCenter) {
        this.userCenter = userCenter;
    }

    /**
     * Holds one bound account's record of avatar, nickname, siteCode, stId and thirdId, all
     * strings stored as given. It has no token or expiry fields, unlike UserTabHome.BindInfo, and
     * the two types are not interchangeable.
     */
    public static class BindInfo {
        private String avatar;
        private String nickname;
        private String siteCode;
        private String stId;
        private String thirdId;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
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

    /**
     * Holds a profile record whose fields are read and written directly through accessors, with no
     * trimming or normalisation.
     */
    public static class UserInfo {
        private String addr;
        private String avatar;
        private String description;
        /**
         * gender and sex are separate strings. Nothing here keeps them in step, so setting one
         * leaves the other unchanged.
         */
        private String gender;
        private String nickname;
        /**
         * This flag reads false until set; its getter uses the boolean form isRegHx.
         */
        private boolean regHx;
        /**
         * setLikeTag and setName are int fields that read 0 when never set. Because of their
         * names, their accessors come out as getSetLikeTag, setSetLikeTag, getSetName and
         * setSetName.
         */
        private int setLikeTag;
        private int setName;
        private String sex;
        private String userId;

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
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

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public boolean isRegHx() {
            return regHx;
        }

        public void setRegHx(boolean regHx) {
            this.regHx = regHx;
        }

        public int getSetLikeTag() {
            return setLikeTag;
        }

        public void setSetLikeTag(int setLikeTag) {
            this.setLikeTag = setLikeTag;
        }

        public int getSetName() {
            return setName;
        }

        public void setSetName(int setName) {
            this.setName = setName;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
