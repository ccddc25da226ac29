package us.renbenix.cc.gallery.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * What gallery views draw with: translations, the view-point matrix and alpha, over the canvas of
 * the root view. Only the z = 0 plane of a 4x4 matrix is kept, which is where every slot lies.
 */
public class GLCanvas {
    public static final int SAVE_FLAG_ALL = 0xFFFFFFFF;
    public static final int SAVE_FLAG_ALPHA = 0x01;
    public static final int SAVE_FLAG_MATRIX = 0x02;

    private final Canvas mCanvas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final ArrayList<Float> mAlphaStack = new ArrayList<Float>();
    private final Rect mSrc = new Rect();
    private final RectF mDst = new RectF();
    private int mClearColor;
    private float mAlpha = 1f;

    public GLCanvas(Canvas canvas, int clearColor) {
        mCanvas = canvas;
        mClearColor = clearColor;
    }

    public int getWidth() {
        return mCanvas.getWidth();
    }

    public int getHeight() {
        return mCanvas.getHeight();
    }

    public void clearBuffer() {
        mCanvas.drawColor(mClearColor, PorterDuff.Mode.SRC);
    }

    public void save() {
        save(SAVE_FLAG_ALL);
    }

    public void save(int flags) {
        mCanvas.save();
        mAlphaStack.add(mAlpha);
    }

    public void restore() {
        mCanvas.restore();
        if (!mAlphaStack.isEmpty()) {
            mAlpha = mAlphaStack.remove(mAlphaStack.size() - 1);
        }
    }

    public void translate(float x, float y) {
        mCanvas.translate(x, y);
    }

    /**
     * Applies a column-major 4x4 matrix (as android.opengl.Matrix makes them).
     */
    public void multiplyMatrix(float[] m, int offset) {
        Matrix matrix = new Matrix();
        matrix.setValues(new float[]{
                m[offset], m[offset + 4], m[offset + 12],
                m[offset + 1], m[offset + 5], m[offset + 13],
                m[offset + 3], m[offset + 7], m[offset + 15]});
        mCanvas.concat(matrix);
    }

    public float getAlpha() {
        return mAlpha;
    }

    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }

    public void multiplyAlpha(float alpha) {
        mAlpha *= alpha;
    }

    public void fillRect(float x, float y, float width, float height, int color) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
        mPaint.setAlpha(Math.round(Color.alpha(color) * mAlpha));
        mCanvas.drawRect(x, y, x + width, y + height, mPaint);
    }

    public void drawBorder(float x, float y, float width, float height, int color, float lineWidth) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(lineWidth);
        mPaint.setColor(color);
        mPaint.setAlpha(Math.round(Color.alpha(color) * mAlpha));
        mCanvas.drawRect(x, y, x + width, y + height, mPaint);
    }

    /**
     * Draws bitmap over (x, y, width, height), cropping its centre to that shape.
     */
    public void drawBitmapCropped(Bitmap bitmap, float x, float y, float width, float height) {
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        float scale = Math.max(width / bw, height / bh);
        int sw = Math.round(width / scale);
        int sh = Math.round(height / scale);
        int sx = (bw - sw) / 2;
        int sy = (bh - sh) / 2;
        mSrc.set(sx, sy, sx + sw, sy + sh);
        mDst.set(x, y, x + width, y + height);
        mPaint.setAlpha(Math.round(255 * mAlpha));
        mCanvas.drawBitmap(bitmap, mSrc, mDst, mPaint);
    }

    /**
     * Draws bitmap inside (x, y, width, height), whole and centred.
     */
    public void drawBitmapInside(Bitmap bitmap, float x, float y, float width, float height) {
        float scale = Math.min(width / bitmap.getWidth(), height / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        mDst.set(x + (width - w) / 2, y + (height - h) / 2, x + (width + w) / 2, y + (height + h) / 2);
        mPaint.setAlpha(Math.round(255 * mAlpha));
        mCanvas.drawBitmap(bitmap, null, mDst, mPaint);
    }

    public void drawText(String text, float x, float y, Paint paint) {
        int oldAlpha = paint.getAlpha();
        paint.setAlpha(Math.round(oldAlpha * mAlpha));
        mCanvas.drawText(text, x, y, paint);
        paint.setAlpha(oldAlpha);
    }
}
