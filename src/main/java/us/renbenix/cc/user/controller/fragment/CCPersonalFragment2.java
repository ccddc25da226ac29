/*
 * A personal profile screen that acts as the view half of CCPersonalPresenter: the presenter
 * pushes the avatar, name, description, counts, progress state and refresh state back through the
 * IView setters, and every user action is passed on to it. The presenter is created in onCreate,
 * told the views exist in onViewCreated, resumed and paused with the fragment, and destroyed and
 * nulled in onDestroy. onCreateView sets the icon, label and listener of each row. Row clicks
 * arrive in onMasterItemClick and tab or header clicks in onClick, and each maps a view id to one
 * presenter method. Pull-to-refresh starts disabled; once enabled it asks the presenter to reload
 * the home info.
 */
package us.renbenix.cc.user.controller.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.etsy.android.grid.view.SwipeRefreshLayout;
import com.tendcloud.tenddata.TCAgent;

import us.renbenix.cc.R;
import us.renbenix.cc.common.strategy.picture.AvatarShow;
import us.renbenix.cc.common.strategy.picture.IAvatarShow;
import us.renbenix.cc.gallery.uitl.ViewUtils;
import us.renbenix.cc.user.persenter.CCPersonalPresenter;
import us.renbenix.cc.ui.view.MasterItemView;
import us.renbenix.cc.ui.view.MasterTabItemView;
import us.renbenix.cc.utils.StringUtils;
import us.renbenix.cc.widget.CCBaseFragment;
import us.renbenix.cc.widget.CCImageLoaderView;
import us.renbenix.cc.widget.CCToast;

