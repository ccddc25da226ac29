/*
 * Looks up the four SettingItemView children by resource id through ButterKnife's Finder and
 * assigns them to the target's package-private fields. The text views and the checkbox are cast,
 * while the divider stays a plain View. findRequiredView fails when an id is absent and names the
 * field in its message; reset nulls all four fields.
 */
package us.renbenix.cc.ui.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.renbenix.cc.R;

public class SettingItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final us.renbenix.cc.ui.view.SettingItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_tv_left, "field 'mItemLeftTv'");
    target.mItemLeftTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_tv_right, "field 'mItemRightTv'");
    target.mItemRightTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_body_checkbox, "field 'mCheckBox'");
    target.mCheckBox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.divide_view, "field 'mDividerView'");
    target.mDividerView = view;
  }

  public static void reset(us.renbenix.cc.ui.view.SettingItemView target) {
    target.mItemLeftTv = null;
    target.mItemRightTv = null;
    target.mCheckBox = null;
    target.mDividerView = null;
  }
}
