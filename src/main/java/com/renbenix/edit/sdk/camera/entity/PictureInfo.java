/*
 * Mutable holder for one captured picture: scale, size, EXIF bytes, capture time, crop rectangle
 * and size, rotation, front-camera flag and file paths, each set and read field by field. Its only
 * logic derives the save path from the capture time through CameraModuleUtil, so setTakenTime must
 * be called before generateAndSetFileSavePath.
 */
package com.renbenix.edit.sdk.camera.entity;

import android.graphics.RectF;

import com.renbenix.edit.sdk.camera.util.CameraModuleUtil;

/**
 * 截取的图片的数据类
 */
public class PictureInfo {

    /**
     * 图片的缩放比率
     */
    private float picScale = 1f;

    /**
     * 图片尺寸
     */
    private SizeInfo picSize;

    /**
     * exif信息
     */
    private byte[] exifData;

    /**
     * 图片拍摄时间
     */
    private long takenTime = 0;

    /**
     * 裁剪的矩形区域
     */
    private RectF cutRect;

    private String orgFilePath;

    private String fileSavePath;

    private int rotateOrientation;
    private int cropSize;

    private boolean isFront;

    /**
     * Returns 1 until setPicScale is called.
     */
    public float getPicScale() {
        return picScale;
    }

    public void setPicScale(float picScale) {
        this.picScale = picScale;
    }

    public SizeInfo getPicSize() {
        return picSize;
    }

    public void setPicSize(SizeInfo picSize) {
        this.picSize = picSize;
    }

    public byte[] getExifData() {
        return exifData;
    }

    public void setExifData(byte[] exifData) {
        this.exifData = exifData;
    }

    /**
     * Returns 0 until set. A save path generated before setTakenTime is derived from this 0.
     */
    public long getTakenTime() {
        return takenTime;
    }

    public void setTakenTime(long takenTime) {
        this.takenTime = takenTime;
    }

    public RectF getCutRect() {
        return cutRect;
    }

    public void setCutRect(RectF cutRect) {
        this.cutRect = cutRect;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    private String generateFileSavePath() {
        // The file name is built from the capture time and then expanded into a path by
        // CameraModuleUtil.
        String title = CameraModuleUtil.createJpegName(getTakenTime());
        return CameraModuleUtil.generateFilepath(title);
    }

    public void generateAndSetFileSavePath() {
        // This overwrites any path set earlier with setFileSavePath.
        fileSavePath = generateFileSavePath();
    }

    public int getRotateOrientation() {
        return rotateOrientation;
    }

    public void setRotateOrientation(int rotateOrientation) {
        this.rotateOrientation = rotateOrientation;
    }

    public int getCropSize() {
        return cropSize;
    }

    public void setCropSize(int cropSize) {
        this.cropSize = cropSize;
    }

    public void setOrgFilePath(String filePath) {
        this.orgFilePath = filePath;
    }

    public boolean isFront() {
        return isFront;
    }

    public void setFront(boolean front) {
        isFront = front;
    }
}
