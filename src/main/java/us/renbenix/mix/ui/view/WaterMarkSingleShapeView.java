/*
 * Bottom panel for a single watermark shape that lets the user pick one of two colour swatches and
 * set an alpha value on a seek bar. Each change and each close request is reported through
 * WaterMarkSingleShapeClickListener. Values set through setColor and setAlpha are kept in mColor
 * and mAlpha and pushed to the child views by updateUI. updateUI does nothing until
 * onFinishInflate has looked up the children and set mUIHasInit. User taps and seek moves flow the
 * other way: onClick and onSeekChanged update the same fields and then notify the listener.
 */
package us.renbenix.mix.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbenix.edit.sdk.R;

import us.renbenix.sdk.TwoViewSelectStateChange;
import us.renbenix.util.ViewUtils;

public class WaterMarkSingleShapeView extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekChangeListener {
    /**
     * Colour indices stored in mColor and passed to onSingleShapeColorChange; any other value
     * leaves both swatches as they are in updateUI.
     */
    private static final int COLOR_WHITE = 0;
    private static final int COLOR_BLACK = 1;

    private static final float ALPHA_STEP = 1.0f;
    private static final int ALPHA_CIRCLE = 0;
    private static final int ALPHA_START = 0;
    private static final int ALPHA_END = 100;

    private float mAlpha;
    private int mColor = COLOR_WHITE;
    private boolean mUIHasInit = false;
    private ImageView mWhiteImg, mBlackImg;
    private SeekBar mAlphaSeek;
    private TextView mAlphaRatio;

    private TwoViewSelectStateChange mColorStateChange;
    private WaterMarkSingleShapeClickListener mClickListener;

    public WaterMarkSingleShapeView(Context context) {
        super(context);
    }

    public WaterMarkSingleShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaterMarkSingleShapeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static interface WaterMarkSingleShapeClickListener {
        /* 失去焦点，关闭? */
        public void onSingleShapeLoseFocus();

        /* 颜色选中改变 */
        public void onSingleShapeColorChange(int color);

        /* 透明度改变 */
        public void onSingleShapeAlphaChange(float alpha);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.water_mark_single_shape_close).setOnClickListener(this);
        ImageView whiteImg = (ImageView) findViewById(R.id.water_mark_single_shape_white);
        ImageView blackImg = (ImageView) findViewById(R.id.water_mark_single_shape_black);
        SeekBar alphaSeek = (SeekBar) findViewById(R.id.water_mark_single_shape_alpha_seek_bar);
        // Passes the 0 to 100 range and a step of 1 to the seek bar.
        alphaSeek.setSeekLength(ALPHA_START, ALPHA_END, ALPHA_CIRCLE, ALPHA_STEP);
        mAlphaRatio = (TextView) findViewById(R.id.water_mark_single_shape_alpha_ratio);

        // The white and black swatches are selected as a pair through this helper, which both
        // changeColor and updateUI use.
        mColorStateChange = new TwoViewSelectStateChange(whiteImg, blackImg);

        mWhiteImg = whiteImg;
        mBlackImg = blackImg;
        mAlphaSeek = alphaSeek;

        mUIHasInit = true;

        // Applies any colour or alpha set before inflation. Listeners are attached only
        // afterwards, so this initial sync cannot reach the listener through onClick or
        // onSeekChanged.
        updateUI();

        whiteImg.setOnClickListener(this);
        blackImg.setOnClickListener(this);
        alphaSeek.setOnSeekChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        ViewUtils.setDelayedClickable(v, 500);

        int viewId = v.getId();
        if (viewId == R.id.water_mark_single_shape_close) {
            // Closing hides the panel first and then tells the listener that focus was lost.
            ViewUtils.hideViewFromBottom(this);

            if (mClickListener != null) {
                mClickListener.onSingleShapeLoseFocus();
            }
        } else if (viewId == R.id.water_mark_single_shape_white) {
            changeColor(mColorStateChange, v, COLOR_WHITE);
        } else if (viewId == R.id.water_mark_single_shape_black) {
            changeColor(mColorStateChange, v, COLOR_BLACK);
        }
    }

    @Override
    public void onSeekStarted(float value, float percent) {

    }

    @Override
    public void onSeekChanged(View v, float value, float percent) {
        // Example: a value of 37.6 is kept unrounded in mAlpha and passed to the listener as is.
        // The label shows the truncated 37, formatted through R.string.percent with a percent sign
        // appended.
        mAlpha = value;
        Context context = getContext();
        String alpha = context.getString(R.string.percent,
            String.valueOf((int) value));
        mAlphaRatio.setText(alpha + "%");

        if (mClickListener != null) {
            mClickListener.onSingleShapeAlphaChange(value);
        }
    }

    @Override
    public void onSeekStopped(float value, float percent) {

    }

    private void changeColor(TwoViewSelectStateChange twoViewSecStateChange, View v, int colorIndex) {
        boolean isSelect = v.isSelected();
        // Tapping the swatch that is already selected is ignored, so the listener only hears about
        // real colour changes.
        if (!isSelect) {
            mColor = colorIndex;
            twoViewSecStateChange.changeViewSelectState(v);

            if (mClickListener != null) {
                mClickListener.onSingleShapeColorChange(colorIndex);
            }
        }
    }

    /**
     * Overrides View.setAlpha without calling super, so the view's own opacity is unchanged; the
     * value only drives the seek bar and the label.
     */
    @Override
    public void setAlpha(float alpha) {
        mAlpha = alpha;
        updateUI();
    }

    public void setColor(int color) {
        mColor = color;
        updateUI();
    }

    private void updateUI() {
        // Before inflation the child views are not yet looked up, so values are only stored here
        // and applied later by onFinishInflate.
        if (!mUIHasInit) {
            return;
        }

        // 更新颜色
        if (mColor == COLOR_WHITE) {
            mColorStateChange.changeViewSelectState(mWhiteImg);
        } else if (mColor == COLOR_BLACK) {
            mColorStateChange.changeViewSelectState(mBlackImg);
        }

        // 更新透明度
        mAlphaSeek.setValue(mAlpha);

        String alpha = getContext().getString(R.string.percent,
                String.valueOf((int) mAlpha));
        mAlphaRatio.setText(alpha + "%");
    }

    public void setWaterMarkSingleShapeClickListener(WaterMarkSingleShapeClickListener listener) {
        mClickListener = listener;
    }
}
