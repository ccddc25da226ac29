/*
 * Shows a list of Notification objects in a RecyclerView. Type "1" gets a like row with the sender
 * and a photo, type "2" gets a follow row with a follow button, and any other type gets an empty
 * NoneView row. getItemViewType picks the row type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it from the sender cached in UserPool and from the
 * notification's timestamps. Avatar, row and follow clicks go to the listener set through
 * setNtfListItemClickListener. The delete methods remove the rows whose photo matches an album or
 * photo id and notify each removal separately.
 */
package us.renbenix.cc.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.Notification;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.pool.UserPool;
import us.renbenix.cc.ui.GuestUserInfoActivity;
import us.renbenix.cc.ui.view.NoneView;
import us.renbenix.cc.utils.PixelUtil;
import us.renbenix.cc.utils.TimeUtil;
import us.renbenix.cc.utils.ValidateUtil;
import us.renbenix.cc.utils.ViewUtils;

public class NtfListAdapter extends AbsRecycleAdapter<Notification, RecyclerView.ViewHolder> {


    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder;
     * ITEM_TYPE_UNKOWN falls to the default branch.
     */
    private static final int ITEM_TYPE_PRAISE = 0;
    private static final int ITEM_TYPE_FOLLOW = 1;
    private static final int ITEM_TYPE_UNKOWN = 2;

    /**
     * Both sizes are 37 dp converted to pixels in the constructor and passed to the image loaders
     * when binding.
     */
    private int mAvatarSize = 0;
    private int mPictureSize = 0;

    /**
     * Read when a click happens, not when the row is bound, so a listener set later also serves
     * rows that are already bound; while it is null, clicks are not reported.
     */
    private OnNtfListItemClickListener mListener;

    public NtfListAdapter() {
        mAvatarSize = (int) PixelUtil.dp2px(37);
        mPictureSize = (int) PixelUtil.dp2px(37);
    }


    /**
     * Callers pass the server time minus the notification time, multiplied by 1000, and TimeUtil
     * turns that value into the displayed text.
     */
    private void showTime(TextView tv, long time) {
        String trimedTime = TimeUtil.refreshUpdatedAtValue(time);
        tv.setText(trimedTime);
    }

    /**
     * Removes every notification whose photo has album id aid, calling notifyItemRemoved once per
     * row. Example: album ids [5, 5, 7] with aid 5 removes index 0 twice and leaves [7]. Rows
     * without a photo are kept.
     */
    public void deleteAlbumAndNotify(long aid) {

        // Returns at once when ValidateUtil rejects mData, so nothing is removed or notified.
        if (!ValidateUtil.isValidate(mData)) {
            return;
        }
        for (int i = 0; i < mData.size(); ) {
            boolean hasDeleted = false;
            Notification notification = mData.get(i);
            Photo photo = notification.getPhoto();
            if (photo != null) {
                if (Long.valueOf(photo.getAid()).longValue() == aid) {
                    mData.remove(i);
                    notifyItemRemoved(i);
                    hasDeleted = true;
                }
            }
            // after a removal the next item has moved into index i
            if (!hasDeleted) {
                i++;
            }
        }
    }


    /**
     * Works like deleteAlbumAndNotify but matches the photo id instead, so only rows showing that
     * photo are removed.
     */
    public void deletePhotoAndNotify(long pid) {

        if (!ValidateUtil.isValidate(mData)) {
            return;
        }
        for (int i = 0; i < mData.size(); ) {
            boolean hasDeleted = false;
            Notification notification = mData.get(i);
            Photo photo = notification.getPhoto();
            if (photo != null) {
                if (Long.valueOf(photo.getPid()).longValue() == pid) {
                    mData.remove(i);
                    notifyItemRemoved(i);
                    hasDeleted = true;
                }
            }
            // after a removal the next item has moved into index i
            if (!hasDeleted) {
                i++;
            }
        }

    }

