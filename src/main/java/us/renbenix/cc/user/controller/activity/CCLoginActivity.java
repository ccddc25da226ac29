package us.renbenix.cc.user.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.R;
import us.renbenix.cc.user.persenter.LoginPresenter;
import us.renbenix.cc.user.view.CCLoginView;

/**
 * The older login screen (a push opens it when no one is logged in): the account form of
 * CCLoginView, whose taps go to LoginPresenter; a login goes on to the older main screen, or to
 * the profile editor when the name is not set.
 */
public class CCLoginActivity extends CCLoginBaseActivity implements LoginPresenter.IView, CCLoginView.ICCLoginView {

    private LoginPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new LoginPresenter(this);
        mPresenter.create(this);
        setContentView(R.layout.cc_activity_login);
        CCLoginView loginView = (CCLoginView) findViewById(R.id.id_cc_login_view);
        loginView.setListener(this);
        String account = CCPreferences.getInstance().getCurrentAccount();
        if (!TextUtils.isEmpty(account)) {
            loginView.setAccountName(account);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mPresenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initLoginTitleBar() {
        mLoginTitle.setTiTleText(R.string.login_menu_text);
    }

    @Override
    public void onLoginWithAccount(String account, String password) {
        mPresenter.login(account, password);
    }

    @Override
    public void onFindPasswordClick(String account) {
        mPresenter.findPassword(account);
    }

    @Override
    public void onSinaLoginClick() {
        mPresenter.sinaLogin();
    }

    @Override
    public void onWeixinLoginClick() {
        mPresenter.weixinLogin();
    }
}
