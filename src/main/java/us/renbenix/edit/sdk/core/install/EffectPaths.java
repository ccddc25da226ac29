/*
 * Builds the effect and face directory paths under the app's internal files directory, each ending
 * in a separator.
 */
package us.renbenix.edit.sdk.core.install;

import android.content.Context;

import java.io.File;

/**
 * 效果存放路径
 */
public class EffectPaths {
    public static String getEffectDir(Context context) {
        return context.getFilesDir() + File.separator + "effect" + File.separator;
    }

    public static String getFaceDir(Context context) {
        return context.getFilesDir() + File.separator + "face" + File.separator;
    }

}
