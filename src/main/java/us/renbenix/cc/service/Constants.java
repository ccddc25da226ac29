/*
 * Command codes that CCTask.getCommand maps to task classes, plus the key names used for
 * start-intent extras and for task Bundles.
 */
package us.renbenix.cc.service;

public class Constants {
    public static final int CMD_SCAN = 0x1001;
    public static final int CMD_UPLOAD_PHOTO = 0x1002;
    public static final int CMD_UPLOAD_COMMENT = 0x1003;
    public static final int CMD_UPLOAD_ALBUM_COVER = 0x1004;
    public static final int CMD_BATCH_UPLOAD_PHOTO = 0x1005;
    public static final int CMD_UPLOAD_LIKE = 0x1006;
    public static final int CMD_APPLY_ALBUM = 0x1007;
    /**
     * 退出线程，谨慎使用
     */
    public static final int CMD_EXIT = 0x1010;

    /**
     * Has no task mapping, so getCommand rejects it with an exception.
     */
    public static final int CMD_INVALID = 0x1255;

    /**
     * Extra keys read back by CCService.onStartCommand. A missing command extra defaults to
     * CMD_SCAN, and a missing immediate flag defaults to false.
     */
    public static final String PARAM_CMD = "CMD";

    public static final String PARAM_DATA = "data";
    /**
     * when use priority queue;
     */
    public static final String PARAM_IMMEDIATE = "IMMEDIATE";

    public static final String PARAM_UPLOAD_FILE = "file";

    public static final String PARAM_UPLOAD_BEAN = "upload_bean";

    public static final String PARAM_PHOTO_JPG = "jpg";

    public static final String PARAM_PHOTO_JPEG = "jpeg";

    public static final String PARAM_PHOTO_PNG = "png";
}
