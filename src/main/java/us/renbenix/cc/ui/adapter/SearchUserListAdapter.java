/*
 * Binds user search results to rows in a RecyclerView: each row shows the user's circular avatar,
 * nickname and a photo count, and a tap on the whole row reports that user to the listener set
 * through setSearchUserClickListener.
 */
package us.renbenix.cc.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import us.renbenix.cc.R;
import us.renbenix.cc.bean.SearchUser;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.utils.ViewUtils;

public class SearchUserListAdapter extends AbsRecycleAdapter<SearchUser, RecyclerView.ViewHolder> {

    /**
     * Optional; clicks are ignored while it is null.
     */
    private SearchUserListAdapter.OnSearchUserClickListener mListener;

    @Override
    public int getItemCount() {
        // A null data list counts as zero rows.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SearchUserViewHolder.
        final SearchUserListAdapter.SearchUserViewHolder vh = (SearchUserListAdapter.SearchUserViewHolder) holder;
        Context context = vh.itemView.getContext();

        final SearchUser searchUser = mData.get(position);
        final User user = searchUser.getUser();
        // Avatar and nickname come from the result's user, and are cleared when it carries none.
        if (user != null) {
            String avatar = user.getAvatar();
            ViewUtils.showCirCleAvatar(vh.avatar, avatar);

            String nickName = user.getNickname();
            vh.nickname.setText(nickName);
        } else {
            // Both fields are still set here so a recycled holder does not keep another row's
            // name.
            ViewUtils.showCirCleAvatar(vh.avatar, null);
            vh.nickname.setText("");
        }

        String picCount = searchUser.getPhotoCnt();
        // The count string is joined directly to the localized num_picture suffix, so the suffix
        // follows right after the number.
        vh.pictureCount.setText(picCount + context.getString(R.string.num_picture));

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.setDelayedClickable(v, 500);
                if (mListener != null) {
                    // The captured user may be null when the result carried none, so the listener
                    // can receive null.
                    mListener.onSearchUerClick(user);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_user, parent, false);
        return new SearchUserListAdapter.SearchUserViewHolder(view);
    }

    /**
     * Static nested class, so it holds no adapter reference; ButterKnife fills its fields in the
     * constructor.
     */
    public static class SearchUserViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.user_avatar)
        public ImageView avatar;
        @InjectView(R.id.user_name)
        public TextView nickname;
        @InjectView(R.id.user_photo_count)
        public TextView pictureCount;

        public SearchUserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public void setSearchUserClickListener(OnSearchUserClickListener listener) {
        this.mListener = listener;
    }

    public interface OnSearchUserClickListener {
        void onSearchUerClick(User user);
    }

}
