package us.renbenix.cam;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The focus ring drawn where the viewfinder was touched. After drawFocusView it reports the next
 * frame drawn, so its animation starts on a ring that shows.
 */
public class FocusIndicatorRotateLayout extends View {
    private static final int RING_COLOR = 0xFFFFE049;

    /**
     * The rotation the ring was drawn at; a fade-out clears the background only if it is still 0.
     */
    int rotation = 0;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private FocusDrawDoneCallback mCallback;
    private boolean mReportDraw;

    public FocusIndicatorRotateLayout(Context context) {
        this(context, null);
    }

    public FocusIndicatorRotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(RING_COLOR);
        mPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    void setDrawFocusViewDoneCallback(FocusDrawDoneCallback callback) {
        mCallback = callback;
    }

    void drawFocusView() {
        mReportDraw = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mPaint.getStrokeWidth() / 2;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - half, mPaint);
        if (mReportDraw && mCallback != null) {
            mReportDraw = false;
            mCallback.onFocusDrawDone();
        }
    }
}
