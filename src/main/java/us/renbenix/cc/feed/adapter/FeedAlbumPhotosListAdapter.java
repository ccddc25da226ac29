/*
 * Supplies the photo views for one feed album's horizontal strip and shows at most five photos.
 * Each position gets a new CCImageLoaderView whose image is loaded through the current
 * IPictureShow strategy, which by default is a crop at 100dp. Taps are reported through
 * OnAlbumItemPhotoClickListener, which FeedAlbumListAdapter implements to pass them on to its own
 * listener.
 */
package us.renbenix.cc.feed.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import us.renbenix.cc.common.network.NetWorkUtils;
import us.renbenix.cc.common.strategy.picture.CropPictureShow;
import us.renbenix.cc.common.strategy.picture.IPictureShow;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import us.renbenix.cc.gallery.uitl.ViewUtils;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.widget.BaseHoriScrollItemAdapter;
import us.renbenix.cc.widget.CCImageLoaderView;
import us.renbenix.cc.widget.LinearHoriScrollView;

/**
 * 某一专辑中的某一行的照片的Adapter
 */
public class FeedAlbumPhotosListAdapter extends BaseHoriScrollItemAdapter<CCPhoto>{

    public static final int ROW_PHOTOS_NUMS = 5;// 每行最多显示的照片张数

    /**
     * Replaceable through setPictureShow, but a change only affects views built afterwards,
     * because initView reads it when it creates each view.
     */
    private IPictureShow mPictureShow = new CropPictureShow(AlbumUtils.dpToPixel(100));

    public void setPictureShow(IPictureShow pictureShow) {
        this.mPictureShow = pictureShow;
    }

    @Override
    public int getCount() {
        // Example: a list of 8 photos reports 5, a list of 3 reports 3, and a null list reports 0.
        int size = 0;
        if (mList == null) {
            size = 0;
        } else {
            size = mList.size();
            if (size > ROW_PHOTOS_NUMS) {
                size = ROW_PHOTOS_NUMS;// 最多也只能显示5张照片
            }
        }
        return size;
    }

    @Override
    public View initView(LinearHoriScrollView horiScrollView, Context context, int position) {
        View view = null;
        final CCPhoto ccPhoto = mList.get(position);
        // A null photo at this position yields a null view.
        if (ccPhoto != null) {
            CCPhoto.ETag eTag = ccPhoto.getEtag();
            CCImageLoaderView loaderView = new CCImageLoaderView(context);
            loaderView.setImageLoadingListener(new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Clears any background colour the view had while its image was loading.
                    view.setBackgroundColor(Color.TRANSPARENT);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });

            mPictureShow.showPicture(eTag, loaderView);
            loaderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the row clicks in FeedAlbumListAdapter, clickability is suspended
                    // before the network check. A tap with no network therefore still disables the
                    // view briefly but reports nothing.
                    v.setClickable(false);
                    ViewUtils.setDelayedClickable(v, true, 500);
                    if (NetWorkUtils.checkNetWorkStatus(v.getContext())) {
                        if (mListener != null) {
                            mListener.onAlbumItemClick(ccPhoto, v);
                        }
                    }
                }
            });
            view = loaderView;
        }
        return view;
    }

    private OnAlbumItemPhotoClickListener mListener;

    public void setOnAlbumItemPhotoClickListener(OnAlbumItemPhotoClickListener listener) {
        this.mListener = listener;
    }

    public interface OnAlbumItemPhotoClickListener {
        void onAlbumItemClick(CCPhoto photo, View v);
    }

}
