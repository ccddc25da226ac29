/*
 * Parcelable model of a user entry made of a UserInfo profile, an integer first and a list of
 * BindInfo records, and both nested types are parcelable too. Each class writes its fields in a
 * fixed order in writeToParcel and reads them back in that same order in its Parcel constructor,
 * so the two methods must change together. CircleUser rebuilds its nested objects through
 * UserInfo's class loader and BindInfo.CREATOR, so the whole tree travels through one parcel.
 */
package us.renbenix.cc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CircleUser implements Parcelable {
    private UserInfo user;

    /**
     * Starts at -1 with the no-argument constructor and keeps that value until a setter or a
     * parcel supplies another.
     */
    private int first = -1;

    /**
     * May be null; writeTypedList then writes a marker that createTypedArrayList reads back as
     * null, so null survives the round trip.
     */
    private List<BindInfo> bindInfo;

    public CircleUser() {}

    protected CircleUser(Parcel in) {
        // Reads user, first and then bindInfo, matching the write order in writeToParcel.
        user = in.readParcelable(UserInfo.class.getClassLoader());
        first = in.readInt();
        // Each element is rebuilt by BindInfo.CREATOR into a new list.
        bindInfo = in.createTypedArrayList(BindInfo.CREATOR);
    }

    public static final Creator<CircleUser> CREATOR = new Creator<CircleUser>() {
        @Override
        public CircleUser createFromParcel(Parcel in) {
            return new CircleUser(in);
        }

        @Override
        public CircleUser[] newArray(int size) {
            return new CircleUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it alter this object.
     */
    public List<BindInfo> getBindInfo() {
        return bindInfo;
    }

    public int getFirst() {
        return first;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setBindInfo(List<BindInfo> bindInfo) {
        this.bindInfo = bindInfo;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The user is written with flags 0; a null user is written as null and read back as null.
        dest.writeParcelable(user, 0);
        dest.writeInt(first);
        dest.writeTypedList(bindInfo);
    }

    /**
     * Profile nested in CircleUser; it is parcelled as seven strings, then regHx, setName and
     * likeTags.
     */
    public static class UserInfo implements Parcelable {
        private String userId;

        private String avatar;

        private String nickname;

        private String description;

        private String sex;

        private String addr;

        private String gender;

        private boolean regHx;

        private int setName;

        private List<String> likeTags;

        public UserInfo() {}

        /**
         * The order userId, avatar, nickname, description, sex, addr, gender, regHx, setName,
         * likeTags must match writeToParcel exactly.
         */
        protected UserInfo(Parcel in) {
            userId = in.readString();
            avatar = in.readString();
            nickname = in.readString();
            description = in.readString();
            sex = in.readString();
            addr = in.readString();
            gender = in.readString();
            // The boolean travels as a byte, 1 for true and 0 for false, and any non-zero byte
            // reads back as true.
            regHx = in.readByte() != 0;
            setName = in.readInt();
            // Reads the list written by writeStringList; a null list comes back as null rather
            // than empty.
            likeTags = in.createStringArrayList();
        }

        public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
            @Override
            public UserInfo createFromParcel(Parcel in) {
                return new UserInfo(in);
            }

            @Override
            public UserInfo[] newArray(int size) {
                return new UserInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getAddr() {
            return addr;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDescription() {
            return description;
        }

        public String getGender() {
            return gender;
        }

        public List<String> getLikeTags() {
            return likeTags;
        }

        public String getNickname() {
            return nickname;
        }

        public int getSetName() {
            return setName;
        }

        public String getSex() {
            return sex;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isRegHx() {
            return regHx;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setLikeTags(List<String> likeTags) {
            this.likeTags = likeTags;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRegHx(boolean regHx) {
            this.regHx = regHx;
        }

        public void setSetName(int setName) {
            this.setName = setName;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userId);
            dest.writeString(avatar);
            dest.writeString(nickname);
            dest.writeString(description);
            dest.writeString(sex);
            dest.writeString(addr);
            dest.writeString(gender);
            // Written as one byte because the boolean has no separate slot in this parcel layout.
            dest.writeByte((byte) (regHx ? 1 : 0));
            dest.writeInt(setName);
            dest.writeStringList(likeTags);
        }
    }

    /**
     * Record of one linked account with five strings, parcelled in the order stId, thirdId,
     * siteCode, nickname, avatar by both writeToParcel and the Parcel constructor.
     */
    public static class BindInfo implements Parcelable {
        private String stId;

        private String thirdId;

        private String siteCode;

        private String nickname;

        private String avatar;

        public BindInfo() {}

        protected BindInfo(Parcel in) {
            stId = in.readString();
            thirdId = in.readString();
            siteCode = in.readString();
            nickname = in.readString();
            avatar = in.readString();
        }

        /**
         * CircleUser uses this creator to rebuild its bindInfo list element by element.
         */
        public static final Creator<BindInfo> CREATOR = new Creator<BindInfo>() {
            @Override
            public BindInfo createFromParcel(Parcel in) {
                return new BindInfo(in);
            }

            @Override
            public BindInfo[] newArray(int size) {
                return new BindInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }


        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSiteCode() {
            return siteCode;
        }

        public String getStId() {
            return stId;
        }

        public String getThirdId() {
            return thirdId;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setSiteCode(String siteCode) {
            this.siteCode = siteCode;
        }

        public void setStId(String stId) {
            this.stId = stId;
        }

        public void setThirdId(String thirdId) {
            this.thirdId = thirdId;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(stId);
            dest.writeString(thirdId);
            dest.writeString(siteCode);
            dest.writeString(nickname);
            dest.writeString(avatar);
        }
    }
}
