/*
 * Binds a RecyclerView of recommended users, each row showing an avatar, nickname, optional
 * description, a reason line chosen by the item's source code, a grid of that user's photos and a
 * follow button. A tap on follow calls follow on the model given to setViewModel, which starts
 * null, so setViewModel must run before any follow tap. Taps on the avatar or the user-info area
 * open GuestUserInfoActivity, and photo taps return through onPhotoListClick to open
 * NormalCommentActivity. Each of these taps also records an event through TCAgentHelper.
 */
package us.renbenix.cc.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.bean.UserActiveList;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.model.BaseModel;
import us.renbenix.cc.data.model.WhiteListModel;
import us.renbenix.cc.ui.GuestUserInfoActivity;
import us.renbenix.cc.ui.NormalCommentActivity;
import us.renbenix.cc.ui.view.OnPhotoListClickListener;
import us.renbenix.cc.ui.view.TimeLinePicsLayout;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.helper.TCAgentHelper;
import us.renbenix.loader.RenbenixImageLoader;

public class UserRecommendAdapter extends AbsRecycleAdapter<UserActiveList, RecyclerView.ViewHolder> implements OnPhotoListClickListener {

    private Context mContext;
    private BaseModel mViewModel;
    /**
     * Relation labels loaded once in the constructor from user_relation_array and indexed by
     * source code in onBindViewHolder.
     */
    private String[] strArray = null;

    public UserRecommendAdapter(Context context) {
        mContext = context;
        strArray = mContext.getResources().getStringArray(R.array.user_relation_array);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds ContentViewHolder.
        ContentViewHolder pHolder = (ContentViewHolder) holder;

        final UserActiveList recommendInfo = mData.get(position);
        final User user = recommendInfo.getUser();
        // The login user is read on every bind, but only its address is used, for source 5.
        final User loginUser = LoginManager.getInstance().getLoginUser();
        List<Photo> pics = recommendInfo.getPicList();
        pHolder.mPhotoGridView.setListener(this);
        RenbenixImageLoader.create(user.getAvatar())
                .size(86, 86)
                .placeholder(R.drawable.icon_user_avatar_default_92)
                .displayMode(RenbenixImageLoader.MODE_CIRCLE_BORDER)
                .borderWidth(1.0f)
                .alpha(0.8f)
                .borderColor(0xFFF1F1F1)
                .into(pHolder.mAvatarIv);
        // Source 5 uses the fifth label as a format string filled with the login user's address.
        // Any other source s selects label s-1, so source 1 gives strArray[0], which means sources
        // must start at 1 and stay within the array.
        if (recommendInfo.getSource() == 5) {
            pHolder.mPhotoNumTv.setText(String.format(Locale.US, strArray[4], loginUser.getAddr()));
        } else {
            pHolder.mPhotoNumTv.setText(strArray[recommendInfo.getSource() - 1]);
        }
        pHolder.mUserNameTv.setText(user.getNickname());
        // A null or empty description hides the line, so recycled rows do not keep a previous
        // user's text.
        if (!TextUtils.isEmpty(user.getDescription())) {
            pHolder.mSignature.setVisibility(View.VISIBLE);
            pHolder.mSignature.setText(user.getDescription());
        } else {
            pHolder.mSignature.setVisibility(View.GONE);
        }

        pHolder.mPhotoGridView.setPics(pics, recommendInfo.getPicCount());
        pHolder.mPhotoGridView.setListener(this);
        // Both branches set visibility because holders are recycled: a row that hid the button for
        // a followed user must show it again for one who is not followed.
        if (recommendInfo.isFollow()) {
            pHolder.mFollowBtn.setVisibility(View.GONE);
        } else {
            pHolder.mFollowBtn.setVisibility(View.VISIBLE);
            // The listener is replaced on each bind and captures this row's item and user, so the
            // tap acts on whatever was bound last.
            pHolder.mFollowBtn.setOnClickListener(v -> {
                ViewUtils.setDelayedClickable(v, 800);
                onFollowd(recommendInfo, user.getUserId(), v);
                TCAgentHelper.onEvent(R.string.recommend_follow);
            });

        }

        pHolder.mAvatarIv.setOnClickListener(v -> {
            ViewUtils.setDelayedClickable(v, 800);
            GuestUserInfoActivity.launch(v.getContext(), user);
            TCAgentHelper.onEvent(R.string.recommend_jump_follow);
        });

        pHolder.mUserInfoLayout.setOnClickListener(v -> {
            ViewUtils.setDelayedClickable(v, 800);
            GuestUserInfoActivity.launch(v.getContext(), user);
            TCAgentHelper.onEvent(R.string.recommend_jump_follow);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // adds the view itself.
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_user_recommend, parent, false);

        return new ContentViewHolder(this, root);
    }

    /**
     * Next values and errors are only logged, and the white-list insert runs only on completion.
     * The item is flagged as followed and the button hidden right after subscribing, without
     * waiting for the result. The flag on the shared item keeps the button hidden when the row is
     * bound again.
     */
    private void onFollowd(UserActiveList recommendInfo, String userId, View v) {
        mViewModel.follow(userId)
                .subscribe(s -> Logger.e(s),
                        e -> Logger.e(e),
                        () -> WhiteListModel.getInstance().insertWhiteListData(userId, false));
        recommendInfo.setFollow(true);
        v.setVisibility(View.GONE);
    }

    public void setViewModel(BaseModel model) {
        mViewModel = model;
    }

    /**
     * Forwards the tapped position and ids to NormalCommentActivity, then records an event.
     */
    @Override
    public void onPhotoListClick(Photo photo, int position, long... ids) {
        NormalCommentActivity.launch(mContext, position, ids);
        TCAgentHelper.onEvent(R.string.recommend_jump_comment);
    }

    /**
     * Holds the row's child views, looked up once when the holder is created.
     */
    static class ContentViewHolder extends RecyclerView.ViewHolder {
        final UserRecommendAdapter adapter;
        ImageView mAvatarIv;
        TextView mUserNameTv;
        TextView mSignature;
        TextView mPhotoNumTv;
        ImageButton mFollowBtn;
        TimeLinePicsLayout mPhotoGridView;
        RelativeLayout mUserInfoLayout;

        public ContentViewHolder(UserRecommendAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;

            mAvatarIv = (ImageView) itemView.findViewById(R.id.avatar);
            mUserNameTv = (TextView) itemView.findViewById(R.id.user_name);
            mPhotoNumTv = (TextView) itemView.findViewById(R.id.photo_num);
            mSignature = (TextView) itemView.findViewById(R.id.user_description);
            mFollowBtn = (ImageButton) itemView.findViewById(R.id.follow_btn);
            mPhotoGridView = (TimeLinePicsLayout) itemView.findViewById(R.id.photo_grid_view);
            mUserInfoLayout = (RelativeLayout) itemView.findViewById(R.id.user_info_view);
        }
    }
}
