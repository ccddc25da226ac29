/*
 * Binds a RecyclerView list of UserFollower entries, each showing the user's circular avatar,
 * nickname, optional description, picture count and a follow-status icon chosen from the relation
 * and seek-status codes. Taps on the status icon and on the row are passed to an
 * IOperationListener: the first with the entry and its position, the second with the user.
 */
package us.renbenix.cc.ui.adapter;

import android.content.Context;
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
import us.renbenix.cc.bean.User;
import us.renbenix.cc.bean.UserFollower;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.loader.RenbenixImageLoader;

public class UserFollowersListAdapter extends AbsRecycleAdapter<UserFollower, RecyclerView.ViewHolder> {

    private UserFollowersListAdapter.IOperationListener mListener;

    @Override
    public long getItemId(int i) {
        // Positions double as item ids, so ids shift when items are inserted or removed.
        return i;
    }

    @Override
    public int getItemCount() {
        // Null data yields zero rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserFollowersListAdapter.UserFollowerViewHolder viewHolder = (UserFollowersListAdapter.UserFollowerViewHolder) holder;
        Context context = viewHolder.itemView.getContext();

        final UserFollower userFollower = mData.get(position);
        // The user is used unchecked, so every entry needs a non-null user.
        final User user = userFollower.getUser();
        //设置头像
        RenbenixImageLoader.create(user.getAvatar()).size(86, 86).placeholder(R.drawable.ico_default_head).displayMode(RenbenixImageLoader.MODE_CIRCLE).into(viewHolder.avatarView);
        viewHolder.nickanmeView.setText(user.getNickname());

        String desc = user.getDescription();
        if (TextUtils.isEmpty(desc)) {
            // GONE removes the description's space entirely when there is no text.
            viewHolder.descView.setVisibility(View.GONE);
        } else {
            viewHolder.descView.setVisibility(View.VISIBLE);
            viewHolder.descView.setText(desc);
        }
        viewHolder.pictureCountView.setText(String.valueOf(userFollower.getPicCount()));

        changeStatusView(viewHolder.statusView, userFollower.getRelation(), userFollower.getSeekStatus());
        viewHolder.statusView.setOnClickListener(v -> {
            ViewUtils.setDelayedClickable(v, 500);
            if (mListener != null) {
                // The position passed on is the one given at this bind, captured by the lambda.
                mListener.onFollowClick(userFollower, position);
            }
        });

        viewHolder.itemView.setOnClickListener(v -> {
            ViewUtils.setDelayedClickable(v, 500);
            if (mListener != null) {
                mListener.onUserClick(user);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewTYpe) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_following, parent, false);
        return new UserFollowersListAdapter.UserFollowerViewHolder(view);
    }

    /**
     * Relations 0 and 2 show the follow icon and 3 shows the add icon. Relation 1 shows one of two
     * icons chosen by seek status, and any other relation hides the view. For relation 1 with a
     * seek status other than 0 or 1, no image is set, so the view keeps whatever it showed before.
     */
    private void changeStatusView(ImageView statusView, int relation, int seekstatus) {
        // Made visible first because a recycled row may have been hidden by the final else branch.
        statusView.setVisibility(View.VISIBLE);
        if (relation == 0) {
            statusView.setImageResource(R.drawable.ico_follow);
        } else if (relation == 1) {
            if (seekstatus == 0) {
                statusView.setImageResource(R.drawable.ico_following);
            } else if (seekstatus == 1) {
                statusView.setImageResource(R.drawable.ico_followed);
            }
        } else if (relation == 2) {
            statusView.setImageResource(R.drawable.ico_follow);
        } else if (relation == 3) {
            statusView.setImageResource(R.drawable.ico_add);
        } else {
            statusView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * The listener is read at click time, so it can be set after rows are bound.
     */
    public void setOnFollowClickListener(UserFollowersListAdapter.IOperationListener listener) {
        mListener = listener;
    }

    public static class UserFollowerViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_follow_head)
        public ImageView avatarView;

        @InjectView(R.id.tv_follow_nickname)
        public TextView nickanmeView;

        @InjectView(R.id.tv_follow_desc)
        public TextView descView;

        @InjectView(R.id.tv_follow_picture_num)
        public TextView pictureCountView;

        @InjectView(R.id.iv_follow_status)
        public ImageView statusView;

        public UserFollowerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public static interface IOperationListener {
        public void onFollowClick(UserFollower userFollower, int position);
        public void onUserClick(User user);
    }
}
