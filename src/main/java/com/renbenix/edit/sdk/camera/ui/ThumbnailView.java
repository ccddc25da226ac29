package com.renbenix.edit.sdk.camera.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.renbenix.edit.sdk.camera.entity.Rotatable;

/**
 * The last picture's thumbnail on the camera bar; it turns with the phone and pops in when a new
 * picture arrives.
 */
public class ThumbnailView extends ImageView implements Rotatable {
    private static final long POP_DURATION = 200L;

    public ThumbnailView(Context context) {
        super(context);
    }

    public ThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null thumbnail keeps the view's own picture.
     */
    public void setThumb(Bitmap thumbnail, boolean needAnim) {
        if (thumbnail == null) {
            return;
        }
        setImageBitmap(thumbnail);
        if (needAnim) {
            ScaleAnimation pop = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                    getWidth() / 2f, getHeight() / 2f);
            pop.setDuration(POP_DURATION);
            startAnimation(pop);
        }
    }

    @Override
    public void setOrientation(int orientation, boolean animation) {
        if (animation) {
            animate().rotation(-orientation).start();
        } else {
            setRotation(-orientation);
        }
    }
}
