package us.renbenix.cc.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import us.renbenix.cc.R;

/**
 * An input field with a fork (×) at its right end, over a thin line. The field is the EditText
 * declared inside it in the layout (an EditTextPrompt for accounts), or a plain one; the screen
 * decides when the fork shows and what a tap on it does (usually clearing the field).
 */
public class ForkEditText extends FrameLayout {

    private EditText mEditText;
    private ImageView mForkImageView;
    private final Paint mLinePaint = new Paint();
    private boolean mDrawLine = true;

    public ForkEditText(Context context) {
        super(context);
        init();
    }

    public ForkEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ForkEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        mLinePaint.setColor(0xffdddddd);
        mLinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        mForkImageView = new ImageView(getContext());
        mForkImageView.setImageResource(R.drawable.album_btn_clear);
        mForkImageView.setScaleType(ImageView.ScaleType.CENTER);
        addView(mForkImageView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findEditText();
    }

    private EditText findEditText() {
        if (mEditText == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof EditText) {
                    mEditText = (EditText) child;
                    break;
                }
            }
            if (mEditText == null) {
                mEditText = new EditText(getContext());
                mEditText.setBackgroundColor(0);
                mEditText.setSingleLine(true);
                addView(mEditText, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
            }
            // the fork stays above the field and the text stops short of it
            mForkImageView.bringToFront();
            mEditText.setPadding(mEditText.getPaddingLeft(), mEditText.getPaddingTop(),
                    Math.max(mEditText.getPaddingRight(), forkWidth()), mEditText.getPaddingBottom());
        }
        return mEditText;
    }

    private int forkWidth() {
        android.graphics.drawable.Drawable fork = mForkImageView.getDrawable();
        return fork != null ? fork.getIntrinsicWidth() : 0;
    }

    public EditText getActualEditTextView() {
        return findEditText();
    }

    public ImageView getForkImageView() {
        return mForkImageView;
    }

    /** Whether the thin line under the field is drawn. */
    public void setDrawLine(boolean drawLine) {
        mDrawLine = drawLine;
        invalidate();
    }

    /** The gap in pixels between the fork and the right edge. */
    public void setForkImageViewMarginRight(int marginRight) {
        LayoutParams params = (LayoutParams) mForkImageView.getLayoutParams();
        params.rightMargin = marginRight;
        params.setMarginEnd(marginRight);
        mForkImageView.setLayoutParams(params);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDrawLine) {
            float y = getHeight() - mLinePaint.getStrokeWidth() / 2;
            canvas.drawLine(0, y, getWidth(), y, mLinePaint);
        }
    }
}
