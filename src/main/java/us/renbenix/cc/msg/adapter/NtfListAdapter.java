/*
 * Binds a list of CCNotification entries to list rows and picks one of three row kinds from each
 * notification's type string: like rows, follow rows, and an empty placeholder for anything else.
 * Like and follow rows are inflated once and their child views are kept in a holder stored as the
 * row's tag. Each later bind of a recycled row refills it with the sender's name and avatar, the
 * liked picture or the follow button, and an elapsed time. Taps on avatars, pictures, buttons and
 * whole like rows all go to the one OnNtfListItemClickListener given through
 * setNtfListItemClickListener.
 */
package us.renbenix.cc.msg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbenix.Camera360Lib.ui.imageloader.ImageLoaderView;

import us.renbenix.cc.R;
import us.renbenix.cc.common.strategy.picture.AvatarShow;
import us.renbenix.cc.common.strategy.picture.CropPictureShow;
import us.renbenix.cc.common.strategy.picture.IAvatarShow;
import us.renbenix.cc.common.strategy.picture.IPictureShow;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.msg.CCNotification;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.utils.TimeFormatUtils;
import us.renbenix.cc.widget.AbsListAdapter;
import us.renbenix.cc.ui.view.NoneView;
import us.renbenix.util.ViewUtils;

public class NtfListAdapter extends AbsListAdapter<CCNotification> {

    /**
     * Row view type ids; they must stay within 0 to getViewTypeCount() minus one so the list can
     * recycle rows by type.
     */
    private static final int ITEM_TYPE_PRAISE = 0;
    private static final int ITEM_TYPE_FOLLOW = 1;
    private static final int ITEM_TYPE_UNKOWN = 2;

    /**
     * Built with 37 dp converted to pixels; both picture strategies are shared by every row this
     * adapter binds.
     */
    private IPictureShow mPictureShow = new CropPictureShow(AlbumUtils.dpToPixel(37));
    private IAvatarShow mAvatarShow = new AvatarShow();
    private OnNtfListItemClickListener mListener;

    @Override
    public int getCount() {
        // A null bean list reports zero rows.
        return mBeans != null ? mBeans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mBeans != null ? mBeans.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (mBeans != null) {
            CCNotification notification = mBeans.get(position);
            String ntfType = notification.getType(); // 消息类型 1.赞 2.关注

            // Type "1" maps to a like row and "2" to a follow row; a null list or any other value,
            // such as "3" or null, falls to the unknown type and is drawn as a NoneView.
            if ("2".equals(ntfType)) {
                return ITEM_TYPE_FOLLOW;
            } else if ("1".equals(ntfType)) {
                return ITEM_TYPE_PRAISE;
            }
        }

        return ITEM_TYPE_UNKOWN;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns. Otherwise a recycled
        // convertView could carry the other holder type, and the tag casts in the create methods
        // would fail.
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Context context = parent.getContext();
        int itemType = getItemViewType(position);
        View view;
        // Only like and follow rows reuse convertView; unknown types get a new NoneView on every
        // call.
        switch (itemType) {
            case ITEM_TYPE_PRAISE:
                view = createLikeView(context, position, convertView);
                break;
            case ITEM_TYPE_FOLLOW:
                view = createFollowView(context, position, convertView);
                break;
            default:
                view = new NoneView(context);
                break;
        }

        return view;
    }

    /**
     * Builds or rebinds a follow row: on first use it inflates the layout, finds its four child
     * views once and keeps them in a FollowViewHolder tag, so a recycled row only casts the tag
     * and refills the data.
     */
    private View createFollowView(Context context, int position, View convertView) {
        CCNotification notification = mBeans.get(position);
        FollowViewHolder holder;
        TextView timeView;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_notification_follow_item, null);
            holder = new FollowViewHolder();

            ImageLoaderView avatar = (ImageLoaderView) convertView.findViewById(R.id.id_notification_follow_avatar);         // 用户头像
            // Circular display is set only when the row is inflated; recycled rows keep it.
            avatar.displayCircle();

