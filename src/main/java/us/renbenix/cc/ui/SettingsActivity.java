/*
 * Shows the settings screen: two push-notification switches, clear image cache, check for updates,
 * about, and logout. onCreate inflates the layout, injects views, sets up the items, then creates
 * the SettingsModel and loads the saved settings into the switches. Switch changes go to the
 * model, and leaving through back or the toolbar sends them to the server first when the model
 * reports a modification. The version check may show an update dialog that downloads the apk
 * through the model; the download listener reports progress in a notification and then opens the
 * system installer.
 */
package us.renbenix.cc.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import us.renbenix.cc.R;
import us.renbenix.common.download.DownloadListener;
import us.renbenix.lib.download.DownloadResult;
import us.renbenix.common.network.NetworkUtil;
import us.renbenix.cc.CCApplication;
import us.renbenix.cc.bean.CheckUpdate;
import us.renbenix.cc.bean.SettingBean;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.db.DBOpenHelper;
import us.renbenix.cc.data.manager.AppInitManager;
import us.renbenix.cc.data.manager.AutoLoginManager;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.model.SettingsModel;
import us.renbenix.cc.ui.view.AboutItemView;
import us.renbenix.cc.ui.view.SettingItemView;
import us.renbenix.cc.utils.PreferenceUtil;
import us.renbenix.cc.utils.helper.DialogHelper;
import us.renbenix.cc.utils.helper.NotifyHelper;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.loader.RenbenixImageLoader;

public class SettingsActivity extends BaseAppActivity<SettingsModel> implements View.OnClickListener {

