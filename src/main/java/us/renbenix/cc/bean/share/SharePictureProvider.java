/*
 * Image-share payload that holds a photo path and an optional user name, and builds a ShareBean
 * for each target from them plus the same summary, target-URL and title string resources. Only the
 * Qzone bean also gets an image-URL list, holding the single photo path. Instances cross process
 * or component boundaries through a Parcel: writeToParcel writes the two strings and the Parcel
 * constructor reads them back in the same order, with SharePictureProviderCreator calling that
 * constructor.
 */
package us.renbenix.cc.bean.share;

import android.os.Parcel;

import java.util.ArrayList;

import us.renbenix.cc.R;
import us.renbenix.cc.utils.helper.ResHelper;

public class SharePictureProvider implements IShareProvider {
    /**
     * Single-argument form leaves the user name null, so the built beans carry a null user name.
     */
    public SharePictureProvider(String photoPath) { this(photoPath, null); }
    public static final Creator<SharePictureProvider> CREATOR = new SharePictureProviderCreator();
    private String mPhotoPath;
    private String mUserName;

    /**
     * Reads must stay in writeToParcel's order (path, then user name); swapping them would
     * silently exchange the two values.
     */
    protected SharePictureProvider(Parcel in) {
        mPhotoPath = in.readString();
        mUserName = in.readString();
    }

    public SharePictureProvider(String photoPath, String userName) {
        this.mPhotoPath = photoPath;
        this.mUserName = userName;
    }

    @Override
    public ShareBean createQzoneShareBean() {
        ShareBean.Builder builder = new ShareBean.Builder();
        // The list always holds exactly one entry, the photo path, even when that path is null.
        ArrayList<String> paths = new ArrayList<>();
        paths.add(mPhotoPath);
        builder.setUserName(mUserName);
        builder.setImagePath(mPhotoPath);
        builder.setSummary(ResHelper.getString(R.string.cc_share_summary));
        builder.setTargetUrl(ResHelper.getString(R.string.cc_share_target_url));
        builder.setTitle(ResHelper.getString(R.string.cc_share_weixin_strip_contents));
        // Only the Qzone bean gets an image-URL list; the other three builders set just the single
        // image path.
        builder.setImageUrls(paths);
        return builder.build();
    }

    @Override
    public ShareBean createSinaShareBean() {
        // The Sina, timeline and Weixin builders set the same five values, so a change to one
        // usually needs repeating in the others.
        ShareBean.Builder builder = new ShareBean.Builder();
        builder.setImagePath(mPhotoPath);
        builder.setUserName(mUserName);
        builder.setSummary(ResHelper.getString(R.string.cc_share_summary));
        builder.setTargetUrl(ResHelper.getString(R.string.cc_share_target_url));
        builder.setTitle(ResHelper.getString(R.string.cc_share_weixin_strip_contents));
        return builder.build();
    }

    @Override
    public ShareBean createTimelineShareBean() {
        ShareBean.Builder builder = new ShareBean.Builder();
        builder.setImagePath(mPhotoPath);
        builder.setUserName(mUserName);
        builder.setSummary(ResHelper.getString(R.string.cc_share_summary));
        builder.setTargetUrl(ResHelper.getString(R.string.cc_share_target_url));
        builder.setTitle(ResHelper.getString(R.string.cc_share_weixin_strip_contents));
        return builder.build();
    }

    @Override
    public ShareBean createWeixinShareBean() {
        ShareBean.Builder builder = new ShareBean.Builder();
        builder.setImagePath(mPhotoPath);
        builder.setUserName(mUserName);
        builder.setSummary(ResHelper.getString(R.string.cc_share_summary));
        builder.setTargetUrl(ResHelper.getString(R.string.cc_share_target_url));
        builder.setTitle(ResHelper.getString(R.string.cc_share_weixin_strip_contents));
        return builder.build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getShareType() {
        // Callers can use this constant to tell this provider from the web variant without an
        // instanceof check.
        return IShareProvider.SHARE_CONTENT_TYPE_IMAGE;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format read back by the Parcel constructor.
        dest.writeString(mPhotoPath);
        dest.writeString(mUserName);
    }
}
