/*
 * Red dot for the guide stage that shows no count and only switches its visibility from the unread
 * number.
 */
package us.renbenix.cc.redpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 引导时候的红点
 */
public class GuideRedPointView extends RedPointView {
    public GuideRedPointView(Context context) {
        super(context);
    }

    public GuideRedPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideRedPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setUnRedNumText(int num) {
        // Zero hides the view with GONE, which frees its layout space; any other value, negatives
        // included, shows it.
        if (num == 0) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
        }
    }
}
