/*
 * Carries profile edits (nickname, avatar, avatar path, description, sex and address) and can pass
 * between Android components as a Parcelable. The protected Parcel constructor and writeToParcel
 * must handle the fields in one identical order. CREATOR connects that constructor to the
 * framework so a parcel can be turned back into an object.
 */
package us.renbenix.cc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserUpdate implements Parcelable {

    /**
     * Android reads this static CREATOR field when unparcelling. createFromParcel hands off to the
     * Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<UserUpdate> CREATOR = new Creator<UserUpdate>() {

        @Override
        public UserUpdate createFromParcel(final Parcel source) {
            return new UserUpdate(source);
        }

        @Override
        public UserUpdate[] newArray(final int size) {
            return new UserUpdate[size];
        }
    };
    private String addr;
    private String avatar;
    private String avatarPath;
    private String description;
    private String nickname;
    private int sex;

    public UserUpdate() {

    }

    /**
     * Reads the fields in the order nickname, avatar, description, sex, addr, avatarPath, which
     * matches writeToParcel. Reordering only one side would put values into the wrong fields or
     * misread the int.
     */
    protected UserUpdate(final Parcel source) {
        this.nickname = source.readString();
        this.avatar = source.readString();
        this.description = source.readString();
        this.sex = source.readInt();
        this.addr = source.readString();
        this.avatarPath = source.readString();
    }

    /**
     * The gender argument is stored in sex. avatar is left null here, because only avatarPath is
     * taken from the caller.
     */
    public UserUpdate(final String nickname, final String avatarPath, final String addr, final int gender, final String description) {
        this.nickname = nickname;
        this.avatarPath = avatarPath;
        this.addr = addr;
        this.sex = gender;
        this.description = description;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(final String addr) {
        this.addr = addr;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(final String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(final String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(final String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(final int sex) {
        this.sex = sex;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.description);
        dest.writeInt(this.sex);
        dest.writeString(this.addr);
        dest.writeString(this.avatarPath);
    }
}
