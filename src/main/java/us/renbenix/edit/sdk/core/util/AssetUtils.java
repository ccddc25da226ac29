/*
 * Copies one app asset to a file. Parent folders are made first, with the result unchecked.
 * FileUtils.copy then writes the bytes, and the asset stream is closed even if the copy fails.
 */
package us.renbenix.edit.sdk.core.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies an asset of the app to a file.
 */
public class AssetUtils {

    public static void copyAsset(Context context, String assetPath, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        InputStream in = context.getAssets().open(assetPath);
        try {
            FileUtils.copy(in, target);
        } finally {
            in.close();
        }
    }
}
