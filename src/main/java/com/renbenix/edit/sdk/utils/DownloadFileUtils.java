/*
 * Downloads a URL into a file in two steps. The body is first streamed into a fresh temp file in
 * tmpDir; output is then deleted and the temp file renamed onto it, so an interrupted transfer
 * never writes into output itself. IOExceptions are logged and rethrown as RuntimeException.
 */
package com.renbenix.edit.sdk.utils;

import com.renbenix.Camera360Lib.log.GLogger;
import com.renbenix.Camera360Lib.utils.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadFileUtils {
    private static final String TAG = DownloadFileUtils.class.getSimpleName();

    public static void download(String url, File output, File tmpDir) {
        File tmpFile = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            tmpFile = File.createTempFile("download", ".tmp", tmpDir);

            in = new URL(url).openStream();
            out = new BufferedOutputStream(new FileOutputStream(tmpFile));
            FileUtils.copyStream(in, out);

            if (output.exists() && !output.delete()) {
                GLogger.e(TAG, "Delete file failed!");
            }

            // A failed delete or rename is only logged, and the method returns normally.
            if (!tmpFile.renameTo(output)) {
                GLogger.e(TAG, "Rename file failed!");
            }
            // keep the temp file once the copy has finished
            tmpFile = null;
        } catch (IOException e) {
            GLogger.e(TAG, e);
            throw new RuntimeException(e);
        } finally {
            // tmpFile is still set only when an exception came before the rename, so the partial
            // temp file is removed.
            if (tmpFile != null) {
                try {
                    tmpFile.delete();
                } catch (Exception ex) {
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (Exception ex) {
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (Exception ex) {
                }
            }
        }
    }
}
