/*
 * Draws a cover as a blurred full-view image with a sharp centered square of the same picture on
 * top, framed by a pressed-style background and an optional hint icon in its lower-right corner.
 * setCoverBitmap prepares both bitmaps. onDraw lays out the square from the current view size and
 * stores it in mClickRect, and onTouchEvent passes touches to the normal ImageView handling only
 * inside that square.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import us.renbenix.cc.R;
import us.renbenix.cc.utils.BitmapUtil;
import us.renbenix.cc.utils.PixelUtil;

public class AlbumOperationCoverView extends ImageView {

    private static final int BLUR_BITMAP_SIZE = 80;
    private static final int CLICKDRAWABLE_PADDING_TOP = (int) PixelUtil.dp2px(1);
    private static final int CLICKDRAWABLE_PADDING_LEFT = (int) PixelUtil.dp2px(2);
    private static final int CLICKDRAWABLE_PADDING_RIGHT = (int) PixelUtil.dp2px(2);
    private static final int CLICKDRAWABLE_PADDING_BOTTOM = (int) PixelUtil.dp2px(3);

    private Paint mOutlinePaint;
    private float mRoundCorner;
    private Bitmap mCropBitmap = null;
    /**
     * Overwritten in init by a dimension resource; it is the side of the center square and the
     * target size of the crop bitmap.
     */
    private int mCropBitmapSize = (int) PixelUtil.dp2px(50);
    private Drawable mClickDrawable;
    /**
     * Set on each draw; null until the first onDraw.
     */
    private Rect mClickRect;
    private boolean mDrawHint = true;
    private Bitmap mHintBitmap;
    private int mHintMargin;

    public AlbumOperationCoverView(Context context) {
        super(context);
        init();
    }

    public AlbumOperationCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlbumOperationCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mCropBitmapSize = (int) getResources().getDimension(R.dimen.welcome_layout_preview_cover_size);
        mOutlinePaint = new Paint();
        mOutlinePaint.setColor(Color.WHITE);

        float strokeWidth = getResources().getDimension(R.dimen.welcome_layout_preview_cover_border);

        mRoundCorner = getResources().getDimension(R.dimen.welcome_layout_preview_cover_round_corner);

        mOutlinePaint.setStrokeWidth(strokeWidth);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setAntiAlias(true);

        mHintBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.photo_category_press_icon);
        mHintMargin = (int) getResources().getDimension(R.dimen.welcome_layout_preview_cover_hint_margin);

        //bitmap减少内存占用
        Bitmap clickBitmap = BitmapUtil.decodeSampledBitmapFromResource(getResources(), R.drawable.photo_category_press_bg, mCropBitmapSize, mCropBitmapSize);
        mClickDrawable = new BitmapDrawable(null, clickBitmap);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After reattaching, only the blurred image, frame and hint are drawn until setCoverBitmap
        // is called again.
        mCropBitmap = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // 中心画框
        int left = (width - mCropBitmapSize) / 2;
        // Example: a 300x200 view with a 100 px square gives left 100 and top 50, so r is
        // (100,50)-(200,150).
        int top = (height - mCropBitmapSize) / 2;
        Rect r = new Rect(left, top, left + mCropBitmapSize, top + mCropBitmapSize);
        mClickRect = r;
        if (mCropBitmap != null) {
            int bitmapWidth = mCropBitmap.getWidth();
            int bitmapHeight = mCropBitmap.getHeight();
            // The bitmap is centered by its own size and then clipped to r, so any part larger
            // than the square is cut off evenly on both sides.
            int tempLeft = (width - bitmapWidth) / 2;
            int tempTop = (height - bitmapHeight) / 2;
            canvas.save();
            canvas.clipRect(r);
            canvas.drawBitmap(mCropBitmap, tempLeft, tempTop, null);
            canvas.restore();
        }
        // The frame extends past the square by 2 dp on the left and right, 1 dp above and 3 dp
        // below.
        Rect clickRect = new Rect(r.left - CLICKDRAWABLE_PADDING_LEFT, r.top - CLICKDRAWABLE_PADDING_TOP,
                r.right + CLICKDRAWABLE_PADDING_RIGHT, r.bottom + CLICKDRAWABLE_PADDING_BOTTOM);
        mClickDrawable.setBounds(clickRect);
        mClickDrawable.draw(canvas);

        //绘制提示图案
        if(mDrawHint){
            // Anchors the icon to the frame's bottom-right corner, inset by mHintMargin.
            int hintLeft = clickRect.right - mHintBitmap.getWidth() - mHintMargin;
            int hintTop = clickRect.bottom - mHintBitmap.getHeight() - mHintMargin;
            canvas.drawBitmap(mHintBitmap,hintLeft,hintTop,null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Touches outside the square, or any before the first draw, return false, so an
        // ACTION_DOWN there is not consumed and the rest of that gesture goes elsewhere.
        if (mClickRect != null && mClickRect.contains(x, y)) {
            return super.onTouchEvent(event);
        }
        return false;

    }

    public void setCoverBitmap(Bitmap bitmap) {
        // A null bitmap is ignored and the current images are kept.
        if (bitmap != null) {
            mCropBitmap = BitmapUtil.scaleBitmap(bitmap,mCropBitmapSize, mCropBitmapSize);

            // The blurred copy becomes the ImageView content drawn by super.onDraw under the
            // square; mCropBitmap is assigned first so the redraw this triggers already has it.
            setImageBitmap(BitmapUtil.fastblur(bitmap, BLUR_BITMAP_SIZE, BLUR_BITMAP_SIZE, 5.0f));
        }
    }

    public void setDrawHint(boolean drawHint){
        mDrawHint = drawHint;
        // Redraws so the change shows without waiting for another draw.
        invalidate();
    }
}
