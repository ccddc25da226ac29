/*
 * Lets the logged-in user fill in or change nickname, gender, city, signature and avatar, either
 * as the last registration step or as an ordinary edit. onCreate reads the edit mode from the
 * intent, binds the views and fills them from the login user. Row taps open sub-screens whose
 * results return through onActivityResult, while a newly picked avatar is detected in onResume by
 * checking a temp file. Each returned edit recolors the commit button. The commit validates the
 * fields, uploads a UserUpdate through the view model and, on success, stores the updated user and
 * posts a change event, with mIsUploading blocking repeat submits and back presses meanwhile.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.io.File;

import rx.Subscription;
import us.renbenix.cc.CCApplication;
import us.renbenix.cc.R;
import us.renbenix.cc.bean.City;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.bean.UserUpdate;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.data.model.UserInfoModel;
import us.renbenix.cc.receiver.MixService;
import us.renbenix.cc.utils.FileUtil;
import us.renbenix.cc.utils.PreferenceUtil;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.handler.WeakHandler;
import us.renbenix.cc.utils.helper.DialogHelper;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.cc.exception.ApiException;
import us.renbenix.common.utils.JsonUtils;
import us.renbenix.common.utils.StorageUtils;
import us.renbenix.loader.RenbenixImageLoader;

/**
 * Implements Handler.Callback so the WeakHandler built in onCreate can show and dismiss the
 * registration progress dialog from queued messages.
 */
public class UserInfoEditActivity extends BaseActivity<UserInfoModel> implements Handler.Callback {

    /**
     * Register mode is the default when the intent carries no editType; it shows the law checkbox
     * and blocks the back key, swipe back and the toolbar close action.
     */
    public static final int TYPE_REGISTER = 0;
    public static final int TYPE_NORMAL = 1;
    private static final int REQUEST_CODE_CROP_IMAGE = 3;
    public static final int REQUEST_CODE_GET_CITY = 4;
    public static final int REQUEST_CODE_GET_AVATAR = 5;
    public static final int REQUEST_CODE_SIGN = 6;
    public static final int REQUEST_CODE_NICKNAME = 7;
    public static final int REQUEST_CODE_USER_BOOT = 8;
    private static final int REQUEST_CODE_SYSTEM_ALBUM = 2;

    /**
     * Message codes handled in handleMessage; initView posts them only in register mode.
     */
    public static final int WHAT_SHOW_DIALOG = 1;
    public static final int WHAT_DISMISS_DIALOG = 2;


    @InjectView(R.id.user_avator)
    public ImageView mUserAvator;

    @InjectView(R.id.user_header_background)
    public ImageView mUserHeaderBg;

    @InjectView(R.id.user_nick)
    public TextView mUserNickName;

    @InjectView(R.id.user_sex)
    public TextView mUserSex;

    @InjectView(R.id.user_city)
    public TextView mUserCity;

    @InjectView(R.id.user_sign)
    public TextView mUserSign;

    @InjectView(R.id.user_info_commit_btn)
    public TextView mCommit;

    @InjectView(R.id.user_info_law_declare)
    public TextView mLawDeclare;

    @InjectView(R.id.user_info_law_checkbox)
    public CheckBox mLawCheckBox;

    @InjectView(R.id.user_info_law)
    public RelativeLayout mLawLayout;

    /**
     * Snapshot of the login user taken in onCreate; it fills the views and is the baseline for
     * spotting an unchanged form on commit.
     */
    private User mLoginUser;

    private int mEditType = TYPE_REGISTER;

    private boolean mShowLawCheckbox;

    private WeakHandler mHandler;


    /**
     * Gender code as used by User.getGender: 0 not chosen, 1 male, 2 female; commit and
     * isUserInfoAvailable both reject 0.
     */
    private int mSexIndex = 0;
    /**
     * Holds the radio choice while the gender dialog is open, so dismissing the dialog without the
     * confirm button leaves mSexIndex unchanged.
     */
    int mSexTempIndex;
    private boolean mIsUploading;
    /**
     * Temp file path created on each avatar tap; a non-empty path whose file exists counts as a
     * new avatar to upload.
     */
    private String mAvatorPath;
    /**
     * Id of the last clicked view; onResume loads the avatar file only when this is the avatar
     * view.
     */
    private int mViewId;

