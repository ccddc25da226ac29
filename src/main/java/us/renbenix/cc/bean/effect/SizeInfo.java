/*
 * Represents a width and height pair that setters can change. It can be parsed from a camera size
 * or a WxH string and formatted back to WxH. equals and hashCode use only the two sides, so a size
 * changed after being put in a hash map or set is no longer found there.
 */
package us.renbenix.cc.bean.effect;

import android.hardware.Camera;

public class SizeInfo implements Cloneable {
    private static final String TAG = SizeInfo.class.getSimpleName();
    protected int width = 0;
    protected int height = 0;

    public SizeInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Valid only when non-null and both sides are positive; for example, 0x480 fails.
     */
    public static boolean isValidSize(SizeInfo size) {
        return size != null && size.getHeight() > 0 && size.getWidth() > 0;
    }

    public static SizeInfo parseSize(Camera.Size size) {
        if (size == null) {
            return null;
        }
        return new SizeInfo(size.width, size.height);
    }

    /**
     * Splits at the first 'x': "1920x1080" gives width 1920 and height 1080. Null, or a string
     * with no lowercase 'x', returns null. Non-numeric parts, for example "axb" or "1920x1080x2",
     * make Integer.parseInt throw NumberFormatException.
     */
    public static SizeInfo parseSize(String size) {
        if (size == null) {
            return null;
        }
        int wStringEndIndex = size.indexOf('x');
        if (wStringEndIndex == -1) {
            return null;
        }
        String wString = size.substring(0, wStringEndIndex);
        String hString = size.substring(wStringEndIndex + 1);
        return new SizeInfo(Integer.parseInt(wString), Integer.parseInt(hString));
    }

    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SizeInfo)) {
            return false;
        }
        SizeInfo object = (SizeInfo) obj;
        if (this.height != object.height) {
            return false;
        }
        if (this.width != object.width) {
            return false;
        }
        return true;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * For 1920x1080 this returns 1920 and getMinLength returns 1080; equal sides give the same
     * value from both.
     */
    public int getMaxLength() {
        return this.width > this.height ? this.width : this.height;
    }

    public int getMinLength() {
        return this.width > this.height ? this.height : this.width;
    }

    public int getWidth() {
        return this.width;
    }

    /**
     * For 2x3 this gives 2*31+3 = 65; it agrees with equals because both use only width and
     * height.
     */
    public int hashCode() {
        return (this.width * 31) + this.height;
    }

    /**
     * The class implements Cloneable, so clone gives a field-by-field copy of the two ints; the
     * catch only satisfies the checked exception.
     */
    public SizeInfo makeCopy() {
        try {
            return (SizeInfo) clone();
        } catch (CloneNotSupportedException e) {
            return new SizeInfo(this.width, this.height);
        }
    }

    public void set(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Produces the format that parseSize(String) reads, so 640x480 round-trips to an equal size.
     */
    public String toString() {
        return width + "x" + height;
    }
}
