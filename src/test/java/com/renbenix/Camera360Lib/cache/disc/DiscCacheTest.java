/*
 * Runs the disc cache, the image loader and the zip unpacker against real files in the Robolectric
 * app's cache folder. Each cache test hands DiscCache a folder, the hashing name generator, a size
 * limit and a count limit, checks which implementation that choice gives, fills it past its limit
 * and waits for the eviction made on the cache's own thread; tearDown destroys the singleton
 * before the next test inits it again. The loader tests serve or write a 4x4 PNG, run the main
 * looper until the listener fires, then look at the cached file path or the view's background. The
 * unzip test builds its zips on the spot, one plain and one whose entry climbs out of the target.
 */
package com.renbenix.Camera360Lib.cache.disc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.renbenix.Camera360Lib.cache.disc.impl.FileCountLimitedDiscCache;
import com.renbenix.Camera360Lib.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.renbenix.Camera360Lib.cache.disc.naming.FileNameGenerator;
import com.renbenix.Camera360Lib.utils.UnzipUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import us.renbenix.loader.RenbenixImageLoader;
import us.renbenix.loader.core.listener.LoadingListenerAdapter;

/**
 * The caches and files that the screens' images and the installed effects rest on: the disc
 * caches' limits, the loader fetching sized images into its cache and showing them, unpacking zips.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscCacheTest {

    /**
     * Names each file "k" plus the hex of the key's hashCode: "a" has hashCode 97, so its file is
     * "k61".
     */
    private static final FileNameGenerator NAMES = key -> "k" + Integer.toHexString(key.hashCode());

    @After
    public void tearDown() {
        // Every test inits DiscCache with its own folder and limits, so the singleton is destroyed
        // after each one.
        DiscCache.getInstance().destroy();
    }

    private static File dir(String name) {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The result of mkdirs is ignored, so asking twice for one name, as both loader tests do
        // with "images", gives the same folder with whatever the earlier call left in it.
        dir.mkdirs();
        return dir;
    }

    private static void put(DiscCacheAware cache, String key, int size) throws IOException {
        // The stream holds size zero bytes, which count toward a size limit; the assertion fails
        // the test if save reports it could not store the entry.
        assertTrue(cache.save(key, new ByteArrayInputStream(new byte[size]), null));
    }

    /**
     * Eviction runs on the cache's own thread: wait until the folder holds no more than the
     * expected number of files (looking at the folder, since a read through the cache would make
     * the key read the most recently used), then check which key went.
     */
    private static void waitEvicted(DiscCacheAware cache, String key, int filesLeft) throws InterruptedException {
        // Polls every 10 ms for up to 500 rounds, about 5 seconds; if eviction never comes the
        // loop just ends and the assertion below reports it.
        for (int i = 0; i < 500 && dataFiles(cache.getDirectory()) > filesLeft; i++) {
            Thread.sleep(10);
        }
        assertNull(key + " should have been evicted", cache.get(key));
    }

    private static int dataFiles(File dir) {
        int count = 0;
        for (String name : dir.list()) {
            // Files whose names begin with "journal" are left out, so only entry files are
            // counted.
            if (!name.startsWith("journal")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void fileCountLimitEvictsTheOldestFile() throws Exception {
        // A size limit of 0 with a count limit of 2: the assertion below expects the count-limited
        // cache for this.
        DiscCache.getInstance().init(new DiscCacheConfiguration(dir("count"), NAMES, 0, 2));
        DiscCacheAware cache = DiscCache.getInstance().getDiscCache();
        assertTrue(cache instanceof FileCountLimitedDiscCache);

        put(cache, "a", 10);
        put(cache, "b", 10);
        // The third file is one more than the count of 2, so the oldest, "a", is to go.
        put(cache, "c", 10);

        waitEvicted(cache, "a", 2);
        assertNotNull(cache.get("b"));
        assertNotNull(cache.get("c"));
    }

    @Test
    public void sizeLimitWinsOverCountAndEvictsTheOldestFile() throws Exception {
        // Both limits are given, 25 bytes and 1 file; the assertion below expects the size-limited
        // cache, so the count of 1 is not applied.
        DiscCache.getInstance().init(new DiscCacheConfiguration(dir("size"), NAMES, 25, 1));
        DiscCacheAware cache = DiscCache.getInstance().getDiscCache();
        assertTrue(cache instanceof TotalSizeLimitedDiscCache);

        put(cache, "a", 10);
        put(cache, "b", 10);
        assertNotNull("two files fit in 25 bytes, the count is not the limit", cache.get("a"));
        // Three 10-byte files make 30 bytes, over 25, so one file must go to bring the total back
        // to 20.
        put(cache, "c", 10);

        // "a" was read last before "c" came, so "b" is now the least recently used.
        waitEvicted(cache, "b", 2);
        assertNotNull(cache.get("a"));
        assertNotNull(cache.get("c"));
    }

    @Test
    public void loaderFetchesASizedImageIntoItsDiskCache() throws Exception {
        // A one-element array lets the server's handler thread hand the request's query back to
        // the test.
        final String[] query = new String[1];
        // Port 0 binds to any free port; the real port is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            query[0] = ex.getRequestURI().getQuery();
            // Every request, whatever its path, is answered with the same 4x4 PNG.
            Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            // The response length is set to the exact PNG byte count before the body is written.
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        server.start();
        try {
            RenbenixImageLoader.init(RuntimeEnvironment.getApplication(), dir("images").getAbsolutePath());
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/stub-file/etag1";
            // Before any load the lookup gives an empty path for this URL and size.
            assertEquals("", RenbenixImageLoader.getQiniuDiskCachePath(url, 500, 500));

            final Bitmap[] loaded = new Bitmap[1];
            RenbenixImageLoader.create(url).size(500, 500).setListener(new LoadingListenerAdapter() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    loaded[0] = loadedImage;
                }
            }).load();
            // Each round runs what is queued on the main looper and sleeps 10 ms, for at most 1000
            // rounds, so the completion callback can be delivered.
            for (int i = 0; i < 1000 && loaded[0] == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertNotNull(loaded[0]);
            // The requested 500x500 reaches the server as this query on the same URL.
            assertEquals("the image server is asked for a thumbnail", "imageView2/1/w/500/h/500", query[0]);

            assertTrue(new File(RenbenixImageLoader.getQiniuDiskCachePath(url, 500, 500)).isFile());
            // The cached path depends on the requested size: neither 200x200 nor a lookup without
            // a size finds the 500x500 file.
            assertEquals("another size is another file", "", RenbenixImageLoader.getQiniuDiskCachePath(url, 200, 200));
            assertEquals("", RenbenixImageLoader.getQiniuDiskCachePath(url));

            RenbenixImageLoader.clearDiskCache();
            assertEquals("", RenbenixImageLoader.getQiniuDiskCachePath(url, 500, 500));
        } finally {
            // Stops the server at once, also when an assertion above has failed.
            server.stop(0);
        }
    }

    @Test
    public void loaderShowsACircleImageAsAPlainViewsBackground() throws Exception {
        File png = new File(dir("circle"), "avatar.png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        RenbenixImageLoader.init(RuntimeEnvironment.getApplication(), dir("images").getAbsolutePath());

        final boolean[] shown = new boolean[1];
        View view = new View(RuntimeEnvironment.getApplication());
        // The target is a plain View, not an ImageView, and the circle mode is asked for.
        RenbenixImageLoader.create("file://" + png.getAbsolutePath()).displayMode(RenbenixImageLoader.MODE_CIRCLE)
                .setListener(new LoadingListenerAdapter() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        shown[0] = true;
                    }
                }).into(view);
        for (int i = 0; i < 1000 && !shown[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The circle image is expected as the view's background drawable.
        assertTrue(view.getBackground() instanceof CircleBitmapDisplayer.CircleDrawable);
    }

    @Test
    public void unzipKeepsTheFoldersAndRefusesEntriesOutsideTheTarget() throws Exception {
        File zip = new File(dir("zips"), "effects.zip");
        // The entry sits in a subfolder, which must come out as a folder under the target.
        writeZip(zip, "icons/a.png", "A");
        File target = dir("unzipped");
        // This call ends the target with a separator and the one below does not, so both forms are
        // exercised.
        UnzipUtils.unzip(zip.getAbsolutePath(), target.getAbsolutePath() + File.separator);
        File unpacked = new File(target, "icons/a.png");
        assertTrue(unpacked.isFile());
        // One byte, the UTF-8 encoding of "A".
        assertEquals(1, unpacked.length());

        File evil = new File(dir("zips"), "evil.zip");
        // "../escaped.txt" would resolve to the target's parent folder.
        writeZip(evil, "../escaped.txt", "X");
        try {
            UnzipUtils.unzip(evil.getAbsolutePath(), target.getAbsolutePath());
            fail("expected IOException");
        } catch (IOException expected) {
            // The refusal must come before anything is written beside the target.
            assertFalse(new File(target.getParentFile(), "escaped.txt").exists());
        }
    }

    private static void writeZip(File zip, String entry, String content) throws IOException {
        // Builds a zip with a single entry holding the content as UTF-8 bytes.
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry(entry));
        out.write(content.getBytes(StandardCharsets.UTF_8));
        out.closeEntry();
        out.close();
    }
}
