/*
 * A panel for editing one watermark shape's color and opacity, built from layout_water_shape_edit.
 * onFinishInflate finds the white and black color images, the opacity seek bar and its label, then
 * syncs them from mColor and mAlpha. setColor and setAlpha may be called before or after that,
 * because updateUI waits for mUIHasInit. Color taps, seek changes and the complete button are
 * reported through WaterMarkSingleShapeClickListener, while show and hide slide the panel by a
 * fixed dimension and mIsUp tracks its intended position.
 */
package us.renbenix.cc.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.effect.TwoViewSelectStateChange;
import us.renbenix.cc.ui.adapter.AnimatorAdapter;
import us.renbenix.cc.ui.widget.WaterSeekBar;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.helper.ResHelper;

public class WaterShapeEditView extends LinearLayout implements View.OnClickListener, WaterSeekBar.OnSeekChangeListener {

    /**
     * The opacity seek bar runs from 0 to 100 in steps of 1, and its value is shown as a whole
     * percent.
     */
    private static final int ALPHA_START = 0;
    private static final int ALPHA_END = 100;
    private static final float ALPHA_STEP = 1;
    private static final int ALPHA_CIRCLE = 0;
    /**
     * Color codes stored in mColor and passed to onSingleShapeColorChange.
     */
    private static final int COLOR_WHITE = 0;
    private static final int COLOR_BLACK = 1;
    boolean mIsUp;
    private WaterSeekBar mAlphaSeek;
    private TextView mAlphaRatio;
    private TwoViewSelectStateChange mColorStateChange;
    private ImageView mWhiteImg;
    private ImageView mBlackImg;
    private WaterMarkSingleShapeClickListener mClickListener;
    private int mColor = COLOR_WHITE;
    private float mAlpha;
    /**
     * False until onFinishInflate has found the child views. updateUI does nothing before then,
     * and the stored color and alpha are applied once this turns true.
     */
    private boolean mUIHasInit = false;
    private float mDistance = ResHelper.getDimen(R.dimen.water_shape_edit_move);



    public WaterShapeEditView(Context context) {
        super(context);
        initView(context);
    }

    public WaterShapeEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WaterShapeEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Tapping the image that is already selected does nothing, so the listener only hears real
     * color changes. Otherwise the tapped image goes to the shared TwoViewSelectStateChange and
     * the new color code is reported.
     */
    private void changeColor(TwoViewSelectStateChange colorStateChange, View imageView, int selectColor) {
        if (!imageView.isSelected()) {
            colorStateChange.changeViewSelectState(imageView);
            if (null != mClickListener) {
                mClickListener.onSingleShapeColorChange(selectColor);
            }
        }
    }

