/*
 * Feeds a list widget with one row per Like, showing the avatar and nickname of the sender's user.
 * getView inflates item_user_likes only when it gets no recycled view, and caches the avatar and
 * name views in a ViewHolder stored as that view's tag. Later calls read the holder back from the
 * tag instead of looking the views up again.
 */
package us.renbenix.cc.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.Like;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.utils.PixelUtil;
import us.renbenix.cc.utils.ViewUtils;

public class UserLikesAdapter extends AbsListAdapter<Like> {

    /**
     * Avatar size in pixels, converted from 50dp once per adapter and passed to showAvatar for
     * every row.
     */
    private int avatarSize = (int) PixelUtil.dp2px(50f);

    @Override
    public int getCount() {
        // A list that was never set counts as zero rows instead of throwing.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Like getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when the items before it change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_likes, parent, false);
            holder.mAvatar = (ImageView) convertView.findViewById(R.id.user_avatar);
            holder.mUserName = (TextView) convertView.findViewById(R.id.id_album_first_owner_nickname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each Like is read through its sender to the user whose avatar and nickname fill the row.
        User user = mData.get(position).getSender().getUser();

        ViewUtils.showAvatar(holder.mAvatar, user.getAvatar(), avatarSize);
        holder.mUserName.setText(user.getNickname());
        return convertView;
    }

    static class ViewHolder {
        final UserLikesAdapter adapter;
        ImageView mAvatar;
        TextView mUserName;

        ViewHolder(UserLikesAdapter adapter) {
            this.adapter = adapter;
        }
    }
}
