/*
 * Chooses camera picture and preview sizes from the lists a camera reports. Picture sizes are
 * narrowed by pixel-area bounds and aspect filters. They are then either reduced to one default
 * size, or turned into PicSizeInfo entries that carry a rounded size label, a ratio bucket and a
 * validity flag. Preview sizes are picked by matching a target aspect ratio with looser and looser
 * tolerances under a pixel cap, preferring a height near the shorter display side. Several methods
 * remove elements from the list they are given, and the picture-size helpers read the current
 * camera id from CameraSettingModel.
 */
package com.renbenix.edit.sdk.camera.setting;

import android.graphics.Point;
import android.hardware.Camera;

import com.renbenix.edit.sdk.camera.entity.SizeInfo;
import com.renbenix.edit.sdk.camera.model.CameraManager;
import com.renbenix.edit.sdk.camera.util.CMLogger;
import com.renbenix.edit.sdk.camera.util.CameraModuleUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class CameraSettings {

    /**
     * The flag values are distinct powers of two so they can be OR-ed together; UPDATE_PARAM_ALL
     * is -1, which has every bit set.
     */
    public static final int UPDATE_PARAM_INITIALIZE = 1;
    public static final int UPDATE_PARAM_ZOOM = 2;
    public static final int UPDATE_PARAM_PREFERENCE = 8;
    public static final int UPDATE_PARAM_PICTURE_INFO = 4;
    public static final int UPDATE_PARAM_ALL = -1;

    public enum PictureRatio {
        RATIO_16X9,
        RATIO_4X3,
        RATIO_16X10,
        RATIO_5X3,
        RATIO_3X2,
        RATIO_1X1,
        RATIO_OTHER,
    }

    private static final String TAG = CameraSettings.class.getSimpleName();

    public static final int PREVIEW_DEFAULT_DEGREE = 90;

    /**
     * Width-over-height targets for getPictureRadio, each matched within PICTURE_ASPECT_TOLERANCE.
     */
    private static final float RATIO_4X3 = (float) 4 / 3;
    private static final float RATIO_16X9 = (float) 16 / 9;
    private static final float RATIO_16X10 = (float) 16 / 10;
    private static final float RATIO_5X3 = (float) 5 / 3;
    private static final float RATIO_3X2 = (float) 3 / 2;
    private static final float RATIO_1X1 = (float) 1 / 1;

    /**
     * Back-camera threshold in initPictureSizeEntry: areas above it are labelled in whole
     * megapixels, and it is also the unit used for that label.
     */
    private static final int MIN_PICTURE_SIZE = 1000000;
    /**
     * Bounds for the preview pixel cap; a requested cap outside 50,000..1,200,000 is replaced by
     * MAX_PREVIEW_SIZE.
     */
    private static final int MAX_PREVIEW_SIZE = 1200000;
    private static final int MIN_PREVIEW_SIZE = 50000;

    /**
     * Inclusive pixel-area window used by getDefaultPictureSize.
     */
    private static int MIN_PIC_SIZE = 290000;

    /**
     * Not final: getDefaultPictureSize may lower it for camera 0, and the new value stays for
     * every later call, including calls for other cameras.
     */
    private static int MAX_PIC_SIZE = 3500000;
    /**
     * When camera 0's largest area is not strictly between these two values, the window is capped
     * at half that largest area.
     */
    private static int MAX_PIC_SIZE_4 = 4000000;
    private static int MAX_PIC_SIZE_8 = 7900000;

    /**
     * For camera 0, l must be non-empty and ordered largest area first, because its first and last
     * entries are read as the extremes. l is filtered in place; if no entry survives, the
     * untouched copy is used instead. The screen size is passed with height first, and the final
     * choice comes from getBestPicSize.
     */
    protected static Point getDefaultPictureSize(List<Point> l, int cameraId) {

        if(cameraId == 0){

            Point max = l.get(0);
            int maxSize = max.x * max.y;

            Point min = l.get(l.size() - 1);
            int minSize = min.x * min.y;
            CMLogger.i(TAG, "Picture size range:" + maxSize + " - " + minSize);

            // Example: a largest size of 4000x3000 = 12,000,000 is at least 7,900,000, so midSize
            // is 6,000,000; if the smallest area is below that, the window tops out at 6,000,000.
            // A largest area of 5,000,000 falls between the thresholds and leaves the cap alone.
            if(maxSize <= MAX_PIC_SIZE_4 || maxSize >= MAX_PIC_SIZE_8){
                int midSize = maxSize / 2;
                if(midSize > minSize){
                    MAX_PIC_SIZE = maxSize / 2;
                }
                CMLogger.i(TAG, "Mid size:" + midSize);
            }
        }

        // The copy is taken before filter removes entries, so a window that excludes everything
        // can fall back to the full list.
        List<Point> backUpList = new LinkedList<>(l);
        filter(l, MIN_PIC_SIZE, MAX_PIC_SIZE);
        if (l.size() == 0) {
            l = backUpList;
        }

        int width = CameraModuleUtil.getDisplaySize().getWidth();
        int height = CameraModuleUtil.getDisplaySize().getHeight();
        CMLogger.i(TAG, "Get screen size:" + width + "/" + height);

        return getBestPicSize(l, height, width);
    }

    /**
     * Sorts l ascending by area in place, then returns the widest non-near-square size found by
     * filtSquareSize, which also removes near-square entries from l. If every entry is
     * near-square, the largest one is returned; an empty list gives null.
     */
    public static Point getBestPicSize(List<Point> l, int w, int h) {
        Collections.sort(l, new Comparator<Point>() {
            @Override
            public int compare(Point p1, Point p2) {
                int s1 = p1.x * p1.y;
                int s2 = p2.x * p2.y;
                return s1 > s2 ? 1 : s1 < s2 ? -1 : 0;
            }
        });

        Point pret;
        if (l.size() == 0) {
            pret = null;
        } else {
            pret = l.get(l.size() - 1);
            Point p = filtSquareSize(l);
            if (p != null) {
                pret = p;
            }
        }

        return pret;

    }

    /**
     * True when the shorter side is over 95% of the longer; e.g. 1200x1152 gives 0.96 and counts
     * as square, while 4:3 gives 0.75.
     */
    private static boolean isSquare(int w, int h) {
        int max = (w > h ? w : h);
        int min = (w < h ? w : h);
        float pictureRatio = (min * 1.0f) / (max * 1.0f);
        if (pictureRatio > 0.95f) {
            return true;
        }

        return false;
    }

    /**
     * Removes every near-square size from l while scanning and returns the remaining size with the
     * greatest width. On equal widths the earliest one is kept, because the comparison is strict.
     * Returns null when every size is near-square.
     */
    private static Point filtSquareSize(List<Point> l) {
        Point pret = null;
        Iterator<Point> it = l.iterator();
        while (it.hasNext()) {
            Point t = it.next();
            if (!isSquare(t.x, t.y)) {
                if (pret == null) {
                    CMLogger.d("Pic size", "First select size:" + t.x + "/" + t.y);
                    pret = t;
                } else {
                    if (t.x > pret.x) {
                        CMLogger.d("Pic size", "Change select size:" + t.x + "/" + t.y);
                        pret = t;
                    }
                }
            } else {
                CMLogger.d("Pic size", "Not long ratio:" + t.x + "/" + t.y);
                it.remove();
            }
        }

        return pret;
    }

    /**
     * Keeps only sizes whose aspect ratio passes isSame against w/h, removing the rest from l, and
     * returns the widest kept size, or null if none match.
     */
    private static Point filtSimilar(List<Point> l, int w, int h) {
        Point pret = null;
        Iterator<Point> it = l.iterator();
        while (it.hasNext()) {
            Point t = it.next();
            if (isSame(t, w, h)) {
                CMLogger.d("Pic size", "Same pic size with screen:" + t.x + "/" + t.y);

                if (pret == null) {
                    CMLogger.d("Pic size", "First select size:" + t.x + "/" + t.y);
                    pret = t;
                } else {
                    if (t.x > pret.x) {
                        CMLogger.d("Pic size", "Change select size:" + t.x + "/" + t.y);
                        pret = t;
                    }
                }

            } else {
                CMLogger.d("Pic size", "Not same ratio:" + t.x + "/" + t.y);
                it.remove();
            }
        }

        return pret;
    }

    /**
     * Divides the smaller ratio by the larger, so the score is at most 1 whichever side is wider.
     * Example: a 1920/1080 screen (1.778) against 4:3 (1.333) scores 0.75 and against 16:10 scores
     * 0.9; neither is a match.
     */
    private static boolean isSame(Point p, int w, int h) {
        float mr = w * 1.0f / (h * 1.0f);
        float tr = p.x * 1.0f / (p.y * 1.0f);

        float pictureRatio;
        if (mr > tr) {
            pictureRatio = (tr / mr);
        } else {
            pictureRatio = (mr / tr);
        }

        if (pictureRatio > 0.95f) {
            return true;
        }

        return false;
    }

    /**
     * Removes sizes whose area is outside min..max; both ends are inclusive, so sizes equal to a
     * bound are kept.
     */
    private static void filter(List<Point> l, int min, int max) {
        Iterator<Point> it = l.iterator();
        while (it.hasNext()) {
            Point t = it.next();
            boolean b = true;
            int size = t.x * t.y;
            if (size > max) {
                b = false;
            }

            if (size < min) {
                b = false;
            }

            if (!b) {
                it.remove();
            }
        }
    }

    private static final float PICTURE_ASPECT_TOLERANCE = 0.05f;

    /**
     * Successive preview aspect tolerances, tightest first, applied as absolute differences of
     * width/height.
     */
    private static final float PREVIEW_ASPECT_TOLERANCE = 0.01f;
    private static final float PREVIEW_ASPECT_TOLERANCE2 = 0.05f;
    private static final float PREVIEW_ASPECT_TOLERANCE3 = 0.18f;

    /**
     * Among sizes with area at most maxPreviewSize and ratio within tolerance of targetRatio,
     * returns the one whose height is nearest targetHeight. Ties keep the earliest size, and null
     * means nothing qualified.
     */
    private static Camera.Size tryGetOptimalPreviewSize(List<Camera.Size> sizes, float targetRatio,
                                             float tolerance, int targetHeight, int maxPreviewSize) {
        Camera.Size optimalSize = null;
        int minDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int s = size.width * size.height;
            if (s > maxPreviewSize) {
                continue;
            }

            float ratio = (float) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > tolerance) {
                continue;
            }

            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        return optimalSize;
    }

    /**
     * Uses the largest allowed cap, MAX_PREVIEW_SIZE.
     */
    protected static SizeInfo getOptimalPreviewSize(List<Camera.Size> sizes, float targetRatio) {
        return getOptimalPreviewSize(sizes, targetRatio, MAX_PREVIEW_SIZE);
    }

    protected static SizeInfo getOptimalPreviewSize(List<Camera.Size> sizes, float targetRatio,
                                         int maxPreviewSize) {

        // Example: a cap of 2,000,000 or of 10,000 both become 1,200,000.
        if ((maxPreviewSize > MAX_PREVIEW_SIZE) || (maxPreviewSize < MIN_PREVIEW_SIZE)) {
            maxPreviewSize = MAX_PREVIEW_SIZE;
        }

        if (sizes == null) {
            return null;
        }

        SizeInfo displaySize = CameraModuleUtil.getDisplaySize();
        Camera.Size optimalSize = null;
        // Preview heights are compared against the shorter display side.
        int targetHeight = Math.min(displaySize.getWidth(), displaySize.getHeight());

        // Try to find an size match aspect ratio and size
        optimalSize = tryGetOptimalPreviewSize(sizes, targetRatio,
                PREVIEW_ASPECT_TOLERANCE, targetHeight, maxPreviewSize);
        // Example with targetRatio 16/9 (1.778): 1280x720 matches in this first pass, while a 1.6
        // ratio (16:10) differs by 0.178 and is only accepted by the 0.18 pass.
        if (optimalSize != null) {
            return SizeInfo.parseSize(optimalSize);
        }

        // Retry with a looser aspect ratio tolerance.
        optimalSize = tryGetOptimalPreviewSize(sizes, targetRatio,
                PREVIEW_ASPECT_TOLERANCE2, targetHeight, maxPreviewSize);
        if (optimalSize != null) {
            return SizeInfo.parseSize(optimalSize);
        }

        // Retry with a looser aspect ratio tolerance.
        optimalSize = tryGetOptimalPreviewSize(sizes, targetRatio,
                PREVIEW_ASPECT_TOLERANCE3, targetHeight, maxPreviewSize);
        if (optimalSize != null) {
            return SizeInfo.parseSize(optimalSize);
        }

        CMLogger.w(TAG, "No preview size match the aspect ratio");
        // Cannot find the one match the aspect ratio.
        // Ignore the requirement.
        int minDiff = Integer.MAX_VALUE;
        // This fallback ignores the ratio but still honours the pixel cap; if every size exceeds
        // the cap, optimalSize stays null here.
        for (Camera.Size size : sizes) {
            int s = size.width * size.height;
            if (s > maxPreviewSize) {
                continue;
            }
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        return SizeInfo.parseSize(optimalSize);
    }

    /**
     * One entry of the picture-size list built by convertSizeType; its fields are filled by
     * initPictureSizeEntry and matchLimit.
     */
    public static class PicSizeInfo {
        private Camera.Size picSize;
        /**
         * Rounded size label: whole megapixels times 100, or tenths of a megapixel times 10; see
         * initPictureSizeEntry.
         */
        private int picPix;
        /**
         * Exact pixel area, width times height.
         */
        private int picTruePix = 0;
        /**
         * Set by matchLimit; it stays false for duplicates and, on a back camera, for small sizes
         * past the one kept.
         */
        private boolean isValid = false;
        private PictureRatio pictureRatio = PictureRatio.RATIO_OTHER;

        public Camera.Size getPicSize() {
            return picSize;
        }

        public int getPicPix() {
            return picPix;
        }

        public PictureRatio getPictureRatio() {
            return pictureRatio;
        }

        public boolean getIsValid() {
            return isValid;
        }
    }

    /**
     * Picture sizes written as "WxH" that filterPictureSizeByPreviewSize removes even when their
     * ratio matches a preview size.
     */
    private static final String[] filterSizeList = new String[]{
            "352x288",
    };

    /**
     * Removes in place every size whose aspect has no preview counterpart, falls back to the
     * untouched copy if nothing is left, sorts by largest area first and converts the result.
     * matchLimit depends on that descending order. A null list gives null.
     */
    protected static List<PicSizeInfo> filterPictureSize(List<Camera.Size> supportedSizes, List<Camera.Size> supportedPreviewSizes) {

        if (supportedSizes == null) {
            return null;
        }

        ArrayList<Camera.Size> originSupportedSizes = new ArrayList<Camera.Size>(supportedSizes);

        filterPictureSizeByPreviewSize(supportedPreviewSizes, supportedSizes);

        if (supportedSizes.size() <= 0) {
            //NO Picture size available
            supportedSizes = originSupportedSizes;
        }

        Collections.sort(supportedSizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size o1, Camera.Size o2) {
                return o2.width * o2.height - o1.width * o1.height;
            }
        });
        return convertSizeType(supportedSizes);
    }

    /**
     * A size is kept when its width/height is within 0.02 of at least one preview ratio and it is
     * not in filterSizeList, so an empty preview list removes every size. Example: 4000x3000
     * (1.333) is kept if 640x480 is a preview size.
     */
    private static void filterPictureSizeByPreviewSize(List<Camera.Size> sptPreviewSize,List<Camera.Size> supported){

        Iterator<Camera.Size> it = supported.iterator();
        while (it.hasNext()) {
            Camera.Size t = it.next();
            boolean b = false;

            float ratioPicture = (1.0f * t.width) / t.height;
            for (Camera.Size comSize : sptPreviewSize) {
                float ratioPreview = (1.0f * comSize.width) / comSize.height;

                if (Math.abs(ratioPicture - ratioPreview) > 0.02f) {
                    b = false;
                } else {
                    b = true;
                    break;
                }
            }

            for (String sd : filterSizeList) {
                if (sd.equals(String.format("%dx%d", t.width, t.height))) {
                    b = false;
                    break;
                }
            }

            if (!b) {
                it.remove();
            }
        }

    }

    /**
     * Null or empty input gives null. Entries whose label rounds to zero, i.e. an area of at most
     * 50,000 pixels, are left out before validity is decided.
     */
    private static List<PicSizeInfo> convertSizeType(List<Camera.Size> supported) {
        if ((supported == null) || (supported.size() <= 0)) {
            return null;
        }

        List<PicSizeInfo> sizeInfoList = new ArrayList<>();
        PicSizeInfo sizeInfo;
        for (Camera.Size size : supported) {
            sizeInfo = initPictureSizeEntry(size);
            if (sizeInfo.picPix != 0)  // filter the picSize of picPix equal to zero
            {
                sizeInfoList.add(sizeInfo);
            }
        }

        matchLimit(sizeInfoList);

        return sizeInfoList;
    }

    private static PicSizeInfo initPictureSizeEntry(Camera.Size size) {

        PicSizeInfo item = new PicSizeInfo();

        item.picSize = size;
        item.picTruePix = size.width * size.height;

        float picPixUnit;
        // The label scale depends on the camera id currently held by CameraSettingModel.
        int cameraId = CameraSettingModel.instance().getCameraId();
        if (!CameraManager.instance().isFrontCamera(cameraId)) {
            // Example: back 4000x3000 = 12,000,000 gives 12 -> 1200; 1920x1080 = 2,073,600 rounds
            // to 2 -> 200; 640x480 = 307,200 uses the small scale, 3 -> 30. A front 1920x1080
            // gives 21 -> 210. Math.rint rounds halves to even, so 2,500,000 gives 2.
            if (item.picTruePix > MIN_PICTURE_SIZE) {
                picPixUnit = (float) MIN_PICTURE_SIZE;
                item.picPix = (int) Math.rint(item.picTruePix / picPixUnit) * 100;
            } else {
                picPixUnit = 100000;
                item.picPix = (int) Math.rint(item.picTruePix / picPixUnit) * 10;
            }
        } else {
            picPixUnit = 100000;
            item.picPix = (int) Math.rint(item.picTruePix / picPixUnit) * 10;
        }


        item.pictureRatio = getPictureRadio(size);
        return item;

    }

    /**
     * Buckets are tested in a fixed order and the first whose ±0.05 window holds the ratio wins.
     * The 16:10 window (1.55..1.65) overlaps the 5:3 window (about 1.617..1.717), so a ratio of
     * 1.63 is labelled RATIO_16X10.
     */
    private static PictureRatio getPictureRadio(Camera.Size size) {
        float ratio = (float) size.width / (float) size.height;

        PictureRatio pir;
        if (ratio >= (RATIO_16X9 - PICTURE_ASPECT_TOLERANCE) && ratio <= (RATIO_16X9 + PICTURE_ASPECT_TOLERANCE)) {
            pir = PictureRatio.RATIO_16X9;
        } else if (ratio >= (RATIO_4X3 - PICTURE_ASPECT_TOLERANCE) && ratio <= (RATIO_4X3 + PICTURE_ASPECT_TOLERANCE)) {
            pir = PictureRatio.RATIO_4X3;
        } else if (ratio >= (RATIO_16X10 - PICTURE_ASPECT_TOLERANCE) && ratio <= (RATIO_16X10 + PICTURE_ASPECT_TOLERANCE)) {
            pir = PictureRatio.RATIO_16X10;
        } else if (ratio >= (RATIO_5X3 - PICTURE_ASPECT_TOLERANCE) && ratio <= (RATIO_5X3 + PICTURE_ASPECT_TOLERANCE)) {
            pir = PictureRatio.RATIO_5X3;
        } else if (ratio >= (RATIO_3X2 - PICTURE_ASPECT_TOLERANCE) && ratio <= (RATIO_3X2 + PICTURE_ASPECT_TOLERANCE)) {
            pir = PictureRatio.RATIO_3X2;
        } else if (ratio >= (RATIO_1X1 - PICTURE_ASPECT_TOLERANCE) && ratio <= (RATIO_1X1 + PICTURE_ASPECT_TOLERANCE)) {
            pir = PictureRatio.RATIO_1X1;
        } else {
            pir = PictureRatio.RATIO_OTHER;
        }

        return pir;
    }

    /**
     * For a front camera, the first loop marks every entry valid. For a back camera it marks
     * entries labelled above 100, then the first smaller entry with a known ratio, and stops
     * there. With the descending order from filterPictureSize, the small entries after it stay
     * invalid.
     */
    private static void matchLimit(List<PicSizeInfo> picList){
        int cameraId = CameraSettingModel.instance().getCameraId();
        boolean filtered = true;
        Iterator<PicSizeInfo> it = picList.iterator();

        while (it.hasNext()) {
            PicSizeInfo t = it.next();
            if (t.picPix > 100 || CameraManager.instance().isFrontCamera(cameraId)) {
                t.isValid = true;
            }else if(t.pictureRatio != PictureRatio.RATIO_OTHER){
                t.isValid = true;
                filtered = false;
                break;
            }
        }

        // No small size with a known ratio was found: keep the first small size.
        if (filtered && !CameraManager.instance().isFrontCamera(cameraId)) {
            Iterator<PicSizeInfo> itor = picList.iterator();
            while (itor.hasNext()) {
                PicSizeInfo t = itor.next();
                if (t.picPix <= 100) {
                    t.isValid = true;
                    break;
                }
            }
        }

        // Any later entry with the same label and ratio as an earlier one is marked invalid,
        // whether or not the earlier one is valid. Example: 1920x1080 and 1920x1088 both give 200
        // and RATIO_16X9, so the second is marked invalid.
        for (int i = 0; i < picList.size() - 1; i++) {
            PicSizeInfo tail = picList.get(i);
            for (int j = i + 1; j < picList.size(); j++) {
                PicSizeInfo cur = picList.get(j);
                if ((tail.picPix == cur.picPix) && (tail.pictureRatio.equals(cur.pictureRatio))) {
                    cur.isValid = false;
                }
            }
        }

    }
}
