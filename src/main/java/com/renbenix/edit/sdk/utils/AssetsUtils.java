/*
 * Copies bundled APK assets to files and reads them as bytes, UTF-8 text or a Bitmap. Each method
 * opens the asset through the Context's AssetManager and either streams it through a byte buffer
 * or hands the stream to a FileUtils or BitmapFactory call; most close their streams in finally.
 * The three copy methods catch errors during the copy and return normally. getAssetsFileContent,
 * getAssetsFileData and getBitmapFromAssetsFileDate pass IOException on to the caller, and
 * getAssetsFileContentW returns an empty string instead.
 */
package com.renbenix.edit.sdk.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renbenix.Camera360Lib.log.GLogger;
import com.renbenix.Camera360Lib.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtils {
    private static final String TAG = AssetsUtils.class.getSimpleName();

    private static final int BUFFER_SIZE = 8192;

    /**
     * Copies an asset into the app's internal files directory, overwriting any file of that name.
     * Only a failure to create the parent folder is thrown; open and copy errors are printed and
     * the method returns normally.
     */
    public static void copyAssetsToDataFiles(Context context, String asset, String filename) throws IOException {
        AssetManager aAssets = context.getAssets();
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        // openFileOutput takes only a bare name, so a name containing '/' is written through a
        // File under getFilesDir instead: "fonts/a.ttf" becomes <filesDir>/fonts/a.ttf once its
        // folder has been made.
        boolean isCreateInSubFolder = filename.indexOf('/') != -1;
        File createFile = null;
        if (isCreateInSubFolder) {
            createFile = new File(context.getFilesDir().getAbsolutePath() + File.separator + filename);
            if (!FileUtils.checkFolder(createFile.getParentFile())) {
                throw new IOException("Create Folder(" + createFile.getParentFile().getAbsolutePath() + ") Failed!");
            }
        }

        try {
            GLogger.i("Test", "Copy files from:" + asset + " to:" + filename);
            bis = new BufferedInputStream(aAssets.open(asset, AssetManager.ACCESS_STREAMING));
            if (isCreateInSubFolder) {
                bos = new BufferedOutputStream(new FileOutputStream(createFile));
            } else {
                bos = new BufferedOutputStream(context.openFileOutput(filename, Context.MODE_PRIVATE));
            }
            byte[] buffer = new byte[BUFFER_SIZE];
            int len = -1;
            while ((len = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.close(bos);
            FileUtils.close(bis);
        }
    }

    /**
     * Copies an asset to any File, making its parent folders first; a File with no parent skips
     * that step. Copy errors are logged through GLogger, not thrown.
     */
    public static void copyAssetsFileTo(Context context, String asset, File file) throws IOException {
        GLogger.i(TAG, "copy from asserts: " + asset + " to: " + file.getAbsolutePath());
        AssetManager aAssets = context.getAssets();
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        File parentFile = file.getParentFile();
        if (parentFile != null && !FileUtils.checkFolder(parentFile)) {
            throw new IOException("Create Folder(" + parentFile.getAbsolutePath() + ") Failed!");
        }

        try {
            bis = new BufferedInputStream(aAssets.open(asset, AssetManager.ACCESS_STREAMING));
            bos = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[BUFFER_SIZE];
            int len = -1;
            while ((len = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.flush();
        } catch (Exception e) {
            GLogger.e(TAG, e);
        } finally {
            FileUtils.close(bos);
            FileUtils.close(bis);
        }
    }

    /**
     * Unlike getAssetsFileContentW, an open or read failure reaches the caller.
     */
    public static String getAssetsFileContent(Context context, String filename) throws IOException {
        byte[] data = getAssetsFileData(context, filename);
        return new String(data, "UTF-8");
    }

    public static String getAssetsFileContentW(Context context, String filename) {
        String res = "";
        try {
            StringBuffer buffer = new StringBuffer();
            // The buffer holds at least available() bytes, so a small asset is usually read and
            // decoded in one pass.
            InputStream is = context.getAssets().open(filename);
            // a zero-length buffer would make read() return 0 forever
            byte[] buf = new byte[Math.max(is.available(), BUFFER_SIZE)];
            int read = 0;
            while ((read = is.read(buf)) != -1)
                buffer.append(new String(buf, 0, read, "UTF-8"));
            is.close();
            res = buffer.toString();
        } catch (IOException e) {
            GLogger.e(TAG, e);
        }
        return res;
    }

    /**
     * The stream is closed in finally, and an IOException from open or read reaches the caller.
     */
    public static byte[] getAssetsFileData(Context context, String filename) throws IOException {
        AssetManager aAssets = context.getAssets();
        BufferedInputStream bis = null;
        byte[] data = null;
        try {
            bis = new BufferedInputStream(aAssets.open(filename, AssetManager.ACCESS_STREAMING));
            data = FileUtils.getStreamData(bis);
        } finally {
            FileUtils.close(bis);
        }
        return data;
    }

    /**
     * decodeStream returns null for data that isn't a decodable image, while a failure to open the
     * asset throws.
     */
    public static Bitmap getBitmapFromAssetsFileDate( Context context,String filename ) throws IOException{
            AssetManager aAssets = context.getAssets();
            BufferedInputStream bis = null;
            Bitmap bitmap  = null;
            try {
                bis = new BufferedInputStream(aAssets.open(filename,AssetManager.ACCESS_STREAMING));
                bitmap = BitmapFactory.decodeStream(bis);
            } finally{
                FileUtils.close(bis);
            }
        return  bitmap;
    }

    /**
     * Skips the copy when a decodable image already sits at dirPath/imagePath; errors are printed,
     * not thrown.
     */
    public static void copyImageFromAsset(Context context, String imagePath, String dirPath) {
        File fileDir = new File(dirPath);
        // A failed mkdirs is only logged; the FileOutputStream below then fails and the exception
        // is caught.
        if (!fileDir.exists() && !fileDir.mkdirs()) {
            GLogger.e(TAG, "Create dir failed!");
        }

        String wholePath;
        // "/a/b" and "/a/b/" joined with "x.png" both give "/a/b/x.png".
        if (dirPath.endsWith("/")) {
            wholePath = dirPath + imagePath;
        } else {
            wholePath = dirPath + "/" + imagePath;
        }
        File file = new File(wholePath);
        if (file.exists()) {
            // 用于获取图片的宽高
            BitmapFactory.Options myOptions = new BitmapFactory.Options();
            myOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(wholePath, myOptions);
            int imageWidth = myOptions.outWidth;
            int imageHeight = myOptions.outHeight;
            // Positive bounds mean the existing file decodes as an image, so nothing is copied; a
            // file that can't be decoded is overwritten.
            if (imageWidth > 0 && imageHeight > 0) {
                return;
            }
        }
        AssetManager am = context.getAssets();
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = am.open(imagePath);
            fos = new FileOutputStream(wholePath);
            byte[] buf = new byte[4096];
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            fos.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.close(fos);
            FileUtils.close(is);
        }
    }
}
