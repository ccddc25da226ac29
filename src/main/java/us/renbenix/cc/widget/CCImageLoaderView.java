/*
 * Image view that records whether the last load of each URL finished, so callers can skip
 * reloading an image already shown, and that can paint a colour mask over the image. Every
 * listener passed to setImageLoadingListener, including the null set at construction, is wrapped
 * by one that updates mUrlLoadMap before forwarding the event. checkSameUrlShow compares a
 * candidate URL with the one remembered from its previous call and with that map.
 */
package us.renbenix.cc.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renbenix.Camera360Lib.ui.imageloader.ImageLoaderView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class CCImageLoaderView extends ImageLoaderView {

    /**
     * Weakly held, so once the string is collected the next check counts as a different URL.
     */
    private WeakReference<String> mUrlReference;
    /**
     * Load result per URL string reported by the loader, true only after completion. setImageUrl
     * and each load start clear it, so it mostly describes the current load.
     */
    private HashMap<String, Boolean> mUrlLoadMap = new HashMap<String, Boolean>();
    private boolean mDrawMask = false;
    /**
     * Black at alpha 60 of 255, a light dimming.
     */
    private int mMaskColor = Color.argb(60, 0, 0, 0);
    private boolean mShowCircle = false;


    public CCImageLoaderView(Context context) {
        super(context);
        init();
    }

    public CCImageLoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CCImageLoaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Installs the tracking wrapper even with no outside listener; without it the map would
        // never be filled.
        setImageLoadingListener(null);
    }


    @Override
    public void setImageUrl(String imgUrl) {
        // Cleared before loading so an older success cannot make checkSameUrlShow treat the new
        // image as shown.
        mUrlLoadMap.clear();
        super.setImageUrl(imgUrl);
    }

    @Override
    public void displayCircle() {
        mShowCircle = true;
        super.displayCircle();
    }

    @Override
    public void setImageLoadingListener(final ImageLoadingListener listener) {
        // Each callback records the outcome first and then forwards it, so the map is current when
        // the outer listener runs; failure and cancellation both store false.
        ImageLoadingListener inner = new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                mUrlLoadMap.clear();
                mUrlLoadMap.put(s, new Boolean(false));

                if (listener != null) {
                    listener.onLoadingStarted(s, view);
                }
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                mUrlLoadMap.put(s, new Boolean(false));
                if (listener != null) {
                    listener.onLoadingFailed(s, view, failReason);
                }
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                mUrlLoadMap.put(s, new Boolean(true));
                if (listener != null) {
                    listener.onLoadingComplete(s, view, bitmap);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                mUrlLoadMap.put(s, new Boolean(false));
                if (listener != null) {
                    listener.onLoadingCancelled(s, view);
                }
            }
        };

        super.setImageLoadingListener(inner);
    }

    /**
     * True only when url equals the URL remembered from the previous call and that URL's load
     * completed. Example: after checkSameUrlShow("a") and a finished load of "a", another
     * checkSameUrlShow("a") returns true; a call with "b" returns false and remembers "b".
     */
    public boolean checkSameUrlShow(String url) {
        boolean result = false;
        if (mUrlReference != null) {
            String lastUrl = mUrlReference.get();
            if (!TextUtils.isEmpty(lastUrl)) {
                Boolean loadSuccess = mUrlLoadMap.get(lastUrl);
                if (lastUrl.equals(url) && loadSuccess != null && loadSuccess == true) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        }

        // The URL is remembered only on a miss; on a hit the stored reference stays.
        if (!result) {
            mUrlReference = new WeakReference<String>(url);
        }

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mDrawMask) {
            // Painted over the canvas after the image has been drawn.
            canvas.drawColor(mMaskColor);
        }
    }

    /**
     * Takes effect at the next draw.
     */
    public void setCanDrawMaskColor(boolean drawMaskColor) {
        this.mDrawMask = drawMaskColor;
    }

    public void setDrawMaskColor(int i) {
        mMaskColor = i;
    }

}
