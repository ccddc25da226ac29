/*
 * Web-page share payload holding a target URL, an image path and a nickname. Each create method
 * sets the image path, a fixed summary resource, the URL as target and a title made by formatting
 * a title resource with the nickname. The Qzone bean also gets a one-item image-URL list. Unlike
 * the picture provider, the fields have setters, so a bean reflects the values at the moment it is
 * built. Parcel writes and reads use the order url, imagePath, nickName, with
 * ShareWebProviderCreator calling the Parcel constructor.
 */
package us.renbenix.cc.bean.share;

import android.os.Parcel;

import java.util.ArrayList;

import us.renbenix.cc.R;
import us.renbenix.cc.utils.helper.ResHelper;

public class ShareWebProvider implements IShareProvider {
    public static final Creator<ShareWebProvider> CREATOR = new ShareWebProviderCreator();

    private String url;
    private String imagePath;
    private String nickName;


    /**
     * Must match writeToParcel's order: url, imagePath, nickName.
     */
    protected ShareWebProvider(Parcel in) {
        url = in.readString();
        imagePath = in.readString();
        nickName = in.readString();
    }

    public ShareWebProvider(String url, String imagePath, String nickName) {
        this.url = url;
        this.imagePath = imagePath;
        this.nickName = nickName;
    }

    @Override
    public ShareBean createQzoneShareBean() {
        ShareBean.Builder builder = new ShareBean.Builder();
        ArrayList<String> paths = new ArrayList<>();
        // A one-item list, the only place the image path is also sent as an image URL.
        paths.add(imagePath);
        builder.setImagePath(imagePath);
        builder.setSummary(ResHelper.getString(R.string.cc_share_summary_v2));
        builder.setTargetUrl(url);
        // The scene title is the format string and nickName its argument.
        builder.setTitle(String.format(ResHelper.getString(R.string.cc_share_scene_title_v2), nickName));
        builder.setImageUrls(paths);
        return builder.build();
    }

    @Override
    public ShareBean createSinaShareBean() {
        // The Sina, timeline and Weixin beans are identical; only the Qzone one differs, by the
        // image-URL list.
        ShareBean.Builder builder = new ShareBean.Builder();
        builder.setImagePath(imagePath);
        builder.setSummary(ResHelper.getString(R.string.cc_share_summary_v2));
        builder.setTargetUrl(url);
        builder.setTitle(String.format(ResHelper.getString(R.string.cc_share_scene_title_v2), nickName));
        return builder.build();
    }

    @Override
    public ShareBean createTimelineShareBean() {
        ShareBean.Builder builder = new ShareBean.Builder();
        builder.setImagePath(imagePath);
        builder.setSummary(ResHelper.getString(R.string.cc_share_summary_v2));
        builder.setTargetUrl(url);
        builder.setTitle(String.format(ResHelper.getString(R.string.cc_share_scene_title_v2), nickName));
        return builder.build();
    }

    @Override
    public ShareBean createWeixinShareBean() {
        ShareBean.Builder builder = new ShareBean.Builder();
        builder.setImagePath(imagePath);
        builder.setSummary(ResHelper.getString(R.string.cc_share_summary_v2));
        builder.setTargetUrl(url);
        builder.setTitle(String.format(ResHelper.getString(R.string.cc_share_scene_title_v2), nickName));
        return builder.build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getNickName() {
        return nickName;
    }

    @Override
    public int getShareType() {
        // Marks this payload as a web share, letting callers branch away from image-only sharing.
        return IShareProvider.SHARE_CONTENT_TYPE_WEB;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Setters change later beans and later parcels only; beans already built keep the old values.
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(imagePath);
        dest.writeString(nickName);
    }
}
