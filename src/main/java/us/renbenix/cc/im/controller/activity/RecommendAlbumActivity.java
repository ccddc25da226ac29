/*
 * Screen that shows one recommended album: its cover, a blurred copy of the cover, counts, the
 * owner's avatar and name, and follow and subscribe buttons. It is the view side of
 * AlbumRecPresenter. onCreate sets the layout, joins the event bus, injects views, attaches a
 * presenter and asks it to load. The IView setters below fill the views, and the two start methods
 * navigate on the presenter's behalf. BaseActivity's progress, error and content views are
 * switched by load callbacks, retry and network events, which use presenter.isDataLoadSuccess.
 * onDestroy detaches the presenter and leaves the bus.
 */
package us.renbenix.cc.im.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import renbenix.us.push.utils.SystemUtil;

import us.renbenix.cc.R;
import us.renbenix.cc.album.controller.activity.CCAlbumMainPageActivity;
import us.renbenix.cc.bean.event.NetworkChangeEvent;
import us.renbenix.cc.common.strategy.picture.AvatarShow;
import us.renbenix.cc.common.strategy.picture.CropPictureShow;
import us.renbenix.cc.common.strategy.picture.IAvatarShow;
import us.renbenix.cc.common.strategy.picture.IPictureShow;
import us.renbenix.cc.data.manager.EventBusManager;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import us.renbenix.cc.im.presenter.AlbumRecPresenter;
import us.renbenix.cc.sdk.api.album.bean.AlbumTime;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.ui.BaseActivity;
import us.renbenix.cc.user.controller.activity.CCGuestUserInfoActivity;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.cc.widget.CCGaussianBlurImageView;
import us.renbenix.cc.widget.CircleImageView;
import us.renbenix.cc.widget.RoundedImageView;
import us.renbenix.util.ViewUtils;

public class RecommendAlbumActivity extends BaseActivity implements AlbumRecPresenter.IView, View.OnClickListener {

	@InjectView(R.id.finish_btn)
	public ImageView mFinishBtn;

	@InjectView(R.id.top_image)
	CCGaussianBlurImageView mTopImage;

	@InjectView(R.id.rec_time)
	public TextView mRecommendTimeTv;

	@InjectView(R.id.album_name)
	public TextView mAlbumNameTv;

	@InjectView(R.id.album_review_num)
	public TextView mAlbumReviewNumTv;

	@InjectView(R.id.album_subscription_num)
	public TextView mAlbumSubNumTv;

	@InjectView(R.id.album_cover)
	public RoundedImageView mAlbumCoverImage;

	@InjectView(R.id.album_likes)
	public TextView mAlbumLikesNumTv;

	@InjectView(R.id.album_photos)
	public TextView mPhotoNumTv;

	@InjectView(R.id.subscription_btn)
	public ImageButton mSubscriptionBtn;

	@InjectView(R.id.avatar_iv)
	public CircleImageView mAvatarIv;

	@InjectView(R.id.user_nick_name)
	public TextView mNickNameTv;

	@InjectView(R.id.user_interest)
	public TextView mInterestTv;

	@InjectView(R.id.follow_btn)
	public ImageButton mFollowBtn;

	@InjectView(R.id.vertical_line)
	public View mVerticalLine;

	private AlbumRecPresenter presenter;

	private IPictureShow mShowPic;

	private IAvatarShow mShowAvatar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.inject, because injection looks each id up in
		// it.
		setContentView(R.layout.activity_recommend_album);

		// Registering lets onEvent receive NetworkChangeEvent; onDestroy pairs this with
		// unregister.
		EventBusManager.register(this);

		ButterKnife.inject(this);

		presenter = new AlbumRecPresenter();
		presenter.attach(this);
		// loadData runs before initView, yet setBlurAlbumCover, setAlbumCover and setAvatar use
		// the loaders that initView creates. Those setters can only work once initView has
		// returned.
		presenter.loadData();

