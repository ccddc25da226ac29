/*
 * Helpers for the effect install steps: creating the effect directory, reading a file's text,
 * unzipping, taking a zip's base name and reading the usage from an index JSON.
 */
package us.renbenix.edit.sdk.core.install;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.exception.PackageException;
import us.renbenix.edit.sdk.core.util.FileUtils;
import us.renbenix.edit.sdk.core.util.ZipUtils;

/**
 * 安装Util
 */
public class InstallUtils {
    /**
     * 得到效果安装路径
     *
     * @param context
     * @return
     */
    public static String ensureEffectDir(Context context) {
        // Same path as EffectPaths.getEffectDir; the directory is created before returning so
        // callers can extract into it directly.
        String effectDir = context.getFilesDir() + File.separator + "effect" + File.separator;
        FileUtils.mkdirs(effectDir);
        return effectDir;
    }

    /**
     * 读取string信息
     *
     * @param path
     * @return
     */
    public static String readFileText(String path) throws IOException {
        File file = new File(path);
        // A missing file becomes an IOException naming the path.
        if (file.exists()) {
            return FileUtils.readText(file);
        } else {
            throw new IOException(path + " do not exists!");
        }
    }

    /**
     * 解压
     *
     * @param path
     * @param targetPath
     */
    public static void unzip(String path, String targetPath) {
        ZipUtils.unzip(path, targetPath);
    }

    /**
     * 得到Zip包文件名
     *
     * @param zipFile
     * @return
     */
    public static String getZipFolderName(String zipFile) {
        String folderName;
        // For "/data/install_file/Fire.ZIP" the ".zip" search runs on a lowercased copy, giving
        // "Fire"; a name without ".zip" keeps everything after the last separator, and a path
        // without a separator gives null.
        int lastSlashIndex = zipFile.lastIndexOf(File.separator);
        if (-1 == lastSlashIndex) {
            folderName = null;
        } else {
            int idx = zipFile.toLowerCase().indexOf(".zip");
            folderName = zipFile.substring(lastSlashIndex + 1, -1 == idx ? zipFile.length() : idx);
        }
        return folderName;
    }

    /**
     * 解析json文件
     *
     * @param json
     * @return
     * @throws JSONException
     */
    public static OperationType parseUsageType(String json) throws JSONException {
        // All three keys must be present although only usage is read. valueOf needs an exact
        // constant name, so "All" and "INSERT" are accepted while "ALL" throws
        // IllegalArgumentException.
        JSONObject indexJSONObject = new JSONObject(json);

        if (!indexJSONObject.has("version")) {
            throw new PackageException("Missing package version!");
        }
        if (!indexJSONObject.has("types")) {
            throw new PackageException("Missing filter types!");
        }
        if (!indexJSONObject.has("usage")) {
            throw new PackageException("Missing filter usage!");
        }

        String usage = indexJSONObject.getString("usage");

        return OperationType.valueOf(usage);
    }
}
