package us.renbenix.edit.sdk.core.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import us.renbenix.edit.sdk.core.util.AssetUtils;

/**
 * Copies an asset of the app to a file.
 */
public class AssetsUtils {

    public static void copyAssetsFileTo(Context context, String assetPath, File target) throws IOException {
        AssetUtils.copyAsset(context, assetPath, target);
    }
}
