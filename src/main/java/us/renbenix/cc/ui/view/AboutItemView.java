/*
 * Renders one left-aligned line of about text on a transparent row and turns raw touch timing into
 * two callbacks: a quick tap, or a hold of more than ten seconds. onTouchEvent records the press
 * time on ACTION_DOWN and darkens the background while pressed. On release it measures the elapsed
 * time to pick which registered listener, if any, runs.
 */
package us.renbenix.cc.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import us.renbenix.cc.R;
import us.renbenix.cc.utils.PixelUtil;

public class AboutItemView extends RelativeLayout {

    /**
     * Press start in epoch milliseconds; 0 means no press is in progress, and it is set back to 0
     * on cancel and after each release.
     */
    private long mClickTime = 0;

    private OnAboutClickListener mOnAboutClickListener;

    private OnAboutLongClickListener mOnAboutLongClickListener;

    public AboutItemView(Context context) {
        super(context);
        initView(context);
    }

    public AboutItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AboutItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AboutItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundColor(Color.TRANSPARENT);
        TextView tv = new TextView(context);
        tv.setText(R.string.about_line1);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(15);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "watermark/font/01_fangzheng_lanting_xianhei.ttf");
        tv.setTypeface(tf);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // -1 is RelativeLayout.TRUE, so the text is centered vertically in the row.
        lp.addRule(CENTER_VERTICAL, -1);
        lp.leftMargin = (int) PixelUtil.dp2px(16);
        addView(tv, lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                // 0x22000000 is black at low alpha, a light pressed tint over the transparent
                // background.
                setBackgroundColor(0x22000000);
                mClickTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                mClickTime = 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                setBackgroundColor(Color.TRANSPARENT);
                long currentTime = System.currentTimeMillis();
                // If no ACTION_DOWN was seen, mClickTime is 0 and interval equals the current
                // time, which can't be under 200 and is kept out of the long branch by the
                // mClickTime check.
                long interval = currentTime - mClickTime;
                // Example: down at 1000 ms and up at 1150 ms gives 150, a tap; a release between
                // 200 and 10000 ms fires nothing.
                if (interval < 200) {
                    if (mOnAboutClickListener != null) {
                         mOnAboutClickListener.onClick();
                    }
                } else {
                    if (interval > 10000 && mClickTime != 0) { //click timeout
                        if (mOnAboutLongClickListener != null) {
                            mOnAboutLongClickListener.onLongClick();
                        }
                    }
                }
                // Clearing here means that an ACTION_UP following ACTION_POINTER_UP in the same
                // gesture fires no callback, because the mClickTime check blocks it.
                mClickTime = 0;
                break;
        }
        // Every event is consumed, so the row keeps receiving the rest of each gesture.
        return true;
    }

    public void setOnAboutClickListener(OnAboutClickListener onAboutClickListener) {
        mOnAboutClickListener = onAboutClickListener;
    }

    public void setOnAboutLongClickListener(OnAboutLongClickListener onAboutLongClickListener) {
        mOnAboutLongClickListener = onAboutLongClickListener;
    }

    public interface OnAboutClickListener {
        void onClick();
    }

    public interface OnAboutLongClickListener {
        void onLongClick();
    }

}