    @Override
    public int getItemCount() {
        // Data that is not yet set gives an empty list rather than an exception.
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    /**
     * The position is the id, so an item's id changes when rows before it are removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * A null type string falls through to ITEM_TYPE_UNKOWN, because the equals calls are made on
     * the constants.
     */
    @Override
    public int getItemViewType(int position) {
        if (mData != null) {
            Notification notification = mData.get(position);
            String type = notification.getType();
            if ("2".equals(type)) {
                return ITEM_TYPE_FOLLOW;
            } else if ("1".equals(type)) {
                return ITEM_TYPE_PRAISE;
            }
        }
        return ITEM_TYPE_UNKOWN;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A holder of neither class, the NoneView row, is left unbound.
        if (holder != null && holder instanceof LikeViewHolder) {
            LikeViewHolder viewHolder = (LikeViewHolder) holder;
            final Notification notification = mData.get(position);
            ImageView avatar = viewHolder.avatar;
            ImageView picture = viewHolder.picture;
            TextView time = viewHolder.time;

            // notification.getSender() must not be null. UserPool may have no entry for the id,
            // and then the nickname and avatar stay cleared.
            final User sender = UserPool.gUserPool.getUser(notification.getSender().getUserId());
            final Photo photo = notification.getPhoto();

            // A recycled holder still shows its previous row, so the text, click handler and
            // avatar are cleared before the new sender is applied.
            viewHolder.nickname.setText("");
            viewHolder.nickname.setOnClickListener(null);
            avatar.setImageDrawable(null);
            if (sender != null) {
                String nickname = sender.getNickname();
                if (!TextUtils.isEmpty(nickname)) {
                    viewHolder.nickname.setText(nickname);
                    viewHolder.nickname.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewUtils.setDelayedClickable(v, 800);
                            GuestUserInfoActivity.launch(v.getContext(), sender);
                        }
                    });
                } else {
                    viewHolder.nickname.setText("");
                }
                ViewUtils.showCirCleAvatar(avatar, sender.getAvatar(), mAvatarSize);
            }
            if (photo != null) {
                // etag must be non-null whenever a photo is present.
                Photo.ETag etag = photo.getEtag();
                int leftColor = etag.getColor();
                // Sets the alpha byte to fully opaque. Example: 0x3366CC becomes 0xFF3366CC, which
                // goes to showImage as a ColorDrawable.
                leftColor = leftColor | 0XFF000000;
                ColorDrawable drawable = new ColorDrawable(leftColor);
                String picTrim = etag.getPicUrl();

                ViewUtils.showImage(picture, picTrim, 1, drawable, mPictureSize, mPictureSize);
            }

            // Both strings are parsed as decimals and truncated. An empty date gives 0, but the
            // server time must parse or parseDouble throws. Example: server "1000.9" and date
            // "940.2" give (1000 - 940) * 1000 = 60000.
            String time_ = notification.getDateTime();
            long updateTime = 0;
            if (!TextUtils.isEmpty(time_)) {
                updateTime = (long) Double.parseDouble(time_);
            }
            String serverTimeStr = notification.getServerTime();
            long serverTime = (long) Double.parseDouble(serverTimeStr);
            showTime(time, (serverTime - updateTime) * 1000);


