/*
 * Settings screen acting as the view for SettingPresenter. It inflates and binds the item rows,
 * sets their titles and widgets, and forwards toggles, clicks and back presses to the presenter.
 * The presenter answers through the SettingView callbacks, which set checkbox states, show the
 * progress dialog or toasts, open feedback or about screens, finish the activity, or restart at
 * login. The presenter is attached in onCreate and starts loading in onViewCreated once the views
 * are bound. It is detached in onDestroy.
 */
package us.renbenix.cc.setting.controller.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import renbenix.us.feedback.feedback.Camera360FeedbackActivity;
import renbenix.us.feedback.feedback.UserInfo;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.R;
import us.renbenix.cc.sdk.CCSdk;
import us.renbenix.cc.setting.Presenter.SettingPresenter;
import us.renbenix.cc.setting.controller.activity.CCSettingAboutUsActivity;
import us.renbenix.cc.ui.view.SettingItemView;
import us.renbenix.cc.ui.LoginHomeActivity;
import us.renbenix.cc.utils.helper.ErrorUtils;
import us.renbenix.cc.widget.CCProgressDialog;
import us.renbenix.cc.widget.CCToast;

/**
 * Description:setting fragment
 */
public class CCSettingFragment extends CCSettingBaseFragment implements SettingPresenter.SettingView, View.OnClickListener {
    /**
     * Created and attached in onCreate, so it exists before any view callback can fire.
     */
    private SettingPresenter presenter;
    /**
     * Created in initView, so it is unset until the view exists; closeProgressDialog checks for
     * that.
     */
    private CCProgressDialog mProgressDialog;
    /**
     * Public so the generated injector can assign it directly.
     */
    @InjectView(R.id.setting_message_recommend)
    public SettingItemView mNewLikedSettingView;
    @InjectView(R.id.setting_message_new_fans)
    public SettingItemView mNewFansSettingView;
    @InjectView(R.id.setting_clear_cache)
    public SettingItemView mClearCacheView;
    @InjectView(R.id.setting_feed_back)
    public SettingItemView mFeedBackView;
    @InjectView(R.id.setting_version_check)
    public SettingItemView mVersionCheckView;
    @InjectView(R.id.setting_about_cc)
    public SettingItemView mAboutCCView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SettingPresenter();
        presenter.attach(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_layout_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the activity as the lookup source, so the ids are found in the activity's view
        // hierarchy. This must run before initView, which dereferences every bound field.
        ButterKnife.inject(this, getActivity());
        initView();
        // Runs after initView because the presenter's callbacks use the bound rows and
        // mProgressDialog.
        presenter.loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into a destroyed fragment.
        presenter.detach();
    }

    @Override
    public boolean onBackPressed() {
        // Asks the presenter to save the push settings, then returns true to report the press as
        // consumed; this method does not close the screen itself.
        presenter.modifyPushSetting();
        return true;
    }

    private void initView() {
        mProgressDialog = new CCProgressDialog(getActivity());
        mNewLikedSettingView.setItemLeftTitle(R.string.notify_when_new_liked);
        mNewFansSettingView.setItemLeftTitle(R.string.notify_when_new_fans);
        // The two notification rows show a checkbox instead of right-hand text. The last row in
        // each group (new fans, about) hides its divider.
        mNewLikedSettingView.showRightTextViewStatus(false);
        mNewLikedSettingView.showCheckBoxStatus(true);
        mNewLikedSettingView.showDividerViewStatus(true);
        mNewFansSettingView.showRightTextViewStatus(false);
        mNewFansSettingView.showCheckBoxStatus(true);
        mNewFansSettingView.showDividerViewStatus(false);
        mClearCacheView.setItemLeftTitle(R.string.setting_cache);
        mFeedBackView.setItemLeftTitle(R.string.setting_feedback);
        mVersionCheckView.setItemLeftTitle(R.string.setting_version_check);
        mAboutCCView.setItemLeftTitle(R.string.setting_about);
        mClearCacheView.showRightTextViewStatus(true);
        mClearCacheView.showCheckBoxStatus(false);
        mClearCacheView.showDividerViewStatus(true);
        mFeedBackView.showRightTextViewStatus(true);
        mFeedBackView.showCheckBoxStatus(false);
        mFeedBackView.showDividerViewStatus(true);
        mVersionCheckView.showRightTextViewStatus(true);
        mVersionCheckView.showCheckBoxStatus(false);
        mVersionCheckView.showDividerViewStatus(true);
        mAboutCCView.showRightTextViewStatus(true);
        mAboutCCView.showCheckBoxStatus(false);
        mAboutCCView.showDividerViewStatus(false);
        mVersionCheckView.setRightText("v" + CCSdk.getAppVersion());
        // Reports each toggle to the presenter as it happens; modifyPushSetting on back is what
        // saves the settings.
        mNewLikedSettingView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.onLikeSettingChanged(isChecked);
            }
        });
        mNewFansSettingView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.onFansSettingChanged(isChecked);
            }
        });
    }

    public void onLeftBackPressed() {
        presenter.modifyPushSetting();
    }

    @Override
    public void onDataLoadError(String msg) {
        // Uses the application context, so the toast does not depend on the fragment still being
        // attached.
        String tipMsg = ErrorUtils.processUserRequestError(msg, CCApplication.gContext);
        CCToast.show(tipMsg, CCApplication.gContext);
    }

    @Override
    public void setRecommendSettingStatus(boolean isChecked) {
        mNewLikedSettingView.setCheckBoxStatus(isChecked);
    }

    @Override
    public void setFansSettingStatus(boolean isChecked) {
        mNewFansSettingView.setCheckBoxStatus(isChecked);
    }

    @Override
    public void showProgressDialog() {
        mProgressDialog.show();
    }

    @Override
    public void closeProgressDialog() {
        // Safe to call when the dialog was never created or is already closed.
        if(mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showCacheToast() {
        CCToast.show(getString(R.string.clear_cache_success), getActivity());
    }

    @Override
    public void showErrorToast() {
        CCToast.show(getString(R.string.save_setting_failed), getActivity());
    }

    @Override
    public void startFeedBackActivity(UserInfo userInfo) {
        Camera360FeedbackActivity.launchFeedback(getActivity(), 0, userInfo);
    }

    @Override
    public void startSettingAboutUsActivity() {
        CCSettingAboutUsActivity.jumpIn(getActivity());
    }

    @Override
    public void onFinish() {
        getActivity().finish();
    }

    @Override
    public void logOut() {
        Intent intent = new Intent(getActivity(),LoginHomeActivity.class);
        // CLEAR_TASK together with NEW_TASK starts the login screen as the root of a fresh task,
        // which removes this screen and every activity below it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    @OnClick({R.id.setting_clear_cache,R.id.setting_feed_back,R.id.setting_version_check,R.id.setting_about_cc
            ,R.id.setting_logout})
    @Override
    public void onClick(View v) {
        // Each bound id maps to one presenter action; any other id is ignored.
        switch (v.getId()) {
            case R.id.setting_clear_cache:
                presenter.clearCache();
                break;
            case R.id.setting_feed_back:
                presenter.startFeedBackActivity();
                break;
            case R.id.setting_version_check:
                presenter.checkVersion();
                break;
            case R.id.setting_about_cc:
                presenter.startSettingAboutUsFragment();
                break;
            case R.id.setting_logout:
                presenter.logOut();
                break;
            default:
                break;
        }

    }

    @Override
    public Context getContext() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity();
    }
}