    @OnClick({R.id.user_nick_layout, R.id.user_sex_layout, R.id.user_city_layout, R.id.user_sign_layout,
            R.id.user_avator, R.id.user_info_commit_btn})
    public void click(View view) {
        // Blocks a second tap on the same view for one second, so a double tap cannot open a
        // sub-screen twice.
        ViewUtils.setDelayedClickable(view, 1000);
        mViewId = view.getId();

        switch (mViewId) {
            case R.id.user_nick_layout:
                UserInfoNickActivity.launch(this, mUserNickName.getText().toString().trim(), REQUEST_CODE_NICKNAME);
                break;
            case R.id.user_sex_layout:
                onBtnSexClick();
                break;
            case R.id.user_city_layout:
                SelectCityActivity.jumpIn(this, REQUEST_CODE_GET_CITY);
                break;
            case R.id.user_sign_layout:
                UserInfoSignEditActivity.launch(this, mUserSign.getText().toString().trim(), REQUEST_CODE_SIGN);
                break;
            case R.id.user_avator:
                // The avatar view gets a longer three second block on top of the one second one.
                ViewUtils.setDelayedClickable(mUserAvator, 3000);
                if (StorageUtils.isSdcardAvailable(this)) {
                    // nanoTime gives each tap a fresh file name; the path goes to the gallery
                    // screen, and onResume later reads whatever file appears there.
                    mAvatorPath = FileUtil.createPath(FileUtil.TYPE_TEMP, "" + System.nanoTime() + ".jpg");
                    GalleryActivity.launch(this, mAvatorPath, REQUEST_CODE_GET_CITY);
                } else {
                    UIHelper.shortToast(R.string.no_sdcard);
                }
                break;
            case R.id.user_info_commit_btn:
                onBtnCommitClick();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean hasBaseLayout() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initToolbar and initView, which both branch on mEditType and
        // mShowLawCheckbox.
        parseIntent(getIntent());
        // Created before initView, which may post dialog messages to it.
        mHandler = new WeakHandler(this);
        setContentView(R.layout.activity_user_info_edit);
        ButterKnife.inject(this);
        initToolbar();
        mLoginUser = LoginManager.getInstance().getLoginUser();
        // Listeners are attached only in register mode, the only mode where the law row is
        // visible.
        if(mShowLawCheckbox) {
            mLawCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                updateCommentBtn();
            });
            mLawDeclare.setOnClickListener(view -> {
                SettingCopyRightActivity.jumpIn(this);
            });
        }
        initView();
        mViewModel = new UserInfoModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Three checks before loading: a temp path exists, this activity is in front, and the last
        // tap was the avatar.
        if (!TextUtils.isEmpty(mAvatorPath)) {
            if (this == CCApplication.getCurrentActivity()) {
                if (R.id.user_avator == mViewId) {
                    File file = new File(mAvatorPath);
                    // The size check skips missing or tiny files; for example a zero-byte file
                    // left after a cancelled pick leaves the old avatar in place.
                    if (file.exists() && file.length() > 100) {
                        RenbenixImageLoader
                                .create("file://" + mAvatorPath).displayType(RenbenixImageLoader.MODE_BLUR).displayParam(20)
                                .into(mUserHeaderBg);
                        RenbenixImageLoader
                                .create("file://" + mAvatorPath).displayType(RenbenixImageLoader.MODE_CIRCLE).into(mUserAvator);
                        updateCommentBtn();
                    }
                }
            }
        }
    }

    @Override
    public void onToolbarLeftClick(View v) {
        // In register mode the left toolbar action does nothing, so the user cannot leave without
        // submitting; initToolbar also shows blank text there instead of the close icon.
        if (mEditType == TYPE_NORMAL) {
            super.onToolbarLeftClick(v);
        }
    }

    private void initView() {
        if (mEditType == TYPE_REGISTER) {
            // Shows a non-cancelable progress dialog and schedules its dismissal 2.4 seconds later
            // through the handler.
            mHandler.sendEmptyMessage(WHAT_SHOW_DIALOG);
            mHandler.sendEmptyMessageDelayed(WHAT_DISMISS_DIALOG, 2400);
        }
        String avatorUrl = mLoginUser.getAvatar();
        if (TextUtils.isEmpty(avatorUrl)) {
            // Without an avatar URL the header gets a translucent black background instead of a
            // blurred image.
            mUserHeaderBg.setBackgroundColor(0x99000000);
        } else {
            RenbenixImageLoader.create(avatorUrl)
                    .resize(50, 50)
                    .displayType(RenbenixImageLoader.MODE_BLUR).displayParam(20)
                    .placeholder(new ColorDrawable(0x99000000))
                    .into(mUserHeaderBg);
        }
        RenbenixImageLoader.create(mLoginUser.getAvatar()).displayType(RenbenixImageLoader.MODE_CIRCLE).placeholder(R.drawable.profile_header_default).into(mUserAvator);
        mUserNickName.setText(mLoginUser.getNickname());
        // Gender 0 shows the default prompt, 1 male and any other value female; the block below
        // sets the same text again for 1 and 2.
        mUserSex.setText(mLoginUser.getGender() == 0 ? R.string.user_info_gender_default : mLoginUser.getGender() == 1 ? R.string.user_info_sex_male : R.string.user_info_sex_female);
        if (!TextUtils.isEmpty(mLoginUser.getAddr())) {
            mUserCity.setText(mLoginUser.getAddr());
        }
        if (!TextUtils.isEmpty(mLoginUser.getDescription())) {
            mUserSign.setText(mLoginUser.getDescription());
        }
        if (mEditType == TYPE_REGISTER) {
            mCommit.setText(R.string.user_info_register);
            // Register mode clears the nickname so the user must type one, which keeps the commit
            // button gray until then.
            mUserNickName.setText("");
        } else {
            mCommit.setText(R.string.user_info_edit_commit);
        }
        mSexIndex = mLoginUser.getGender();
        if (mSexIndex == 1) {
            mUserSex.setText(R.string.user_info_sex_male);
        } else if (mSexIndex == 2) {
            mUserSex.setText(R.string.user_info_sex_female);
        }

        mLawLayout.setVisibility(mShowLawCheckbox ? View.VISIBLE : View.GONE);
        updateCommentBtn();
    }

    private void initToolbar() {
        if (mEditType == TYPE_NORMAL) {
            mToolbarLayout.setLeftIcon(R.drawable.navbar_close);
        } else {
            mToolbarLayout.setLeftTxt("");
        }
        mToolbarLayout.setTitle(R.string.edit_userinfo);
    }

    /**
     * Only changes the button background; the button stays clickable and onBtnCommitClick repeats
     * the checks itself. The law checkbox counts only in register mode.
     */
    private void updateCommentBtn() {
        if (mShowLawCheckbox) {
            if (isUserInfoAvailable() && mLawCheckBox.isChecked()) {
                mCommit.setBackgroundResource(R.drawable.btn_oringe_bg_selector);
            } else {
                mCommit.setBackgroundResource(R.drawable.round_corner_gray_bg);
            }
        } else {
            if (isUserInfoAvailable()) {
                mCommit.setBackgroundResource(R.drawable.btn_oringe_bg_selector);
            } else {
                mCommit.setBackgroundResource(R.drawable.round_corner_gray_bg);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Signature and nickname results are taken from the "data" extra whenever it is present,
        // without checking resultCode.
        switch (requestCode) {
            case REQUEST_CODE_SIGN:
                if (data != null) {
                    String sign = data.getStringExtra("data");
                    if (sign != null) {
                        mUserSign.setText(sign);
                    }
                }
                break;
            case REQUEST_CODE_NICKNAME:
                if (data != null) {
                    String nickName = data.getStringExtra("data");
                    if (nickName != null) {
                        mUserNickName.setText(nickName);
                    }
                }
                break;
            case REQUEST_CODE_GET_CITY:
                if (resultCode == RESULT_OK) {
                    // A successful result is expected to carry a City parcelable under "city".
                    City city = data.getParcelableExtra("city");
                    setCity(city.getCity(), city.getProvince());
                }
                break;
            case REQUEST_CODE_USER_BOOT:
            	// On success passes RESULT_OK back to the caller and closes this screen; the case
            	// then falls through to the empty default.
            	if (resultCode == RESULT_OK){
            		setResult(RESULT_OK);
            		finish();
            	}
            default:
                break;
        }
        // Recolors the commit button after any result, since a returned value may complete the
        // form.
        updateCommentBtn();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Swipe back is allowed only in normal mode, and then only if the base activity also
        // allows it.
        return mEditType == TYPE_NORMAL && super.isSwipeBackEnabled();
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_SHOW_DIALOG:
                mProgressDialog = DialogHelper.create(DialogHelper.TYPE_PROGRESS)
                        .activity(this)
                        .progressText(ResHelper.getString(R.string.dtl_edit_commit_concat_ing))
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .show();
                break;
            case WHAT_DISMISS_DIALOG:
                dismissProgressDialog();
                break;
            default:
                break;
        }

        return false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed with a toast during an upload and swallowed silently in register mode;
        // other keys go to the base class.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (mIsUploading) {
                UIHelper.shortToast(R.string.toast_user_info_submit);
                return true;
            } else if (mEditType == TYPE_REGISTER) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 个人信息提交
     */
    private void onBtnCommitClick() {


        // Checks run in order (nickname not empty and not the default text, gender chosen, city
        // filled, law checkbox ticked in register mode), and the first failure shows its toast and
        // stops the commit.
        if (!mIsUploading) {
            String nick = mUserNickName.getText().toString().trim();
            if (TextUtils.isEmpty(nick) || getString(R.string.nickname_default).equals(nick)) {
                UIHelper.shortToast(R.string.toast_user_info_nick_empty);
                return;
            }

            String gender = mUserSex.getText().toString().trim();
            if (getString(R.string.user_info_gender_default).equals(gender) || mSexIndex == 0) {
                UIHelper.shortToast(R.string.toast_user_info_gender_empty);
                return;
            }

            String city = mUserCity.getText().toString().trim();
            if (TextUtils.isEmpty(city)) {
                UIHelper.shortToast(R.string.toast_user_info_addr_empty);
                return;
            }

            String sign = mUserSign.getText().toString().trim();
            boolean isReg = mEditType == TYPE_REGISTER;

            if (mShowLawCheckbox && !mLawCheckBox.isChecked()) {
                UIHelper.shortToast(R.string.action_sign_confirm);
                return;
            }
            // In normal mode, if nickname, signature, gender and city all match the login user and
            // no new avatar file exists, the screen just closes without a request; register mode
            // always submits.
            if (nick.equals(mLoginUser.getNickname()) && sign.equals(mLoginUser.getDescription()) &&
                    (TextUtils.isEmpty(mAvatorPath) || !new File(mAvatorPath).exists()) && mSexIndex == mLoginUser.getGender() &&
                    city.equals(mLoginUser.getAddr()) && !isReg) {
                finish();
                return;
            }
            showUpdateDialog();
            // Set only after the dialog is shown, and cleared again by both onUserUpdateNext and
            // onUserUpdateError.
            mIsUploading = true;
            final UserUpdate update = new UserUpdate(
                    nick, mAvatorPath, city, mSexIndex, sign
            );
            // Only a non-null result reaches onUserUpdateNext; an error goes to onUserUpdateError.
            // The subscription is handed to the base activity through addSubscription.
            Subscription subscribe = mViewModel
                    .updateUserInfo(update)
                    .filter(data -> data != null)
                    .subscribe(data -> onUserUpdateNext(update),
                            throwable -> onUserUpdateError(throwable));
            addSubscription(subscribe);
        }
    }

    /**
     * Applies the submitted values to the current login user object and, in register mode, marks
     * the name as set. It then saves the user as JSON under the "user" preference key and posts
     * "user_info_changed" so other screens refresh, before leaving.
     */
    private void onUserUpdateNext(UserUpdate update) {
        User user = LoginManager.getInstance().getLoginUser();
        user.update(update);
        if (mEditType == TYPE_REGISTER) {
            user.setSetName(1);
        }
        PreferenceUtil.putString("user", JsonUtils.toJson(user));
        RxBusManager.post("user_info_changed", "user_info_changed");
        dismissProgressDialog();
        mIsUploading = false;
        if (mEditType == TYPE_REGISTER) {
            // Registration goes on to the main screen before this one closes; a normal edit just
            // closes.
            LoginManager.getInstance().gotoMainActivity(this);
            finish();
        } else {
            finish();
        }
    }

    final void onUserUpdateError(Throwable throwable) {
        mIsUploading = false;
        dismissProgressDialog();
        // An ApiException shows the server's own message; any other error shows a generic toast.
        if (throwable != null && throwable instanceof ApiException) {
            UIHelper.shortToast(((ApiException) throwable).getResponse().getMessage());
        } else {
            UIHelper.shortToast(R.string.toast_user_update_error);
        }
    }

    /**
     * 性别选择
     */
    private void onBtnSexClick() {
        mSexTempIndex = mSexIndex;
        // Radio index is 2 minus the gender code: female (2) selects index 0, male (1) index 1,
        // and unset (0) gives 2, selecting neither. The left option sets 2 and the right sets 1,
        // matching this mapping.
        DialogHelper.create(DialogHelper.TYPE_RADIO)
                .activity(this)
                .title(ResHelper.getString(R.string.user_sex))
                .radioSelectedIndex(2 - mSexTempIndex)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .bottomButton(ResHelper.getString(R.string.common_complete), 0xFF34A5DF)
                .bottomBtnClickListener((dialog, which) -> {
                    // The choice is applied only through the confirm button; closing the dialog
                    // any other way keeps the old gender.
                    mSexIndex = mSexTempIndex;
                    mUserSex.setText(mSexIndex == 2 ? R.string.female : mSexIndex == 1 ? R.string.male : R.string.user_info_gender_default);
                    updateCommentBtn();
                    if (null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                })
                .onRadioGroupSelectListener(new DialogHelper.OnRadioGroupSelectListener() {
                    @Override
                    public void onLeftClick() {
                        mSexTempIndex = 2;
                    }

                    @Override
                    public void onRightClick() {
                        mSexTempIndex = 1;
                    }
                }).show();
    }

    /**
     * 地址控件填充
     *
     * @param city
     * @param province
     */
    private void setCity(String city, String province) {
        // Strips the city and province suffix characters, then shows one name when they match,
        // otherwise "province city". For example "广州市" in "广东省" shows "广东 广州", while a city whose
        // stripped name equals its province shows that name once.
        city = city.replace("市", "");
        province = province.replace("省", "");
        if (city.equals(province)) {
            mUserCity.setText(city);
        } else {
            mUserCity.setText(province + " " + city);
        }
    }

    private void parseIntent(Intent intent) {
        if (intent != null) {
            // A missing extra means register mode, and the law checkbox is shown exactly in
            // register mode.
            mEditType = intent.getIntExtra("editType", TYPE_REGISTER);
            mShowLawCheckbox = mEditType == TYPE_REGISTER;
        }
    }

    /**
     * 显示用户信息修改的弹框
     */
    public void showUpdateDialog() {
        // Same non-cancelable progress dialog as the registration delay, with text chosen by edit
        // mode.
        mProgressDialog = DialogHelper.create(DialogHelper.TYPE_PROGRESS)
                .activity(this)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .progressText(ResHelper.getString(mEditType == TYPE_REGISTER ? R.string.startup_tirlist_login_btn : R.string.common_progress_update))
                .show();
    }

    public static void launch(Context context, int editType) {
        Intent intent = new Intent(context, UserInfoEditActivity.class);
        intent.putExtra("editType", editType);
        context.startActivity(intent);
        // Launching in register mode also starts MixService alongside the screen.
        if (editType == TYPE_REGISTER) {
            MixService.startMixService(context);
        }
    }

    private boolean isUserInfoAvailable() {
        CharSequence noticName = mUserNickName.getText();
        CharSequence addr = mUserCity.getText();
        // Nickname, gender and city are required; signature and avatar are optional here.
        if (TextUtils.isEmpty(noticName) || mSexIndex == 0 || TextUtils.isEmpty(addr)) {
            return false;
        }
        return true;
    }
}
