/*
 * checkFolder is true when the path is or becomes a folder. deleteFile removes children
 * depth-first and reports only whether the top file itself was deleted.
 */
package us.renbenix.edit.sdk.core.utils;

import java.io.File;

/**
 * Folder helpers of the effect resource manager.
 */
public class FileUtils {

    public static boolean checkFolder(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
