/*
 * Adapts RecPicture recommendations for a RecyclerView, fully rendering only items whose rec type
 * is "user_publish" and giving every other item an empty NoneView holder. getItemViewType picks
 * the type, onCreateViewHolder inflates the matching view, and onBindViewHolder returns early for
 * anything else. A bound card shows the recommending user, a formatted reason and a photo. Its
 * height varies with position, and the image loads at half the screen width, measured on the first
 * bind. Photo taps go to the listener set through setOnPhotoItemClickListener; a single tap also
 * passes the de-duplicated pid list of all items.
 */
package us.renbenix.cc.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.RecPicture;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.ui.GuestUserInfoActivity;
import us.renbenix.cc.ui.view.DynamicHeightImageView;
import us.renbenix.cc.ui.view.GestureDetectorImageView;
import us.renbenix.cc.ui.view.NoneView;
import us.renbenix.cc.ui.view.RecPictureItemView;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.loader.RenbenixImageLoader;

public class RecPictureAdapter extends AbsRecycleAdapter<RecPicture, RecyclerView.ViewHolder> {

    OnPhotoListItemClickListener mListener;
    /**
     * Only TYPE_USER_PUBLISH gets a real layout; any other type reaching onCreateViewHolder gets a
     * NoneView.
     */
    private static final int TYPE_UNKOWN = 0x01;
    private static final int TYPE_USER_PUBLISH = 0;
    /**
     * -1 marks "not measured yet". The first user-publish bind fills it, and later binds reuse it.
     */
    private int mHalfScreenWidth = -1;

    @Override
    public int getItemViewType(int position) {
        RecPicture recPic = getItem(position);
        // Calling equals on the constant lets a null rec type fall through to TYPE_UNKOWN, and a
        // null item does the same.
        if (recPic != null && "user_publish".equals(recPic.getRecType())) {
            return TYPE_USER_PUBLISH;
        }
        return TYPE_UNKOWN;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder holder;
        Context context = viewGroup.getContext();
        if (type == TYPE_USER_PUBLISH) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rec_picture, viewGroup, false);
            holder = new RecPictureHolder(view);
        } else {
            // RecyclerView.ViewHolder is abstract, so the placeholder needs an anonymous subclass.
            holder = new RecyclerView.ViewHolder(new NoneView(context)) {

                @Override
                public String toString() {
                    return super.toString();
                }
            };
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {
        // The type is recomputed from the item rather than taken from vh, so a NoneView holder is
        // never cast to RecPictureHolder.
        if (getItemViewType(position) != TYPE_USER_PUBLISH) {
            return;
        }
        final RecPictureHolder holder = (RecPictureHolder) vh;

        // Same position scheme as the nearby grid: 10 gives 1.4, 21 gives 1.2 because the %3 test
        // wins. The ratio goes to the item root, which must be a RecPictureItemView or the cast
        // throws.
        double ratio;
        if (position % 3 == 0) {
            ratio = 1.2f;
        } else if (position % 5 == 0) {
            ratio = 1.4f;
        } else if (position % 7 == 0) {
            ratio = 1.5;
        } else {
            ratio = 1.1f;
        }
        ((RecPictureItemView) holder.itemView).setHeightRatio(ratio);

        final RecPicture recPic = getItem(position);
        // user and getPhoto() are used without null checks, so every user_publish item must carry
        // both.
        final User user = recPic.getUserInfo();
        ViewUtils.showCirCleAvatar(holder.avatarView, user.getAvatar());
        holder.nicknameView.setText(user.getNickname());

        Context context = holder.itemView.getContext();

        // The recommendation reason is substituted into the rec_picture_reason format string.
        String reason = context.getResources().getString(R.string.rec_picture_reason, recPic.getReason());
        holder.reasonView.setText(reason);

        Photo.ETag etag = recPic.getPhoto().getEtag();

        // Measured only once, from the default display; a 1080 px wide screen gives 540.
        if (mHalfScreenWidth == -1) {
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);

            // 获取屏幕一半宽度
            mHalfScreenWidth = metrics.widthPixels / 2;
        }

        // Loads a square of half the screen width. The placeholder colour has its alpha forced to
        // 0xFF, so it is always opaque.
        RenbenixImageLoader.create(etag.getUrl())
                .size(mHalfScreenWidth, mHalfScreenWidth)
                .displayMode(RenbenixImageLoader.MODE_PLAIN)
                .placeholder(new ColorDrawable(etag.getColor() | 0xFF000000))
                .into(holder.photoView);

        holder.userParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.setDelayedClickable(v, 500);
                GuestUserInfoActivity.launch(v.getContext(), user);
            }
        });

        holder.photoView.setGestureListener(new GestureDetectorImageView.OnGestureListener() {

            @Override
            public void onDoubleTap() {
                UIHelper.animatePhotoLike(holder.likeBg, holder.likeIv);

                if (mListener != null) {
                    mListener.onPhotoDoubleTap(position, recPic.getPhoto());
                }
            }

            @Override
            public void onSingleTap() {
                if (mListener != null) {
                    // Collects the pid of every item, including non-user_publish ones, keeping the
                    // first-seen order and dropping repeats; [5, 7, 5] becomes [5, 7]. The adapter
                    // position is passed unchanged.
                    List<Long> pidList = new ArrayList<>(mData.size());
                    Long pid;
                    for (RecPicture s : mData) {
                        pid = s.getPhoto().getPid();
                        if (!pidList.contains(pid)) {
                            pidList.add(pid);
                        }
                    }
                    mListener.onPhotoSingleTap(position, pidList);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null turns off both tap callbacks.
     */
    public void setOnPhotoItemClickListener(OnPhotoListItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Static, so a holder keeps no reference to the adapter; ButterKnife.inject binds each field
     * by id from item_rec_picture.
     */
    public static class RecPictureHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.rec_picture_item_avatar)
        public ImageView avatarView;

        @InjectView(R.id.nickname)
        public TextView nicknameView;

        @InjectView(R.id.user_parent)
        public View userParentView;

        @InjectView(R.id.user_photo)
        public GestureDetectorImageView photoView;

        @InjectView(R.id.user_reason)
        public TextView reasonView;

        @InjectView(R.id.like_bg)
        DynamicHeightImageView likeBg;

        @InjectView(R.id.like_ic)
        ImageView likeIv;

        public RecPictureHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

    }
}
