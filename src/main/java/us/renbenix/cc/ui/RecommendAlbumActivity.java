/*
 * Shows one recommended album with its cover, counts and owner, loaded through a
 * RecommendAlbumModel. onCreate sets the layout, binds the views and creates the model, whose
 * request stream feeds onNext with a RecAlbumPage. onNext fills the texts and hands the cover,
 * subscription, interest and follow parts to the set methods. A stream error logs and shows the
 * error view, completion shows the content view, and onClickRetry repeats the request when the
 * network is up. Clicks on the bound views reach onClick, which closes the screen or opens the
 * album or its owner using ids read from the model.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.common.network.NetworkUtil;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.Photo.ETag;
import us.renbenix.cc.bean.RecAlbumPage;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.model.RecommendAlbumModel;
import us.renbenix.cc.ui.view.RoundedImageView;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.TimeUtil;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.loader.RenbenixImageLoader;

public class RecommendAlbumActivity extends BaseAppActivity<RecommendAlbumModel> implements View.OnClickListener {
    @InjectView(R.id.finish_btn)
    public ImageView mFinishBtn;
    @InjectView(R.id.top_image)
    ImageView mTopImage;
    @InjectView(R.id.recommend_time_tv)
    public TextView mRecommendTimeTv;
    @InjectView(R.id.album_name_tv)
    public TextView mAlbumNameTv;
    @InjectView(R.id.ablum_review_num_tv)
    public TextView mAlbumReviewNumTv;
    @InjectView(R.id.album_sub_num_tv)
    public TextView mAlbumSubNumTv;
    @InjectView(R.id.album_cover_iv)
    public RoundedImageView mAlbumCoverImage;
    @InjectView(R.id.album_likes_tv)
    public TextView mAlbumLikesNumTv;
    @InjectView(R.id.photo_num_tv)
    public TextView mPhotoNumTv;
    @InjectView(R.id.subscribe_btn)
    public ImageButton mSubscriptionBtn;

    @InjectView(R.id.avatar_image)
    public ImageView mAvatarIv;
    @InjectView(R.id.nickname_tv)
    public TextView mNickNameTv;
    @InjectView(R.id.interest_tv)
    public TextView mInterestTv;
    @InjectView(R.id.follow_btn)
    public ImageButton mFollowBtn;
    @InjectView(R.id.split_view)
    public View mVerticalLine;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, RecommendAlbumActivity.class));
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    protected int getProgressBg() {
        return R.color.cc_gray_e0;
    }

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    protected void onResume() {
        // This runs on every resume, so the bars are hidden again whenever the activity returns to
        // the foreground.
        hideNavigationBar();
        makeFullScreen();
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, which looks the views up in it.
        // Injection must come before initViewModel, whose request ends in onNext writing to those
        // fields.
        setContentView(R.layout.cc_activity_recommend_album);
        ButterKnife.inject(this);
        initViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.finish_btn, R.id.subscribe_btn, R.id.follow_btn, R.id.album_cover_iv, R.id.user_info_layout})
    @Override
    public void onClick(View v) {
        // Every click first goes through setDelayedClickable with 1000, and then the switch picks
        // the action by view id.
        ViewUtils.setDelayedClickable(v, 1000);
        switch (v.getId()) {
            case R.id.finish_btn:
                finish();
                break;

            case R.id.follow_btn:
                break;
            case R.id.album_cover_iv:
                AlbumActivity.launch(this, mViewModel.getAlbumId());
                break;
            case R.id.user_info_layout:
                GuestUserInfoActivity.launch(this, mViewModel.getAlbumUserId());
                break;
        }
    }

    @Override
    public void onClickRetry() {
        // Without a network only a toast appears and no request is sent. With a network the
        // progress view is shown before the new request starts.
        if (NetworkUtil.isNetworkAvailable(this)) {
            showProgressView();
            request();
        } else {
            UIHelper.shortToast(R.string.cc_connect_fail);
        }
    }

    private void initViewModel() {
        // A fresh model is created here, and it is the one that request and the click handlers
        // read from afterwards.
        mViewModel = new RecommendAlbumModel();
        request();
    }

    private void request() {
        // The subscription is handed to addSubscription. An error goes to onError, and completion
        // goes to showContentView, so the content is revealed only after onNext has filled the
        // views.
        addSubscription(
                mViewModel.request().subscribe(
                        data -> onNext(data),
                        throwable -> onError(throwable),
                        () -> showContentView()
                )
        );
    }

    final void onError(Throwable e) {
        Logger.e(e);
        showErrorView();
    }

    final void onNext(RecAlbumPage recAlbumPage) {
        // Only the first album of the page is shown, and an empty list makes get(0) throw.
        Album album = recAlbumPage.getList().get(0);
        User user = album.getOwner();
        // The server time is scaled by 1000 before formatting, so 1.5 becomes 1500L. The long cast
        // drops any remaining fraction.
        long mTime = (long) (recAlbumPage.getServerTime() * 1000.0);
        mRecommendTimeTv.setText(getString(R.string.cc_album_recommend_time, TimeUtil.getSimpleTime(mTime)));
        mAlbumNameTv.setText(getString(R.string.cc_album_name, album.getName()));
        mAlbumSubNumTv.setText(String.valueOf(album.getFollowers()));
        mPhotoNumTv.setText(String.valueOf(album.getPhotos()));
        mAlbumLikesNumTv.setText(String.valueOf(album.getLikes()));
        mAlbumReviewNumTv.setText(String.valueOf(album.getReads()));
        // The same cover tag feeds both the blurred top image and the rounded cover view.
        setBlurAlbumCover(album.getCover());
        setAlbumCover(album.getCover());
        setSubscriptionStatus(album.getPrivilege().isFollower());

        ViewUtils.showCirCleAvatar(mAvatarIv, user.getAvatar());
        mNickNameTv.setText(user.getNickname());
        setInterest(user);
        setFollowStatus(user);
    }

    /**
     * 显示用户喜欢的标签
     *
     * @param user
     */
    public void setInterest(User user) {
        List<String> likeTagNames = user.getLikeTagNames();
        // At most three tags are used: five tags give a count of 3, two tags give 2, and a null
        // list gives 0.
        int count = likeTagNames == null ? 0 : (likeTagNames.size() >= 3 ? 3 : likeTagNames.size());
        StringBuffer sb = new StringBuffer();
        if (likeTagNames != null && count > 0) {
            // Tags are joined with " | " between them but not after the last one, so [a, b, c, d]
            // yields "a | b | c".
            for (int i = 0; i < count; i++) {
                sb.append(likeTagNames.get(i));
                if (i != count - 1) {
                    sb.append(" | ");
                }
            }
        }
        // With no tags the text view is hidden entirely rather than shown empty.
        if (TextUtils.isEmpty(sb)) {
            mInterestTv.setVisibility(View.GONE);
        } else {
            mInterestTv.setVisibility(View.VISIBLE);
            mInterestTv.setText(sb);
        }
    }

    /**
     * 设置关注按钮显示状态
     *
     * @param user
     */
    public void setFollowStatus(User user) {
        int relation = user.getRelation();
        // Relation values 1 and 3 hide both the follow button and the vertical line beside it. Any
        // other value shows them, with the followed icon on the button.
        boolean isEqualLoginUser = relation == 1 || relation == 3 ? true : false;
        if (!isEqualLoginUser) {
            mFollowBtn.setVisibility(View.VISIBLE);
            mVerticalLine.setVisibility(View.VISIBLE);
            mFollowBtn.setImageResource(R.drawable.cc_ic_followed);
        } else {
            mFollowBtn.setVisibility(View.GONE);
            mVerticalLine.setVisibility(View.GONE);
        }
    }

    public void setAlbumCover(ETag mCover) {
        // Loads the cover URL into the rounded view with a fade-in duration of 1000 and an opaque
        // black placeholder until the image arrives.
        RenbenixImageLoader.create(mCover.getPicUrl())
                .setDisplayMode(RenbenixImageLoader.MODE_FADE_IN)
                .setFadeInDuration(1000)
                .setPlaceholder(new ColorDrawable(0xFF000000))
                .into(mAlbumCoverImage);
    }

    public void setBlurAlbumCover(ETag eTag) {
        // Loads the cover into the top image. The placeholder ORs the tag colour with 0xff000000,
        // which forces the alpha byte to full, so 0x336699 becomes 0xff336699 and the placeholder
        // is never transparent.
        RenbenixImageLoader.create(eTag.getPicUrl())
                .setDisplayMode(RenbenixImageLoader.MODE_PLAIN)
                .setPlaceholder(new ColorDrawable(0xff000000 | eTag.getColor()))
                .setDisplayMode(RenbenixImageLoader.MODE_BLUR)
                .into(mTopImage);
    }

    /**
     * 显示订阅按钮
     * 1.对于未订阅的专辑显示订阅按钮
     * 2.对于已经订阅的专辑则隐藏订阅按钮
     */
    public void setSubscriptionStatus(boolean isFollower) {
        // Following hides the button; otherwise it is shown with the subscribe icon.
        if (isFollower) {
            mSubscriptionBtn.setVisibility(View.GONE);
        } else {
            mSubscriptionBtn.setVisibility(View.VISIBLE);
            mSubscriptionBtn.setImageResource(R.drawable.cc_ic_subscribe);
        }
    }


}
