/*
 * Holds its own copy of an EXIF segment and rewrites the orientation value inside that copy.
 * setOrientation reads the TIFF byte order and the first IFD offset after the ten-byte APP1
 * prefix. It then scans that IFD's 12-byte entries for tag 0x0112 and writes the new value with
 * write, in the byte order read from the header. getExifData returns the patched array itself.
 */
package com.renbenix.edit.sdk.camera.util;

import android.media.ExifInterface;

/**
 * An EXIF segment (as Exif.getExifData gives it) whose orientation tag can be rewritten.
 */
public class PGExifInfo {
    /**
     * Offsets inside the TIFF data, such as the IFD offset, count from here and not from the start
     * of the segment.
     */
    private static final int TIFF_START = 10; // FFE1, length, "Exif\0\0"
    private static final int TAG_ORIENTATION = 0x0112;
    private final byte[] mExif;

    public PGExifInfo(byte[] exif) {
        // The clone keeps changes made here and changes to the caller's array apart.
        mExif = exif == null ? null : exif.clone();
    }

    public byte[] getExifData() {
        return mExif;
    }

    /**
     * Sets the orientation tag of the first image directory from a clockwise rotation in degrees
     * (0, 90, 180 or 270). A segment without that tag is left as it is.
     */
    public void setOrientation(int degrees) {
        // The eight bytes are the TIFF header: the byte order, the magic number and the offset of
        // the first IFD.
        if (mExif == null || mExif.length < TIFF_START + 8) {
            return;
        }
        // Only the first byte is checked: 'I' means little-endian, and anything else is read as
        // big-endian.
        boolean little = mExif[TIFF_START] == 'I';
        // An offset of 8, for example, puts the first IFD at index 18, right after the TIFF
        // header.
        int ifd = TIFF_START + read(TIFF_START + 4, 4, little);
        if (ifd + 2 > mExif.length) {
            return;
        }
        int count = read(ifd, 2, little);
        for (int i = 0; i < count; i++) {
            // Each entry holds tag (2), type (2), count (4) and value (4). Orientation is a short,
            // so its value is the first two bytes at entry + 8.
            int entry = ifd + 2 + i * 12;
            if (entry + 12 > mExif.length) {
                return;
            }
            if (read(entry, 2, little) == TAG_ORIENTATION) {
                write(entry + 8, toTagValue(degrees), little);
                return;
            }
        }
    }

    private static int toTagValue(int degrees) {
        // Negative and large angles wrap, so -90 gives 270 and 450 gives 90. Any angle that is not
        // a multiple of 90 maps to normal.
        switch (((degrees % 360) + 360) % 360) {
            case 90:
                return ExifInterface.ORIENTATION_ROTATE_90;
            case 180:
                return ExifInterface.ORIENTATION_ROTATE_180;
            case 270:
                return ExifInterface.ORIENTATION_ROTATE_270;
            default:
                return ExifInterface.ORIENTATION_NORMAL;
        }
    }

    private int read(int offset, int size, boolean little) {
        int value = 0;
        for (int i = 0; i < size; i++) {
            // Little-endian bytes are taken from last to first, so the stored bytes 12 01 read as
            // 0x0112.
            int b = mExif[offset + (little ? size - 1 - i : i)] & 0xFF;
            value = (value << 8) | b;
        }
        return value;
    }

    private void write(int offset, int shortValue, boolean little) {
        byte hi = (byte) ((shortValue >> 8) & 0xFF);
        byte lo = (byte) (shortValue & 0xFF);
        mExif[offset] = little ? lo : hi;
        mExif[offset + 1] = little ? hi : lo;
    }
}
