/*
 * Builds a title bar in code: a back image at the start edge, 48 dp wide and full height, and a
 * single-line white 18 sp title centred in the frame. A click on the back image reaches the
 * listener's onLeftBackClick, and nothing in this view calls onRightBtnClick. The listener is read
 * at click time, so it can be set or replaced after construction, and with no listener set a click
 * does nothing.
 */
package us.renbenix.cc.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import us.renbenix.cc.R;

/**
 * A title bar: a back button at the left and the title in the middle. Its listener also names
 * the right button of the title bars that have one; this bar has none.
 */
public class TitleView extends FrameLayout {

    public interface OnTitleViewClickListener {
        void onLeftBackClick();

        void onRightBtnClick();
    }

    private final ImageView mBackBtn;
    private final TextView mTitle;
    private OnTitleViewClickListener mListener;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48 dp in pixels, truncated to an int: 144 at density 3.
        int size = (int) (48 * getResources().getDisplayMetrics().density);

        mBackBtn = new ImageView(context);
        mBackBtn.setScaleType(ImageView.ScaleType.CENTER);
        mBackBtn.setImageResource(R.drawable.back_icon);
        mBackBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLeftBackClick();
                }
            }
        });
        addView(mBackBtn, new LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setSingleLine(true);
        // Gravity CENTER centres the title in the whole frame, not in the space to the right of
        // the back button. Both children share the FrameLayout, so they can overlap.
        addView(mTitle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTiTleText(String title) {
        mTitle.setText(title);
    }

    public void setBackBtnDrawable(int resId) {
        mBackBtn.setImageResource(resId);
    }

    public void setOnTitleViewClickListener(OnTitleViewClickListener listener) {
        mListener = listener;
    }
}