    private void initView(Context context) {
        setBackgroundColor(0xff3d3e40);
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_water_shape_edit, this);
    }

    /**
     * Pushes the stored color and alpha into the views. A color other than the two codes leaves
     * the selection as it was. The label truncates the alpha, so 37.8 is formatted through
     * watermark_alpha as 37 followed by a percent sign.
     */
    private void updateUI() {
        if (mUIHasInit) {
            if (mColor == COLOR_WHITE) {
                mColorStateChange.changeViewSelectState(mWhiteImg);
            } else if (mColor == COLOR_BLACK) {
                mColorStateChange.changeViewSelectState(mBlackImg);
            }
            mAlphaSeek.setValue(mAlpha);
            String string = getContext().getString(R.string.watermark_alpha, String.valueOf((int) mAlpha));
            mAlphaRatio.setText(string + "%");
        }
    }

    /**
     * mIsUp is cleared before the 400 ms slide back to 0, and the end listener sets GONE only if
     * no show call has set it again in the meantime.
     */
    public void hide() {
        if (!mIsUp) {
            return;
        }else{
            mIsUp = false;
        }

        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "translationY", -(int) mDistance, 0);
        anim.setDuration(400);
        anim.addListener(new AnimatorAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mIsUp) {
                    setVisibility(GONE);
                }
            }
        });
        anim.start();
    }

    public boolean isUp() {
        return mIsUp;
    }

    @Override
    public void onClick(View v) {
        // Each tapped view goes to ViewUtils.setDelayedClickable with 500 before its id is
        // handled.
        ViewUtils.setDelayedClickable(v, 500);
        switch (v.getId()) {
            case R.id.watermark_complete_edit:
                // The panel is hidden through ViewUtils here, not through hide(), so mIsUp is
                // cleared directly.
                ViewUtils.hideViewFromBottom(this);
                mIsUp = false;
                if (null != mClickListener) {
                    mClickListener.onSingleShapeLoseFocus();
                }
                break;
            case R.id.watermark_whitecolor_select:
                changeColor(mColorStateChange, v, COLOR_WHITE);
                break;
            case R.id.watermark_blackcolor_select:
                changeColor(mColorStateChange, v, COLOR_BLACK);
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View viewById = findViewById(R.id.watermark_complete_edit);
        viewById.setOnClickListener(this);
        ImageView whiteColor = ((ImageView) findViewById(R.id.watermark_whitecolor_select));
        ImageView blackColor = ((ImageView) findViewById(R.id.watermark_blackcolor_select));
        WaterSeekBar alphaSeek = ((WaterSeekBar) findViewById(R.id.watermark_alpha_seekbar));
        // Configured before updateUI runs, so the first setValue already uses the 0 to 100 range.
        alphaSeek.setSeekLength(ALPHA_START, ALPHA_END, ALPHA_CIRCLE, ALPHA_STEP);

        mAlphaRatio = ((TextView) findViewById(R.id.watermark_alpha_ratio));
        mColorStateChange = new TwoViewSelectStateChange(whiteColor, blackColor);
        mWhiteImg = whiteColor;
        mBlackImg = blackColor;
        mAlphaSeek = alphaSeek;
        mUIHasInit = true;
        // Applies any color or alpha set before inflation finished. The click and seek listeners
        // are attached only after this sync.
        updateUI();

        whiteColor.setOnClickListener(this);
        blackColor.setOnClickListener(this);
        alphaSeek.setOnSeekChangeListener(this);
    }

    @Override
    public void onSeekChanged(View seekBar, float oldValue, float newValue) {
        // WaterSeekBar passes (value, step), so oldValue is the value and newValue the step. The
        // label and the listener both use the value.
        String alpha = getContext().getString(R.string.watermark_alpha, String.valueOf((int) oldValue));
        mAlphaRatio.setText(alpha + "%");
        if (null != mClickListener) {
            mClickListener.onSingleShapeAlphaChange(oldValue);
        }
    }

    @Override
    public void onSeekStarted(float value, float accurateValue) {

    }

    @Override
    public void onSeekStopped(float value, float accurateValue) {

    }

    /**
     * Overrides View.setAlpha without calling super. On this panel it stores the watermark opacity
     * for the seek bar and label instead of changing the view's own transparency.
     */
    @Override
    public void setAlpha(float alpha) {
        mAlpha = alpha;
        updateUI();
    }

    /**
     * Stores 0 for white or 1 for black. Before inflation the value is only kept, and updateUI
     * applies it later.
     */
    public void setColor(int color) {
        mColor = color;
        updateUI();
    }

    public void setWaterMarkSingleShapeClickListener(WaterMarkSingleShapeClickListener waterMarkSingleShapeClickListener) {
        mClickListener = waterMarkSingleShapeClickListener;
    }

    public void show() {
        if (mIsUp) {
            return;
      }else{
            mIsUp = true;
        }

        // Slides from 0 up to the negated, truncated distance and makes the panel visible as the
        // animation starts.
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "translationY", 0, -(int) mDistance);
        anim.setDuration(400);
        anim.addListener(new AnimatorAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(View.VISIBLE);
            }
        });
        anim.start();
    }

    /**
     * Callbacks to the panel's owner. Alpha changes carry the seek value, color changes carry
     * COLOR_WHITE or COLOR_BLACK, and lose-focus fires when the complete button hides the panel.
     */
    public interface WaterMarkSingleShapeClickListener {
        public void onSingleShapeAlphaChange(float value);

        public void onSingleShapeLoseFocus();

        public void onSingleShapeColorChange(int color);
    }
}
