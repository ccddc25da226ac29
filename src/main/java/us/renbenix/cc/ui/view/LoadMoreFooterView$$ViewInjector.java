/*
 * Binds the four footer child views to the public fields of a LoadMoreFooterView and clears them
 * again. inject looks each view up by id through the Butter Knife finder, which fails with the
 * quoted field name when a required view is absent, and casts it to the field's type. reset sets
 * every field to null.
 */
package us.renbenix.cc.ui.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;

public class LoadMoreFooterView$$ViewInjector {
    public static void inject(Finder finder, final us.renbenix.cc.ui.view.LoadMoreFooterView target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.footer_blank, "field 'mFooterBlank'");
        target.mFooterBlank = view;
        view = finder.findRequiredView(source, R.id.footer_txt, "field 'mFooterText'");
        target.mFooterText = (TextView) view;
        view = finder.findRequiredView(source, R.id.footer_pb_layout, "field 'mFooterPb'");
        target.mFooterPb = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.gray_line, "field 'mFooterLine'");
        target.mFooterLine = view;
    }

    public static void reset(us.renbenix.cc.ui.view.LoadMoreFooterView target) {
        target.mFooterBlank = null;
        target.mFooterText = null;
        target.mFooterPb = null;
        target.mFooterLine = null;
    }
}
