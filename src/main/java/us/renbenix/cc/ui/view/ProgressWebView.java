/*
 * A WebView whose own chrome client mirrors page-load progress into a ProgressBar set through
 * setProgressbar. The bar is hidden at 100 and otherwise shown with the current value.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView {
     ProgressBar mProgressbar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        WebChromeClient webChromeClient = new WebChromeClient();
        // Calling setWebChromeClient again replaces this client and stops progress updates.
        setWebChromeClient(webChromeClient);
    }

    public void setProgressbar(ProgressBar progressbar) {
        this.mProgressbar = progressbar;
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // setProgressbar must be called before a page loads, since the bar is used here
            // without a null check.
            if (newProgress == 100) {
                mProgressbar.setVisibility(GONE);
            } else {
                if (mProgressbar.getVisibility() == GONE)
                    mProgressbar.setVisibility(VISIBLE);
                mProgressbar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
