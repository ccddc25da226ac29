/*
 * Validates a new password and submits it through ModifyPasswordModel, then continues into the app
 * the same way a login does. create must supply the Activity before modifyPassword runs, and
 * destroy releases the model and both references.
 */
package us.renbenix.cc.user.persenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import us.renbenix.cc.R;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.utils.SystemUtils;
import us.renbenix.cc.user.module.ModifyPasswordModel;
import us.renbenix.cc.user.utils.CCUserUtil;
import us.renbenix.cc.widget.CCToast;
import us.renbenix.cc.widget.IViewParent;

public class ModifyPasswordPresenter {
    private IView mView;
    private Activity mActivity;
    private ModifyPasswordModel mModel;

    public ModifyPasswordPresenter(IView view) {
        mView = view;
        mModel = new ModifyPasswordModel();
    }

    public void create(Activity activity) {
        mActivity = activity;
    }

    /**
     * Rejects, in order, no network, an empty password, and a length outside 6 to 20 inclusive,
     * each with a toast. This is the same length range that LoginPresenter.validCheck enforces.
     */
    public void modifyPassword(final CCUser user, final String pwd) {
        if (!SystemUtils.hasNet(mActivity.getApplicationContext())) {
            mView.onToastShow(R.string.tip_network_error);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            mView.onToastShow(R.string.input_modify_password_hint);
            return;
        }
        if (pwd.length() < 6 || pwd.length() > 20) {
            mView.onToastShow(R.string.login_failed_invalid_pwd);
            return;
        }
        mView.onProgressDialogShow();
        mModel.modifyPassword(user, pwd, new CCApiCallback<CCUser>() {
            @Override
            public void onResponse(CCUser data, Object... params) {
                mView.onProgressDialogHide();
                CCToast.show(R.string.tip_psd_reset_success, mActivity.getApplicationContext());
                // Only params[1], the first-use flag, is read here; the result then follows the
                // same jump navigation as a normal login.
                Integer firstUse = (Integer) params[1];
                Intent jumpIntent = CCUserUtil.createIntent(data, firstUse);
                CCUserUtil.preLoginJumpNavigate(mActivity, jumpIntent);
            }

            @Override
            public void onError(String error) {
                mView.onProgressDialogHide();
                // Shows the server's error text when processUserRequestError yields one; otherwise
                // shows the generic network message.
                String errorMsg = CCUserUtil.processUserRequestError(error, mActivity.getApplicationContext());
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = mActivity.getString(R.string.tip_network_error);
                }
                mView.onToastShow(errorMsg);
            }
        });
    }

    public void destroy() {
        mModel.destroy();
        mActivity = null;
        mView = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public interface IView extends IViewParent {

    }
}