            TextView name = (TextView) convertView.findViewById(R.id.notification_follow_item_user_name); //用户名字
            View follow = convertView.findViewById(R.id.id_notification_follow_btn); // 关注按钮

            timeView = (TextView) convertView.findViewById(R.id.notification_follow_item_time);

            holder.avatar = avatar;
            holder.nickname = name;
            holder.follow = follow;
            holder.time = timeView;

            convertView.setTag(holder);
        } else {
            holder = (FollowViewHolder) convertView.getTag();
        }

        ImageLoaderView avatar = holder.avatar;
        TextView name = holder.nickname;
        timeView = holder.time;
        View follow = holder.follow;
        // New listeners are attached on every bind because a recycled row must report the
        // notification now at this position, not the one it was first built for.
        avatar.setOnClickListener(new InnerClickListener(notification));
        follow.setOnClickListener(new InnerClickListener(notification));

        // 用户资料显示
        CCUser sender = notification.getSender();
        // With no sender, the name, avatar and follow button are left as they were on this row
        // view.
        if (sender != null) {
            String nickname = sender.getNickname();
            if (!TextUtils.isEmpty(nickname)) {
                name.setText(nickname);
            } else {
                name.setText("");
            }
            String s_avatar = sender.getAvatar();
            mAvatarShow.showAvatar(s_avatar, avatar);

            int relation = sender.getRelation();

            // 关系为 0 或 2 时显示关注按钮，其余隐藏
            if (relation == 0 || relation == 2) {
                follow.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the button's space, so the row layout stays the
                // same whatever the relation.
                follow.setVisibility(View.INVISIBLE);
            }
        }

        long feedTIme = 0;
        String timeText = notification.getDateTime();
        // An empty date falls back to 0, so the elapsed value becomes the whole server time. Both
        // strings are parsed as doubles and truncated: server "1500.9" and date "1400.2" give 1500
        // - 1400 = 100, scaled by 1000 to 100000 before formatting.
        if (!TextUtils.isEmpty(timeText)) {
            feedTIme = (long) Double.parseDouble(timeText);
        }

        // Double.parseDouble throws if the server time is null or not numeric.
        long serverTime = (long) Double.parseDouble(notification.getServerTime());
        long showTime = (serverTime - feedTIme) * 1000;
        showTime(timeView, showTime);

        return convertView;
    }

    /**
     * Builds or rebinds a like row the same way as createFollowView, with a liked picture in place
     * of the follow button; returns null when the notification at this position is null.
     */
    private View createLikeView(Context context, final int position, View convertView) {
        CCNotification notification = mBeans.get(position);
        if (notification == null) {
            return null;
        }

        LikeViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_list_message_like_item, null);
            holder = new LikeViewHolder();
            ImageLoaderView avatar = (ImageLoaderView) convertView.findViewById(R.id.id_message_like_avatar);
            avatar.displayCircle();
            TextView nickname = (TextView) convertView.findViewById(R.id.ntf_like_item_user_name);
            ImageLoaderView picture = (ImageLoaderView) convertView.findViewById(R.id.id_message_like_picture);
            TextView time = (TextView) convertView.findViewById(R.id.ntf_like_item_time);

            holder.avatar = avatar;
            holder.picture = picture;
            holder.nickname = nickname;
            holder.time = time;


            convertView.setTag(holder);
        } else {
            holder = (LikeViewHolder) convertView.getTag();
        }

        ImageLoaderView avatar = holder.avatar;
        ImageLoaderView picture = holder.picture;
        TextView nickname = holder.nickname;
        TextView timeTV = holder.time;

        // Avatar and picture get the same listener class, which tells them apart by view id in
        // InnerClickListener.onClick.
        avatar.setOnClickListener(new InnerClickListener(notification));
        picture.setOnClickListener(new InnerClickListener(notification));

        CCUser sender = notification.getSender();
        CCPhoto photo = notification.getPhoto();
        if (sender != null) {
            String displayName = sender.getNickname();
            if (!TextUtils.isEmpty(displayName)) {
                nickname.setText(displayName);
            } else {
                nickname.setText("");
            }
            String avatarUrl = sender.getAvatar();

            mAvatarShow.showAvatar(avatarUrl, avatar);
        }

        // The picture is drawn from the photo's ETag through the crop strategy; without a photo
        // the view is not touched.
        if (photo != null) {
            CCPhoto.ETag eTag = photo.getEtag();
            mPictureShow.showPicture(eTag, picture);
        }

        long feedTIme = 0;
        String timeText = notification.getDateTime();
        if (!TextUtils.isEmpty(timeText)) {
            feedTIme = (long) Double.parseDouble(timeText);
        }

        long serverTime = (long) Double.parseDouble(notification.getServerTime());
        long showTime = (serverTime - feedTIme) * 1000;
        showTime(timeTV, showTime);

        // A tap anywhere else on the row also opens the photo, using the photo and sender captured
        // for this bind; mListener is called directly, so it must be set before rows can be
        // tapped.
        convertView.setOnClickListener(v -> {
            ViewUtils.setDelayedClickable(v, 500);
            mListener.onPhotoClick(photo, sender);
        });

        return convertView;
    }

    /**
     * Writes the elapsed value from the create methods to the row's time view, formatted by
     * TimeFormatUtils.
     */
    private void showTime(TextView textView, long time) {
        textView.setText(TimeFormatUtils.refreshUpdatedAtValue(time));
    }

    /**
     * Stores the one listener used by every row; rows already on screen also use a replacement,
     * since listeners read this field at click time.
     */
    public void setNtfListItemClickListener(OnNtfListItemClickListener listItemClickListener) {
        mListener = listItemClickListener;
    }

    /**
     * Holds one notification and dispatches a click by the clicked view's id: either avatar goes
     * to onUserClick, the like picture to onPhotoClick, the follow button to onFollowClick and the
     * album container id to onAlbumClick. Unknown ids are ignored, and nothing is dispatched when
     * the notification or the listener is null.
     */
    private class InnerClickListener implements View.OnClickListener {

        private CCNotification mNotification;

        public InnerClickListener(CCNotification notification) {
            mNotification = notification;
        }

        @Override
        public void onClick(View v) {
            us.renbenix.cc.gallery.uitl.ViewUtils.setDelayedClickable(v,500);
            if (mNotification != null) {
                CCUser user = mNotification.getSender();
                CCAlbum album = mNotification.getAlbum();
                CCPhoto photo = mNotification.getPhoto();

                int viewId = v.getId();
                if (viewId == R.id.id_notification_follow_avatar || viewId == R.id.id_message_like_avatar) {
                    //头像
                    if (mListener != null) {
                        mListener.onUserClick(user);
                    }
                } else if (viewId == R.id.id_message_like_picture) {
                    //点赞图片
                    if (mListener != null) {
                        mListener.onPhotoClick(photo, user);
                    }
                } else if (viewId == R.id.id_notification_follow_btn) {
                    //按钮
                    if (mListener != null) {
                        mListener.onFollowClick(user);
                    }
                } else if (viewId == R.id.id_message_like_fixed_album_parent) {
                    //专辑
                    if (mListener != null) {
                        mListener.onAlbumClick(album);
                    }
                }


            }
        }
    }

    /**
     * Child views of a follow row, kept as the row's tag so findViewById runs only when the row is
     * inflated.
     */
    private class FollowViewHolder {
        public ImageLoaderView avatar;
        public TextView nickname;
        public TextView time;
        public View follow;
    }

    /**
     * Same role as FollowViewHolder for like rows, with the liked picture in place of the follow
     * button.
     */
    private class LikeViewHolder {
        public ImageLoaderView avatar;
        public ImageLoaderView picture;
        public TextView nickname;
        public TextView time;
    }

    /**
     * Callbacks the host implements to react to row taps; each gets data read from the tapped
     * row's notification.
     */
    public interface OnNtfListItemClickListener {

        void onUserClick(CCUser user);

        void onAlbumClick(CCAlbum album);

        void onPhotoClick(CCPhoto photo,CCUser user);

        void onFollowClick(CCUser user);
    }
}
