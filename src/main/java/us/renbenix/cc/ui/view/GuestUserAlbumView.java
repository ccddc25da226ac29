/*
 * Binds one album to an inflated card: a square cover faded in over a placeholder in the cover's
 * color, the album name on one line, and its photo count. The child views are found in
 * onFinishInflate, so the view must be inflated from a layout with those ids before setAlbumInfo
 * is called.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.Photo;
import us.renbenix.loader.RenbenixImageLoader;

public class GuestUserAlbumView extends RelativeLayout {

    private SquareImageView mSquareImageVIew;
    private TextView mAlbumNameTv;
    private TextView mAlbumPhotoNumTv;

    public GuestUserAlbumView(Context context) {
        super(context);
    }

    public GuestUserAlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mSquareImageVIew = (SquareImageView) findViewById(R.id.album_imageview);
        mAlbumNameTv = (TextView) findViewById(R.id.tv_album_name);
        mAlbumPhotoNumTv = (TextView)findViewById(R.id.tv_photo_num);
    }

    public void setAlbumInfo(Album album) {

        Photo.ETag eTag = album.getCover();

        // The placeholder is the cover's own color with full alpha OR-ed in, and the image is
        // requested at size 300 by 300.
        RenbenixImageLoader.create(eTag.getPicUrl())
                .size(300, 300)
                .placeholder(new ColorDrawable((0xff << 24) | eTag.getColor()))
                .displayMode(RenbenixImageLoader.MODE_FADE_IN)
                .fadeDuration(1000)
                .into(mSquareImageVIew);
        String albumTitle = "";
        if (!TextUtils.isEmpty(album.getName())) {
            // Every line break is removed, so "Trip\r\nDay" becomes "TripDay"; a null or empty
            // name leaves the title empty.
            albumTitle = album.getName().replaceAll("(\r\n|\r|\n|\n\r)", "");
        }
        mAlbumNameTv.setText(albumTitle);
        // String.valueOf turns the count into text; an int passed straight to setText would be
        // read as a string resource id.
        mAlbumPhotoNumTv.setText(String.valueOf(album.getPhotos()));

    }


}
