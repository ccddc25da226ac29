/*
 * Binds the views of an AdjustSeekBarLayout to its public fields and routes taps on the quit and
 * confirm views to its click method; reset clears the same four fields.
 */
package us.renbenix.cc.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.widget.CustomSeekBar;

public class AdjustSeekBarLayout$$ViewInjector {
    /**
     * source is the view tree searched by finder; when bound from onFinishInflate it is the layout
     * itself.
     */
    public static void inject(ButterKnife.Finder finder, final AdjustSeekBarLayout target, Object source) {
        // The ids must match the views in the layout. findRequiredView fails when the view is
        // missing.
        target.mSeekBar = (CustomSeekBar) finder.findRequiredView(source, R.id.edit_seekbar, "field 'mSeekBar'");
        // One lookup serves both the field and the click wiring, so the listener and the field
        // refer to the same view.
        View view = finder.findRequiredView(source, R.id.quit, "field 'mQuit' and method 'click'");
        target.mQuit = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'click'");
        target.mConfirm = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.click(v);
            }
        });
        target.mAdjustName = (TextView) finder.findRequiredView(source, R.id.adjust_name, "field 'mAdjustName'");
    }

    /**
     * Drops the view references only; listeners already set on the views stay attached.
     */
    public static void reset(AdjustSeekBarLayout target) {
        target.mSeekBar = null;
        target.mQuit = null;
        target.mConfirm = null;
        target.mAdjustName = null;
    }
}
