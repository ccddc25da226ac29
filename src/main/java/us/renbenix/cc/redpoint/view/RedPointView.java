package us.renbenix.cc.redpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import us.renbenix.cc.R;

/**
 * Red badge with the count of unread items; hidden at zero, and 99 at most.
 */
public class RedPointView extends TextView {

    private static final int MAX_NUM = 99;

    public RedPointView(Context context) {
        this(context, null);
    }

    public RedPointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.start_red_point);
        setTextColor(0xFFFFFFFF);
    }

    public void setUnRedNumText(int num) {
        if (num <= 0) {
            setVisibility(View.GONE);
        } else {
            setText(String.valueOf(Math.min(num, MAX_NUM)));
            setVisibility(View.VISIBLE);
        }
    }
}
