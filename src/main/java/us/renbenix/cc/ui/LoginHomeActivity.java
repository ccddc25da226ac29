/*
 * Entry login screen with buttons for WeChat, Sina, account login and registration, built on
 * LoginBaseActivity with its title bar hidden and swipe-back off. onCreate sets this screen's
 * WeChat tag, so the base class handles only WeChat answers sent for requests made here.
 */
package us.renbenix.cc.ui;

import android.os.Bundle;
import android.view.View;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.R;
import us.renbenix.cc.utils.ViewUtils;

public class LoginHomeActivity extends LoginBaseActivity implements View.OnClickListener {

    @Override
    protected void initLoginTitleBar() {
        mLoginTitle.setVisibility(View.GONE);
    }


    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Makes the tapped button briefly unclickable, so a quick second tap does not start a
        // second login.
        ViewUtils.setDelayedClickable(v, 500);
        switch (v.getId()) {
            case R.id.weixin_login:
                loginToWeiXin();
                break;
            case R.id.sina_login:
                loginToSina();
                break;
            case R.id.local_login:
                LoginActivity.launch(this);
                break;
            case R.id.local_register:
                RegisterActivity.launch(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tag is set before any button can be tapped; the base class compares each WeChat bus
        // event's extra against it.
        mWeiXinTransaction = "camera_circle_weixin_home";
        setContentView(R.layout.activity_login_home);
        findViewById(R.id.weixin_login).setOnClickListener(this);
        findViewById(R.id.sina_login).setOnClickListener(this);
        findViewById(R.id.local_login).setOnClickListener(this);
        findViewById(R.id.local_register).setOnClickListener(this);
    }

    @Override
    protected void onLazyLoad() {
        CCApplication.finishNoTopActivity();
    }
}
