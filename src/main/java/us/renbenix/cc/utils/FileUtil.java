package us.renbenix.cc.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import us.renbenix.cc.CCApplication;

/**
 * The app's folders and file helpers. Folders live in the app's external files folder when the SD
 * card is there, else in its internal one; photos saved for the user go to the camera folder.
 */
public final class FileUtil {

    /** The app's root folder. */
    public static final int TYPE_ROOT = 1;
    /** The picture cache of the image loader. */
    public static final int TYPE_IMAGE_CACHE = 2;
    /** Files made for a moment: crops, covers, share pictures. */
    public static final int TYPE_TEMP = 3;
    /** Log files. */
    public static final int TYPE_LOG = 4;
    /** Downloads (the new version's package). */
    public static final int TYPE_DOWNLOAD = 5;
    /** Photos saved for the user, in the camera folder (DCIM). */
    public static final int TYPE_PHOTO = 8;

    private static final String APK_NAME = "cc_update.apk";
    private static final int BUFFER = 8 * 1024;

    private FileUtil() {
    }

    public static boolean isSDCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The folder of the given type, created if missing. */
    public static String getPathByType(int type) {
        File dir;
        switch (type) {
            case TYPE_IMAGE_CACHE:
                dir = new File(root(), "cache" + File.separator + "image");
                break;
            case TYPE_TEMP:
                dir = new File(root(), "temp");
                break;
            case TYPE_LOG:
                dir = new File(root(), "log");
                break;
            case TYPE_DOWNLOAD:
                dir = new File(root(), "download");
                break;
            case TYPE_PHOTO:
                return CCApplication.getPhotoPathFolder();
            default:
                dir = root();
                break;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** The path of a file with the given name in the folder of the given type. */
    public static String createPath(int type, String name) {
        return getPathByType(type) + File.separator + name;
    }

    /** Where the new version's package is downloaded to. */
    public static String getApkPath() {
        return createPath(TYPE_DOWNLOAD, APK_NAME);
    }

    /**
     * Where a picture at the given path (a cache file, often without extension) is saved for the
     * user: the camera folder, under the same name as a jpg.
     */
    public static File getPathFile(String path) {
        String name = new File(path).getName();
        if (!name.toLowerCase().endsWith(".jpg")) {
            name = name + ".jpg";
        }
        return new File(getPathByType(TYPE_PHOTO), name);
    }

    /** A file name without its extension: "water.zip" gives "water". */
    public static String getFilePreName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /** Keeps the gallery apps out of the cache and temp folders. */
    public static void hideMediaFile() {
        int[] types = {TYPE_IMAGE_CACHE, TYPE_TEMP};
        for (int type : types) {
            File noMedia = new File(getPathByType(type), ".nomedia");
            if (!noMedia.exists()) {
                try {
                    noMedia.createNewFile();
                } catch (IOException e) {
                    Logger.e(e);
                }
            }
        }
    }

    /** Copies the file; false when it could not be read or written. */
    public static boolean copy(File src, File dst) {
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            pipe(in, out);
            return true;
        } catch (IOException e) {
            Logger.e(e);
            dst.delete();
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /** Deletes the file, or the folder with all it holds. */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    public static byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream((int) file.length());
            pipe(in, out);
            return out.toByteArray();
        } finally {
            close(in);
        }
    }

    /** Writes the bytes as the whole file, replacing what was there. */
    public static void writeFile(File file, byte[] data) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
            out.flush();
        } finally {
            close(out);
        }
    }

    /**
     * Unpacks the zip into the folder. An entry whose path would lead out of the folder fails the
     * unpacking.
     */
    public static void upZipFile(File zipFile, String folderPath) throws IOException {
        File folder = new File(folderPath);
        String folderCanonical = folder.getCanonicalPath() + File.separator;
        ZipInputStream zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
        try {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(folder, entry.getName());
                if (!target.getCanonicalPath().startsWith(folderCanonical)) {
                    throw new IOException("zip entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    File parent = target.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    OutputStream out = new FileOutputStream(target);
                    try {
                        pipe(zip, out);
                    } finally {
                        close(out);
                    }
                }
                zip.closeEntry();
            }
        } finally {
            close(zip);
        }
    }

    private static File root() {
        Context context = CCApplication.getAppContext();
        File dir = isSDCardExist() ? context.getExternalFilesDir(null) : null;
        return dir != null ? dir : context.getFilesDir();
    }

    private static void pipe(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
