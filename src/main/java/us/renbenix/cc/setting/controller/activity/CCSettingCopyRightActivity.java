/*
 * Shows the service declaration page, a bundled HTML asset, in a WebView with JavaScript enabled,
 * and passes the activity's pause and resume on to that WebView.
 */
package us.renbenix.cc.setting.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.BaseActivity;

public class CCSettingCopyRightActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.layout_copyright_notice);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pausing and resuming the WebView along with the activity keeps its page processing in
        // step with whether the screen is visible.
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    private void initView() {
        initToolBar();
        mWebView = (WebView) findViewById(R.id.copyright_web);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl("file:///android_asset/copyrightNotice/term_cn.html");
    }

    private void initToolBar() {
        mToolbarLayout.setLeftIcon(R.drawable.user_recommend_click_to_back);
        mToolbarLayout.setTitle(R.string.service_declared);
    }


    /**
     * Static launcher; as with the about screen, the intent has no FLAG_ACTIVITY_NEW_TASK, so
     * callers should pass an Activity context.
     */
    public static void jumpIn(Context context) {
        Intent intent = new Intent(context, CCSettingCopyRightActivity.class);
        context.startActivity(intent);
    }
}
