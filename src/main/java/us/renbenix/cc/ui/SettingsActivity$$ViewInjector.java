/*
 * Binds the settings screen's views to the fields of a SettingsActivity and wires its click
 * handling. inject looks up each view by resource id in source, casts it to the field's type and
 * stores it on target. It routes clicks on the clear-cache item, the version-check item and the
 * logout button to target.onClick, which tells them apart by view id. reset clears the stored view
 * fields afterwards.
 */
package us.renbenix.cc.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.AboutItemView;
import us.renbenix.cc.ui.view.SettingItemView;

public class SettingsActivity$$ViewInjector {
    /**
     * Each lookup passes a text naming the field or method being bound along with the id. The cast
     * assumes the layout declares that id with the matching view class.
     */
    public static void inject(Finder finder, final us.renbenix.cc.ui.SettingsActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_settings_new_liked_setting, "field 'mNewLikedSettingView'");
        target.mNewLikedSettingView = (SettingItemView) view;
        view = finder.findRequiredView(source, R.id.view_settings_new_fans_setting, "field 'mNewFansSettingView'");
        target.mNewFansSettingView = (SettingItemView) view;
        view = finder.findRequiredView(source, R.id.view_settings_clear_cache_setting, "field 'mClearCacheView' and method 'onClick'");
        target.mClearCacheView = (SettingItemView) view;
        // All three listeners forward to one target.onClick, so a new clickable view needs both a
        // listener here and a case in that method's switch.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.view_settings_version_check_setting, "field 'mVersionCheckView' and method 'onClick'");
        target.mVersionCheckView = (SettingItemView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.view_settings_about_us, "field 'mAboutCCView'");
        target.mAboutCCView = (AboutItemView) view;
        // The logout button gets only a listener and no field, which is why reset has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.bt_settings_logout, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Nulls only the five view fields. The click listeners set during inject stay attached to
     * their views.
     */
    public static void reset(us.renbenix.cc.ui.SettingsActivity target) {
        target.mNewLikedSettingView = null;
        target.mNewFansSettingView = null;
        target.mClearCacheView = null;
        target.mVersionCheckView = null;
        target.mAboutCCView = null;
    }
}
