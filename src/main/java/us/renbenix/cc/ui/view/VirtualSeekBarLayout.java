/*
 * A bottom panel for the tilt-shift tool that inflates its own layout, injects its child views,
 * and switches between a row of mode buttons and a seek bar. Taps on the circle and line buttons
 * go to listeners set from outside, while confirm and quit go to an IOnChoseClickListener.
 * changeState and reset flip which half is shown and track the current mode. show and hide slide
 * the panel with a translationY animation, and every touch on it is consumed.
 */
package us.renbenix.cc.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.adapter.AnimatorAdapter;
import us.renbenix.cc.ui.controller.IOnChoseClickListener;
import us.renbenix.cc.ui.widget.TiltShiftSeekBar;
import us.renbenix.cc.utils.ViewUtils;

public class VirtualSeekBarLayout extends LinearLayout {

    @InjectView(R.id.tv_adjust_name)
    public TextView mAdjustName;

    @InjectView(R.id.vs_tiltshift_seekbar)
    public TiltShiftSeekBar mShiftSeekBar;

    @InjectView(R.id.iv_circle_line)
    public View mCircleLine;

    @InjectView(R.id.iv_line_line)
    public View mLineLine;

    @InjectView(R.id.tv_circle_value)
    public TextView mCircleValue;

    @InjectView(R.id.tv_line_value)
    public TextView mLineValue;


    @InjectView(R.id.ll_tiltshift_buttons)
    public LinearLayout mTiltShiftLayout;

    /**
     * Optional handlers for the circle and line buttons; click skips them while they are null.
     */
    private View.OnClickListener mLineClickListener;
    private View.OnClickListener mCircleClickListener;

    private IOnChoseClickListener mOnLayoutClickListener;
    /**
     * Only changeState and reset write this field, and it starts at DEFAULT.
     */
    private State mTiltShiftState = State.DEFAULT;

    public VirtualSeekBarLayout(Context context) {
        super(context);
        initView(context);
    }