		initView();
	}

	private void initView() {
		mTopImage.setShowBlur(true);

		// The cover loader crops to half the screen width, for example 540 when SCREEN_WIDTH is
		// 1080. Both the blurred top image and the cover use this one loader.
		mShowPic = new CropPictureShow(AlbumUtils.SCREEN_WIDTH / 2);
        mShowAvatar = new AvatarShow(80);
	}

	public static void startMe(Context context) {
		// The intent carries no extras, so the screen's content depends only on what the presenter
		// loads.
		Intent intent = new Intent(context, RecommendAlbumActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onResume() {
		// Full-screen mode and the hidden navigation bar are applied again on every resume, before
		// super.onResume.
		hideNavigationBar();
		makeFullScreen();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The presenter is detached first, then the bus registration from onCreate is undone.
		presenter.onDetach();
        EventBusManager.unregister(this);
		super.onDestroy();
	}

	@OnClick({R.id.user_info_layout, R.id.follow_btn, R.id.finish_btn, R.id.subscription_btn, R.id.album_cover})
	@Override
	public void onClick(View v) {
        ViewUtils.setDelayedClickable(v, 1000);
		// Only finish is handled here; the others are passed to the presenter. Ids not listed in
		// the switch do nothing.
		switch (v.getId()) {
			case R.id.user_info_layout:
				presenter.startGuestUserInfoActivity();
				break;

			case R.id.follow_btn:
				presenter.followUser();
				break;

			case R.id.finish_btn:
				finish();
				break;

			case R.id.album_cover:
				presenter.startAlbumActivity();
				break;

			case R.id.subscription_btn:
				presenter.followAlbum();
				break;
		}

	}
    @Override
    protected boolean isToolbarEnable() {
        return false;
    }
    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    public void onClickRetry() {
        // Retry reloads only when SystemUtil reports a network. Without one it shows a toast and
        // the current view stays as it is.
        if (SystemUtil.hasNet(this)) {
            showProgressView();
            presenter.loadData();
        } else {
            UIHelper.shortToast(R.string.network_error);
        }
    }

    @Override
	protected int getProgressBg() {
		return R.color.cc_bg_main;
	}

	@Override
	protected boolean isShowNetworkErrorPrompt() {
		return true;
	}

    /**
     * Left empty; the content view is shown by closeProgressDialog instead.
     */
    @Override
    public void onDataLoadSuccess(AlbumTime first) {

    }

    @Override
	public void onDataLoadError() {
		showErrorView();
	}

	@Override
	public void showProgressDialog() {
	}

	@Override
	public void closeProgressDialog() {
		showContentView();
	}

	@Override
	public void setTime(String time) {
		// The time is put into the album_recommend_today format string; the count setters below
		// show their strings exactly as given.
		mRecommendTimeTv.setText(getString(R.string.album_recommend_today, time));
	}

	@Override
	public void setAlbumName(String albumName) {
		mAlbumNameTv.setText(getString(R.string.rec_album_name, albumName));
	}

	@Override
	public void setSubscriptionsNum(String followsNum) {
		mAlbumSubNumTv.setText(followsNum);
	}

	@Override
	public void setAlbumPhotosNum(String photosNum) {
		mPhotoNumTv.setText(photosNum);
	}

	@Override
	public void setAlbumLikesNum(String likesNum) {
		mAlbumLikesNumTv.setText(likesNum);
	}

	@Override
	public void setAlbumReviewsNum(String reviewsNum) {
		mAlbumReviewNumTv.setText(reviewsNum);
	}

    @Override
    public void setBlurAlbumCover(CCPhoto.ETag cover) {
        mShowPic.showPicture(cover, mTopImage);
    }

    @Override
    public void setAlbumCover(CCPhoto.ETag cover) {
        mShowPic.showPicture(cover, mAlbumCoverImage);
    }

	@Override
	public void setSubscriptionStatus(boolean isSubscription) {
		// Once subscribed, the button is removed from layout. Otherwise it is shown with the
		// subscribe image.
		if (isSubscription) {
			mSubscriptionBtn.setVisibility(View.GONE);
		} else {
			mSubscriptionBtn.setVisibility(View.VISIBLE);
            mSubscriptionBtn.setImageResource(R.drawable.recommend_album_subscription_btn);
		}
	}


	@Override
	public void setAvatar(String avatar) {
		mShowAvatar.showAvatar(avatar, mAvatarIv);
	}

	@Override
	public void setNickName(String nickName) {
		mNickNameTv.setText(nickName);
	}

	@Override
	public void setInterest(String interest) {
		// TextUtils.isEmpty is true for both null and "", so either value hides the interest line.
		if (TextUtils.isEmpty(interest)) {
			mInterestTv.setVisibility(View.GONE);
		} else {
			mInterestTv.setVisibility(View.VISIBLE);
			mInterestTv.setText(interest);
		}
	}

	@Override
	public void setFollowStatus(boolean isFollow) {
		// The divider is hidden together with the follow button, so no stray line is left once the
		// user is followed.
		if (isFollow) {
			mFollowBtn.setVisibility(View.GONE);
			mVerticalLine.setVisibility(View.GONE);
		} else {
			mFollowBtn.setVisibility(View.VISIBLE);
			mVerticalLine.setVisibility(View.VISIBLE);
			mFollowBtn.setImageResource(R.drawable.recommend_album_follow_btn);
		}
	}

	@Override
	public void startAlbumActivity(CCAlbum album) {
		CCAlbumMainPageActivity.jumpIn(this, album);
	}

	@Override
	public void startGuestUserInfoActivity(CCUser user) {
		CCGuestUserInfoActivity.jumpIn(this, user);
	}

    /**
     * When connected, the content view is shown only if data already loaded; reconnecting does not
     * reload, so a screen that never loaded needs retry. When disconnected, the error view is
     * shown only if loading has not succeeded, so loaded content stays on screen while offline.
     */
    public void onEvent(NetworkChangeEvent event) {
        boolean isConnect = event.getData();
        if (isConnect) {
            if (presenter.isDataLoadSuccess()) {
                showContentView();
            }
        } else {
            if (!presenter.isDataLoadSuccess()) {
                showErrorView();
            }
        }
    }
}
