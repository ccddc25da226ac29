/*
 * Shows at most nine photos in a RecyclerView, giving each of the first nine positions a fixed
 * height ratio and cropping images to a third of the screen width. The bean list comes from the
 * AbsRecycleAdapter base class. Placeholder photos, whose etag reports fake, show a default
 * drawable and ignore taps. Real photos load through the crop strategy and report single taps by
 * adapter position to the listener given in the constructor.
 */
package us.renbenix.cc.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import us.renbenix.cc.R;
import us.renbenix.cc.album.view.CCDynamicHeightImageView;
import us.renbenix.cc.common.strategy.picture.CropPictureShow;
import us.renbenix.cc.common.strategy.picture.IPictureShow;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.widget.AbsRecycleAdapter;
import us.renbenix.cc.widget.GestureDetectorImageView;
import us.renbenix.cc.widget.OnPhotoItemClickListener;

public class CCGuestUserInfoPhotoAdapter extends AbsRecycleAdapter<CCPhoto, RecyclerView.ViewHolder> {

    /**
     * The crop width is one third of AlbumUtils.SCREEN_WIDTH; for example, 1080 px gives 360 px.
     */
    private IPictureShow mPictureshow = new CropPictureShow(AlbumUtils.SCREEN_WIDTH / 3);
    /**
     * This may be null, in which case single taps are ignored.
     */
    private OnPhotoItemClickListener mListener;

    public CCGuestUserInfoPhotoAdapter(OnPhotoItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_guest_user_info_photo_item, parent, false);
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
        CCPhoto photoAndAlbum = mBeans.get(position);
        CCPhoto.ETag etag = photoAndAlbum.getEtag();

        // Positions past 8 would keep a ratio of 0, but getItemCount caps the list at nine, so the
        // switch covers every position that can be bound.
        float cropRatio = 0;

        // Ratios repeat in a four-step cycle of 0.75, 1, 1.33 and 1.33. So positions 0, 4 and 8
        // get 0.75, positions 1 and 5 get 1, and positions 2, 3, 6 and 7 get 1.33.
        switch (position) {
            case 0:
                cropRatio = 0.75f;
                break;
            case 1:
                cropRatio = 1f;
                break;
            case 2:
            case 3:
                cropRatio = 1.33f;
                break;
            case 4:
                cropRatio = 0.75f;
                break;
            case 5:
                cropRatio = 1f;
                break;
            case 6:
            case 7:
                cropRatio = 1.33f;
                break;
            case 8:
                cropRatio = 0.75f;
                break;
        }

        photoViewHolder.imageView.setHeightRatio(cropRatio);

        // The gesture listener is cleared because holders are recycled; a view that last held a
        // real photo would otherwise keep that photo's tap handler.
        if (etag.isFake()) {
            photoViewHolder.imageView.setImageResource(R.drawable.no_photo_default);
            photoViewHolder.imageView.setGestureListener(null);
        } else {
            mPictureshow.showPicture(etag, photoViewHolder.imageView);
            photoViewHolder.imageView.setGestureListener(new GestureDetectorImageView.OnGestureListener() {
                @Override
                public void onSingleTap() {
                    if (mListener != null) {
                        // position is captured when the item is bound, so the listener receives
                        // the index the item had at that time.
                        mListener.onPhotoSingleTap(position);
                    }
                }

                @Override
                public void onDoubleTap() {

                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public int getItemCount() {
        if (mBeans != null) {
            // The count is capped at nine; for example, 12 beans show 9, while 4 beans show 4.
            return mBeans.size() > 9 ? 9 : mBeans.size();
        } else {
            return 0;
        }
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {

        CCDynamicHeightImageView imageView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = (CCDynamicHeightImageView) itemView.findViewById(R.id.photo_img);
        }
    }

}
