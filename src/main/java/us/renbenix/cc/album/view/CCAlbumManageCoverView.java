/*
 * Shows an album cover as a blurred background with a sharp, centred square of the same image,
 * framed by a click drawable and an optional replace-cover hint. setImageUrl keeps a scaled sharp
 * copy when loading completes, and setImageBitmap blurs whatever bitmap it receives. onDraw then
 * layers the sharp square, the frame and the hint on top. onDraw also stores the square as the
 * only touchable area, so touches are refused until the first draw.
 */
package us.renbenix.cc.album.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import us.renbenix.cc.R;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import us.renbenix.cc.utils.Blur;
import us.renbenix.cc.widget.CCImageLoaderView;

public class CCAlbumManageCoverView extends CCImageLoaderView {
    private static final int CLICKDRAWABLE_PADDING_TOP = AlbumUtils.dpToPixel(1.0F);
    private static final int CLICKDRAWABLE_PADDING_LEFT = AlbumUtils.dpToPixel(2.0F);
    private static final int CLICKDRAWABLE_PADDING_RIGHT = AlbumUtils.dpToPixel(2.0F);
    private static final int CLICKDRAWABLE_PADDING_BOTTOM = AlbumUtils.dpToPixel(3.0F);
    private Bitmap mCropBitmap = null;
    /**
     * The dp default is replaced in init by the album_manage_cover_crop_size dimension, and that
     * value sizes both the scaled sharp copy and the centred clip square.
     */
    private int mCropBitmapSize = AlbumUtils.dpToPixel(50);
    private Paint mOutlinePaint;
    private float mRoundCorner;
    private Bitmap mHintBitmap;
    private boolean mDrawHint = true;
    private int mHintMargin;
    private Drawable mClickDrawable;
    private Rect mClickRect;

    public CCAlbumManageCoverView(Context context) {
        super(context);
        init();
    }

    public CCAlbumManageCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CCAlbumManageCoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mCropBitmapSize = (int) getResources().getDimension(R.dimen.album_manage_cover_crop_size);
        mOutlinePaint = new Paint();
        mOutlinePaint.setColor(Color.WHITE);
        float outLineSize = getResources().getDimension(R.dimen.album_manage_cover_out_line_size);
        mRoundCorner = getResources().getDimension(R.dimen.album_manage_cover_round_corner_size);
        mOutlinePaint.setStrokeWidth(outLineSize);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setAntiAlias(true);
        mHintBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_album_manage_replace_cover);
        mHintMargin = (int) getResources().getDimension(R.dimen.album_manage_cover_hint_margin);
        mClickDrawable = getResources().getDrawable(R.drawable.icon_album_manage_cover_click);
    }

    @Override
    public void setImageUrl(String imgUrl) {
        // Only a completed load with a non-null bitmap updates mCropBitmap, so a failure or
        // cancellation keeps the previous sharp copy.
        setImageLoadingListener(new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (bitmap != null) {
                    mCropBitmap = scaleBitmap(bitmap, mCropBitmapSize);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        super.setImageUrl(imgUrl);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {

        if (bm != null) {
            // The background is first scaled so its shorter side becomes 80 px and is then passed
            // through Blur.fastblur. A null bitmap skips both steps and goes straight to the
            // parent.
            Bitmap cropSize = scaleBitmap(bm, 80);
            Bitmap blurBmp = Blur.fastblur(getContext(), cropSize, 5);
            super.setImageBitmap(blurBmp);
        } else {

            super.setImageBitmap(bm);
        }
    }

    /**
     * Scales uniformly by the larger of the two ratios, so the shorter side equals size and the
     * longer side overflows, covering a size-by-size square. For example, 400x200 with size 100
     * gives 0.25 and 0.5, so it picks 0.5 and yields 200x100.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int size) {
        if (bitmap == null) {
            return null;
        }
        Bitmap crop = null;

        int bmpW = bitmap.getWidth();
        int bmpH = bitmap.getHeight();

        float wScale = size * 1.0f / bmpW;
        float hScale = size * 1.0f / bmpH;

        float scale = Math.max(wScale, hScale);

        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        crop = Bitmap.createBitmap(bitmap, 0, 0, bmpW, bmpH, matrix, true);
        return crop;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        // Integer division centres the square: a 300x240 view with size 100 gives clipRect
        // (100,70,200,170). The square is computed even with no sharp copy, so the frame and touch
        // area exist regardless.
        int clipX = (width - mCropBitmapSize) / 2;
        int clipY = (height - mCropBitmapSize) / 2;
        final Rect clipRect = new Rect(clipX, clipY, clipX + mCropBitmapSize, clipY + mCropBitmapSize);
        mClickRect = clipRect;
        if (mCropBitmap != null) {

            int cW = mCropBitmap.getWidth();
            int cH = mCropBitmap.getHeight();

            int cx = (width - cW) / 2;
            int cy = (height - cH) / 2;


            // The clip applies only to the sharp copy, which is centred on the view so its
            // overflow is cut evenly from both ends. The frame and hint, drawn after restore, are
            // not clipped.
            canvas.save();
            canvas.clipRect(clipRect);
            canvas.drawBitmap(mCropBitmap, cx, cy, null);
            canvas.restore();
        }

        // The click drawable extends past the square by 2 dp on the left and right, 1 dp above and
        // 3 dp below.
        final Rect rect = new Rect(clipRect.left - CLICKDRAWABLE_PADDING_LEFT, clipRect.top - CLICKDRAWABLE_PADDING_TOP, clipRect.right + CLICKDRAWABLE_PADDING_RIGHT, clipRect.bottom + CLICKDRAWABLE_PADDING_BOTTOM);

        mClickDrawable.setBounds(rect);
        mClickDrawable.draw(canvas);

        if (mDrawHint) {
            // The hint sits in the bottom-right corner of the frame, inset by mHintMargin from its
            // right and bottom edges.
            int x = rect.right - mHintBitmap.getWidth() - mHintMargin;
            int y = rect.bottom - mHintBitmap.getHeight() - mHintMargin;
            canvas.drawBitmap(mHintBitmap, x, y, null);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A reattached view shows no sharp square until a new load completes.
        mCropBitmap = null;
    }

    public void setDrawHint(boolean drawHint) {
        mDrawHint = drawHint;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Returning false on an ACTION_DOWN outside the square means this view gets none of that
        // gesture's later events, so a click registers only when the press starts inside the
        // square.
        if (mClickRect != null && mClickRect.contains(x,y)) {
            return super.onTouchEvent(event);
        }
        return false;
    }
}
