/*
 * Phone or account registration screen. CCRegisterView collects the account and password and
 * reports button clicks to this activity, which passes them to RegisterPresenter. The presenter
 * answers through IView setters that change the title, the switch-way button text, and the account
 * field's icon and hint, and that clear the password. This lets registerWayChange flip the same
 * view between registration ways. The presenter is created in onCreate, destroyed in onDestroy,
 * and handed activity results before super.
 */
package us.renbenix.cc.user.controller.activity;

import android.content.Intent;
import android.os.Bundle;

import us.renbenix.cc.R;
import us.renbenix.cc.user.persenter.RegisterPresenter;
import us.renbenix.cc.user.view.CCRegisterView;
import us.renbenix.cc.widget.CCToast;

public class CCRegisterActivity extends CCLoginBaseActivity implements CCRegisterView.ICCRegisterView, RegisterPresenter.IView {

    private CCRegisterView mRegisterView;
    private RegisterPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and started before setContentView, so mRegisterView is still
        // null until initView runs.
        mPresenter = new RegisterPresenter(this);
        mPresenter.create(this);
        setContentView(R.layout.layout_cc_register);
        initView();
    }

    private void initView() {
        mRegisterView = (CCRegisterView) findViewById(R.id.id_cc_register_view);
        mRegisterView.setListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mPresenter.onActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRegisterBtnClick(String account, String pwd) {
        // Account and password arrive from CCRegisterView as entered; this method only forwards
        // them.
        mPresenter.register(account,pwd);
    }

    @Override
    public void onWhichRegisterWayBtnClick() {
        mPresenter.registerWayChange();
    }

    @Override
    protected void initLoginTitleBar() {
        mLoginTitle.setTiTleText(R.string.phone_register);
    }

    @Override
    public void onLeftBackClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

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

    @Override
    public void setTitleViewText(int titleId) {
        mLoginTitle.setTiTleText(titleId);
    }

    @Override
    public void setWhichRegisterBtnText(int textId) {
        mRegisterView.setWhichRegisterBtnText(textId);
    }

    @Override
    public void setAccountInputIcon(int leftDrawable) {
        mRegisterView.setAccountInputIcon(leftDrawable);
    }

    @Override
    public void setAccountEditTextHint(int hintId) {
        mRegisterView.setAccountEditTextHint(hintId);
    }

    @Override
    public void setPwdEdtText(String text) {
        // The text argument is ignored; the password field is always cleared with an empty string.
        mRegisterView.setPwdEdtText("");
    }
}
