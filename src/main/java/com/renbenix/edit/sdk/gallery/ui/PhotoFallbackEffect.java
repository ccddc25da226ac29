package com.renbenix.edit.sdk.gallery.ui;

import android.graphics.Rect;

import com.renbenix.edit.sdk.gallery.anim.Animation;

/**
 * The animation that puts photos back into their slots when a page returns to the album. While it
 * runs, the slots whose photo it draws are left out by the slot renderer.
 */
public class PhotoFallbackEffect extends Animation implements AlbumSlotRenderer.SlotFilter {
    private static final int DURATION = 300;

    public interface PositionProvider {
        Rect getPosition(int index);

        int getItemIndex(String path);
    }

    private PositionProvider mPositionProvider;
    private float mProgress;

    public PhotoFallbackEffect() {
        setDuration(DURATION);
    }

    public void setPositionProvider(PositionProvider provider) {
        mPositionProvider = provider;
    }

    @Override
    protected void onCalculate(float progress) {
        mProgress = progress;
    }

    /**
     * Advances the effect for this frame; returns whether more frames are needed.
     */
    public boolean draw(GLCanvas canvas) {
        return calculate();
    }

    @Override
    public boolean acceptSlot(int index) {
        return mProgress >= 1f || !isActive();
    }
}
