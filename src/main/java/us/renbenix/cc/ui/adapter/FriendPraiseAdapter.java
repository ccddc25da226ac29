/*
 * Builds every row in code. One vertical white layout is created per holder, and it is emptied and
 * refilled with new views on each bind. The header holds the avatar and the name, and the photos
 * follow in horizontal lines of COLUMNS square images. Clicks go to an optional listener. It
 * receives either the user, or the tapped photo with its index and the ids of every photo in that
 * row.
 */
package us.renbenix.cc.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import us.renbenix.cc.bean.FeedLikeList;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.utils.PixelUtil;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.loader.RenbenixImageLoader;

/**
 * One row per friend who liked photos: the friend's avatar and name, then the liked photos three
 * to a line. The avatar opens the friend, a photo opens the row's photos at that one.
 */
public class FriendPraiseAdapter extends AbsRecycleAdapter<FeedLikeList, RecyclerView.ViewHolder> {

    private static final int COLUMNS = 3;

    public interface OnFriendPraiseListener {
        void onUserClick(User user);

        void onPhotoClick(Photo photo, int index, long... ids);
    }

    private OnFriendPraiseListener mListener;

    public void setOnFriendPraiseListener(OnFriendPraiseListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setBackgroundColor(0xFFFFFFFF);
        int padding = (int) PixelUtil.dp2px(10);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        LinearLayout row = (LinearLayout) holder.itemView;
        // A recycled row still holds the previous item's views, so they are removed before the row
        // is rebuilt.
        row.removeAllViews();
        FeedLikeList item = getItem(position);
        final User user = item.getUser();

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        int avatarSize = (int) PixelUtil.dp2px(36);
        ImageView avatar = new ImageView(context);
        header.addView(avatar, new LinearLayout.LayoutParams(avatarSize, avatarSize));
        TextView name = new TextView(context);
        name.setTextColor(0xFF333333);
        name.setPadding((int) PixelUtil.dp2px(8), 0, 0, 0);
        header.addView(name);
        // A null user leaves the avatar and the name blank, and the header click then does
        // nothing.
        if (user != null) {
            ViewUtils.showCirCleAvatar(avatar, user.getAvatar());
            name.setText(user.getNickname());
        }
        header.setOnClickListener(v -> {
            if (mListener != null && user != null) {
                mListener.onUserClick(user);
            }
        });
        row.addView(header);

        final List<Photo> photos = item.getPictures();
        // With no picture list, the row shows only its header.
        if (photos == null) {
            return;
        }
        // The ids are built once per bind and shared by every photo's click, so each click reports
        // the same ids in row order.
        final long[] ids = new long[photos.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = photos.get(i).getPid();
        }
        int gap = (int) PixelUtil.dp2px(4);
        // The cell side fills the screen width less 20 dp of row padding and two gaps. On a 1080
        // px screen at 3x density, the side is (1080 - 60 - 24) / 3 = 332 px.
        int size = (ResHelper.getScreenWidth() - (int) PixelUtil.dp2px(20) - gap * (COLUMNS - 1)) / COLUMNS;
        LinearLayout line = null;
        for (int i = 0; i < photos.size(); i++) {
            // A new line starts at indices 0, 3, 6 and so on, and its top padding spaces it from
            // the line above.
            if (i % COLUMNS == 0) {
                line = new LinearLayout(context);
                line.setPadding(0, gap, 0, 0);
                row.addView(line);
            }
            final Photo photo = photos.get(i);
            final int index = i;
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Only the first cell of a line has no left margin, so three 332 px cells and two 12
            // px gaps fill 1020 px, the padded width.
            params.leftMargin = i % COLUMNS == 0 ? 0 : gap;
            line.addView(image, params);
            Photo.ETag tag = photo.getEtag();
            if (tag != null) {
                // The alpha byte is forced to full, so the placeholder colour is opaque.
                RenbenixImageLoader.create(tag.getPicUrl())
                        .placeholder(new ColorDrawable(tag.getColor() | 0xFF000000))
                        .into(image);
            }
            image.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onPhotoClick(photo, index, ids);
                }
            });
        }
    }
}
