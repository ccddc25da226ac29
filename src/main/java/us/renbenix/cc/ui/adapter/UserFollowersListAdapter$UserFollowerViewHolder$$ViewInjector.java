/*
 * Fills the five view fields of a UserFollowersListAdapter.UserFollowerViewHolder from views found
 * under the source by resource id through ButterKnife's finder, failing with the quoted field name
 * when a view is missing. reset nulls all five, so the holder no longer references the views until
 * inject runs again.
 */
package us.renbenix.cc.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.renbenix.cc.R;

public class UserFollowersListAdapter$UserFollowerViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, UserFollowersListAdapter.UserFollowerViewHolder holder, Object source) {
        holder.avatarView = ((ImageView) finder.findRequiredView(source, R.id.follower_item_avatar, "field 'avatarView'"));
        holder.nickanmeView = ((TextView) finder.findRequiredView(source, R.id.follower_item_nickname, "field 'nickanmeView'"));
        holder.descView = ((TextView) finder.findRequiredView(source, R.id.follower_item_desc, "field 'descView'"));
        holder.pictureCountView = ((TextView) finder.findRequiredView(source, R.id.follower_item_picture_count, "field 'pictureCountView'"));
        holder.statusView = ((ImageView) finder.findRequiredView(source, R.id.follower_item_button, "field 'statusView'"));
    }

    public static void reset(UserFollowersListAdapter.UserFollowerViewHolder holder) {
        holder.avatarView = null;
        holder.nickanmeView = null;
        holder.descView = null;
        holder.pictureCountView = null;
        holder.statusView = null;
    }
}
