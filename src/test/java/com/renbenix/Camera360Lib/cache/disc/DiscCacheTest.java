package com.renbenix.Camera360Lib.cache.disc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.renbenix.Camera360Lib.cache.disc.impl.FileCountLimitedDiscCache;
import com.renbenix.Camera360Lib.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.renbenix.Camera360Lib.cache.disc.naming.FileNameGenerator;
import com.renbenix.Camera360Lib.utils.UnzipUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import us.renbenix.loader.RenbenixImageLoader;
import us.renbenix.loader.b.b.g_2;

/**
 * The caches and files that the screens' images and the installed effects rest on: the disc
 * caches' limits, the loader's cache of sized images, unpacking zips.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscCacheTest {

    private static final FileNameGenerator NAMES = key -> "k" + Integer.toHexString(key.hashCode());

    @After
    public void tearDown() {
        DiscCache.getInstance().destroy();
    }

    private static File dir(String name) {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        dir.mkdirs();
        return dir;
    }

    private static void put(DiscCacheAware cache, String key, int size) throws IOException {
        assertTrue(cache.save(key, new ByteArrayInputStream(new byte[size]), null));
    }

    /**
     * Eviction runs on the cache's own thread: wait until the folder holds no more than the
     * expected number of files (looking at the folder, since a read through the cache would make
     * the key read the most recently used), then check which key went.
     */
    private static void waitEvicted(DiscCacheAware cache, String key, int filesLeft) throws InterruptedException {
        for (int i = 0; i < 500 && dataFiles(cache.getDirectory()) > filesLeft; i++) {
            Thread.sleep(10);
        }
        assertNull(key + " should have been evicted", cache.get(key));
    }

    private static int dataFiles(File dir) {
        int count = 0;
        for (String name : dir.list()) {
            if (!name.startsWith("journal")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void fileCountLimitEvictsTheOldestFile() throws Exception {
        DiscCache.getInstance().init(new DiscCacheConfiguration(dir("count"), NAMES, 0, 2));
        DiscCacheAware cache = DiscCache.getInstance().getDiscCache();
        assertTrue(cache instanceof FileCountLimitedDiscCache);

        put(cache, "a", 10);
        put(cache, "b", 10);
        put(cache, "c", 10);

        waitEvicted(cache, "a", 2);
        assertNotNull(cache.get("b"));
        assertNotNull(cache.get("c"));
    }

    @Test
    public void sizeLimitWinsOverCountAndEvictsTheOldestFile() throws Exception {
        DiscCache.getInstance().init(new DiscCacheConfiguration(dir("size"), NAMES, 25, 1));
        DiscCacheAware cache = DiscCache.getInstance().getDiscCache();
        assertTrue(cache instanceof TotalSizeLimitedDiscCache);

        put(cache, "a", 10);
        put(cache, "b", 10);
        assertNotNull("two files fit in 25 bytes, the count is not the limit", cache.get("a"));
        put(cache, "c", 10);

        // "a" was read last before "c" came, so "b" is now the least recently used.
        waitEvicted(cache, "b", 2);
        assertNotNull(cache.get("a"));
        assertNotNull(cache.get("c"));
    }

    @Test
    public void loaderFindsTheCachedFileOfAnImageAtTheSizeItWasFetched() throws Exception {
        RenbenixImageLoader.init(RuntimeEnvironment.getApplication(), dir("images").getAbsolutePath());
        String url = "http://127.0.0.1:18080/stub-file/etag1";
        assertEquals("", RenbenixImageLoader.getQiniuDiskCachePath(url, 500, 500));

        g_2.a().getDiskCache().save(url + "?imageView2/1/w/500/h/500", new ByteArrayInputStream(new byte[5]), null);

        String path = RenbenixImageLoader.getQiniuDiskCachePath(url, 500, 500);
        assertTrue(new File(path).isFile());
        assertEquals("another size is another file", "", RenbenixImageLoader.getQiniuDiskCachePath(url, 200, 200));
        assertEquals("", RenbenixImageLoader.getQiniuDiskCachePath(url));
        assertEquals("a local file keeps its path as its key", "",
                RenbenixImageLoader.getQiniuDiskCachePath("file:///sdcard/a.jpg", 500, 500));

        RenbenixImageLoader.clearDiskCache();
        assertEquals("", RenbenixImageLoader.getQiniuDiskCachePath(url, 500, 500));
    }

    @Test
    public void unzipKeepsTheFoldersAndRefusesEntriesOutsideTheTarget() throws Exception {
        File zip = new File(dir("zips"), "effects.zip");
        writeZip(zip, "icons/a.png", "A");
        File target = dir("unzipped");
        UnzipUtils.unzip(zip.getAbsolutePath(), target.getAbsolutePath() + File.separator);
        File unpacked = new File(target, "icons/a.png");
        assertTrue(unpacked.isFile());
        assertEquals(1, unpacked.length());

        File evil = new File(dir("zips"), "evil.zip");
        writeZip(evil, "../escaped.txt", "X");
        try {
            UnzipUtils.unzip(evil.getAbsolutePath(), target.getAbsolutePath());
            fail("expected IOException");
        } catch (IOException expected) {
            assertFalse(new File(target.getParentFile(), "escaped.txt").exists());
        }
    }

    private static void writeZip(File zip, String entry, String content) throws IOException {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry(entry));
        out.write(content.getBytes(StandardCharsets.UTF_8));
        out.closeEntry();
        out.close();
    }
}