    public VirtualSeekBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VirtualSeekBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setWeightSum(3.0f);
        setOrientation(VERTICAL);
        inflate(context, R.layout.vs_tiltshift_layout, this);
        setBackgroundColor(0xff303134);
    }

    /**
     * Any real mode change swaps the button row for the seek bar, and asking for the current mode
     * again does nothing. For example, DEFAULT to CIRCLE shows the seek bar, and a second CIRCLE
     * call leaves the views as they are.
     */
    public void changeState(State state) {
        if (state != mTiltShiftState) {
            mTiltShiftState = state;
            mShiftSeekBar.setVisibility(VISIBLE);
            mTiltShiftLayout.setVisibility(GONE);

        }
    }

    @OnClick({R.id.quit, R.id.confirm, R.id.ll_tiltshift_circle, R.id.ll_tiltshift_line})
    public void click(View view) {
        // Every tapped view is first passed to ViewUtils.setDelayedClickable with 1000, before the
        // handler for its id runs.
        ViewUtils.setDelayedClickable(view, 1000);
        switch (view.getId()) {
            case R.id.ll_tiltshift_circle:
                if (null != mCircleClickListener) {
                    mCircleClickListener.onClick(view);
                }
                break;
            case R.id.ll_tiltshift_line:
                if (null != mLineClickListener) {
                    mLineClickListener.onClick(view);
                }
                break;
            case R.id.confirm:
                if (null != mOnLayoutClickListener) {
                    mOnLayoutClickListener.onConfirmClick(view);
                }
                break;
            case R.id.quit:
                if (null != mOnLayoutClickListener) {
                    mOnLayoutClickListener.onExitClick(view);
                }
                break;
            default:
                break;
        }
    }

    public State getTiltShiftState() {
        return mTiltShiftState;
    }

    /**
     * Slides the panel from -offset back to 0 over 400 ms and sets GONE only when the animation
     * ends. A panel that is already GONE is left alone.
     */
    public void hide(int offset) {
        if (getVisibility() == GONE) {
            return;
        }
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "translationY", -offset, 0);
        anim.setDuration(400);
        anim.addListener(new AnimatorAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
            }
        });
        anim.start();
    }

    public void initTiltShiftSize(DisplayMetrics dm, float textHeight) {
        mShiftSeekBar.initSize(dm);
        mShiftSeekBar.setTextHeight(textHeight);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only when this panel is itself inflated from XML, so a panel built
        // with new keeps its injected fields null.
        ButterKnife.inject(this, this);
    }

    // Consume all touches so they do not reach the views underneath
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Undoes changeState: the button row returns, the seek bar is hidden and the mode goes back to
     * DEFAULT, so the next changeState with CIRCLE or LINE takes effect.
     */
    public void reset() {
        mTiltShiftLayout.setVisibility(VISIBLE);
        mShiftSeekBar.setVisibility(GONE);
        mTiltShiftState = State.DEFAULT;

    }

    /**
     * The seek listener is cleared first and is not restored, so callers must set it again
     * afterwards to receive changes.
     */
    public void resetSeekBar() {
        mShiftSeekBar.setOnSeekChangeListener(null);
        mShiftSeekBar.reset();
    }

    public void setCircleClickListener(OnClickListener listener) {
        mCircleClickListener = listener;
    }

    /**
     * A non-empty value shows the circle side and hides and clears the line side, so only one of
     * the two values is visible at a time. A null or empty value only hides the circle underline
     * and clears its text, and the line side is left untouched.
     */
    public void setCircleValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            mCircleLine.setVisibility(VISIBLE);
            mLineLine.setVisibility(GONE);
            mLineValue.setText("");
            mCircleValue.setText(value);
        } else {
            mCircleLine.setVisibility(GONE);
            mCircleValue.setText("");
        }
    }

    public void setLineClickListener(OnClickListener listener) {
        mLineClickListener = listener;
    }

    /**
     * Works the same way as setCircleValue, for the line side. A non-empty value clears and hides
     * the circle side, while an empty or null one clears only the line side.
     */
    public void setLineValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            mLineLine.setVisibility(VISIBLE);
            mCircleLine.setVisibility(GONE);
            mCircleValue.setText("");
            mLineValue.setText(value);
        } else {
            mLineLine.setVisibility(GONE);
            mLineValue.setText("");
        }
    }

    public void setOnChoseClickListener(IOnChoseClickListener onChoseClickListener) {
        this.mOnLayoutClickListener = onChoseClickListener;
    }

    public void setOnSeekChangeListener(TiltShiftSeekBar.OnSeekChangeListener l) {
        mShiftSeekBar.setOnSeekChangeListener(l);
    }

    public void setPosition(String position) {
        mShiftSeekBar.setPosition(position);
    }

    public void setTiltShiftUI(String[] tags, @DrawableRes int resId) {
        mShiftSeekBar.setTags(tags);
        Drawable drawable = getContext().getResources().getDrawable(resId);
        mShiftSeekBar.setThumbDrawable(drawable);
    }

    public void setTitleName(@StringRes int resId) {
        mAdjustName.setText(resId);
    }

    public void setTitleName(String titleName) {
        mAdjustName.setText(titleName);
    }

    public void show(int offset) {
        if (getVisibility() == VISIBLE) {
            return;
        }
        // Slides from 0 up to -offset. VISIBLE is set when the animation starts, so the panel
        // appears as it begins to move. A panel that is already VISIBLE is skipped.
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "translationY", 0, -offset);
        anim.setDuration(400);
        anim.addListener(new AnimatorAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(VISIBLE);
            }
        });
        anim.start();
    }

    /**
     * DEFAULT is the state that reset restores, with the button row shown instead of the seek bar.
     */
    public enum State {
        DEFAULT,
        CIRCLE,
        LINE
    }

}