public class CCPersonalFragment2
        extends CCBaseFragment
        implements CCPersonalPresenter.IView, View.OnClickListener,
                   MasterItemView.OnMasterItemClickListener {

    /**
     * The avatar loading step used by setUserAvatar, created in onCreate along with the presenter.
     */
    private IAvatarShow mAvatarShow;

    /**
     * Non-null only between onCreate and onDestroy, and every click handler and lifecycle callback
     * calls it directly.
     */
    private CCPersonalPresenter mPresenter;
    private SwipeRefreshLayout mRefreshLayout;
    private CCImageLoaderView   mAvatarView;
    private TextView            mNicknameView;
    private TextView            mDescView;

    private MasterItemView    mPictureCountView;
    private MasterItemView    mAlbumCountView;
    private MasterItemView    mCollectCountView;

    private MasterTabItemView mFollowCountView;
    private MasterTabItemView mFansCountView;
    private MasterTabItemView mPraiseCountView;

    private MasterItemView    mYouKnowView;
    private MasterItemView    mEditInfo;
    private MasterItemView    mAccountView;
    private MasterItemView    mSettingsView;

    /**
     * A progress overlay that is toggled between VISIBLE and INVISIBLE rather than GONE, so it
     * keeps its layout space while hidden.
     */
    private View                mNonBlockDialog;

    public CCPersonalFragment2() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CCPersonalPresenter(this, getActivity());
        mAvatarShow = new AvatarShow();
    }

    @Override
    public void onResume() {
        // The page start and end calls use the same label string, so the analytics library can
        // pair each resume with its pause.
        TCAgent.onPageStart(getActivity(), getString(R.string.pager_user_info));
        super.onResume();
        mPresenter.resume();
    }

    @Override
    public void onPause() {
        TCAgent.onPageEnd(getActivity(), getString(R.string.pager_user_info));
        super.onPause();
        mPresenter.pause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.fragment_ccpersonal, container, false);

        mRefreshLayout = (SwipeRefreshLayout) mContentView.findViewById(R.id.master_refresh_layout);
        // Refresh starts disabled, and the presenter can turn it on later through the same
        // setRefreshLayoutMode; the listener passes true to getHomeInfo.
        setRefreshLayoutMode(SwipeRefreshLayout.Mode.DISABLED);
        mRefreshLayout.setOnRefreshListener(() -> mPresenter.getHomeInfo(true));

        mNonBlockDialog = mContentView.findViewById(R.id.id_master_non_block_dialog);
        // The overlay starts hidden, and this call comes after mNonBlockDialog is assigned so the
        // null check in dissmissBlockDialog does not skip it.
        dissmissBlockDialog();

        mAvatarView = (CCImageLoaderView) mContentView.findViewById(R.id.id_master_avatar_view);
        mNicknameView = (TextView) mContentView.findViewById(R.id.id_master_nickname_view);
        mDescView = (TextView) mContentView.findViewById(R.id.id_master_desc_view);

        mPictureCountView = (MasterItemView) mContentView.findViewById(R.id.id_master_picture_count_view);
        mAlbumCountView = (MasterItemView) mContentView.findViewById(R.id.id_master_album_count_view);
        mCollectCountView = (MasterItemView) mContentView.findViewById(R.id.id_master_collect_count_view);
        // The last row of each group, this one and settings, hides its divider line.
        mCollectCountView.setLineVisible(View.GONE);
        mPictureCountView.setLeftDrawableVisible(View.VISIBLE);
        mPictureCountView.setLeftDrawableRes(R.drawable.icon_master_item_pic);
        mPictureCountView.setText(R.string.album_list_type_photos);
        mAlbumCountView.setLeftDrawableVisible(View.VISIBLE);
        mAlbumCountView.setLeftDrawableRes(R.drawable.icon_master_item_album);
        mAlbumCountView.setText(R.string.album_no_space);
        mCollectCountView.setLeftDrawableVisible(View.VISIBLE);
        mCollectCountView.setLeftDrawableRes(R.drawable.icon_master_item_subscribe);
        mCollectCountView.setText(R.string.album_list_type_followers);

        mFollowCountView = (MasterTabItemView) mContentView.findViewById(R.id.id_master_follow_count_view);
        mFansCountView = (MasterTabItemView) mContentView.findViewById(R.id.id_master_fans_count_view);
        mPraiseCountView = (MasterTabItemView) mContentView.findViewById(R.id.id_master_praise_count_view);
        mFollowCountView.setText(R.string.follow_with_space);
        mFansCountView.setText(R.string.fans_with_space);
        mPraiseCountView.setText(R.string.get_praise_with_space);

        mYouKnowView = (MasterItemView) mContentView.findViewById(R.id.id_master_you_know_person_view);
        mEditInfo = (MasterItemView) mContentView.findViewById(R.id.id_master_edit_info);
        mAccountView = (MasterItemView) mContentView.findViewById(R.id.id_master_account_manage_view);
        mSettingsView = (MasterItemView) mContentView.findViewById(R.id.id_master_settings_view);
        mSettingsView.setLineVisible(View.GONE);
        mYouKnowView.setLeftDrawableVisible(View.VISIBLE);
        mYouKnowView.setLeftDrawableRes(R.drawable.icon_master_item_person);
        mYouKnowView.setText(R.string.you_know_person);
        mEditInfo.setLeftDrawableVisible(View.VISIBLE);
        mEditInfo.setLeftDrawableRes(R.drawable.icon_master_item_edit);
        mEditInfo.setText(R.string.edit_info);
        mAccountView.setLeftDrawableVisible(View.VISIBLE);
        mAccountView.setLeftDrawableRes(R.drawable.icon_master_item_account);
        mAccountView.setText(R.string.account_manage);
        mSettingsView.setLeftDrawableVisible(View.VISIBLE);
        mSettingsView.setLeftDrawableRes(R.drawable.icon_master_item_settings);
        mSettingsView.setText(R.string.setting_menu_text);

        // Rows use MasterItemView's own item-click listener, while the three tabs and the user
        // info header use a plain OnClickListener, which is why clicks are dispatched from two
        // methods.
        mPictureCountView.setOnMasterItemClickListener(this);
        mAlbumCountView.setOnMasterItemClickListener(this);
        mCollectCountView.setOnMasterItemClickListener(this);
        mFollowCountView.setOnClickListener(this);
        mFansCountView.setOnClickListener(this);
        mPraiseCountView.setOnClickListener(this);
        mYouKnowView.setOnMasterItemClickListener(this);
        mEditInfo.setOnMasterItemClickListener(this);
        mAccountView.setOnMasterItemClickListener(this);
        mSettingsView.setOnMasterItemClickListener(this);
        mContentView.findViewById(R.id.master_user_info_parent).setOnClickListener(this);

        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called only once onCreateView has assigned every view, so the presenter can fill them
        // through the IView setters straight away.
        mPresenter.viewCreated();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed before the field is nulled, and any callback that comes after
        // this point would find mPresenter null.
        mPresenter.destroy();
        mPresenter = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setUserAvatar(String avatar) {
        mAvatarShow.showAvatar(avatar, mAvatarView);
    }

    @Override
    public void setUserName(String userName) {
        mNicknameView.setText(userName);
    }

    @Override
    public void onToastShow(String message) {
        // The toast uses the application context so it is not tied to the activity, but
        // getActivity() must still be non-null, so this only works while the fragment is attached.
        CCToast.show(message, getActivity().getApplicationContext());
    }

    @Override
    public void onToastShow(int resId) {
        CCToast.show(resId, getActivity().getApplicationContext());
    }

    @Override
    public void onProgressDialogShow() {
        showNonBlockDialog();
    }

    @Override
    public void onProgressDialogHide() {
        dissmissBlockDialog();
    }

    @Override
    public void setPictureCount(int pictureCount) {
        // Picture, album and collect counts are shown as plain decimal text, for example 1500 as
        // "1500", while the tab counts below go through StringUtils.numToK.
        setItemRightArrowText(mPictureCountView, String.valueOf(pictureCount));
    }

    @Override
    public void setAlbumCount(int albumCount) {
        setItemRightArrowText(mAlbumCountView, String.valueOf(albumCount));
    }

    @Override
    public void setCollectCount(int collectCount) {
        setItemRightArrowText(mCollectCountView, String.valueOf(collectCount));
    }

    @Override
    public void setFollowerCount(int followerCount) {
        mFollowCountView.setNumber(StringUtils.numToK(followerCount));
    }

    @Override
    public void setFansCount(int fanCount) {
        mFansCountView.setNumber(StringUtils.numToK(fanCount));
    }

    @Override
    public void setPraiseCount(int priseCount) {
        mPraiseCountView.setNumber(StringUtils.numToK(priseCount));
    }

    @Override
    public void setUserDescription(String description) {
        mDescView.setText(description);
    }

    @Override
    public void setGender(int sex) {

    }

    @Override
    public void setRefreshLayoutMode(SwipeRefreshLayout.Mode mode) {
        // Also called from onCreateView right after mRefreshLayout is found, so it has to be
        // assigned before this runs.
        mRefreshLayout.setMode(mode);
    }

    @Override
    public void hideRefreshUI() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        // Runs for every click before the id is checked, including ids that match none of the
        // branches below.
        ViewUtils.setDelayedClickable(v, 500);
        int viewId = v.getId();
        // Any id not listed here is ignored.
        if (viewId == R.id.master_user_info_parent) {
            mPresenter.onGotoPersonalMainPageClick();
        } else if (viewId == R.id.id_master_follow_count_view) {
            mPresenter.onFollowCountClick();
        } else if (viewId == R.id.id_master_fans_count_view) {
            mPresenter.onFansCountClick();
        } else if (viewId == R.id.id_master_praise_count_view) {
            mPresenter.onPraiseCountClick();
        }
    }

    @Override
    public void onMasterItemClick(View v) {
        int id = v.getId();
        // Unlike onClick, this path does not call ViewUtils.setDelayedClickable, and ids that
        // match no case are ignored.
        switch (id) {
            case R.id.id_master_picture_count_view:
                mPresenter.onPictureCountClick();
                break;
            case R.id.id_master_album_count_view:
                mPresenter.onAlbumCountClick();
                break;
            case R.id.id_master_collect_count_view:
                mPresenter.onCollectCountClick();
                break;
            case R.id.id_master_you_know_person_view:
                mPresenter.onYouKnowPersonClick();
                break;
            case R.id.id_master_edit_info:
                mPresenter.onEditPersonInfoClick();
                break;
            case R.id.id_master_account_manage_view:
                mPresenter.onAccountManageClick();
                break;
            case R.id.id_master_settings_view:
                mPresenter.onSettingsClick();
                break;
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    protected void showNonBlockDialog() {
        // The null check covers calls made before onCreateView has found the overlay, and the
        // visibility check skips a call to setVisibility when the state would not change.
        if (null != mNonBlockDialog && mNonBlockDialog.getVisibility() != View.VISIBLE) {
            mNonBlockDialog.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void dissmissBlockDialog() {
        if (null != mNonBlockDialog && mNonBlockDialog.getVisibility() != View.INVISIBLE) {
            mNonBlockDialog.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Enables the row and swaps the separate right text and arrow for the combined text-with-arrow
     * widget, so setAlbumCount(3) leaves "3" shown beside a single arrow.
     */
    private void setItemRightArrowText(MasterItemView view, String text) {
        view.setItemEnable(true);
        view.setRightTextViewVisible(View.GONE);
        view.setRightArrowVisible(View.GONE);

        view.setRightTextViewWithArrowVisible(View.VISIBLE);
        view.setRightTextWithArrowText(text);
    }
}
