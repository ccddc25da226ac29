/*
 * Displays one album tile with a cropped cover, the album name and its photo count. The
 * constructors create the picture strategy and onFinishInflate looks up the three child views.
 * setAlbumInfo relies on both steps, so it is only usable on an instance inflated from a layout
 * that has album_cover, album_name and album_photo_num.
 */
package us.renbenix.cc.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import us.renbenix.cc.R;
import us.renbenix.cc.common.strategy.picture.CropPictureShow;
import us.renbenix.cc.common.strategy.picture.IPictureShow;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.widget.CCSquareImageVIew;

/**
 * 来宾专辑
 */
public class CCGuestUserAlbumView extends RelativeLayout {

    private CCSquareImageVIew mCCSquareImageVIew;

    private TextView mAlbumNameTv;

    private TextView mAlbumPhotoNumTv;

    private IPictureShow mPictureShow;

    public CCGuestUserAlbumView(Context context) {
        super(context);
        init();
    }

    public CCGuestUserAlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The crop size is half the screen width, because shifting right by one halves it: for
        // example, 1080 becomes 540.
        mPictureShow = new CropPictureShow(AlbumUtils.SCREEN_WIDTH >> 1);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The cast requires the album_cover view in the layout to be a CCSquareImageVIew.
        mCCSquareImageVIew = (CCSquareImageVIew) findViewById(R.id.album_cover);
        mAlbumNameTv = (TextView) findViewById(R.id.album_name);
        mAlbumPhotoNumTv = (TextView) findViewById(R.id.album_photo_num);
    }


    public void setAlbumInfo(CCAlbum album) {
        CCPhoto.ETag eTag = album.getCover();
        mPictureShow.showPicture(eTag, mCCSquareImageVIew);
        mAlbumNameTv.setText(album.getName());
        // The count goes through String.valueOf to become text. If the count is an int, passing it
        // straight to TextView.setText would be read as a string resource id instead.
        mAlbumPhotoNumTv.setText(String.valueOf(album.getPhotos()));
    }
}
