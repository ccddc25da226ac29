/*
 * Stores a few flags, one string and a tag list in the private preference file mix_info. Every
 * getter reopens the file and falls back to a fixed default when its key is absent. Every setter
 * writes one key with commit, which saves synchronously on the calling thread and returns whether
 * the write succeeded. Tags live under one key as a comma-joined string that addTag writes and
 * getTags splits.
 */
package com.renbenix.edit.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class SharedPreferencesUtils {

    private static final String NAME = "mix_info";
    private static final String SHARE_SHOW_TYPE = "share_show_type";//长图分享
    private static final String NEW_MES_STATUS = "new_mes_status";//消息状态
    private static final String NEW_ADVERTISEMENT = "new_advertisement";
    private static final String IS_CHECK_SUPPORT = "is_check_support";//校验HSL支持
    private static final String IS_SUPPORT_HSL = "is_support_hsl";//是否支持HSL
    private static final String SHARE_TAGS = "share_tags";//标签分享

    /**
     * Returns true until saveShowLongPhoto stores false.
     */
    public static boolean isShowLongPhoto(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(SHARE_SHOW_TYPE, true);
    }

    public static boolean saveShowLongPhoto(Context context,boolean isShow) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sharedPreferences.edit().putBoolean(SHARE_SHOW_TYPE, isShow).commit();
    }

    /**
     * Defaults to true, so a new message is reported before anything has been stored.
     */
    public static boolean hasNewMes(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(NEW_MES_STATUS, true);
    }

    public static boolean setNewMesStatus(Context context, boolean staus) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sharedPreferences.edit().putBoolean(NEW_MES_STATUS, staus).commit();
    }

    public static boolean setNewAdvertisement(Context context, String advertisement) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sharedPreferences.edit().putString(NEW_ADVERTISEMENT, advertisement).commit();
    }

    /**
     * Returns an empty string when nothing was stored.
     */
    public static String getNewAdvertisement(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(NEW_ADVERTISEMENT, "");
    }

    /**
     * False by default; checkSupport only ever stores true, and none of these methods resets it.
     */
    public static boolean isCheckSupport(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_CHECK_SUPPORT, false);
    }

    public static boolean checkSupport(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sharedPreferences.edit().putBoolean(IS_CHECK_SUPPORT, true).commit();
    }

    /**
     * Defaults to true until supportHSL stores a value.
     */
    public static boolean isSupportHSL(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_SUPPORT_HSL, true);
    }

    public static boolean supportHSL(Context context, boolean supportHSL) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sharedPreferences.edit().putBoolean(IS_SUPPORT_HSL, supportHSL).commit();
    }

    /**
     * No stored value gives an empty list. Otherwise the string is split on commas: "a,b" gives
     * [a, b], trailing empty parts are dropped, and a stored empty string gives a list holding one
     * empty string.
     */
    public static List<String> getTags(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        String tags = sharedPreferences.getString(SHARE_TAGS, null);
        List<String> tagList;
        if (tags == null) {
            tagList = new ArrayList<>();
        } else {
            String[] split = tags.split(",");
            tagList = new ArrayList<>();
            for (String tag : split) {
                tagList.add(tag);
            }
        }
        return tagList;
    }

    /**
     * Replaces the whole stored list with tagList rather than appending to it. ["a","b"] is stored
     * as "a,b", and a tag containing a comma comes back from getTags as two tags.
     */
    public static boolean addTag(Context context, List<String> tagList) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        StringBuilder sb = new StringBuilder();
        for (String tag : tagList) {
            sb.append(tag).append(",");
        }
        // drop the trailing separator
        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }
        return sharedPreferences.edit().putString(SHARE_TAGS, sb.toString()).commit();
    }
}
