package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import us.renbenix.cc.R;

public class SettingCopyRightActivity extends BaseActivity {
    private WebView mWebView;

    public static void jumpIn(Context context) {
        Intent intent = new Intent(context, SettingCopyRightActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copy_right_view);
        initView();
    }

    private void initView() {
        initToolBar();
        mWebView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mWebView.loadUrl("file:///android_asset/www/term_cn.html");
    }

    private void initToolBar() {
        mToolbarLayout.setLeftIcon(R.drawable.arrow_back_selector);
        mToolbarLayout.setTitle(R.string.about_us_copy_right_describe);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mWebView is set in onCreate, which runs before onResume, so it is not null here.
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

}
