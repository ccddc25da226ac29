/*
 * Displays a user avatar as a square no larger than mAvatarSize, showing the default avatar
 * resource while the image loads and whenever loading yields no bitmap. setImageUrl loads through
 * the shared ImageLoader singleton with memory and disk caching instead of calling the parent's
 * setImageUrl. It then sets the result as a bitmap.
 */
package us.renbenix.cc.album.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import us.renbenix.cc.R;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import us.renbenix.cc.widget.CCImageLoaderView;

public class CCFirstOwnerAvatarView extends CCImageLoaderView {
    private  int mAvatarSize  = AlbumUtils.dpToPixel(60);
    private DisplayImageOptions.Builder mBuilder = null;
    public CCFirstOwnerAvatarView(Context context) {
        super(context);
        init();
    }

    public CCFirstOwnerAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public CCFirstOwnerAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        mBuilder  = new DisplayImageOptions.Builder() ;

        mBuilder.cacheInMemory(true).cacheOnDisk(true) ;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The offered size is used whatever its mode, capped at mAvatarSize, and then forced as
        // EXACTLY on both axes, so the view is always square. For example, with mAvatarSize at 180
        // px, 200 offered gives 180x180 and 120 gives 120x120.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        if(w > mAvatarSize){
            w = mAvatarSize ;
        }

        int width = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        super.onMeasure(width, width);
    }

    @Override
    public void setImageUrl(String imgUrl) {
        setImageResource(R.drawable.icon_user_avatar_default_92);
        // The ImageSize asks the loader for a bitmap near mAvatarSize square. Failures and
        // cancellations leave the default avatar shown.
        ImageLoader.getInstance().loadImage(imgUrl, new ImageSize(mAvatarSize, mAvatarSize), mBuilder.build(),new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {}

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {}

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if(bitmap !=null ){
                    setImageBitmap(bitmap);
                } else {
                    setImageResource(R.drawable.icon_user_avatar_default_92);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {}
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }
}
