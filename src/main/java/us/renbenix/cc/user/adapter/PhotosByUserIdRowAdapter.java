/*
 * Builds the square photo cells of one horizontal row: each cell is a new CCImageLoaderView whose
 * picture is drawn by a CropPictureShow sized at construction. A tap turns the cell's
 * CCPhotoAndAlbum into a CCPhoto and passes it to the listener set through the setter.
 */
package us.renbenix.cc.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import org.json.JSONException;

import us.renbenix.cc.common.strategy.picture.CropPictureShow;
import us.renbenix.cc.common.strategy.picture.IPictureShow;
import us.renbenix.cc.gallery.uitl.ViewUtils;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.album.CCPhotoAndAlbum;
import us.renbenix.cc.widget.BaseHoriScrollItemAdapter;
import us.renbenix.cc.widget.CCImageLoaderView;
import us.renbenix.cc.widget.LinearHoriScrollView;

public class PhotosByUserIdRowAdapter extends BaseHoriScrollItemAdapter<CCPhotoAndAlbum> {

    public static interface PhotosByUserIdRowAdapterItemClickListener {
        public void onCCPhotoClick(CCPhoto photo);
    }

    private IPictureShow mPictureShow;

    /**
     * @param sideLength 边长
     */
    public PhotosByUserIdRowAdapter(int sideLength) {
        // The crop strategy uses sideLength as the edge for every picture in this row.
        mPictureShow = new CropPictureShow(sideLength);
    }

    @Override
    public View initView(LinearHoriScrollView parent, Context context, int position) {

        final CCPhotoAndAlbum itemData = getItem(position);

        CCImageLoaderView view = new CCImageLoaderView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The picture is looked up by the item's ETag; without data the cell is left empty.
        if (itemData != null) {
            CCPhoto.ETag eTag = itemData.getEtag();
            mPictureShow.showPicture(eTag, view);
        }

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Disabled at once and made clickable again after a 500 delay through ViewUtils,
                // so a quick double tap sends one click.
                v.setClickable(false);
                ViewUtils.setDelayedClickable(v, true, 500);
                try {
                    // Copies the item into a fresh CCPhoto by writing it to JSON and parsing that
                    // text back; if either step throws JSONException the stack trace is printed
                    // and no listener is told.
                    String jsonStr = itemData.formJsonFromObj(itemData).toString();

                    CCPhoto ccPhoto = new CCPhoto();
                    ccPhoto.parseJsonToObj(jsonStr);
                    if (mListener != null) {
                        mListener.onCCPhotoClick(ccPhoto);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        return view;
    }

    private PhotosByUserIdRowAdapterItemClickListener mListener;

    public void setPhotosByUserIdRowAdapterItemClickListener(
            PhotosByUserIdRowAdapterItemClickListener l) {
        mListener = l;
    }
}
