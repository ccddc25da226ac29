/*
 * Holds shared string keys, integer codes and image quality values. PHOTO_QUALITY,
 * enableHighPerformance and needClearTexture are the only non-final fields, so they act as
 * process-wide settings that any class can change at run time.
 */
package com.renbenix.edit.sdk.utils;

public class ConstantUtil {

    public static final float ZOOM_RATE = 1.0f;

    public static final String COMPOSITE_KEY = "composite_key";

    public static final String COMPOSITE_NAME = "composite_name";

    public static final String MIX = "mix";

    //合成sdk使用 传递原始图片和上一图片信息等
    public static final String COMPOSITE_SDK = "compositesdk";

    //合成图片交由合成sdk处理
    public static final String COMPOSITE_PHOTO_NAME = "composite_photo";

    //存放json合成数据的文件
    public static final String COMPOSITE_JSON = "composite_json";
    //传递截取的背景图信息
    public static final String BLANK_CROP_PHOTO_PATH = "blank_crop_photo_path";

    public static final String PHOTO_PATH = "photo_path";

    public static final String ENTER_PHOTO_TYPE = "enter_photo_type";

    public static final int ENTER_PHOTO_TYPE_OTHER = 2;

    public static final int ENTER_PHOTO_TYPE_CAMREA = 1;

    //传递背景图抠出来的前景图信息
    public static final String COMPOSITE_CROP_PHOTO_PATH = "composite_crop_photo_path";

    public static final String PHOTO_TAKEN_TIME = "photo_taken_time";

    //是否显示后期界面的合成入口
    public static final String SHOW_COMPOSITE_POSITION = "show_composite_position";

    /**
     * The codes 123456, 1234567 and 1000001 differ from each other and from 123, so a handler
     * comparing against them can tell them apart.
     */
    public static final int BEAUTY_ACTIVITY_REQUEST_CODE = 123456;

    //分享（美化、微信授权）传递结果
    public static final String RESULT_TYPE = "result_type";

    public static final int RESULT_SUCCESS_TYPE = 1;

    public static final String FROM_OTHER_APP = "is_from_other_app";
    //camera360的类名
    public  static final String RESULT_CLASS_NAME = ".CompositeSDKEntryActivity";

    public static final int COMPOISTE_ACTIVITY_CHANGE_RESULT = 1234567;
    public static final int PHOTO_FINE_QUALITY = 90;  // 普通图片质量
    public static final int PHOTO_HIGH_FINE_QUALITY = 95;  // 高质量
    public static final int PHOTO_MID_QUALITY = 80;         // 长图保存、中等质量
    /**
     * Starts at the fine value 90 but is not final, so any caller can switch it, for example to 95
     * or 80.
     */
    public static int PHOTO_QUALITY = PHOTO_FINE_QUALITY;  // 大图的压缩质量
    public static final int SHARE_PHOTO_WIDTH = 640;
    public static final int SHARE_PHOTO_TO_LOGIN_REQUEST_CODE = 123;

    public static final String JUMP_TYPE = "jump_type";

    public static final String PREF_CAPTURE_MODE = "pref_capture_mode";

    //头像上传使用的字段
    public static final String GROUP_RESULT_TYPE = "group_result_type";
    /**
     * These are the two values stored under GROUP_RESULT_TYPE: 0 to save, 1 to jump.
     */
    public static final int GROUP_RESULT_TYPE_SAVE = 0;
    public static final int GROUP_RESULT_TYPE_JUMP = 1;

    //合成长按进入美相需要的字段
    public static final String ORIGINAL_PHOTO_PATH = "original_photo_path";
    public static final String EFFECT_PHOTO_PATH = "effect_photo_path";
    public static final int BEAUTY_ACTIVITY_REQUEST_CODE_INTENT = 1000001;
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    //默认滤镜组切换到的滤镜数据
    public static final String FILTER_DATA_JSON = "filter_data_json";

    //美相使用hsl
    public static boolean enableHighPerformance = false;
    /**
     * Like enableHighPerformance, this is a mutable static flag that starts false, and its value
     * is shared by every reader in the process.
     */
    public static boolean needClearTexture = false;
    //传递相机照片信息
    public static final String START_FROM_CAMERA = "is_from_camera";
}
