/*
 * Holds a photo's comments and likes together with the photo, its album, its id and a server time,
 * plus the commEp, commSp, likeEp and likeSp strings kept as given. It implements Parcelable, so
 * the whole page can be written to a Parcel and rebuilt from it. That includes nested Comment,
 * LikeUser, Album and Photo objects. The Parcel constructor and writeToParcel must stay in step.
 */
package us.renbenix.cc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class IndexCommentPage implements Parcelable  {
	/**
	 * Android uses this to rebuild instances and arrays from a Parcel; createFromParcel delegates
	 * to the protected constructor.
	 */
	public static final Creator<IndexCommentPage> CREATOR = new Creator<IndexCommentPage>() {
		@Override
		public IndexCommentPage createFromParcel(Parcel source) {
			return new IndexCommentPage(source);
		}

		@Override
		public IndexCommentPage[] newArray(int size) {
			return new IndexCommentPage[size];
		}
	};
	private String commEp;
	private String commSp;
	private String likeEp;
	private String likeSp;
	private List<LikeUser> likes;
	private List<Comment> comms;
	private long photoId;
	private double serverTime;
	private Album album;
	private Photo photo;
	public IndexCommentPage() {
		super();
	}
	/**
	 * Reads fields in the exact order writeToParcel writes them: four strings, a long, a double,
	 * comments, album, likes, photo. Adding or reordering a field on one side only misaligns every
	 * later read.
	 */
	protected IndexCommentPage(Parcel in) {
		this.commEp = in.readString();
		this.commSp = in.readString();
		this.likeEp = in.readString();
		this.likeSp = in.readString();
		this.photoId = in.readLong();
		this.serverTime = in.readDouble();
		// A null comms list written by writeTypedList comes back as null, not as an empty list;
		// the same holds for likes.
		this.comms = in.createTypedArrayList(Comment.CREATOR);
		this.album = in.readParcelable(Album.class.getClassLoader());
		this.likes = in.createTypedArrayList(LikeUser.CREATOR );
		this.photo = in.readParcelable(Photo.class.getClassLoader());
	}
	public String getCommEp() {
		return commEp;
	}
	public String getCommSp() {
		return commSp;
	}
	public String getLikeEp() {
		return likeEp;
	}
	public String getLikeSp() {
		return likeSp;
	}

	public List<LikeUser> getLikes() {
		return likes;
	}
	public List<Comment> getComms() {
		return comms;
	}

	public long getPhotoId() {
		return photoId;
	}

	public Album getAlbum() {
		return album;
	}

	public Photo getPhoto() {
		return photo;
	}

	public void setPhoto(Photo photo) {
		this.photo = photo;
	}

	public void setAlbum(Album album) {
		this.album = album;
	}

	public void setCommEp(String commEp) {
		this.commEp = commEp;
	}
	public void setCommSp(String commSp) {
		this.commSp = commSp;
	}
	public void setLikeEp(String likeEp) {
		this.likeEp = likeEp;
	}
	public void setLikeSp(String likeSp) {
		this.likeSp = likeSp;
	}

	public void setLikes(List<LikeUser> likes) {
		this.likes = likes;
	}
	public void setComms(List<Comment> comms) {
		this.comms = comms;
	}

	public void setPhotoId(long photoId) {
		this.photoId = photoId;
	}

	public double getServerTime() {
		return serverTime;
	}

	public void setServerTime(double serverTime) {
		this.serverTime = serverTime;
	}
	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.commEp);
		dest.writeString(this.commSp);
		dest.writeString(this.likeEp);
		dest.writeString(this.likeSp);
		dest.writeLong(this.photoId);
		dest.writeDouble(this.serverTime);
		dest.writeTypedList(comms);
		// Nested objects are written with flags 0; Album and Photo must be Parcelable for this
		// call to compile.
		dest.writeParcelable(this.album, 0);
		dest.writeTypedList(likes);
		dest.writeParcelable(this.photo, 0);
	}
}
