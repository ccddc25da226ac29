/*
 * Drives a sign-up screen that switches between phone and email registration and sends the chosen
 * request through RegisterModel. register first checks the network, then validates the account and
 * password for the current mode, then shows a progress dialog and calls the model. Each callback
 * hides the dialog and then either moves on or shows a toast. A successful email sign-up logs the
 * user in and opens the profile editor at once, while a phone sign-up opens the code verification
 * page. create must supply the host Activity before register, because the network check, string
 * lookups and navigation all use it; destroy releases the model and drops both references.
 */
package us.renbenix.cc.user.persenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import renbenix.us.push.utils.SystemUtil;

import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.R;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.exception.Fault;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.utils.SystemUtils;
import us.renbenix.cc.user.controller.activity.CCPhoneVerifyActivity;
import us.renbenix.cc.user.module.RegisterModel;
import us.renbenix.cc.user.module.StatusErrorCodeMessage;
import us.renbenix.cc.user.utils.CCUserUtil;
import us.renbenix.cc.widget.IViewParent;

public class RegisterPresenter {
    /**
     * The two modes are 0 and 1, so registerWayChange can toggle between them with modulo 2.
     */
    private static final int REGISTER_WAY_PHONE = 0;
    private static final int REGISTER_WAY_EMAIL = 1;

    public interface IView extends IViewParent {
        void setTitleViewText(int textResourceId);

        void setWhichRegisterBtnText(int textResourceId);

        void setAccountInputIcon(int resourceId);

        void setAccountEditTextHint(int textResourceId);

        void setPwdEdtText(String text);
    }

    private Activity mActivity;
    private IView mView;
    private RegisterModel mModel;

    /**
     * Starts in phone mode and is changed only by registerWayChange; register and validCheck both
     * branch on it.
     */
    private int mRegisterWay = REGISTER_WAY_PHONE;

    public RegisterPresenter(IView v) {
        mView = v;
        mModel = new RegisterModel();
    }

    public void create(Activity activity) {
        mActivity = activity;
    }

    public void destroy() {
        mModel.destroy();

        mActivity = null;
        mView = null;
    }

    /**
     * Returns early, after a toast, when there is no network or validation fails; otherwise it
     * sends exactly one request, chosen by mRegisterWay. account is final because the phone
     * callbacks pass it to the verification page.
     */
    public void register(final String account, String pwd) {

        if (!SystemUtils.hasNet(mActivity.getApplicationContext())) {
            mView.onToastShow(R.string.tip_network_error);
            return;
        }

        if (!validCheck(account, pwd)) {
            return;
        }

        if (mRegisterWay == REGISTER_WAY_EMAIL) {
            mView.onProgressDialogShow();
            mModel.registerEmail(account, pwd, new CCApiCallback<CCUser>() {
                @Override
                public void onResponse(CCUser result, Object... args) {
                    mView.onProgressDialogHide();
                    // The email callback reads args by position: index 0 must be a String mobile
                    // number and index 1 an Integer new-user flag, or the casts throw
                    // ClassCastException.
                    String mobileNumber = (String) args[0];
                    Integer isNew = (Integer) args[1];
                    // The saved account is replaced only when the server returned a non-empty
                    // mobile number.
                    if (!TextUtils.isEmpty(mobileNumber)) {
                        CCPreferences.getInstance().saveCurrentAccount(mobileNumber);
                    }

                    // createIntent stores result as the logged-in user. preRegisterSuccess(true)
                    // then opens the profile editor and also requests a default album.
                    CCUserUtil.createIntent(result,isNew);
                    CCUserUtil.preRegisterSuccess(true, mActivity);
                }

                @Override
                public void onError(String errorString) {
                    mView.onProgressDialogHide();
                    // If the body does not parse to a Fault, or its status maps to no text, the
                    // message is empty and the generic network error is shown instead.
                    String message = CCUserUtil.processUserRequestError(errorString, mActivity.getApplicationContext());
                    if (TextUtils.isEmpty(message)) {
                        message = mActivity.getString(R.string.tip_network_error);
                    }
                    mView.onToastShow(message);
                }
            });

        } else if (mRegisterWay == REGISTER_WAY_PHONE) {
            mView.onProgressDialogShow();
            mModel.registerPhone(account, pwd, new CCApiCallback<CCUser>() {
                @Override
                public void onResponse(CCUser data, Object... args) {
                    mView.onProgressDialogHide();
                    gotoVerifyCodePage(account);
                }

                @Override
                public void onError(String errorString) {
                    mView.onProgressDialogHide();
                    Gson gson = new Gson();
                    String message = null;
                    Fault fault = null;
                    try {
                        // A body that is not valid JSON leaves fault null, so the code falls
                        // through to the generic message below.
                        fault = gson.fromJson(errorString, Fault.class);
                    } catch (JsonSyntaxException e) {

                    }
                    if (fault != null) {
                        int serverState = fault.status;
                        // The text mapped from the status is the default. The first code below
                        // overrides that text, and the second skips the toast entirely.
                        message = StatusErrorCodeMessage.getServerStatusErrorMessage(mActivity.getApplicationContext(), serverState);

                        // phone number already registered
                        if (serverState == 10541) {
                            message = mActivity.getString(R.string.phone_number_had_register);
                        }

                        // continue straight to the verification page
                        if (serverState == 10543) {
                            gotoVerifyCodePage(account);
                            return;
                        }
                    }

                    if (TextUtils.isEmpty(message)) {
                        message = mActivity.getString(R.string.tip_network_error);
                    }
                    mView.onToastShow(message);
                }
            });

        }
    }

