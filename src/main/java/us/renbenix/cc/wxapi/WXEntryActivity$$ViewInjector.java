package us.renbenix.cc.wxapi;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

/**
 * Binds the two views and routes clicks from five views to target.onClick, which switches on the
 * clicked view's id.
 */
public class WXEntryActivity$$ViewInjector {
    /**
     * findRequiredView fails when an id is absent from the layout, so every id bound here must
     * exist in wx_share.
     */
    public static void inject(Finder finder, final us.renbenix.cc.wxapi.WXEntryActivity target, Object source) {
        target.mLayout = (LinearLayout) finder.findRequiredView(source, 2131624224, "field \'mLayout\'");
        target.mShareTitle = (TextView) finder.findRequiredView(source, 2131624225, "field \'mShareTitle\'");
        ((View) finder.findRequiredView(source, 2131624226, "method \'onClick\'")).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                target.onClick(view);
            }
        });
        ((View) finder.findRequiredView(source, 2131624227, "method \'onClick\'")).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                target.onClick(view);
            }
        });
        ((View) finder.findRequiredView(source, 2131624229, "method \'onClick\'")).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                target.onClick(view);
            }
        });
        ((View) finder.findRequiredView(source, 2131624228, "method \'onClick\'")).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                target.onClick(view);
            }
        });
        ((View) finder.findRequiredView(source, 2131624230, "method \'onClick\'")).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Only the two fields are cleared. The click listeners stay attached to their views.
     */
    public static void reset(us.renbenix.cc.wxapi.WXEntryActivity target) {
        target.mLayout = null;
        target.mShareTitle = null;
    }
}