            final User finalSender1 = sender;
            // The sender passed to onUserClick can be null when UserPool had no entry.
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.setDelayedClickable(v, 500);
                    if (mListener != null) {
                        mListener.onUserClick(finalSender1);
                    }
                }
            });
            final Photo finalPhoto1 = photo;
            final User finalSender = sender;
            // A click anywhere on the row reports the photo and the sender, and either can be
            // null.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.setDelayedClickable(v, 500);
                    if (mListener != null) {
                        mListener.onPhotoClick(finalPhoto1, finalSender);
                    }
                }
            });
        } else if (holder != null && holder instanceof FollowViewHolder) {
            FollowViewHolder viewHolder = (FollowViewHolder) holder;
            final Notification notification = mData.get(position);
            final User sender = UserPool.gUserPool.getUser(notification.getSender().getUserId());

            ImageView avatar = viewHolder.avatar;
            TextView time = viewHolder.time;
            View follow = viewHolder.follow;

            // Clears the same state as the like branch, and also hides the follow button, because
            // a recycled row may have shown it for another sender.
            viewHolder.nickname.setText("");
            viewHolder.nickname.setOnClickListener(null);
            avatar.setImageDrawable(null);
            follow.setVisibility(View.INVISIBLE);
            if (sender != null) {
                String nickname = sender.getNickname();
                if (!TextUtils.isEmpty(nickname)) {
                    viewHolder.nickname.setText(nickname);
                    viewHolder.nickname.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewUtils.setDelayedClickable(v, 800);
                            GuestUserInfoActivity.launch(v.getContext(), sender);
                        }
                    });
                } else {
                    viewHolder.nickname.setText("");
                }
                ViewUtils.showCirCleAvatar(avatar, sender.getAvatar(), mAvatarSize);
                int relation = sender.getRelation();
                // The follow button shows only for relation 0 or 2. INVISIBLE keeps its space in
                // the row. If the sender is null, the button stays hidden.
                if (relation == 0 || relation == 2) {
                    follow.setVisibility(View.VISIBLE);
                } else {
                    follow.setVisibility(View.INVISIBLE);
                }
            }


            String time_ = notification.getDateTime();
            long updateTime = 0;
            if (!TextUtils.isEmpty(time_)) {
                updateTime = (long) Double.parseDouble(time_);
            }
            String serverTimeStr = notification.getServerTime();
            long serverTime = (long) Double.parseDouble(serverTimeStr);
            showTime(time, (serverTime - updateTime) * 1000);


            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.setDelayedClickable(v, 500);
                    if (mListener != null) {
                        mListener.onUserClick(sender);
                    }
                }
            });
            // The follow click is reported even when the sender is null; the listener gets only
            // the User and has to check it.
            follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.setDelayedClickable(v, 500);
                    if (mListener != null) {
                        mListener.onFollowClick(sender);
                    }
                }
            });

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = null;
        switch (viewType) {
            case ITEM_TYPE_PRAISE:
                v = inflater.inflate(R.layout.ntf_list_item_layout, parent, false);
                holder = new LikeViewHolder(v);
                break;
            case ITEM_TYPE_FOLLOW:
                v = inflater.inflate(R.layout.ntf_list_item_follow_layout, parent, false);
                holder = new FollowViewHolder(v);
                break;
            default:
                NoneView tv = new NoneView(context);
                holder = new RecyclerView.ViewHolder(tv) {
                    @Override
                    public String toString() {
                        return super.toString();
                    }
                };
                break;
        }
        return holder;
    }

    /**
     * Replaces any earlier listener; passing null stops clicks from being reported.
     */
    public void setNtfListItemClickListener(OnNtfListItemClickListener listener) {
        this.mListener = listener;
    }


    /**
     * Fields are filled by ButterKnife.inject from the row view. Each id must match the one used
     * in the injector.
     */
    public static class LikeViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.notification_like_avatar)
        public ImageView avatar;
        @InjectView(R.id.ntf_like_item_user_name)
        public TextView nickname;
        @InjectView(R.id.ntf_like_item_time)
        public TextView time;
        @InjectView(R.id.notification_like_picture)
        public ImageView picture;

        public LikeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Fields are filled by ButterKnife.inject from the row view. Each id must match the one used
     * in the injector.
     */
    public static class FollowViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.notification_follow_avatar)
        public ImageView avatar;
        @InjectView(R.id.notification_follow_btn)
        public View follow;
        @InjectView(R.id.notification_follow_item_user_name)
        public TextView nickname;
        @InjectView(R.id.notification_follow_item_time)
        public TextView time;

        public FollowViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * The User arguments can be null, because bound rows pass the UserPool lookup result
     * unchecked.
     */
    public interface OnNtfListItemClickListener {


        void onUserClick(User user);

        /**
         * Called for a click on a like row, with the notification's photo and its sender.
         */
        void onPhotoClick(Photo photo, User user);

        void onFollowClick(User user);
    }
}
