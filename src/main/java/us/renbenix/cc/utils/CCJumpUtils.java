/*
 * Wraps navigation to the community personal page: jumpToPersonal passes the context and user
 * straight to CCPersonalActivity.jumpIn.
 */
package us.renbenix.cc.utils;

import android.content.Context;

import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.user.controller.activity.CCPersonalActivity;

/**
 * CCJumpUtils 用于对CC社区的跳转进行工具类封装和处理
 *
 */
public class CCJumpUtils {

    private CCJumpUtils() {
    }

    public static void jumpToPersonal(Context context, CCUser user) {
        CCPersonalActivity.jumpIn(context, user);
    }

}
