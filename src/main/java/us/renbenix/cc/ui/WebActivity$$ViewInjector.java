/*
 * Binds WebActivity's web view and progress bar fields to views looked up by id in source, and
 * reset sets both fields back to null. findRequiredView gets a field description to use when a
 * view is not found.
 */
package us.renbenix.cc.ui;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;

public class WebActivity$$ViewInjector {
  public static void inject(Finder finder, final us.renbenix.cc.ui.WebActivity target, Object source) {
    target.mWebView = (us.renbenix.cc.ui.view.ProgressWebView) finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mProgressBar = (android.widget.ProgressBar) finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
  }

  public static void reset(us.renbenix.cc.ui.WebActivity target) {
    target.mWebView = null;
    target.mProgressBar = null;
  }
}
