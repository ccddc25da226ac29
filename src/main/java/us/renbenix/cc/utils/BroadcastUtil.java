package us.renbenix.cc.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 广播工具类
 */

public class BroadcastUtil {

    /**
     * 发起广播, 不携带任何信息
     * @param action 广播事件名
     */
    public static void sendBroadcast(Context context, String action) {
        sendBroadcast(context, action, null, null);
    }

    /**
     * 发起广播, 不携带任何信息
     * @param action 广播事件名
     */
    public static void sendBroadcast(Context context, String action, String category) {
        sendBroadcast(context, action, category, null);
    }

    /**
     * 发起广播 携带数据
     * @param action 广播事件名
     * @param data 数据
     */
    public static void sendBroadcast(Context context, String action, String category, Bundle data) {
        Intent intent = new Intent(action);
        // A null or empty category is skipped, so the intent carries only the action.
        if (!TextUtils.isEmpty(category)) {
            intent.addCategory(category);
        }
        // Adds all entries of data as extras; null data sends no extras.
        if (data != null) {
            intent.putExtras(data);
        }
        context.sendBroadcast(intent);
    }
}
