/*
 * A dark panel holding a titled seek bar with quit and confirm buttons, which slides by
 * translationY to show or hide. The layout is inflated into this view at construction, the fields
 * are bound by ButterKnife in onFinishInflate, and button taps go through click to the registered
 * IOnChoseClickListener. Callers configure the bar through setSeekBar and the title setters, and
 * follow value changes through setOnSeekChangeListener, which forwards to the inner bar.
 */
package us.renbenix.cc.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.adapter.AnimatorAdapter;
import us.renbenix.cc.ui.controller.IOnChoseClickListener;
import us.renbenix.cc.ui.widget.CustomSeekBar;
import us.renbenix.cc.ui.widget.CustomSeekBar.OnSeekChangeListener;
import us.renbenix.cc.utils.ViewUtils;

public class AdjustSeekBarLayout extends RelativeLayout {

    @InjectView(R.id.seek_bar)
    public CustomSeekBar mSeekBar;

    @InjectView(R.id.quit)
    public ImageView mQuit;

    @InjectView(R.id.confirm)
    public ImageView mConfirm;

    @InjectView(R.id.adjust_name)
    public TextView mAdjustName;

    private IOnChoseClickListener mOnSeekBarLayoutClickListener;

    public AdjustSeekBarLayout(Context context) {
        super(context);
        initView(context);
    }

    public AdjustSeekBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdjustSeekBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated children directly under this
        // RelativeLayout.
        inflate(context, R.layout.adjust_seekbar_layout, this);
        setBackgroundColor(0xff303134);
    }

    @OnClick({R.id.quit, R.id.confirm})
    public void click(View v) {
        // Applied to the tapped view before dispatch, whether or not a listener is set.
        ViewUtils.setDelayedClickable(v, 1000);
        switch (v.getId()) {
            case R.id.quit:
                if (mOnSeekBarLayoutClickListener != null) {
                    mOnSeekBarLayoutClickListener.onExitClick(v);
                }
                break;
            case R.id.confirm:
                if (mOnSeekBarLayoutClickListener != null) {
                    mOnSeekBarLayoutClickListener.onConfirmClick(v);
                }
                break;
        }
    }

    public void hide(int height) {
        if (this.getVisibility() != GONE) {
            // Animates from -height back to 0 over 400 ms and sets GONE only when the animation
            // ends; while it runs the view is still VISIBLE, so a show() call in that window does
            // nothing.
            ObjectAnimator oa = ObjectAnimator.ofFloat(AdjustSeekBarLayout.this, "translationY", -height, 0);
            oa.setDuration(400);
            oa.addListener(new AnimatorAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    AdjustSeekBarLayout.this.setVisibility(GONE);
                }
            });
            oa.start();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fields and click wiring exist only after this runs, so the setters that touch mSeekBar
        // or mAdjustName need the view to have been inflated from XML first.
        ButterKnife.inject(this, this);
    }

    public void resetSeekBar(){
        mSeekBar.reset();
    }

    public void setOnSeekBarLayoutClickListener(IOnChoseClickListener onSeekBarLayoutClickListener) {
        mOnSeekBarLayoutClickListener = onSeekBarLayoutClickListener;
    }

    public void setOnSeekChangeListener(OnSeekChangeListener onSeekChangeListener) {
        mSeekBar.setOnSeekChangeListener(onSeekChangeListener);
    }

    public void setSeekBar(int seekBarTrackStart, int seekBarTrackEnd, int seekBarThumbOffset, float seekBarReferTrackLength, float valOnThumb) {
        // Reset, then track geometry, then value, in that order, so the value is applied after the
        // track it sits on.
        mSeekBar.reset();
        mSeekBar.setSeekLength(seekBarTrackStart, seekBarTrackEnd, seekBarThumbOffset, seekBarReferTrackLength);
        mSeekBar.setValue(valOnThumb);
    }

    public void setTitleName(@StringRes int resId) {
        mAdjustName.setText(resId);
    }

    public void setTitleName(String title) {
        mAdjustName.setText(title);
    }

    public void show(int height) {
        if (this.getVisibility() != VISIBLE) {
            // Example: height 200 moves the panel 200 px above its laid-out position. VISIBLE is
            // set at animation start so the slide is seen, and the guard leaves an already visible
            // panel in place.
            ObjectAnimator oa = ObjectAnimator.ofFloat(AdjustSeekBarLayout.this, "translationY", 0, -height);
            oa.setDuration(400);
            oa.addListener(new AnimatorAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    AdjustSeekBarLayout.this.setVisibility(VISIBLE);
                }
            });
            oa.start();
        }
    }

}
