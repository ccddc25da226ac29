/*
 * Binds a list of user activity entries, one row per CCUserActiveList, each showing the user's
 * circular avatar, nickname, a follow button and a horizontal strip of that entry's photos.
 * getView reuses rows through ViewHolder and builds a new FeedAlbumPhotosListAdapter for the strip
 * on every bind. Avatar, follow-button and photo taps all end at the one
 * UserActiveListItemClickListener; photo taps arrive through onAlbumItemClick. The constructor
 * sizes the photo cells that every row then uses.
 */
package us.renbenix.cc.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renbenix.Camera360Lib.ui.imageloader.ImageLoaderView;

import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.common.strategy.picture.AvatarShow;
import us.renbenix.cc.common.strategy.picture.CropPictureShow;
import us.renbenix.cc.common.strategy.picture.IAvatarShow;
import us.renbenix.cc.feed.adapter.FeedAlbumPhotosListAdapter;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import us.renbenix.cc.gallery.uitl.ViewUtils;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.model.user.CCUserActiveList;
import us.renbenix.cc.widget.AbsListAdapter;
import us.renbenix.cc.widget.LinearHoriScrollView;

public class UserActiveListAdapter extends AbsListAdapter<CCUserActiveList> implements
        FeedAlbumPhotosListAdapter.OnAlbumItemPhotoClickListener, View.OnClickListener {

    @Override
    public int getCount() {
        // One row per entry; no data gives 0 rows.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();

        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_user_active_list_item, null);
            holder = new ViewHolder();
            holder.avatar = (ImageLoaderView) convertView
                    .findViewById(R.id.id_user_active_list_avatar);
            // Circle display and the cell size below are set once, when the view is first created,
            // and carry over when it is recycled.
            holder.avatar.displayCircle();
            holder.nickname = (TextView) convertView.findViewById(R.id.id_user_active_list_nickname);
            holder.attention = (Button) convertView.findViewById(R.id.id_user_active_list_attention);
            holder.albumName = (TextView) convertView
                    .findViewById(R.id.id_user_active_list_album_name);
            holder.photos = (LinearHoriScrollView) convertView
                    .findViewById(R.id.id_user_active_list_photos_parent);
            // Cells are squares of mPhotoItemSize with only a left margin between them.
            holder.photos.setChildViewSize(mPhotoItemSize, mPhotoItemSize);
            holder.photos.setChildMargin(mPhotoItemMarginLeft, 0, 0, 0);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageLoaderView avatar = holder.avatar;
        TextView nickname = holder.nickname;
        TextView albumName = holder.albumName;
        LinearHoriScrollView photos = holder.photos;
        Button attentionBtn = holder.attention;

        final CCUserActiveList itemData = mBeans.get(position);
        if (itemData != null) {
            // Avatar, nickname, follow button and both click handlers are set only when the entry
            // has a user.
            final CCUser user = itemData.getUser();
            if (user != null) {
                if (user != null) {
                    String avatarUrl = user.getAvatar();
                    // Drawn through the IAvatarShow strategy made in the constructor.
                    mAvatarShow.showAvatar(avatarUrl, avatar);

                    String name = user.getNickname();
                    // An empty nickname clears the TextView, so a recycled row drops the text from
                    // its earlier bind.
                    if (!TextUtils.isEmpty(name)) {
                        nickname.setText(name);
                    } else {
                        nickname.setText("");
                    }
                }

                // relationship is not read from the data yet
                int relationship = 0;
                // The follow button shows for relationship 0 and is hidden for any other value;
                // INVISIBLE keeps its space in the layout.
                switch (relationship) {
                case 0:
                    attentionBtn.setVisibility(View.VISIBLE);
                    break;

                default:
                    attentionBtn.setVisibility(View.INVISIBLE);
                    break;
                }

                // Listeners are replaced on each bind, so a recycled row reports the user of its
                // current entry, captured here as the final user.
                avatar.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Repeat taps are blocked for 500 before being re-enabled, so one tap
                        // reaches the listener once.
                        v.setClickable(false);
                        ViewUtils.setDelayedClickable(v, true, 500);
                        if (mListener != null) {
                            mListener.onUserClick(user);
                        }
                    }
                });

                attentionBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        v.setClickable(false);
                        ViewUtils.setDelayedClickable(v, true, 500);
                        // Hides the follow button at once, before the listener handles the
                        // request; the next bind of this row sets its visibility again.
                        v.setVisibility(View.INVISIBLE);
                        if (mListener != null) {
                            mListener.onAttentionBtnClick(user);
                        }
                    }
                });
            }

            CCAlbum album = null;

            if (album != null) {
                String name = album.getName();
                if (!TextUtils.isEmpty(name)) {
                    albumName.setText(name);
                }
            }

            List<CCPhoto> picList = itemData.getPicList();

            // The photo adapter is replaced only when there are photos. An empty or null list
            // hides the strip, so photos from a previous bind are not shown.
            if (picList != null && picList.size() > 0) {
                photos.setVisibility(View.VISIBLE);
                // A new adapter per bind, cropping each photo to mPhotoItemSize and routing taps
                // back to onAlbumItemClick.
                FeedAlbumPhotosListAdapter adapter = new FeedAlbumPhotosListAdapter();
                adapter.setData(picList);
                adapter.setOnAlbumItemPhotoClickListener(this);
                adapter.setPictureShow(new CropPictureShow(mPhotoItemSize));
                photos.setAdapter(adapter);
            } else {
                photos.setVisibility(View.INVISIBLE);
            }
        }
        // A view is returned for every position, including one whose entry is null.
        return convertView;
    }

    public static final int ROW_PHOTOS_NUMS = 3;
    /**
     * Static, so each constructor call sets it for every instance of this adapter.
     */
    private static int mPhotoItemSize;
    private int mPhotoItemMarginLeft = 0;
    private IAvatarShow mAvatarShow;

    public UserActiveListAdapter() {
        mAvatarShow = new AvatarShow();

        int width = AlbumUtils.SCREEN_WIDTH;
        // The chained assignment also stores the 5dp margin as the left margin of each cell.
        int margin = mPhotoItemMarginLeft = AlbumUtils.dpToPixel(5);
        // Width minus the margin on both sides, split in three: at 1080 pixels with a 15-pixel
        // margin, (1080 - 30) / 3 = 350.
        mPhotoItemSize = (width - margin * 2) / 3;
    }

    /**
     * Receives each tap a row passes on: avatar, follow button, or a photo in the strip.
     */
    public static interface UserActiveListItemClickListener {
        public void onUserClick(CCUser user);

        public void onAttentionBtnClick(CCUser user);

        public void onPhotoClick(CCPhoto photo);
    }

    private UserActiveListItemClickListener mListener;

    public void setUserActiveListItemClickListener(UserActiveListItemClickListener l) {
        mListener = l;
    }

    private class ViewHolder {
        public ImageLoaderView avatar;
        public TextView nickname;
        public TextView albumName;
        public LinearHoriScrollView photos;
        public Button attention;
    }

    /**
     * Forwards a photo tap from a strip's adapter to onPhotoClick; taps are dropped while no
     * listener is set.
     */
    @Override
    public void onAlbumItemClick(CCPhoto photo, View currentView) {
        if (mListener != null) {
            mListener.onPhotoClick(photo);
        }
    }

    @Override
    public void onClick(View v) {
    }

}
