/*
 * Shows a header row followed by the adapter's users, so every user position is shifted by one.
 * The header binds the banner's picture. Each user row binds a FeatureUserView and sends its
 * clicks either to the user page or to the view model's follow call. The view model is optional
 * and is set after construction; follow clicks do nothing until it is set.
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

import us.renbenix.cc.R;
import us.renbenix.cc.bean.Banner;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.model.FeaturedUserModel;
import us.renbenix.cc.ui.GuestUserInfoActivity;
import us.renbenix.cc.ui.view.FeatureUserView;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.loader.RenbenixImageLoader;

/**
 * The banner's picture above one row per featured user: avatar, name and description open the
 * user's page, and the follow button follows the user through the view model.
 */
public class FeaturedUserAdapter extends AbsRecycleAdapter<User, RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_USER = 2;

    private final Context mContext;
    private final Banner mBanner;
    private FeaturedUserModel mViewModel;

    public FeaturedUserAdapter(Context context, Banner banner) {
        mContext = context;
        mBanner = banner;
    }

    public void setViewModel(FeaturedUserModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header, so three users give four rows and an empty list still
        // shows the header.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_USER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The user layout's root must be a FeatureUserView, because binding casts itemView to it.
        int layout = viewType == TYPE_HEADER ? R.layout.item_featured_user_header : R.layout.app_feed_item_feature_user;
        return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            // Without an etag the header image is left as it was inflated.
            Photo.ETag etag = mBanner.getEtag();
            if (etag != null) {
                ImageView top = (ImageView) holder.itemView.findViewById(R.id.top_background);
                // ORing with 0xff000000 sets the alpha byte, so the placeholder colour is fully
                // opaque even when the stored colour has no alpha.
                RenbenixImageLoader.create(etag.getPicUrl())
                        .placeholder(new ColorDrawable(etag.getColor() | 0xff000000))
                        .into(top);
            }
            return;
        }
        // Position 1 maps to item 0, which undoes the header shift made in getItemCount.
        final User user = getItem(position - 1);
        final FeatureUserView view = (FeatureUserView) holder.itemView;
        ViewUtils.showCirCleAvatar(view.getAvatarView(), user.getAvatar());
        view.showNickNameView(!TextUtils.isEmpty(user.getNickname()));
        view.setNickname(user.getNickname());
        view.showUserDesc(!TextUtils.isEmpty(user.getDescription()));
        view.setUserDesc(user.getDescription());
        // The previous click state is reset on every bind before a new listener is set for this
        // row's user.
        view.resetClickEvent();
        view.setFeatureUserClickListener(new FeatureUserView.FeatureUserClickListener() {
            @Override
            public void onUserClick() {
                GuestUserInfoActivity.launch(mContext, user);
            }

            @Override
            public void onTitleClick() {
            }

            @Override
            public void onAttentionClick() {
                // The follow result and any error are only logged; the row itself is not updated.
                if (mViewModel != null) {
                    mViewModel.follow(user.getUserId()).subscribe(result -> Logger.i(result), e -> Logger.e(e));
                }
            }
        });
    }
}
