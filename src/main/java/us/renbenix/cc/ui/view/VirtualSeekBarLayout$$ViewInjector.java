/*
 * Binds VirtualSeekBarLayout's view fields and click handlers from an inflated view tree. inject
 * looks up each id in source through the Finder, casts it to the field's type and assigns it, then
 * attaches one listener per clickable id that forwards to target.click. reset clears the field
 * references only, and the click listeners stay on the views.
 */
package us.renbenix.cc.ui.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.widget.TiltShiftSeekBar;

public class VirtualSeekBarLayout$$ViewInjector {
    /**
     * Each findRequiredView call fails with its description string when the id is absent, so every
     * listed id must exist in the tree before inject runs. The casts also require the matching
     * widget types.
     */
    public static void inject(Finder finder, final VirtualSeekBarLayout target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tilt_shift_seek_bar, "field 'mShiftSeekBar'");
        target.mShiftSeekBar = (TiltShiftSeekBar) view;
        view = finder.findRequiredView(source, R.id.circle_down_line, "field 'mCircleLine'");
        target.mCircleLine = view;
        view = finder.findRequiredView(source, R.id.line_down_line, "field 'mLineLine'");
        target.mLineLine = view;
        view = finder.findRequiredView(source, R.id.circle_value, "field 'mCircleValue'");
        target.mCircleValue = (TextView) view;
        view = finder.findRequiredView(source, R.id.line_value, "field 'mLineValue'");
        target.mLineValue = (TextView) view;
        view = finder.findRequiredView(source, R.id.tilt_shift_layout, "field 'mTiltShiftLayout'");
        target.mTiltShiftLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.deep_adjust, "field 'mAdjustName'");
        target.mAdjustName = (TextView) view;
        // All four click ids share one handler, target.click, which tells them apart by the tapped
        // view's id.
        view = finder.findRequiredView(source, R.id.quit, "method 'click'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.click(view);
            }
        });
        view = finder.findRequiredView(source, R.id.confirm, "method 'click'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.click(view);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_tiltshift_circle, "method 'click'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.click(view);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_tiltshift_line, "method 'click'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.click(view);
            }
        });
    }

    /**
     * Only the seven injected fields are nulled, so target must not touch them after reset until
     * inject is called again.
     */
    public static void reset(VirtualSeekBarLayout target) {
        target.mShiftSeekBar = null;
        target.mCircleLine = null;
        target.mLineLine = null;
        target.mCircleValue = null;
        target.mLineValue = null;
        target.mTiltShiftLayout = null;
        target.mAdjustName = null;
    }
}
