/*
 * Starts password recovery for an account entered as an email or a phone number. findPassword
 * checks network, emptiness and format, then takes the email route, which shows a success toast
 * and finishes the screen, or the phone route, which opens a verification screen for result.
 * onActivityResult passes a successful verification back to the caller and finishes. create must
 * supply the activity before findPassword, which uses it on its first line.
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
import us.renbenix.cc.user.module.FindPasswordModel;
import us.renbenix.cc.user.module.StatusErrorCodeMessage;
import us.renbenix.cc.user.utils.CCUserUtil;
import us.renbenix.cc.widget.IViewParent;

public class FindPasswordPresenter {

    public interface IView extends IViewParent {

    }

    /**
     * Matched in onActivityResult to recognise the result from the verification screen.
     */
    private static final int REQUEST_CODE_FOR_PHONE_VERIFY = 100;

    private FindPasswordModel mModel;
    private Activity mActivity;
    private IView mView;


    public FindPasswordPresenter(IView view) {
        mView = view;
        mModel = new FindPasswordModel();
    }

    public void create(Activity activity) {
        mActivity = activity;
    }

    public void destroy() {
        mModel.destroy();
        mActivity = null;
        mView = null;
    }



    public void findPassword(final String account) {
        if (!SystemUtils.hasNet(mActivity.getApplicationContext())) {
            mView.onToastShow(R.string.tip_network_error);
            return;
        }
        if (TextUtils.isEmpty(account)) {
            mView.onToastShow(R.string.account_empty);
            return;
        }
        boolean isEmail = SystemUtils.checkEmailFormat(account);
        // Both checks run; if an account passes both, the email branch is taken because it is
        // tested first.
        boolean isPhone = SystemUtils.checkPhoneNumber(account);
        if (!(isEmail || isPhone)) {
            mView.onToastShow(R.string.account_format_error);
            return;
        }
        if (isEmail) {
            mView.onProgressDialogShow();
            mModel.emailFindPassword(account, new CCApiCallback<CCUser>() {
                @Override
                public void onResponse(CCUser data, Object... params) {
                    mView.onProgressDialogHide();

                    mView.onToastShow(R.string.email_find_password_success);

                    mActivity.finish();
                }

                @Override
                public void onError(String error) {
                    mView.onProgressDialogHide();
                    // The shared user error helper turns the server error into a message; an empty
                    // result falls back to the network error text.
                    String message = CCUserUtil.processUserRequestError(error, mActivity.getApplicationContext());
                    if (TextUtils.isEmpty(message)) {
                        message = mActivity.getString(R.string.tip_network_error);
                    }
                    mView.onToastShow(message);
                }
            });
        } else if (isPhone) {
            mView.onProgressDialogShow();
            mModel.phoneFindPassword(account, new CCApiCallback<CCUser>() {
                @Override
                public void onResponse(CCUser data, Object... params) {
                    mView.onProgressDialogHide();
                    gotoVerifyCodePage(account);
                }

                @Override
                public void onError(String error) {
                    mView.onProgressDialogHide();
                    // The error text is parsed as a Fault; text that is not JSON leaves fault
                    // null, which leads to the generic network message.
                    Gson gson = new Gson();
                    Fault fault = null;
                    try {
                        fault = gson.fromJson(error, Fault.class);
                    } catch (JsonSyntaxException e) {
                        // error is not a json format
                    }
                    String message = null;
                    if (fault != null) {
                        int status = fault.status;
                        // A fault with status 10543 is handled like success: the verification page
                        // opens and no toast is shown.
                        if (status == 10543) {
                            gotoVerifyCodePage(account);
                            return;
                        }
                        // Other statuses are mapped to text; an unknown status yields an empty
                        // message and the network error fallback.
                        message = StatusErrorCodeMessage.getServerStatusErrorMessage(mActivity.getApplicationContext(), status);
                    }
                    if (TextUtils.isEmpty(message)) {
                        message = mActivity.getString(R.string.tip_network_error);
                    }
                    mView.onToastShow(message);
                }
            });
        }
    }

    private void gotoVerifyCodePage(String phoneNumber) {
        // Started with the request code so its result returns through onActivityResult.
        CCPhoneVerifyActivity.startMe(mActivity, phoneNumber, true, REQUEST_CODE_FOR_PHONE_VERIFY);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from verification is forwarded, with its data; a cancelled or other
        // result leaves this screen open.
        if (requestCode == REQUEST_CODE_FOR_PHONE_VERIFY && resultCode == Activity.RESULT_OK) {
            mActivity.setResult(Activity.RESULT_OK, data);
            mActivity.finish();
        }
    }
}
