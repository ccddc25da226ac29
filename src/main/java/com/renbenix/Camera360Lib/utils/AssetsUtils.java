package com.renbenix.Camera360Lib.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileOutputStream;

/**
 * Copies files out of the app's assets.
 */
public final class AssetsUtils {

    private AssetsUtils() {
    }

    /**
     * Copies the asset into the file, replacing it and creating its folder.
     */
    public static void copyAssetsFileTo(Context context, String assetName, File file) throws IOException {
        FileUtils.checkFolder(file.getParentFile());
        InputStream in = context.getAssets().open(assetName);
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                FileUtils.copyStream(in, out);
            } finally {
                FileUtils.close(out);
            }
        } finally {
            FileUtils.close(in);
        }
    }
}
