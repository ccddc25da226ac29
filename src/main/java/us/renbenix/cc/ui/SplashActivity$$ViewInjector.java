/*
 * Binds the splash screen's four views to the activity's public fields by resource id, and clears
 * those fields again when reset is called.
 */
package us.renbenix.cc.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.renbenix.cc.R;

public class SplashActivity$$ViewInjector {
  /**
   * Each lookup passes a field description that the finder can use in its error when the id is
   * missing from source.
   */
  public static void inject(ButterKnife.Finder finder, final SplashActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout, "field 'mLayout'");
    target.mLayout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.imageview, "field 'mImageView'");
    target.mImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.textview, "field 'mTextView'");
    target.mTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.channel_iv, "field 'mChannelIv'");
    target.mChannelIv = (ImageView) view;
  }

  public static void reset(SplashActivity target) {
    target.mLayout = null;
    target.mImageView = null;
    target.mTextView = null;
    target.mChannelIv = null;
  }
}
