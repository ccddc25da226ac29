/*
 * Shows text and sets itself GONE once a full second passes without a newer call to
 * setTextForShow. Each call stamps the time and posts a delayed message; the handler hides the
 * view only if the latest stamp is at least HIDE_TIME old. Messages posted by earlier, quickly
 * repeated calls therefore do nothing.
 */
package us.renbenix.android.effect.group.sdk.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class AutoHideTextView extends TextView {
    private static final long HIDE_TIME = 1000L;
    private long mLastShowTime;

    public AutoHideTextView(Context context) {
        super(context);
    }

    public AutoHideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHideTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            long time = System.currentTimeMillis() - mLastShowTime;
            if(time >= HIDE_TIME) {
                setVisibility(View.GONE);
            }
        }
    };

    public void setTextForShow(String str) {
        mLastShowTime = System.currentTimeMillis();
        // Posted one millisecond past HIDE_TIME so the elapsed time measured when the message
        // arrives reaches the threshold.
        mHandler.sendEmptyMessageDelayed(1, HIDE_TIME + 1);
        setText(str);
        if(getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }

    }

    public void hideForNow() {
        // A stamp of -1 makes the elapsed time far larger than HIDE_TIME, so the immediate message
        // always hides the view.
        mLastShowTime = -1;
        mHandler.sendEmptyMessage(1);
    }

}
