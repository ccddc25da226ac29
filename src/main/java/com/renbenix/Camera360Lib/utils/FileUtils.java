package com.renbenix.Camera360Lib.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File and stream helpers: folders, copies, whole-file reads and writes, bitmaps to files.
 */
public final class FileUtils {

    private static final int BUFFER_SIZE = 8192;

    private FileUtils() {
    }

    /**
     * Makes sure the folder exists, creating it and its parents.
     *
     * @return true when the path is a folder afterwards
     */
    public static boolean checkFolder(File folder) {
        if (folder == null) {
            return false;
        }
        return folder.isDirectory() || folder.mkdirs() || folder.isDirectory();
    }

    public static boolean checkFolder(String folderPath) {
        return folderPath != null && checkFolder(new File(folderPath));
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }

    /**
     * Copies the stream to its end; neither stream is closed.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.flush();
    }

    /**
     * Writes the stream into the file, replacing it, and closes the stream.
     *
     * @return false when the copy failed
     */
    public static boolean copyToFile(InputStream in, File file) {
        OutputStream out = null;
        try {
            checkFolder(file.getParentFile());
            out = new FileOutputStream(file);
            copyStream(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
            close(in);
        }
    }

    public static void copySingleFile(String srcPath, String dstPath) throws IOException {
        InputStream in = new FileInputStream(srcPath);
        try {
            File dst = new File(dstPath);
            checkFolder(dst.getParentFile());
            OutputStream out = new FileOutputStream(dst);
            try {
                copyStream(in, out);
            } finally {
                close(out);
            }
        } finally {
            close(in);
        }
    }

    /**
     * Reads the stream to its end; the stream is not closed.
     */
    public static byte[] getStreamData(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copyStream(in, out);
        return out.toByteArray();
    }

    public static byte[] getFileData(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            return getStreamData(in);
        } finally {
            close(in);
        }
    }

    public static void saveFile(byte[] data, String path) throws IOException {
        OutputStream out = new FileOutputStream(path);
        try {
            out.write(data);
        } finally {
            close(out);
        }
    }

    /**
     * Reads a text file as UTF-8.
     */
    public static String getFileContent(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return new String(getStreamData(in), "UTF-8");
        } finally {
            close(in);
        }
    }

    /**
     * Writes the text into the file as UTF-8, replacing what it held.
     */
    public static void writeFileContent(File file, String content) throws IOException {
        checkFolder(file.getParentFile());
        saveFile(content.getBytes("UTF-8"), file.getAbsolutePath());
    }

    /**
     * Saves the bitmap as a JPEG at the given quality (0-100).
     */
    public static void saveBitmap(String path, Bitmap bitmap, int quality) throws IOException {
        OutputStream out = new FileOutputStream(path);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("Bitmap not saved: " + path);
            }
        } finally {
            close(out);
        }
    }
}
