/*
 * File helpers built on two stream loops with an 8192-byte buffer. copy writes an input stream to
 * a file, and readAll collects a stream in memory. copyFile and readText open the source file
 * around these loops and close it in finally.
 */
package us.renbenix.edit.sdk.core.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the edit core.
 */
public class FileUtils {

    public static boolean mkdirs(String path) {
        File dir = new File(path);
        // Returns true when the folder already exists or was created. It returns false when
        // something that is not a folder sits at the path.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static String readText(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            // The whole file is held in memory and decoded as UTF-8.
            return new String(readAll(in), "UTF-8");
        } finally {
            in.close();
        }
    }

    public static void copyFile(File from, File to) throws IOException {
        File parent = to.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        InputStream in = new FileInputStream(from);
        try {
            copy(in, to);
        } finally {
            in.close();
        }
    }

    public static void copy(InputStream in, File to) throws IOException {
        // FileOutputStream replaces any existing file. Only the output is closed here, so the
        // caller must close the input stream.
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