    /**
     * Flips the mode, 0 to 1 or 1 to 0, and updates the screen to match. The switch button always
     * shows the other mode's label, so in phone mode it reads email registration. The password
     * field is cleared on every switch; the account field is kept.
     */
    public void registerWayChange() {
        mRegisterWay = (mRegisterWay + 1) % 2;
        int titleViewTextResourceId = mRegisterWay == REGISTER_WAY_PHONE ? R.string.phone_register : R.string.email_register;
        int registerBtnTextResourceId = mRegisterWay == REGISTER_WAY_PHONE ? R.string.email_register : R.string.phone_register;
        int accountEditTextHintResourceId = mRegisterWay == REGISTER_WAY_PHONE ? R.string.input_phone_number : R.string.input_email;
        int accountInputIconResourceId = mRegisterWay == REGISTER_WAY_PHONE ? R.drawable.login_ic_phone : R.drawable.login_ic_email;
        mView.setTitleViewText(titleViewTextResourceId);
        mView.setWhichRegisterBtnText(registerBtnTextResourceId);
        mView.setAccountInputIcon(accountInputIconResourceId);
        mView.setAccountEditTextHint(accountEditTextHintResourceId);
        mView.setPwdEdtText("");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Called both after a successful phone request and for server status 10543, always with the
     * account that was typed in.
     */
    private void gotoVerifyCodePage(String phoneNumber) {
        CCPhoneVerifyActivity.startMe(mActivity, phoneNumber, true, 0);
    }

    /**
     * Shows a toast for the first rule that fails and returns false. Account rules depend on the
     * mode, and the password rules then apply to both modes. Example: a 5- or 21-character
     * password fails the length check, while 6 to 20 characters go on to the Chinese-character
     * check.
     */
    private boolean validCheck(String account, String pwd) {
        if (mRegisterWay == REGISTER_WAY_PHONE) {
            if (TextUtils.isEmpty(account)) {
                mView.onToastShow(R.string.pls_input_phone_number);
                return false;
            }
            if (!SystemUtils.checkPhoneNumber(account)) {
                mView.onToastShow(R.string.phone_number_format_error);
                return false;
            }
        } else if (mRegisterWay == REGISTER_WAY_EMAIL) {
            if (TextUtils.isEmpty(account)) {
                mView.onToastShow(R.string.login_email_hint);
                return false;
            }
            if (!SystemUtils.checkEmailFormat(account)) {
                mView.onToastShow(R.string.login_failed_invalid_email);
                return false;
            }
        }

        if (TextUtils.isEmpty(pwd)) {
            mView.onToastShow(R.string.pls_input_password);
            return false;
        } else if (pwd.length() < 6 || pwd.length() > 20) {
            mView.onToastShow(R.string.login_failed_invalid_pwd);
            return false;
        }else if (SystemUtil.isContainsChinese(pwd)) {
            mView.onToastShow(R.string.pwd_do_not_contains_chinese);
            return false;
        }


        return true;
    }
}
