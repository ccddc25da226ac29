/*
 * Holds a crop rectangle and three flags for rotated, locked and flipped, exposed only through
 * getters.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.androidsdk.PGRect;

public class CropState {
    private PGRect rect;
    private boolean rotated;
    private boolean locked;
    private boolean flipped;

    public PGRect getRect() {
        return this.rect;
    }

    public boolean isFlipped() {
        return this.flipped;
    }

    public boolean isRotated() {
        return this.rotated;
    }

    public boolean isLocked() {
        return this.locked;
    }
}
