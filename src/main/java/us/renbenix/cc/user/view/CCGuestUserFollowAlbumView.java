/*
 * Displays a followed album with a cropped cover, the album name set into a format string, the
 * owner's nickname and a description. It is set up like the plain album tile: the constructors
 * build the picture strategy, onFinishInflate binds the four child views, and only after that can
 * setAlbumInfo fill them.
 */
package us.renbenix.cc.user.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import us.renbenix.cc.R;
import us.renbenix.cc.common.strategy.picture.CropPictureShow;
import us.renbenix.cc.common.strategy.picture.IPictureShow;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.widget.CCSquareImageVIew;

/**
 * 来宾已关注专辑
 */
public class CCGuestUserFollowAlbumView extends LinearLayout {

    private CCSquareImageVIew mCCSquareImageVIew;

    private TextView mAlbumNameTv;

    private TextView mUserNameTv;

    private TextView mAlbumDescTv;

    private IPictureShow mPictureShow;

    public CCGuestUserFollowAlbumView(Context context) {
        super(context);
        init();
    }

    public CCGuestUserFollowAlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The crop size is a fixed 100 dp converted to pixels, so unlike the plain album tile it
        // does not depend on the screen width.
        mPictureShow = new CropPictureShow(AlbumUtils.dpToPixel(100));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mCCSquareImageVIew = (CCSquareImageVIew) findViewById(R.id.album_cover);
        mAlbumNameTv = (TextView) findViewById(R.id.follow_album_name);
        mUserNameTv = (TextView) findViewById(R.id.follow_album_user_name);
        mAlbumDescTv = (TextView) findViewById(R.id.follow_album_desc);
    }


    public void setAlbumInfo(CCAlbum album) {
        CCPhoto.ETag eTag = album.getCover();
        mPictureShow.showPicture(eTag, mCCSquareImageVIew);
        // The raw name is placed into the guest_album_name format string rather than shown on its
        // own.
        mAlbumNameTv.setText(getResources().getString(R.string.guest_album_name, album.getName()));
        // getOwner() is dereferenced directly, so the album must carry an owner.
        mUserNameTv.setText(album.getOwner().getNickname());
        // A null or empty description falls back to fixed placeholder text, so this line never
        // shows up blank.
        mAlbumDescTv.setText(TextUtils.isEmpty(album.getDesc())? "镜头，帮我记录，这里，帮我记忆":album.getDesc());
    }
}
