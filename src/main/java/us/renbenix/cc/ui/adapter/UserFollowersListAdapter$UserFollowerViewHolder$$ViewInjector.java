package us.renbenix.cc.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Binds each holder field to its view in source and clears them again in reset.
 */
public class UserFollowersListAdapter$UserFollowerViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, UserFollowersListAdapter.UserFollowerViewHolder holder, Object source) {
        // findRequiredView fails, naming the field in its message, when the view is absent.
        holder.avatarView = ((ImageView) finder.findRequiredView(source, 2131624696, "field 'avatarView'"));
        holder.nickanmeView = ((TextView) finder.findRequiredView(source, 2131624698, "field 'nickanmeView'"));
        holder.descView = ((TextView) finder.findRequiredView(source, 2131624700, "field 'descView'"));
        holder.pictureCountView = ((TextView) finder.findRequiredView(source, 2131624699, "field 'pictureCountView'"));
        holder.statusView = ((ImageView) finder.findRequiredView(source, 2131624697, "field 'statusView'"));
    }

    /**
     * Drops the view references so the holder no longer keeps the views.
     */
    public static void reset(UserFollowersListAdapter.UserFollowerViewHolder holder) {
        holder.avatarView = null;
        holder.nickanmeView = null;
        holder.descView = null;
        holder.pictureCountView = null;
        holder.statusView = null;
    }
}
