package us.renbenix.edit.sdk.core.util;

import java.io.File;
import java.io.IOException;

/**
 * Puts a rendered image file at the output path that the caller asked for. When the renderer wrote
 * no file there is nothing to save.
 */
public class ResultSaver {

    public static boolean save(Object originData, String outputPath, String renderedPath) {
        if (renderedPath == null || outputPath == null) {
            return false;
        }
        File rendered = new File(renderedPath);
        if (!rendered.isFile() || rendered.length() == 0) {
            Logger.warn("ResultSaver", "Nothing rendered to save for:" + originData);
            return false;
        }
        try {
            FileUtils.copyFile(rendered, new File(outputPath));
            return true;
        } catch (IOException e) {
            Logger.error("ResultSaver", "Save failed:" + outputPath + ", " + e.getMessage());
            return false;
        }
    }
}
