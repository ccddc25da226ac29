/*
 * Builds one centre-cropped image view per photo for a single horizontal row, loading each image
 * from the photo's etag through an IPictureShow. Clicks go to OnPhotoClickListener with the photo
 * and its position within the row. PhotosListAdapter creates one of these per grid row and turns
 * that row position into an overall index.
 */
package us.renbenix.cc.photo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import us.renbenix.cc.common.strategy.picture.IPictureShow;
import us.renbenix.cc.common.strategy.picture.NormalPictureShow;
import us.renbenix.cc.gallery.uitl.ViewUtils;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.widget.BaseHoriScrollItemAdapter;
import us.renbenix.cc.widget.CCImageLoaderView;
import us.renbenix.cc.widget.LinearHoriScrollView;

/**
 * 每行照片的Adapter
 * 请使用LinearHoriScrollView
 *
 * @see us.renbenix.cc.widget.LinearHoriScrollView
 */
public class PhotosGridRowAdapter extends
        BaseHoriScrollItemAdapter<CCPhoto> {

    private IPictureShow mPictureShow = new NormalPictureShow();
    private OnPhotoClickListener mClickListener;

    @Override
    public View initView(LinearHoriScrollView parent, Context context,
            final int position) {
        final CCPhoto itemData = getItem(position);
        final CCImageLoaderView item = new CCImageLoaderView(context);
        item.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // A null item still yields an empty view, and its click reports a null photo.
        if (itemData != null) {
            CCPhoto.ETag etag = itemData.getEtag();
            mPictureShow.showPicture(etag, item);
        }

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are switched off at once and handed to ViewUtils.setDelayedClickable with
                // a 500 ms delay to turn them back on.
                v.setClickable(false);
                ViewUtils.setDelayedClickable(v, true, 500);
                if (mClickListener != null) {
                    mClickListener.onPhotoClick(itemData, position);
                }
            }
        });
        return item;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        mClickListener = listener;
    }

    public interface OnPhotoClickListener {
        public void onPhotoClick(CCPhoto photo, int position);
    }
}
