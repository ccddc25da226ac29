/*
 * Holds one captured picture's data, set through plain setters, and derives on-disk file paths
 * from it. Each path getter builds a path under a folder from FileUtil, creates the missing parent
 * folders and an empty file, and returns the absolute path. The capture time is part of the cache
 * and photo file names, so setTakenTime has to run before a path is generated.
 */
package us.renbenix.cc.bean.effect;

import android.graphics.RectF;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import us.renbenix.cc.utils.FileUtil;

public class PictureInfo {
    private SizeInfo picSize;
    private int rotateOrientation;
    private byte[] exifData;
    /**
     * Starts at 1 rather than 0 when no scale is set.
     */
    private float picScale = 1f;
    private int cropSize;//正方形编辑的大小
    private RectF cutRect;//编辑框的位置
    private String orgFilePath;
    private boolean isFront;
    private String fileSavePath;
    /**
     * Appears in every generated file name; while it is left at 0, every instance derives the same
     * cache and photo paths.
     */
    private long takenTime = 0;

    /**
     * Builds <image cache folder>/<takenTime>.0, so a time of 1500 gives 1500.0. The folder and an
     * empty file are created if absent. A failed create is only logged, and the path is returned
     * anyway.
     */
    private String generateFileSavePath() {
        File file = new File(FileUtil.getPathByType(FileUtil.TYPE_IMAGE_CACHE) + "/" + getTakenTime() + ".0");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * Overwrites any earlier save path with the cache path, so a later getFileSavePath returns the
     * cache file instead of the photo-folder one.
     */
    public void generateAndSetFileSavePath() {
        this.fileSavePath = generateFileSavePath();
    }

    public int getCropSize() {
        return this.cropSize;
    }

    public RectF getCutRect() {
        return this.cutRect;
    }

    public byte[] getExifData() {
        return this.exifData;
    }

    /**
     * The first read while the path is null or empty assigns CC_IMG_<takenTime>.jpg in the photo
     * folder and creates it. Later reads return that same path even if takenTime changes
     * afterwards.
     */
    public String getFileSavePath() {
        if (TextUtils.isEmpty(this.fileSavePath)) {
            String pathFolder = FileUtil.getPathByType(FileUtil.TYPE_PHOTO);
            File file = new File(pathFolder + File.separator + "CC_IMG_" + getTakenTime() + ".jpg");
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            this.fileSavePath = file.getAbsolutePath();
        }
        return this.fileSavePath;
    }

    public float getPicScale() {
        return this.picScale;
    }

    public SizeInfo getPicSize() {
        return this.picSize;
    }

    public int getRotateOrientation() {
        return this.rotateOrientation;
    }

    public long getTakenTime() {
        return this.takenTime;
    }

    /**
     * Returns one fixed temp.0 path in the image cache, the same for every instance and every
     * call, so it is not tied to this picture.
     */
    public String getTempFilePath() {
        File file = new File(FileUtil.getPathByType(FileUtil.TYPE_IMAGE_CACHE) + "/temp.0");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists() || file.isDirectory()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file.getAbsolutePath();
    }

    public boolean isFront() {
        return this.isFront;
    }

    public void setCropSize(int cropSize) {
        this.cropSize = cropSize;
    }

    /**
     * Stores the caller's RectF itself, so later changes the caller makes to it show through
     * getCutRect.
     */
    public void setCutRect(RectF cutRect) {
        this.cutRect = cutRect;
    }

    /**
     * Keeps the given array itself; changes to it by the caller are visible through getExifData.
     */
    public void setExifData(byte[] exifData) {
        this.exifData = exifData;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public void setFront(boolean isFront) {
        this.isFront = isFront;
    }

    public void setOrgFilePath(String orgFilePath) {
        this.orgFilePath = orgFilePath;
    }

    public void setPicScale(float picScale) {
        this.picScale = picScale;
    }

    public void setPicSize(SizeInfo picSize) {
        this.picSize = picSize;
    }

    public void setRotateOrientation(int rotateOrientation) {
        this.rotateOrientation = rotateOrientation;
    }

    public void setTakenTime(long takenTime) {
        this.takenTime = takenTime;
    }
}
