/*
 * Binds the views of the setting layout to CCSettingFragment's fields and routes their clicks to
 * its onClick. inject looks up each view by id in source, casts it to SettingItemView and stores
 * it on target, then attaches listeners that pass the clicked view to target.onClick. reset clears
 * the fields once the views are gone. The logout view gets a listener but no field, so reset has
 * nothing to clear for it.
 */
package us.renbenix.cc.setting.controller.fragment;

import android.view.View;

import butterknife.ButterKnife;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.SettingItemView;

public class CCSettingFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CCSettingFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and this string names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.setting_message_recommend, "field 'mNewLikedSettingView'");
    target.mNewLikedSettingView = (SettingItemView) view;
    view = finder.findRequiredView(source, R.id.setting_message_new_fans, "field 'mNewFansSettingView'");
    target.mNewFansSettingView = (SettingItemView) view;
    view = finder.findRequiredView(source, R.id.setting_clear_cache, "field 'mClearCacheView' and method 'onClick'");
    target.mClearCacheView = (SettingItemView) view;
    // Passing the clicked view through lets the fragment's single onClick switch on its id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.setting_feed_back, "field 'mFeedBackView' and method 'onClick'");
    target.mFeedBackView = (SettingItemView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.setting_version_check, "field 'mVersionCheckView' and method 'onClick'");
    target.mVersionCheckView = (SettingItemView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.setting_about_cc, "field 'mAboutCCView' and method 'onClick'");
    target.mAboutCCView = (SettingItemView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.onClick(v);
        }
      });
    // Only a click listener is bound here, so the fragment keeps no reference to the logout view.
    view = finder.findRequiredView(source, R.id.setting_logout, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.onClick(v);
        }
      });
  }

  /**
   * Nulls each stored view reference so the fragment holds no views after they are destroyed.
   */
  public static void reset(CCSettingFragment target) {
    target.mNewLikedSettingView = null;
    target.mNewFansSettingView = null;
    target.mClearCacheView = null;
    target.mFeedBackView = null;
    target.mVersionCheckView = null;
    target.mAboutCCView = null;
  }
}
