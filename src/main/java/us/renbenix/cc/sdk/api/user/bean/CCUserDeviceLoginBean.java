/*
 * Holds a device-login reply: the profile in a nested UserInfo and the first-login flag as text.
 * The outer class has getters and setters; UserInfo has getters only, so nothing in its own API
 * changes it once built.
 */
package us.renbenix.cc.sdk.api.user.bean;

import java.io.Serializable;
import us.renbenix.cc.sdk.model.CCBean;

/** The reply to a device login: the user's profile and whether it is the first login ("1"). */
public class CCUserDeviceLoginBean extends CCBean<CCUserDeviceLoginBean> {
    private UserInfo user;
    /**
     * A string, so a first-login check is a string compare against "1", not a boolean test.
     */
    private String first;

    /**
     * Returns true for any argument.
     */
    @Override
    protected boolean isValid(CCUserDeviceLoginBean obj) {
        return true;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    /** The profile part of a device login. */
    public static class UserInfo implements Serializable {
        private String avatar;
        private String nickname;
        private String description;
        private String sex;
        private String addr;
        private String gender;
        /**
         * An int, not a boolean, like setName below; this class gives no meaning to their values.
         */
        private int setLikeTag;
        private int setName;
        /**
         * A Java boolean field, so it reads false until filled.
         */
        private boolean regHx;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getDescription() {
            return description;
        }

        public String getSex() {
            return sex;
        }

        public String getAddr() {
            return addr;
        }

        public String getGender() {
            return gender;
        }

        public int getSetLikeTag() {
            return setLikeTag;
        }

        public int getSetName() {
            return setName;
        }

        public boolean isRegHx() {
            return regHx;
        }
    }
}
