/*
 * Contract for share payloads that can travel in a Parcel: each implementation builds one
 * ShareBean per target and reports its content kind through one of the two type constants.
 */
package us.renbenix.cc.bean.share;

import android.os.Parcelable;

public interface IShareProvider extends Parcelable {
    public static final int SHARE_CONTENT_TYPE_IMAGE = 0;
    public static final int SHARE_CONTENT_TYPE_WEB = 1;

    public ShareBean createQzoneShareBean();

    public ShareBean createSinaShareBean();

    public ShareBean createTimelineShareBean();

    public ShareBean createWeixinShareBean();

    public int getShareType();
}
