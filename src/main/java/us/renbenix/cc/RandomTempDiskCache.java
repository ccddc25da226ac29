/*
 * Caches each image by writing it first to a temp file beside its target, with a unique name. It
 * renames that file into place only after a complete write, and deletes it when the write or the
 * rename fails. Both save variants take this path, using the buffer size and compression settings
 * of the base class.
 */
package us.renbenix.cc;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Unlimited disk cache whose downloads go to a temp file with a random name, so two loads of the
 * same URI at once never write into one temp file; the finished file is renamed into place.
 */
public class RandomTempDiskCache extends UnlimitedDiskCache {

    public RandomTempDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        super(cacheDir, reserveCacheDir, fileNameGenerator);
    }

    private File tempFile(File imageFile) {
        // For a target of /c/a.jpg, the name is /c/a.jpg.<random UUID>.tmp.
        return new File(imageFile.getAbsolutePath() + "." + UUID.randomUUID() + ".tmp");
    }

    @Override
    public boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException {
        File imageFile = getFile(imageUri);
        File tmpFile = tempFile(imageFile);
        boolean loaded = false;
        try {
            OutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), bufferSize);
            try {
                loaded = IoUtils.copyStream(imageStream, os, listener, bufferSize);
            } finally {
                IoUtils.closeSilently(os);
            }
        } finally {
            // This runs in finally, so the temp file is also deleted when copyStream throws, and
            // the exception still propagates. A failed rename counts as a failed load.
            if (loaded && !tmpFile.renameTo(imageFile)) {
                loaded = false;
            }
            if (!loaded) {
                tmpFile.delete();
            }
        }
        return loaded;
    }

    @Override
    public boolean save(String imageUri, Bitmap bitmap) throws IOException {
        File imageFile = getFile(imageUri);
        File tmpFile = tempFile(imageFile);
        // Opened outside the try: if creating the file throws, nothing has been written that needs
        // deleting.
        OutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), bufferSize);
        boolean savedSuccessfully = false;
        try {
            savedSuccessfully = bitmap.compress(compressFormat, compressQuality, os);
        } finally {
            IoUtils.closeSilently(os);
            // Only a fully compressed bitmap is renamed into place; otherwise the partial temp
            // file is removed.
            if (savedSuccessfully && !tmpFile.renameTo(imageFile)) {
                savedSuccessfully = false;
            }
            if (!savedSuccessfully) {
                tmpFile.delete();
            }
        }
        return savedSuccessfully;
    }
}
