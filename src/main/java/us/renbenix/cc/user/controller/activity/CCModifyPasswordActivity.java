/*
 * Lets the user set a new password for a CCUser handed over in the launch intent. onCreate builds
 * the view and a ModifyPasswordPresenter, then unpacks the user. The button's onClick passes that
 * user and the typed text to the presenter, which reports back through the IView callbacks for
 * toasts and the progress dialog. The presenter is destroyed in onDestroy, and activity results
 * are forwarded to it. Back is swallowed and the title bar's back button is hidden, so the
 * presenter's flow decides when this screen closes.
 */
package us.renbenix.cc.user.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import us.renbenix.cc.R;
import us.renbenix.cc.gallery.uitl.ViewUtils;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.user.persenter.ModifyPasswordPresenter;
import us.renbenix.cc.user.utils.CCUserUtil;
import us.renbenix.cc.widget.CCToast;

public class CCModifyPasswordActivity extends CCLoginBaseActivity implements View.OnClickListener,
        ModifyPasswordPresenter.IView {

    /**
     * The user travels nested, inside a Bundle stored under BUNDLE_KEY and holding the user under
     * USER_KEY. Both startMe methods and onCreate must use the same pair of keys.
     */
    private static final String BUNDLE_KEY = "bundle";
    private static final String USER_KEY = "user";
    private CCUser mCCUser;
    private EditText mPasswordInput;
    private ModifyPasswordPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_modify_password_fragment_container);
        initView();
        // The presenter is built only after initView, so the input field and button already exist
        // before it is created.
        mPresenter= new ModifyPasswordPresenter(this);
        mPresenter.create(this);
        Bundle bundle = null;
        Intent intent = getIntent();
        if (intent != null) {
            bundle = intent.getBundleExtra(BUNDLE_KEY);
        }
        // If the intent or the nested bundle is missing, mCCUser stays null and is passed as null
        // to modifyPassword on click.
        if (bundle != null) {
            mCCUser = (CCUser) bundle.getSerializable(USER_KEY);
        }
    }

    private void initView() {
        mPasswordInput = (EditText) findViewById(R.id.id_modify_password_input);
        CCUserUtil.setPasswordEditTypeFaceUseSystem(mPasswordInput);
        findViewById(R.id.id_modify_password_btn).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    /**
     * The empty body drops the system back key. Together with hideLeftBackButton returning true,
     * the user has no back navigation from this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        // The tapped view is made unclickable at once and handed to ViewUtils.setDelayedClickable
        // with true and 500, so rapid repeat taps do not each reach the presenter.
        v.setClickable(false);
        ViewUtils.setDelayedClickable(v, true, 500);
        CCUserUtil.hideSoftwareKeyboard(mPasswordInput, getApplicationContext());
        if (v.getId() == R.id.id_modify_password_btn) {
            // The password is taken exactly as typed, with no trimming or checks here; any
            // validation is the presenter's job.
            final String pwd = mPasswordInput.getText().toString();
            mPresenter.modifyPassword(mCCUser,pwd);
        }
    }

    @Override
    public void onToastShow(String message) {
        CCToast.show(message,getApplicationContext());
    }

    @Override
    public void onToastShow(int resId) {
        CCToast.show(resId,getApplicationContext());
    }

    @Override
    public void onProgressDialogShow() {
        showCCProgressDialog(0);
    }

    @Override
    public void onProgressDialogHide() {
        dismissCCProgressDialog();
    }

    /**
     * Uses startActivityForResult, so the caller receives this screen's result under requestCode.
     * The Fragment overload below routes the result to the fragment's own onActivityResult
     * instead.
     */
    public static void startMe(Activity activity, int requestCode, CCUser user) {
        final Intent intent = new Intent(activity, CCModifyPasswordActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putSerializable(USER_KEY, user);
        intent.putExtra(BUNDLE_KEY, bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startMe(Fragment fragment, int requestCode, CCUser user) {
        final Intent intent = new Intent(fragment.getActivity(), CCModifyPasswordActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putSerializable(USER_KEY, user);
        intent.putExtra(BUNDLE_KEY, bundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initLoginTitleBar() {
        mLoginTitle.setTiTleText(R.string.modify_password_title);
    }

    @Override
    protected boolean hideLeftBackButton() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs before the presenter sees the result here, the reverse of the phone verify
        // and register screens.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
