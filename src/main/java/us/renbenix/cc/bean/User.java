/*
 * Models a user in two forms: the full account record and the short UserInfo that other replies
 * nest under "user". The Parcelable side writes the whole object as a Serializable, so a parcel
 * yields a deserialized copy, not the same instance. update(User) merges a newer copy into a kept
 * instance, and update(UserUpdate) applies a profile edit. Equality and hashing rest only on
 * userId.
 */
package us.renbenix.cc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * A user as the user center and the server send it, and as TDUser stores it. The nested "user"
 * object is the short form that other replies carry.
 */
public class User implements Serializable, Parcelable {

    /** Parcelled as its serialized form. */
    public static final Creator<User> CREATOR = new Creator<User>() {
        // Reads back what writeToParcel wrote, so the cast holds for parcels written by that
        // method.
        @Override
        public User createFromParcel(Parcel in) {
            return (User) in.readSerializable();
        }

        @Override
        public User[] newArray(int size) {
            // The array is only sized; its slots stay null until Parcel fills them.
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field's type must be Serializable for this write to succeed. The nested
        // ThirdEntity, SiteInfo and UserInfo are Serializable.
        dest.writeSerializable(this);
    }

    private String userId;
    private String email;
    private String avatar;
    private String lastLoginTime;
    private String nickname;
    private String description;
    /**
     * gender, certificated, forgetPass, setPass, setName and relation are ints, so a value a reply
     * leaves out reads as 0.
     */
    private int gender;
    private String birthday;
    private int certificated;
    private String regDateTime;
    private String language;
    private String token;
    private ThirdEntity third;
    private int forgetPass;
    private int setPass;
    private String mobile;
    private String addr;
    private String first;
    private boolean likeTags;
    private boolean regHx;
    private int setName;
    private int relation;
    private List<Photo> photoList;
    private List<String> likeTagNames;
    /**
     * The short form nested in other replies. It is separate from this object's own fields, which
     * getInfoUser copies into a new UserInfo.
     */
    private UserInfo user;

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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getCertificated() {
        return certificated;
    }

    public void setCertificated(int certificated) {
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

    public ThirdEntity getThird() {
        return third;
    }

    public void setThird(ThirdEntity third) {
        this.third = third;
    }

    public int getForgetPass() {
        return forgetPass;
    }

    public void setForgetPass(int forgetPass) {
        this.forgetPass = forgetPass;
    }

    public int getSetPass() {
        return setPass;
    }

    public void setSetPass(int setPass) {
        this.setPass = setPass;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public boolean isLikeTags() {
        return likeTags;
    }

    public void setLikeTags(boolean likeTags) {
        this.likeTags = likeTags;
    }

    public boolean isRegHx() {
        return regHx;
    }

    public void setRegHx(boolean regHx) {
        this.regHx = regHx;
    }

    public int getSetName() {
        return setName;
    }

    public void setSetName(int setName) {
        this.setName = setName;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public List<Photo> getPhotoList() {
        return photoList;
    }

    public List<String> getLikeTagNames() {
        return likeTagNames;
    }

    public UserInfo getUser() {
        return user;
    }

    /** The short form of this user, as a liker list holds it. */
    public UserInfo getInfoUser() {
        // A new UserInfo on each call, so changing it later leaves this user untouched. The nested
        // class's private fields can be set here because the class is nested.
        UserInfo info = new UserInfo();
        info.userId = userId;
        info.nickname = nickname;
        info.avatar = avatar;
        return info;
    }

    /** Takes over the fields that the other copy carries, keeping this instance. */
    public void update(User other) {
        // Null brings nothing to merge, and merging the object into itself would change nothing,
        // so both cases return at once.
        if (other == null || other == this) {
            return;
        }
        // Each String, list or object is taken only when the other copy has it. For example, a
        // short reply without an email keeps the stored one.
        if (other.userId != null) userId = other.userId;
        if (other.email != null) email = other.email;
        if (other.avatar != null) avatar = other.avatar;
        if (other.lastLoginTime != null) lastLoginTime = other.lastLoginTime;
        if (other.nickname != null) nickname = other.nickname;
        if (other.description != null) description = other.description;
        // gender has no null to test, so it is always taken, 0 included. certificated and relation
        // below follow the same rule.
        gender = other.gender;
        if (other.birthday != null) birthday = other.birthday;
        certificated = other.certificated;
        if (other.regDateTime != null) regDateTime = other.regDateTime;
        if (other.language != null) language = other.language;
        if (other.token != null) token = other.token;
        if (other.third != null) third = other.third;
        // Only an account-center reply (it carries the token) knows the account's flags; the
        // short users of other replies leave them as they are.
        if (other.token != null) {
            // Example: a reply with token "t" and setPass 1 sets setPass to 1. A reply with no
            // token leaves setPass as it was, even if it carries 0.
            forgetPass = other.forgetPass;
            setPass = other.setPass;
            likeTags = other.likeTags;
            regHx = other.regHx;
            setName = other.setName;
        }
        if (other.mobile != null) mobile = other.mobile;
        if (other.addr != null) addr = other.addr;
        if (other.first != null) first = other.first;
        relation = other.relation;
        // The list reference itself is taken, not a copy of its items.
        if (other.photoList != null) photoList = other.photoList;
        if (other.likeTagNames != null) likeTagNames = other.likeTagNames;
        if (other.user != null) user = other.user;
    }

    /** Takes over what the profile edit changed. */
    public void update(UserUpdate update) {
        // A null edit changes nothing.
        if (update == null) {
            return;
        }
        // Only the fields the edit set (non-null) replace the stored ones. gender is taken from
        // getSex every time, whatever it holds.
        if (update.getNickname() != null) nickname = update.getNickname();
        if (update.getAvatar() != null) avatar = update.getAvatar();
        if (update.getDescription() != null) description = update.getDescription();
        if (update.getAddr() != null) addr = update.getAddr();
        gender = update.getSex();
    }

    /** The short user object of replies. Equal when the ids are. */
    /** The same person: the same user id. */
    @Override
    public boolean equals(Object o) {
        // With a null userId this user equals no User, itself included.
        return o instanceof User && userId != null && userId.equals(((User) o).userId);
    }

    @Override
    public int hashCode() {
        // Returning 0 for a null id keeps hashCode consistent with equals, which only matches
        // non-null ids.
        return userId == null ? 0 : userId.hashCode();
    }

    public static class UserInfo implements Serializable {
        private String userId;
        private String nickname;
        private String avatar;

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        @Override
        public boolean equals(Object o) {
            // The same rule as User.equals, applied to the short form. A User and a UserInfo with
            // the same id are not equal, since each checks for its own type.
            return o instanceof UserInfo && userId != null && userId.equals(((UserInfo) o).userId);
        }

        @Override
        public int hashCode() {
            return userId == null ? 0 : userId.hashCode();
        }
    }

    /** The bound third-party accounts. */
    public static class ThirdEntity implements Serializable {
        /**
         * Public fields, null when the reply carries no entry for that site.
         */
        public SiteInfo sina;
        public SiteInfo wechat;

        public static class SiteInfo implements Serializable {
            private String nickname;

            public String getNickname() {
                return nickname;
            }
        }
    }
}
