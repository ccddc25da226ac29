/*
 * Records an id, a photo id, a sender as a CommentUser and a creation time as a double. It is
 * Parcelable so it can travel inside IndexCommentPage's likes list. Its Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package us.renbenix.cc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LikeUser implements Parcelable {

	public static final Creator<LikeUser> CREATOR = new Creator<LikeUser>() {
		@Override
		public LikeUser createFromParcel(Parcel source) {
			return new LikeUser(source);
		}

		@Override
		public LikeUser[] newArray(int size) {
			return new LikeUser[size];
		}
	};
	private String id;
	private long photoId;
	private CommentUser sender;
	private double createTime;

	public LikeUser() {
	}
	/**
	 * Reads id, photoId, sender and createTime in the order writeToParcel writes them; any
	 * mismatch shifts every later read.
	 */
	protected LikeUser(Parcel in) {
		this.id = in.readString();
		this.photoId = in.readLong();
		this.sender = in.readParcelable(CommentUser.class.getClassLoader());
		this.createTime = in.readDouble();
	}
	public double getCreateTime() {
		return createTime;
	}

	public String getId() {
		return id;
	}

	public long getPhotoId() {
		return photoId;
	}

	public CommentUser getSender() {
		return sender;
	}

	public void setCreateTime(double createTime) {
		this.createTime = createTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPhotoId(long photoId) {
		this.photoId = photoId;
	}

	public void setSender(CommentUser sender) {
		this.sender = sender;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeLong(this.photoId);
		// Written with flags 0. A null sender is recorded by writeParcelable and comes back as
		// null from readParcelable.
		dest.writeParcelable(this.sender, 0);
		dest.writeDouble(this.createTime);
	}
}
