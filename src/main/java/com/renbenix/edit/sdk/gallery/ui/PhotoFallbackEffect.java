package com.renbenix.edit.sdk.gallery.ui;

import android.graphics.Rect;

import com.renbenix.edit.sdk.gallery.anim.Animation;

import java.util.ArrayList;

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

    private final ArrayList<String> mPaths = new ArrayList<String>();
    private PositionProvider mPositionProvider;
    private float mProgress;

    public PhotoFallbackEffect() {
        setDuration(DURATION);
    }

    /**
     * Adds a photo, by its path id, that the effect draws back into its slot.
     */
    public void addEntry(String path) {
        mPaths.add(path);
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
        if (mProgress >= 1f || !isActive()) {
            return true;
        }
        for (String path : mPaths) {
            if (mPositionProvider.getItemIndex(path) == index) {
                return false;
            }
        }
        return true;
    }
}
