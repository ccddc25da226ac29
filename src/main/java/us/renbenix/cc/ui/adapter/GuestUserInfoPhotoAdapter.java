/*
 * Each cell is a square image view. Its picture is loaded from the photo's etag, and its touches
 * feed a gesture detector that is created on every bind. A confirmed single tap gives the listener
 * the cell's current position and the ids of every photo in the adapter. A double tap gives it the
 * position and that photo. The listener is passed in at construction and is called directly, so it
 * must not be null.
 */
package us.renbenix.cc.ui.adapter;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.utils.PixelUtil;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.loader.RenbenixImageLoader;

/**
 * The photo grid of a user's page: square cells, a third of the width less the margins; a tap
 * opens the photos, a double tap likes one.
 */
public class GuestUserInfoPhotoAdapter extends AbsRecycleAdapter<Photo, RecyclerView.ViewHolder> {

    private final OnPhotoListItemClickListener mListener;

    public GuestUserInfoPhotoAdapter(OnPhotoListItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // The side is a third of the screen width after 42 dp are taken out, and each cell adds 3
        // dp margins on every side. On a 1080 px screen at 3x density, the side is (1080 - 126) /
        // 3 = 318 px.
        int size = (ResHelper.getScreenWidth() - (int) PixelUtil.dp2px(42)) / 3;
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        int margin = (int) PixelUtil.dp2px(3);
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Photo photo = getItem(position);
        Photo.ETag tag = photo.getEtag();
        if (tag != null) {
            // Without an etag the image is cleared, so a recycled cell does not keep showing the
            // previous photo.
            RenbenixImageLoader.create(tag.getPicUrl())
                    .placeholder(new ColorDrawable(tag.getColor() | 0xFF000000))
                    .into((ImageView) holder.itemView);
        } else {
            ((ImageView) holder.itemView).setImageDrawable(null);
        }
        final GestureDetector detector = new GestureDetector(holder.itemView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        // Returning true on down lets the detector receive the rest of the
                        // gesture, so it can report taps.
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // The ids are collected from the whole data list at tap time, so they
                        // reflect the list as it is then.
                        List<Long> ids = new ArrayList<Long>();
                        for (Photo item : mData) {
                            ids.add(item.getPid());
                        }
                        // The position is read at tap time rather than at bind time, so changes
                        // above the cell are taken into account. It can be NO_POSITION (-1) while
                        // the list is being updated.
                        mListener.onPhotoSingleTap(holder.getAdapterPosition(), ids);
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        mListener.onPhotoDoubleTap(holder.getAdapterPosition(), photo);
                        return true;
                    }
                });
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }
}
