/*
 * Fills this LinearLayout's existing children, each cast to RoundedImageView, from a list of
 * CCPhoto: child i shows photo i, and leftover children are cleared and hidden. No children are
 * created, so the number of slots is the child count and extra photos are ignored. displayPics
 * loads each photo through a cropping IPictureShow at 60dp. It also writes the photo count on the
 * last shown image and routes clicks to OnPhotoClickListener. displayFakePics loads the etag's URL
 * directly, with no count text and no new click handlers.
 */
package us.renbenix.cc.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

import us.renbenix.cc.common.strategy.picture.CropPictureShow;
import us.renbenix.cc.common.strategy.picture.IPictureShow;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.util.ViewUtils;

public class TimeLinePicsLayout extends LinearLayout {
    private OnPhotoClickListener mListener;
    private List<CCPhoto> picUrls;
    /**
     * Number written on the last shown thumbnail; it can differ from the list size.
     */
    private int photoCount;
    private IPictureShow mPictureShow;


    public TimeLinePicsLayout(Context context) {
        super(context);
        init();
    }

    public TimeLinePicsLayout(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    private void init() {
        // Crop size is 60dp converted to pixels for the current screen.
        this.mPictureShow = new CropPictureShow(AlbumUtils.dpToPixel(60));
    }

    public void setListener(OnPhotoClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 设置要显示的图片
     */
    public void setPics(List<CCPhoto> urls, int photoCount) {
        this.photoCount = photoCount;
        this.picUrls = urls;
        // A null or empty list hides the whole layout and returns, leaving the children's previous
        // images in place.
        if (picUrls == null || picUrls.size() == 0) {
            this.setVisibility(View.GONE);
            return;
        }
        this.setVisibility(View.VISIBLE);
        displayPics();
    }

    /**
     * The list must be non-null, since size() is called on it; the layout is made visible whatever
     * the list holds.
     */
    public void setFakePics(List<CCPhoto> urls) {
        this.picUrls = urls;
        this.setVisibility(View.VISIBLE);
        displayFakePics();
    }

    private void displayFakePics() {
        int count = this.getChildCount();
        int size = picUrls.size();
        for (int i = 0; i < count; i++) {
            RoundedImageView imgView = (RoundedImageView) this.getChildAt(i);
            if (i < size) {
                imgView.setVisibility(View.VISIBLE);
                final CCPhoto ccPhoto = picUrls.get(i);
                CCPhoto.ETag eTag = ccPhoto.getEtag();
                // Fake entries never show count text.
                imgView.setDrawText(false);
                imgView.setImageLoadingListener(new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The placeholder background stays until a load completes; failed or
                        // cancelled loads leave it.
                        view.setBackgroundColor(Color.TRANSPARENT);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
                imgView.setImageUrl(eTag.getPicUrl());
            } else {
                imgView.setImageBitmap(null);
                // INVISIBLE rather than GONE, so unused slots still take their space and the shown
                // thumbnails keep their positions.
                imgView.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * 显示图片列表
     */
    public void displayPics() {
        int count = this.getChildCount();
        int size = picUrls.size();
        for (int i = 0; i < count; i++) {
            RoundedImageView imgView = (RoundedImageView) this.getChildAt(i);
            if (i < size) {
                imgView.setVisibility(View.VISIBLE);
                final CCPhoto ccPhoto = picUrls.get(i);
                CCPhoto.ETag eTag = ccPhoto.getEtag();
                int colorValue = eTag.getColor() + 0xff000000;
                // Example: 3 photos, count 12 and 4 children put "12" on child 2 and hide child 3.
                // With more photos than children, this index is never reached and no count
                // appears.
                if (i == size - 1) {
                    imgView.setDrawText(true);
                    String txt = String.valueOf(photoCount);
                    imgView.setText(txt);
                } else {
                    imgView.setDrawText(false);
                }
                imgView.setImageLoadingListener(new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        view.setBackgroundColor(Color.TRANSPARENT);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
                // Loading and cropping go through the strategy rather than a direct URL, unlike
                // the fake path.
                mPictureShow.showPicture(eTag, imgView);
                imgView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calls setDelayedClickable with 500 before dispatching; with no listener
                        // set, a click does nothing more.
                        ViewUtils.setDelayedClickable(v, 500);
                        if (mListener != null)
                            mListener.onPhotoClick(ccPhoto, v.getContext());
                    }
                });
            } else {
                imgView.setImageBitmap(null);
                imgView.setVisibility(View.INVISIBLE);
            }
        }
    }


    public static interface OnPhotoClickListener {
        public void onPhotoClick(CCPhoto ccPhoto, Context context);
    }
}
