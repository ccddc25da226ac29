/*
 * Binds the three view fields of an EffectController: each view is looked up by layout id through
 * the finder, which requires it to be present, and is then cast to the field's type. reset sets
 * the same fields back to null.
 */
package us.renbenix.cc.ui.controller;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.AdjustSeekBarLayout;

public class EffectController$$ViewInjector {
  public static void inject(Finder finder, final EffectController target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.seekbar_layout, "field 'mFirstSeekBarLayout'");
    target.mFirstSeekBarLayout = (AdjustSeekBarLayout) view;
    view = finder.findRequiredView(source, R.id.water_mark_recycle_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.hide_textview, "field 'mHideTextView'");
    target.mHideTextView = (TextView) view;
  }

  /**
   * Clears every field that inject assigned, so the controller no longer references those views.
   */
  public static void reset(EffectController target) {
    target.mFirstSeekBarLayout = null;
    target.mRecyclerView = null;
    target.mHideTextView = null;
  }
}
