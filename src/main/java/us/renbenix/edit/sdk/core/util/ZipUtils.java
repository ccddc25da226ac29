/*
 * Extracts a zip file entry by entry into a target folder. An entry whose canonical path does not
 * start with the target's canonical path plus a separator is skipped with a warning. Directory
 * entries are created, and file entries are copied through a wrapper that keeps the zip stream
 * open. Any IOException stops the extraction, is logged, and returns false, leaving the entries
 * already written in place.
 */
package us.renbenix.edit.sdk.core.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip file into a folder. Entries that would land outside the folder are skipped.
 */
public class ZipUtils {

    public static boolean unzip(String zipPath, String targetPath) {
        File target = new File(targetPath);
        try {
            // The trailing separator stops a sibling folder such as "out2" from passing the prefix
            // check for "out".
            String root = target.getCanonicalPath() + File.separator;
            ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath));
            try {
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    File file = new File(target, entry.getName());
                    if (!file.getCanonicalPath().startsWith(root)) {
                        Logger.warn("ZipUtils", "Skip entry outside target:" + entry.getName());
                        continue;
                    }
                    if (entry.isDirectory()) {
                        file.mkdirs();
                    } else {
                        // The copy reads until the end of the current entry, because
                        // ZipInputStream reports -1 there.
                        FileUtils.copy(new NonClosing(zip), ensureParent(file));
                    }
                }
            } finally {
                zip.close();
            }
            return true;
        } catch (IOException e) {
            Logger.error("ZipUtils", "Unzip failed:" + zipPath + ", " + e.getMessage());
            return false;
        }
    }

    private static File ensureParent(File file) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        return file;
    }

    /** Lets FileUtils.copy read one entry without closing the zip stream. */
    private static class NonClosing extends java.io.FilterInputStream {
        NonClosing(java.io.InputStream in) {
            super(in);
        }

        @Override
        public void close() {
        }
    }
}
