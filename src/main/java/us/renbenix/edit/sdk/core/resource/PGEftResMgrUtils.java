package us.renbenix.edit.sdk.core.resource;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import us.renbenix.edit.sdk.core.install.InstallUtils;
import us.renbenix.edit.sdk.core.util.FileUtils;
import us.renbenix.edit.sdk.core.util.ZipUtils;

/**
 * File steps of installing an effect package: its folder, unpacking, reading and checking index.json.
 */
public class PGEftResMgrUtils {

    public static String createEftPkgFolder(Context context) {
        String folder = context.getFilesDir().getAbsolutePath() + File.separator + PGEftResMgrCfg.EFT_PKG_FOLDER
                + File.separator;
        return FileUtils.mkdirs(folder) ? folder : null;
    }

    public static boolean unZipTypePkg(String zipPath, String targetFolder) {
        return ZipUtils.unzip(zipPath, targetFolder);
    }

    public static String readIndexJson(String path) throws IOException {
        return InstallUtils.readFileText(path);
    }

    /**
     * The index's usage; the index must also name its version and types.
     */
    public static PGEftResMgrCfg.EFT_INDEX_FILE_USAGE parseInstallUsage(String json) throws JSONException {
        InstallUtils.parseUsageType(json);
        return PGEftResMgrCfg.EFT_INDEX_FILE_USAGE.valueOf(new JSONObject(json).getString("usage"));
    }
}
