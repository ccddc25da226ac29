/*
 * Shows a flat list of a user's photos as rows of three. getCount turns the photo count into a row
 * count, getItem cuts out the slice of photos for one row, and getView hands that slice to a new
 * PhotosByUserIdRowAdapter inside a horizontal scroll view. Photo taps travel back from the row
 * adapter through onCCPhotoClick to the listener set on this adapter.
 */
package us.renbenix.cc.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import us.renbenix.cc.R;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.album.CCPhotoAndAlbum;
import us.renbenix.cc.widget.AbsListAdapter;
import us.renbenix.cc.widget.LinearHoriScrollView;

public class PhotosByUserIdListAdapter extends AbsListAdapter<CCPhotoAndAlbum> implements
        PhotosByUserIdRowAdapter.PhotosByUserIdRowAdapterItemClickListener {

    /**
     * Changing it changes the row count, the slice bounds in getItem, the cell size in the
     * constructor and the crop size given to each row adapter.
     */
    private final int EACH_ROW_PHOTOS = 3; // 每行的图片数量

    @Override
    public int getCount() {
        int count = 0;
        if (mBeans != null) {
            int totalPhotos = mBeans.size();
            // Rounds up: 7 photos give 7 / 3 = 2 full rows, and the remainder of 1 adds a third
            // row; no data gives 0 rows.
            count = totalPhotos / EACH_ROW_PHOTOS;
            if (totalPhotos % EACH_ROW_PHOTOS != 0) {
                count++;
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns a new ArrayList holding the photos of row position, or null when no data is set.
        Object obj = null;
        if (mBeans != null) {
            int totalPhotos = mBeans.size();
            ArrayList<CCPhotoAndAlbum> photoAndAlbums = new ArrayList<CCPhotoAndAlbum>();
            // With fewer photos than one row holds there is only one row, so every photo goes into
            // it whatever the position.
            if (totalPhotos < EACH_ROW_PHOTOS) {
                for (int i = 0; i < totalPhotos; i++) {
                    photoAndAlbums.add(mBeans.get(i));
                }
            } else {
                int remainder = totalPhotos % EACH_ROW_PHOTOS;
                if (remainder == 0) {
                    int start = position * EACH_ROW_PHOTOS;
                    int end = start + EACH_ROW_PHOTOS;
                    for (int i = start; i < end; i++) {
                        photoAndAlbums.add(mBeans.get(i));
                    }
                } else {
                    // Only the last row can be short: with 7 photos, position 2 gives start 6 and
                    // end 6 + 1 = 7, one photo.
                    if (position == (getCount() - 1)) {
                        int start = position * EACH_ROW_PHOTOS;
                        int end = start + remainder;
                        for (int i = start; i < end; i++) {
                            photoAndAlbums.add(mBeans.get(i));
                        }
                    } else {
                        int start = position * EACH_ROW_PHOTOS;
                        int end = start + EACH_ROW_PHOTOS;
                        for (int i = start; i < end; i++) {
                            photoAndAlbums.add(mBeans.get(i));
                        }
                    }
                }
            }

            obj = photoAndAlbums;
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Stays null, and null is returned, when getItem has no data to give.
        View view = null;

        Context context = parent.getContext();

        ArrayList<CCPhotoAndAlbum> photoAndAlbums = (ArrayList<CCPhotoAndAlbum>) getItem(position);
        if (photoAndAlbums != null) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.layout_list_photos_by_user_id_item, parent, false);
                holder = new ViewHolder();
                holder.parent = (LinearHoriScrollView) convertView
                        .findViewById(R.id.id_photos_by_user_id_parent_view);
                // Each cell is a square sized by the constructor, with only a left margin between
                // cells.
                holder.parent.setChildViewSize(mPhotoItemSize, mPhotoItemSize);
                holder.parent.setChildMargin(mPhotoItemMarginLeft, 0, 0, 0);
                holder.parent.setBackgroundColor(Color.BLACK);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            LinearHoriScrollView photosParent = holder.parent;

            // A new row adapter is attached on every bind, so a recycled view never keeps the
            // photos of the row it showed before.
            PhotosByUserIdRowAdapter photosByUserId = new PhotosByUserIdRowAdapter(
                    AlbumUtils.SCREEN_WIDTH / EACH_ROW_PHOTOS);
            // Registering this adapter as the row's click listener is what lets photo taps reach
            // mListener.
            photosByUserId.setPhotosByUserIdRowAdapterItemClickListener(this);
            photosByUserId.setData(photoAndAlbums);
            photosParent.setAdapter(photosByUserId);

            view = convertView;
        }

        return view;
    }

    private class ViewHolder {
        public LinearHoriScrollView parent;
    }

    /**
     * Static, so each constructor call sets it for every instance of this adapter.
     */
    private static int mPhotoItemSize; // 每张图片的大小
    private int mPhotoItemMarginLeft = 0; // margin-left

    public PhotosByUserIdListAdapter() {
        int width = AlbumUtils.SCREEN_WIDTH;
        mPhotoItemMarginLeft = AlbumUtils.dpToPixel(1);
        // Screen width less two margins, split in three: on a 1080-pixel screen with a 3-pixel
        // margin, (1080 - 6) / 3 = 358.
        mPhotoItemSize = (width - mPhotoItemMarginLeft * 2) / EACH_ROW_PHOTOS;
    }

    private PhotosByUserIdListAdapterPhotoClickListener mListener;

    public static interface PhotosByUserIdListAdapterPhotoClickListener {
        public void onCCPhotoClick(CCPhoto photo);
    }

    public void setPhotosByUserIdListAdapterPhotoClickListener(
            PhotosByUserIdListAdapterPhotoClickListener l) {
        mListener = l;
    }

    /**
     * Forwards a photo tapped in any row; taps are dropped while no listener is set.
     */
    @Override
    public void onCCPhotoClick(CCPhoto photo) {
        if (mListener != null) {
            mListener.onCCPhotoClick(photo);
        }
    }

}
