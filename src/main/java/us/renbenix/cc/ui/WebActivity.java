/*
 * Shows a banner's link in a web view with a progress bar, and puts the banner's title in the
 * toolbar. jumpIn packs the banner into the starting intent. onCreate reads the banner back in
 * initToolBar before initView loads its link, so that order is required.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.Banner;
import us.renbenix.cc.ui.view.ProgressWebView;

public class WebActivity extends BaseAppActivity {
    private static final String KEY_BANNER = "banner";

    private Banner banner;

    @InjectView(R.id.web_progressbar)
    public ProgressBar mProgressBar;

    @InjectView(R.id.web_view)
    public ProgressWebView mWebView;

    //init Tool Bar
    private void initToolBar() {
        // Expects the extras bundle that jumpIn puts on the intent.
        banner = getIntent().getExtras().getParcelable(KEY_BANNER);
        mToolbarLayout.setLeftIcon(R.drawable.ico_top_bar_back_black);
        mToolbarLayout.setTitle(banner.getTitle());
    }

    private void initView() {
        mWebView.setProgressbar(mProgressBar);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Downloads with an http or https URL are handed to another app through an ACTION_VIEW
        // intent; other schemes are ignored.
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });

        mWebView.loadUrl(banner.getLink());
    }

    public static void jumpIn(Context context, Banner banner) {
        Intent intent = new Intent(context, WebActivity.class);
        Bundle bd = new Bundle();
        bd.putParcelable(KEY_BANNER, banner);
        intent.putExtras(bd);
        context.startActivity(intent);
    }

    @Override
    protected boolean hasBaseLayout() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        // Injection must follow setContentView so the views exist to be found.
        ButterKnife.inject(this);

        // initToolBar sets banner, which initView needs for the link.
        initToolBar();
        initView();
    }
}
