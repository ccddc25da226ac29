/*
 * Mutable width-height pair used for camera resolutions. It provides value equality and hashing,
 * longer- and shorter-side helpers, and conversion from a "WIDTHxHEIGHT" string or a Camera.Size.
 * toString writes the same "WIDTHxHEIGHT" form that parseSize reads, so the two round-trip.
 */
package com.renbenix.edit.sdk.camera.entity;

import android.hardware.Camera;

/**
 * 分辨率数据类
 */
public class SizeInfo implements Cloneable {

    private static final String TAG = SizeInfo.class.getSimpleName();

    /**
     * 宽
     */
    protected int width = 0;

    /**
     * 高
     */
    protected int height = 0;

    public SizeInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void set(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * 返回宽和高中最长的值
     *
     * @return 最长的值
     */
    public int getMaxLength() {
        // On a tie this returns height, which then equals width. For 640x480 it returns 640, and
        // getMinLength returns 480.
        return width > height ? width : height;
    }

    /**
     * 返回宽和高中最短的值
     *
     * @return 最短的值
     */
    public int getMinLength() {
        return width > height ? height : width;
    }

    /**
     * 解析形如"宽x高"的字符串
     */
    public static SizeInfo parseSize(String str) {
        SizeInfo parsed = null;
        if (str != null) {
            // The string is split at the first lowercase 'x', so "640x480" gives 640 and 480. A
            // null string or one without 'x' gives null. Non-numeric parts or surrounding spaces
            // make Integer.parseInt throw NumberFormatException.
            int pos = str.indexOf('x');
            if (pos != -1) {
                String width = str.substring(0, pos);
                String height = str.substring(pos + 1);
                parsed = new SizeInfo(Integer.parseInt(width), Integer.parseInt(height));
            }
        }

        return parsed;
    }

    public static SizeInfo parseSize(Camera.Size size) {
        return size == null ? null : new SizeInfo(size.width, size.height);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;

        if (this == o) {
            result = true;
        } else if (!(o instanceof SizeInfo)) {
            result = false;
        } else {
            SizeInfo size = (SizeInfo) o;
            // Two sizes are equal only when both height and width match; any non-SizeInfo,
            // including null, is unequal.
            if (height != size.height) {
                result = false;
            } else if (width != size.width) {
                result = false;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        int hash = width;
        // This agrees with equals because it uses the same two fields; for example, 640x480 hashes
        // to 31*640+480 = 20320.
        hash = 31 * hash + height;
        return hash;
    }

    /**
     * 判断分辨率是否合法
     *
     * @param size 待判断的分辨率
     * @return true 表示合法，false表示不合法
     */
    public static boolean isValidSize(SizeInfo size) {
        // Null and any side that is zero or negative are rejected, so 0x480 is invalid.
        return size != null && size.getHeight() > 0 && size.getWidth() > 0;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(width).append('x').append(height);
        return sb.toString();
    }

    /**
     * 复制自己为克隆体
     *
     * @return 克隆体
     */
    public SizeInfo makeCopy() {
        SizeInfo copy;
        try {
            // The shallow clone is a full copy because both fields are primitive ints. If cloning
            // is refused, the fallback constructor gives the same result.
            copy = (SizeInfo) clone();
        } catch (CloneNotSupportedException e) {
            copy = new SizeInfo(width, height);
        }
        return copy;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
