package us.renbenix.cc.gallery.ui;

import android.graphics.Rect;

import com.renbenix.edit.sdk.gallery.anim.Animation;
import us.renbenix.cc.gallery.data.Path;
import com.renbenix.edit.sdk.gallery.ui.GLCanvas;

/**
 * The animation that puts photos back into their slots when a page returns to the album; it asks
 * the position provider where each photo's slot is.
 */
public class PhotoFallbackEffect extends Animation {
    private static final int DURATION = 300;

    public interface PositionProvider {
        Rect getPosition(int index);

        int getItemIndex(Path path);
    }

    private PositionProvider mPositionProvider;

    public PhotoFallbackEffect() {
        setDuration(DURATION);
    }

    public void setPositionProvider(PositionProvider provider) {
        mPositionProvider = provider;
    }

    @Override
    protected void onCalculate(float progress) {
    }

    /**
     * Advances the effect for this frame; returns whether more frames are needed.
     */
    public boolean draw(GLCanvas canvas) {
        return calculate();
    }
}
