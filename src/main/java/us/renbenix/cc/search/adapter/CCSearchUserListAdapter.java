/*
 * List adapter for user search hits: each row shows a round avatar, the nickname and the hit's
 * photo count followed by the num_picture string, and tapping a row hands the hit's user to a
 * listener set through setSearchUserClickListener. Views are recycled through a holder kept in the
 * view's tag.
 */
package us.renbenix.cc.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbenix.Camera360Lib.ui.imageloader.ImageLoaderView;

import us.renbenix.cc.R;
import us.renbenix.cc.common.strategy.picture.AvatarShow;
import us.renbenix.cc.common.strategy.picture.IAvatarShow;
import us.renbenix.cc.sdk.model.search.CCSearchUser;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.widget.AbsListAdapter;

public class CCSearchUserListAdapter extends AbsListAdapter<CCSearchUser> {
    @Override
    public int getCount() {
        // A null bean list counts as empty.
        int count = 0;
        if (mBeans != null) {
            count = mBeans.size();
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        Object item = null;
        if (mBeans != null) {
            item = mBeans.get(i);
        }
        return item;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_search_user_item, null);
            viewHolder = new ViewHolder();
            viewHolder.avatar = (ImageLoaderView) convertView.findViewById(R.id.id_search_user_item_avatar);
            // Circle display is set once when the view is created; recycled views keep it.
            viewHolder.avatar.displayCircle();
            viewHolder.nickname = (TextView) convertView.findViewById(R.id.id_search_user_item_nickname);
            viewHolder.pictureCount = (TextView) convertView.findViewById(R.id.id_search_user_item_picture_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CCSearchUser searchUser = mBeans.get(i);

        String nickName;
        TextView nicknameView = viewHolder.nickname;
        TextView pictureCountView = viewHolder.pictureCount;
        ImageLoaderView avatarView = viewHolder.avatar;

        // Avatar and nickname come from the hit's user, and are cleared when it carries none.
        CCUser ccUser = searchUser.getUser();

        // Final copy for the click listener, which receives it even when it is null.
        final CCUser user = ccUser;
        if (ccUser != null) {
            String avatar = ccUser.getAvatar();
            mAvatarShow.showAvatar(avatar, avatarView);
            nickName = ccUser.getNickname();
            nicknameView.setText(nickName);
        } else {
            // The nickname is cleared to an empty string and the avatar strategy is called with
            // null rather than skipped.
            mAvatarShow.showAvatar(null, avatarView);
            nicknameView.setText("");
        }

        String count = searchUser.getPhotoCnt();
        // The count string is joined directly to the resource text, e.g. "12" followed by the
        // num_picture text.
        pictureCountView.setText(count + context.getString(R.string.num_picture));
        // Rebound on each bind so the listener captures this row's user.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSearchUerClick(user);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        public ImageLoaderView avatar;
        public TextView nickname;
        public TextView pictureCount;
    }

    private IAvatarShow mAvatarShow;

    public CCSearchUserListAdapter() {
        // One avatar strategy instance serves every row.
        mAvatarShow = new AvatarShow();
    }

    /**
     * Null until set; taps are ignored while it is null.
     */
    private OnSearchUserClickListener mListener;

    public void setSearchUserClickListener(final OnSearchUserClickListener listener){
        mListener = listener;
    }

    public interface OnSearchUserClickListener {
        void onSearchUerClick(CCUser ccUser);
    }
}