    /**
     * Starts the screen from any Context with a plain explicit intent.
     */
    public static void JumpIn(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    @InjectView(R.id.view_settings_new_liked_setting)
    public SettingItemView mNewLikedSettingView;

    @InjectView(R.id.view_settings_new_fans_setting)
    public SettingItemView mNewFansSettingView;

    @InjectView(R.id.view_settings_clear_cache_setting)
    public SettingItemView mClearCacheView;

    @InjectView(R.id.view_settings_version_check_setting)
    public SettingItemView mVersionCheckView;

    @InjectView(R.id.view_settings_about_us)
    public AboutItemView mAboutCCView;

    @Override
    protected int getProgressBg() {
        return R.color.setting_color_light_gray;
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    /**
     * Both the toolbar back icon and the system back key go through modifySetting, so unsaved
     * switch changes are submitted before the screen closes.
     */
    @Override
    public void onToolbarLeftClick(View view) {
        modifySetting();
    }

    @Override
    public void onBackPressed() {
        modifySetting();
    }

    /**
     * 修改设置信息
     *
     */
    private void modifySetting() {
        // With nothing changed, the screen closes at once with no network call.
        if (!mViewModel.isModifySetting()) {
            finish();
            return;
        }
        // The dialog cannot be dismissed by the user, so the screen stays blocked until the
        // request succeeds or fails.
        final Dialog progressDialog = DialogHelper.create(DialogHelper.TYPE_PROGRESS).progressText(getString(R.string.setting_info_modifying)).cancelable(false)
                .canceledOnTouchOutside(false).show();
        Subscription subscription = mViewModel.modifySetting().subscribe(
                result -> {
                    UIHelper.shortToast(R.string.update_seccess);
                    progressDialog.dismiss();
                    finish();
                },
                e -> {
                    UIHelper.shortToast(R.string.setting_info_modify_fail);
                    progressDialog.dismiss();
                }
        );
        addSubscription(subscription);
    }

    private void initToolBar() {
        mToolbarLayout.setTitle(R.string.settings_activity_title);
        mToolbarLayout.setLeftIcon(R.mipmap.btn_back_white);
    }

    private void initView() {
        mNewLikedSettingView.setItemLeftTitle(R.string.settings_push_new_liked);
        mNewFansSettingView.setItemLeftTitle(R.string.settings_push_new_fans);

        mNewLikedSettingView.showRightTextViewStatus(false);
        mNewLikedSettingView.showCheckBoxStatus(true);
        mNewLikedSettingView.showDividerViewStatus(true);
        mNewFansSettingView.showRightTextViewStatus(false);
        mNewFansSettingView.showCheckBoxStatus(true);
        mNewFansSettingView.showDividerViewStatus(false);

        mClearCacheView.setItemLeftTitle(R.string.settings_clear_glide_cache);
        mVersionCheckView.setItemLeftTitle(R.string.settings_check_updates);
        mClearCacheView.showRightTextViewStatus(true);
        mClearCacheView.showCheckBoxStatus(false);
        mClearCacheView.showDividerViewStatus(true);
        mVersionCheckView.showRightTextViewStatus(true);
        mVersionCheckView.showCheckBoxStatus(false);
        mVersionCheckView.showDividerViewStatus(true);


        mAboutCCView.setOnAboutClickListener(
                () -> SettingAboutUsActivity.jumpIn(this)
        );
        // Long click toggles between the HTTP and HTTPS API modes
        mAboutCCView.setOnAboutLongClickListener(
                () -> {
                    // Captured once, so the dialog text and the value stored on confirm both use
                    // the mode in effect when the long click happened.
                    boolean isHttp = ApiConstant.IS_HTTP;
                    DialogHelper.create(DialogHelper.TYPE_NORMAL)
                            .title(ResHelper.getString(R.string.app_name_language_cn)).content(isHttp ? ResHelper.getString(R.string.switch_https_mode) : ResHelper.getString(R.string.switch_http_mode))
                            .leftButton(getString(R.string.cancel), 0x89000000)
                            .rightButton(getString(R.string.ok), 0xFF34A5DF)
                            .leftBtnClickListener((dialog, view) -> dialog.dismiss())
                            .rightBtnClickListener((dialog, view) -> {
                                // Stores the opposite of the current mode. ApiConstant.IS_HTTP
                                // itself is not changed here.
                                PreferenceUtil.putBoolean("http_token", !isHttp);
                                dialog.dismiss();
                            })
                            .show();
                }
        );
        mVersionCheckView.setRightText("v1.6.1");
        // mViewModel is assigned only in initViewModel, which onCreate runs after initView, so
        // this check skips switch changes made before the model exists.
        mNewLikedSettingView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mViewModel != null) mViewModel.onLikeSettingChanged(isChecked);
        });
        mNewFansSettingView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mViewModel != null) mViewModel.onFansSettingChanged(isChecked);
        });
        initToolBar();
    }

    /**
     * Creating the model triggers the first settings load at once, so the switches show the stored
     * values.
     */
    private void initViewModel() {
        mViewModel = new SettingsModel();
        refresh();
    }

    @Override
    @OnClick({R.id.view_settings_clear_cache_setting, R.id.view_settings_version_check_setting, R.id.bt_settings_logout})
    public void onClick(View v) {
        // The ids match the three views bound to this handler in SettingsActivity$$ViewInjector.
        switch (v.getId()) {
            case R.id.view_settings_clear_cache_setting:
                String clearingCache = ResHelper.getString(R.string.clearing_cache);
                // Kept in the inherited mProgressDialog field rather than a local, because the
                // error and completion callbacks close it through dismissProgressDialog.
                mProgressDialog = DialogHelper.create(DialogHelper.TYPE_PROGRESS).progressText(clearingCache).show();
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {

                        try {
                            // Runs on the io scheduler, so this one-second wait and the disk
                            // clearing happen off the UI thread.
                            Thread.sleep(1000);
                            RenbenixImageLoader.clearDiskCache();
                            subscriber.onNext(ResHelper.getString(R.string.clear_successful));
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        } finally {
                            subscriber.onCompleted();
                        }
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> UIHelper.shortToast(result), e -> {
                                    UIHelper.shortToast(R.string.text_cache_failed);
                                    dismissProgressDialog();
                                },
                                () -> dismissProgressDialog());
                break;
            case R.id.view_settings_version_check_setting:
                checkAppVersion();
                break;
            case R.id.bt_settings_logout:
                // A user who did not auto-login is logged out, login-time setup is run again with
                // a fixed source name, the database helper instance is reset, and the login screen
                // opens.
                if (!AutoLoginManager.getInstance().isAutoLogin()) {
                    LoginManager.getInstance().logout();
                    String source = "wandoujia";
                    AppInitManager.getInstance().updateBeforeLogin(source);
                    DBOpenHelper.resetInstance();
                    Intent intent = new Intent(SettingsActivity.this, LoginHomeActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes every activity in the current
                    // task, so back from the login screen cannot return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    // For an auto-login user, the stored "user" preference is removed and the
                    // whole application exits instead.
                    PreferenceUtil.remove("user");
                    CCApplication.exit();
                }
                break;
        }
    }


    /**
     * Update app version  获取应用版本
     *
     */
    private void checkAppVersion() {
        final Dialog progressDialog = DialogHelper.create(DialogHelper.TYPE_PROGRESS).progressText(getString(R.string.setting_version_verify)).cancelable(false)
                .canceledOnTouchOutside(false).show();

        // A null result is filtered out, so the dialog stays up until the request ends. An empty
        // result with no error never reaches showCheckUpdateDialog.
        Subscription versionSubscription = mViewModel.getVersionInfo()
                .filter(checkUpdate -> checkUpdate != null)
                .subscribe(checkUpdate -> {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    showCheckUpdateDialog(checkUpdate);
                }, e ->
                {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    UIHelper.shortToast(R.string.setting_version_verify_fail);
                });
        addSubscription(versionSubscription);
    }

    /**
     * The download listener  下载app apk包监听
     */
    private DownloadListener mDownloadListener = new DownloadListener() {

        @Override
        public void onDownloadStarted() {
        }

        @Override
        public void onProgressUpdate(Float... values) {
            // Passes the first two progress values on to the notification unchanged. The
            // downloader must send at least two values.
            NotifyHelper.notifyProgress(CCApplication.gContext, values[0], values[1]);
        }

        @Override
        public void onDownloadFinished(DownloadResult downloadResult) {

            // Passes zero for both values once the download ends, before the install check.
            NotifyHelper.notifyProgress(CCApplication.gContext, 0.0f, 0.0f);
            String apkPath = downloadResult.filePath;
            // A missing or empty file path ends the flow here with no install and no message.
            if (TextUtils.isEmpty(apkPath)) return;
            File file = new File(apkPath);
            install(file);
        }
    };

    /**
     * 系统安装apk
     *
     * @param file apk路径
     */
    final void install(File file) {
        // Opens the apk file with the package-archive MIME type so the system package installer
        // handles it.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(
                Uri.fromFile(file),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * 更新提示
     *
     */
    public void showCheckUpdateDialog(CheckUpdate checkUpdate) {
        // An upgrade value of 1 means an update exists. Any other value, or a null object, only
        // shows the no-update toast.
        if (checkUpdate == null || checkUpdate.getUpgrade() != 1) {
            UIHelper.shortToast(R.string.version_noupdate);
        } else {
            DialogHelper dialogHelper = DialogHelper.create(DialogHelper.TYPE_NORMAL).title(getString(R.string.update))
                    .content(TextUtils.isEmpty(checkUpdate.getContent()) ? getString(R.string.new_release_found) : checkUpdate.getContent());
            // A must value of 1 makes the update mandatory: one button, and the dialog cannot be
            // cancelled or closed by touching outside it. Other values give a cancel button and an
            // update-now button.
            if (checkUpdate.getMust() != 1) {
                dialogHelper.leftButton(getString(R.string.cancel), 0x89000000)
                        .rightButton(getString(R.string.update_now), 0xFF34A5DF)
                        .leftBtnClickListener((dialog, view) -> dialog.dismiss())
                        .rightBtnClickListener((dialog, view) -> {
                            dialog.dismiss();
                            // Both branches download from the same url through the model, with
                            // mDownloadListener handling progress and install.
                            mViewModel.downloadApk(checkUpdate.getUrl(), mDownloadListener);
                        });
            } else {
                dialogHelper.bottomButton(getString(R.string.update_now), 0xFF34A5DF)
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .bottomBtnClickListener((dialog, view) -> {
                            dialog.dismiss();
                            mViewModel.downloadApk(checkUpdate.getUrl(), mDownloadListener);
                        });
            }
            dialogHelper.show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, which looks the views up in it.
        // initView then needs the injected fields.
        setContentView(R.layout.activity_settings);
        ButterKnife.inject(this);
        initView();
        initViewModel();
    }

    @Override
    public void onClickRetry() {
        // Retries the settings load only with a network available. The progress view is shown
        // first, and onCompleted or onError later replaces it.
        if (NetworkUtil.isNetworkAvailable(this)) {
            showProgressView();
            refresh();
        } else {
            UIHelper.shortToast(R.string.no_network_connection);
        }
    }

    private void refresh() {
        // Null beans are filtered out before onRefreshNext. Success shows the content view through
        // onCompleted, and failure shows the error view with its retry.
        Subscription subscription = mViewModel.getSettingsInfo().filter(settingBean -> settingBean != null).subscribe(this::onRefreshNext,
                this::onError, this::onCompleted);
        addSubscription(subscription);
    }

    final void onError(Throwable e) {
        showErrorView();
    }

    final void onCompleted() {
        showContentView();
    }

    final void onRefreshNext(SettingBean settingBean) {
        // A stored value of 1 turns a switch on. Any other value, such as 0 or 2, leaves it off.
        mNewFansSettingView.setCheckBoxStatus(settingBean.getNewFollowerNotify() == 1);
        mNewLikedSettingView.setCheckBoxStatus(settingBean.getLikeNotify() == 1);
    }
}
