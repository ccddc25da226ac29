/*
 * Shows a photo under a crop mask and turns the mask region into crop output. setImagePath reads
 * the file's bounds and EXIF rotation to record the upright size, marks aspect ratios over 2:1 as
 * unsupported, and decodes a screen-sized bitmap on an AsyncTask for the ImageViewTouch child.
 * Both child views come from inflation, so onFinishInflate must run before the other methods, and
 * the first global layout passes this view's size to the image. getImageRectF, doCrop and
 * getBitmap all read the CropMask rectangle, and LoadingListener hears start and finish from both
 * the decode path and the image-loader callbacks.
 */
package com.renbenix.edit.sdk.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renbenix.edit.sdk.R;
import com.renbenix.edit.sdk.camera.entity.SizeInfo;
import com.renbenix.edit.sdk.utils.BitmapUtils;
import com.renbenix.edit.sdk.utils.ToolUtils;

import java.io.File;

/**
 * 类 名 称：CropImageView <br>
 */
public class CropImageView extends RelativeLayout implements ImageLoadingListener {

    private static final String TAG = CropImageView.class.getSimpleName();

    private CropMask mMask;
    private ImageViewTouch mSrcImg;
    /**
     * Starts true; setImagePath only ever sets it to false.
     */
    private boolean mIsCropSupport = true;
    /**
     * Already swapped by setImagePath when the EXIF rotation is 90 or 270.
     */
    private int mPhotoWidth;        // 图片原始宽度
    private int mPhotoHeight;       // 图片原始高度
    private LoadingListener mLoadingListener;
    /**
     * Screen metrics are read once at construction; the shorter screen side sets the decode target
     * size.
     */
    private DisplayMetrics mDisplayMetrics;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mDisplayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(mDisplayMetrics);
        ViewTreeObserver vto2 = getViewTreeObserver();
        // Runs once: the listener removes itself on the first layout, when getWidth and getHeight
        // hold real values. mSrcImg is already set by then because onFinishInflate runs before
        // layout.
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only from API 16; older versions need the
                // deprecated name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                mSrcImg.setViewSize(getWidth(), getHeight());
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // 初始化成员变量
        mSrcImg = (ImageViewTouch) findViewById(R.id.src_img);
        mMask = (CropMask) findViewById(R.id.crop_mask);
    }

    /**
     * 获取Algorithm<code>Crop</code>是否支持
     *
     * @return 若支持则返回true，否则返回false
     */
    public boolean isCropSupport() {
        return mIsCropSupport;
    }

    /**
     * 加载图片
     *
     * @param path
     */
    public void setImagePath(final String path) {
        // 设置对图片加载的监听
        mSrcImg.setImageLoadingListener(this);
        mSrcImg.getOptionsBuilder().displayer(new FadeInBitmapDisplayer(400));
        final BitmapFactory.Options ops = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeFile only fills outWidth and outHeight and allocates no
        // pixels; replaceFirst strips the file URI prefix to get a filesystem path.
        ops.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path.replaceFirst("file:/", ""), ops);
        int rotate = ToolUtils.getRotatedDegree(path.replaceFirst("file:/", ""));
        // Stored pixels are sideways at 90 or 270, so width and height swap: a 4000x3000 file
        // rotated 90 records 3000 wide and 4000 high.
        if(rotate == 90 || rotate == 270) {
            mPhotoWidth = ops.outHeight;
            mPhotoHeight = ops.outWidth;
        } else {
            mPhotoWidth = ops.outWidth;
            mPhotoHeight = ops.outHeight;
        }

        // 非法的图片
        if (mPhotoWidth / (float) mPhotoHeight > 2 || mPhotoHeight / (float) mPhotoWidth > 2) {
            mIsCropSupport = false;
        }

        mSrcImg.setSize(mPhotoWidth, mPhotoHeight);

        // The decode runs off the UI thread, and onPostExecute returns to it to set the bitmap.
        // onLoadingStart below fires as soon as the task is queued, before any result.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // null means the file is missing or ToolUtils.getBitmap returned null.
                if(bitmap == null) {
                    if(mLoadingListener != null) {
                        mLoadingListener.onLoadingFinish(false);
                    }
                } else {
                    mSrcImg.setImageBitmap(bitmap);
                    if (mLoadingListener != null) {
                        mLoadingListener.onLoadingFinish(true);
                    }
                }
            }

            @Override
            protected Bitmap doInBackground(Void... params) {
                String filePath = path.replaceFirst("file:/", "");
                File file = new File(filePath);
                if(!file.exists()) {
                    return null;
                }

                // The target scales the photo so its short side matches the screen's short side.
                // For a 1080x1920 screen and a 4000x3000 photo, 1080*4000/3000 = 1440. Unrotated
                // bounds are fine here because min and max ignore orientation.
                int smallLength = Math.min(mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels);
                int bigLength = Math.max(ops.outWidth, ops.outHeight);
                int smallPhotoLen = Math.min(ops.outWidth, ops.outHeight);
                int neededSize = Math.round(smallLength * bigLength /  (float) smallPhotoLen);
                Bitmap bitmap = ToolUtils.getBitmap(path.replaceFirst("file:/", ""), neededSize);
                return bitmap;
            }
        }.execute();

        if (mLoadingListener != null) {
            mLoadingListener.onLoadingStart();
        }
    }

    /**
     * 标准图的百分比
     *
     * @return
     */
    public RectF getImageRectF() {
        // Builds crop fractions of the displayed image from the image matrix; MSCALE_X serves as
        // the scale for both axes.
        float[] value = new float[9];
        mSrcImg.getImageMatrix().getValues(value);

        float scale = value[Matrix.MSCALE_X];
        float translateX = value[Matrix.MTRANS_X];
        float translateY = value[Matrix.MTRANS_Y];
        float width = mSrcImg.getDrawable().getIntrinsicWidth() * scale;
        float height = mSrcImg.getDrawable().getIntrinsicHeight() * scale;

        RectF newRectF = mMask.getCropRectF();
        float rectWidth = newRectF.right - newRectF.left;
        float rectTop = newRectF.top;
        //实际裁减宽、高百分比
        float percentLeft = Math.abs(translateX / width);
        // Example: mask top 300, image at y 100, on-screen height 1000 gives a top of 0.2, and a
        // 500-tall mask makes the bottom 0.7.
        float percentTop = (rectTop - translateY) / height;
        float percentRight = percentLeft + rectWidth / width;
        float percentBottom = percentTop + (newRectF.bottom - newRectF.top) / height;

        return new RectF(percentLeft, percentTop, percentRight, percentBottom);
    }

    /**
     * 获取原始图片的尺寸
     *
     * @return
     */
    public SizeInfo getCropPictureSize() {
       // Upright original size recorded by setImagePath; 0x0 until it is called.
       return new SizeInfo(mPhotoWidth, mPhotoHeight);
    }

    /**
     * 开始加载
     */
    @Override
    public void onLoadingStarted(String s, View view) {
        if(mLoadingListener != null) {
            mLoadingListener.onLoadingStart();
        }
    }

    /**
     * 加载失败
     */
    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        if(mLoadingListener != null) {
            mLoadingListener.onLoadingFinish(false);
        }
    }

    public void setMask2TouchImageView() {
        mSrcImg.setCropRect(mMask.getCropRectF());
    }

    /**
     * 加载成功
     */
    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if(mLoadingListener != null) {
            mLoadingListener.onLoadingFinish(true);
        }
    }

    /**
     * 加载被取消
     */
    @Override
    public void onLoadingCancelled(String s, View view) {

    }

    /**
     * 做裁剪
     *
     * @param path
     */
    public void doCrop(String path) {
        // Renders this layout, mask view included, into a bitmap the size of the crop rectangle.
        // Translating by the rectangle's negative corner moves its top-left to the origin, so only
        // that region lands in the bitmap, at screen resolution. Sizes truncate, so a 720.6-wide
        // rectangle gives 720 pixels, and a zero width makes createBitmap throw.
        RectF cropRect = mMask.getCropRectF();
        float width = cropRect.right - cropRect.left;
        float height = cropRect.bottom - cropRect.top;
        Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-cropRect.left, -cropRect.top);
        draw(canvas);
        BitmapUtils.saveBitmap(path, bitmap);
    }

    /**
     * Captures the same region as doCrop but draws the given view and returns the bitmap unsaved.
     */
    public Bitmap getBitmap(View view) {
        RectF cropRect = mMask.getCropRectF();
        float width = cropRect.right - cropRect.left;
        float height = cropRect.bottom - cropRect.top;
        Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-cropRect.left, -cropRect.top);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 旋转图片
     */
    public void rotate() {
        mSrcImg.rotate();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void changeCropMode() {
        // Any mode other than NO_ATTACH switches to NO_ATTACH.
        if (mSrcImg.getMode() == ImageViewTouch.IMAGE_MODE_NO_ATTACH) {
            mSrcImg.setMode(ImageViewTouch.IMAGE_MODE_ATTACH);
        } else {
            mSrcImg.setMode(ImageViewTouch.IMAGE_MODE_NO_ATTACH);
        }
    }

    public void resetCropMode() {
        // Passes the current mode back to setMode, rerunning its work without changing the mode.
        mSrcImg.setMode(mSrcImg.getMode());
    }

    public void setMashAspect(int aspectX, int aspectY) {
        mMask.setAspect(aspectX, aspectY);
    }

    public boolean isHeightLonger() {
        // Uses the rotation-corrected size, so a photo stored sideways but upright in portrait
        // returns true; a square returns false.
        return mPhotoHeight > mPhotoWidth;
    }

    public int getCropMode() {
        return mSrcImg.getMode();
    }

    /**
     * finish(true) follows a bitmap being set or a loader success; finish(false) follows a missing
     * file, a null decode or a loader failure.
     */
    public interface LoadingListener {

        void onLoadingStart();

        void onLoadingFinish(boolean result);
    }

}
