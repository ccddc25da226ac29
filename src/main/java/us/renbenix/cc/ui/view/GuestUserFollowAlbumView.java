/*
 * Binds one followed album to an inflated card: the cover in a square image over a placeholder in
 * the cover's color, the album name formatted through a string resource, the owner's nickname and
 * the description. The child views are looked up in onFinishInflate, so setAlbumInfo works only
 * after inflation from a layout that contains those ids.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.Photo;
import us.renbenix.loader.RenbenixImageLoader;

public class GuestUserFollowAlbumView extends LinearLayout {

    private SquareImageView mCCSquareImageVIew;
    private TextView mAlbumNameTv;
    private TextView mUserNameTv;
    private TextView mAlbumDescTv;


    public GuestUserFollowAlbumView(Context context) {
        super(context);
    }

    public GuestUserFollowAlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }




    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mCCSquareImageVIew = (SquareImageView) findViewById(R.id.album_imageview);
        mAlbumNameTv = (TextView) findViewById(R.id.follow_album_name);
        mUserNameTv = (TextView) findViewById(R.id.tv_user_name);
        mAlbumDescTv = (TextView)findViewById(R.id.tv_album_desc);

    }

    public void setAlbumInfo(Album album) {

        // getCover and later getOwner are dereferenced without checks, so the album needs both.
        Photo.ETag eTag = album.getCover();

        RenbenixImageLoader.create(eTag.getPicUrl())
                .size(300, 300)
                .displayMode(RenbenixImageLoader.MODE_PLAIN)
                .placeholder(new ColorDrawable((0xff << 24) | eTag.getColor()))
                .into(mCCSquareImageVIew);
        // The album name is passed as the format argument of the user_album_name string.
        String user = getResources().getString(R.string.user_album_name,album.getName());
        mAlbumNameTv.setText(user);
        mUserNameTv.setText(album.getOwner().getNickname());
        mAlbumDescTv.setText(album.getDesc());

    }


}
