/*
 * Extracts a zip one entry at a time from a ZipInputStream. Each target path is checked against
 * the canonical destination before anything is written.
 */
package com.renbenix.Camera360Lib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip files.
 */
public final class UnzipUtils {

    private UnzipUtils() {
    }

    /**
     * Unpacks every entry of the zip under the destination folder, keeping the entries' paths.
     * An entry whose path would leave the folder is refused.
     */
    public static void unzip(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir);
        FileUtils.checkFolder(dest);
        // The trailing separator stops a sibling such as /data/out2 from passing the prefix test
        // for /data/out.
        String destPath = dest.getCanonicalPath() + File.separator;
        ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath));
        try {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                // Canonical paths resolve .. and links, so an entry named ../x fails here. Entries
                // written before it stay on disk.
                if (!out.getCanonicalPath().startsWith(destPath)) {
                    throw new IOException("Entry outside of target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    FileUtils.checkFolder(out);
                } else {
                    FileUtils.checkFolder(out.getParentFile());
                    OutputStream os = new FileOutputStream(out);
                    try {
                        // copyStream stops at the end of the current entry and leaves zin open for
                        // the next entry.
                        FileUtils.copyStream(zin, os);
                    } finally {
                        FileUtils.close(os);
                    }
                }
                zin.closeEntry();
            }
        } finally {
            FileUtils.close(zin);
        }
    }
}
