/*
 * Checks phone and password input for binding a phone number, asks the server to bind it, and then
 * opens the phone verification screen. create must supply the activity before bindPhone, because
 * the network check and the error messages use it. When verification returns RESULT_OK, its data
 * becomes this activity's result and the activity finishes.
 */
package us.renbenix.cc.user.persenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import us.renbenix.cc.R;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.exception.Fault;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.utils.SystemUtils;
import us.renbenix.cc.user.controller.activity.CCPhoneVerifyActivity;
import us.renbenix.cc.user.module.BindPhoneModel;
import us.renbenix.cc.user.module.StatusErrorCodeMessage;
import us.renbenix.cc.widget.IViewParent;

public class BindPhonePresenter {
    private static final int REQUEST_CODE_PHONE_VERIFY = 100;
    private IView mView;
    private BindPhoneModel mModel;
    private Activity mActivity;

    public BindPhonePresenter(IView view) {
        mView = view;
        mModel = new BindPhoneModel();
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
     * Only an OK result from the verification screen is handled. Its intent is passed on unchanged
     * to the screen that started this one.
     */
    public void activityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PHONE_VERIFY && resultCode == Activity.RESULT_OK) {
            mActivity.setResult(Activity.RESULT_OK,data);
            mActivity.finish();
        }
    }

    /**
     * Checks run in order and stop at the first failure: network, empty phone, phone format, and
     * then, only when no password has been set yet, an empty password and a length of 6 to 20. For
     * example, a 5-character password shows the invalid-password toast, and a 20-character one
     * passes. With hasSetPassowrd true, the password is not checked at all.
     */
    public void bindPhone(final String phoneNumber, String password, boolean hasSetPassowrd) {
        if (!SystemUtils.hasNet(mActivity.getApplication())) {
            mView.onToastShow(R.string.tip_network_error);
        } else if (TextUtils.isEmpty(phoneNumber)) {
            mView.onToastShow(R.string.pls_input_phone_number);
        } else if (!SystemUtils.checkPhoneNumber(phoneNumber)) {
            mView.onToastShow(R.string.status_errorcode10538);
        } else if (!hasSetPassowrd && TextUtils.isEmpty(password)) {
            mView.onToastShow(R.string.pls_input_password);
        } else if (!hasSetPassowrd
                && (password.length() < 6 || password.length() > 20)) {
            mView.onToastShow(R.string.login_failed_invalid_pwd);
        } else {
            mView.onProgressDialogShow();
            mModel.bindPhone(phoneNumber, password, new CCApiCallback<CCUser>() {
                @Override
                public void onResponse(CCUser data, Object... extraData) {
                    mView.onProgressDialogHide();
                    gotoPhoneVerifyPage(phoneNumber);
                }

                @Override
                public void onError(String errorMsg) {
                    mView.onProgressDialogHide();
                    // The error text is parsed as a JSON Fault. If it is not valid JSON, fault
                    // stays null and errorCode stays -1, so no mapped message is found.
                    String message = null;
                    Gson gson = new Gson();
                    Fault fault = null;
                    try {
                        fault = gson.fromJson(errorMsg, Fault.class);
                    } catch (JsonSyntaxException e) {
                    }
                    int errorCode = -1;
                    if (fault != null) {
                        errorCode = fault.status;
                        message = StatusErrorCodeMessage.getServerStatusErrorMessage(mActivity.getApplicationContext(), errorCode);
                    }
                    // Codes 10541 and 10542 replace the message with the number-exists text, and
                    // 10540 keeps the mapped message. 10543 opens verification just as a
                    // successful bind does, with no toast.
                    if (errorCode == 10541 || errorCode == 10542) {
                        message = mActivity.getString(R.string.bind_phone_num_exist_msg);
                    } else if (errorCode == 10540) {
                        // keeps the server message
                    } else if (errorCode == 10543) {
                        gotoPhoneVerifyPage(phoneNumber);
                        return;
                    }
                    // Any message still empty here, from an unparsed error or a code without
                    // mapped text, falls back to the generic network error.
                    if (TextUtils.isEmpty(message)) {
                        message = mActivity.getString(R.string.tip_network_error);
                    }
                    mView.onToastShow(message);
                }
            });
        }
    }

    private void gotoPhoneVerifyPage(String phoneNumber) {
        CCPhoneVerifyActivity.startMe(mActivity, phoneNumber, false, REQUEST_CODE_PHONE_VERIFY);
    }

    public interface IView extends IViewParent {

    }
}
