/*
 * Checks gallery and camera behaviour under Robolectric with native graphics, through the classes
 * that own each rule. Gallery tests put image rows into PhotoJobsTest.MediaProvider, registered
 * for the "media" authority, then read albums through DataManager or drive the two album loaders
 * with a pause made from inside a read. Camera tests register a back and a front shadow camera,
 * replace the CameraManager singleton by reflection and drive FocusManager with the recording
 * Screen, moving the main looper's clock forward to reach timeouts. The rest measure the capture
 * frame and the menu popup, carry EXIF from one JPEG file to another, and switch the preferences
 * between cameras; setUp readies the camera module and the preferences before every test.
 */
package com.renbenix.edit.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.FrameLayout;

import com.renbenix.edit.sdk.camera.entity.SizeInfo;
import com.renbenix.edit.sdk.camera.focus.FocusManager;
import com.renbenix.edit.sdk.camera.focus.IAutoFocusCallBack;
import com.renbenix.edit.sdk.camera.model.CameraManager;
import com.renbenix.edit.sdk.camera.setting.CameraPrefKeys;
import com.renbenix.edit.sdk.camera.setting.CameraSettingModel;
import com.renbenix.edit.sdk.camera.setting.PGCameraPreferences;
import com.renbenix.edit.sdk.camera.ui.CameraMenuBarPopupView;
import com.renbenix.edit.sdk.camera.ui.FocusIndicatorRotateLayout;
import com.renbenix.edit.sdk.camera.ui.FocusViewUIManager;
import com.renbenix.edit.sdk.camera.ui.PreviewTouchLayout;
import com.renbenix.edit.sdk.camera.util.CameraModuleUtil;
import com.renbenix.edit.sdk.camera.util.Exif;
import com.renbenix.edit.sdk.camera.util.PGExifInfo;
import com.renbenix.edit.sdk.gallery.AlbumActivity;
import com.renbenix.edit.sdk.gallery.AlbumAppImpl;
import com.renbenix.edit.sdk.gallery.AlbumDataLoader;
import com.renbenix.edit.sdk.gallery.data.Album;
import com.renbenix.edit.sdk.gallery.data.DataManager;
import com.renbenix.edit.sdk.gallery.data.MediaItem;
import com.renbenix.edit.sdk.gallery.data.MediaSet;
import com.renbenix.edit.sdk.gallery.data.Path;
import com.renbenix.edit.sdk.gallery.ui.GLRoot;
import com.renbenix.edit.sdk.gallery.ui.PhotoFallbackEffect;
import com.renbenix.intent.PhotoJobsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import us.renbenix.cam.BaseCameraHost;
import us.renbenix.cam.CameraView;
import us.renbenix.cam.FocusCameraView;

/**
 * The rules the camera and gallery jobs rest on: which photos an album lists and in what order,
 * when the camera focuses before a shot, which part of the preview a shot keeps, what the
 * picture's EXIF becomes, and where camera settings are kept.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraGalleryRulesTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // CameraModuleUtil is given the application before the preferences are set up, for every
        // test.
        CameraModuleUtil.init(app);
        PGCameraPreferences.initInApp();
    }

    // --- gallery ---

    private void image(String dir, String name, long dateTaken) {
        // Each row stands for one photo; files in one folder share a bucket id, the hashCode of
        // the lower-cased folder, the same value the tests build album paths from, and the bucket
        // name is the folder's last part, "Camera" for "/sdcard/DCIM/Camera".
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DATA, dir + "/" + name);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Images.ImageColumns.BUCKET_ID, dir.toLowerCase().hashCode());
        values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, new File(dir).getName());
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static List<String> paths(List<MediaItem> items) {
        List<String> paths = new ArrayList<String>();
        for (MediaItem item : items) {
            // Only the file name is kept: "/sdcard/DCIM/Camera/c.jpg" gives "c.jpg".
            paths.add(new File(item.getFilePath()).getName());
        }
        return paths;
    }

    @Test
    public void anAlbumListsItsBucketNewestFirstInPagesAndCountsAgainAfterAChange() {
        // Media store URIs use the "media" authority, so the inserts below land in this provider.
        Robolectric.setupContentProvider(PhotoJobsTest.MediaProvider.class, "media");
        AlbumAppImpl appImpl = new AlbumAppImpl();
        appImpl.init(app);
        // Photos go in out of date order, and x.jpg, in another folder, is newer than every Camera
        // photo so far.
        image("/sdcard/DCIM/Camera", "a.jpg", 1000);
        image("/sdcard/DCIM/Camera", "c.jpg", 3000);
        image("/sdcard/Pictures/Other", "x.jpg", 4000);
        image("/sdcard/DCIM/Camera", "b.jpg", 2000);
        DataManager dataManager = appImpl.getDataManager();

        // The album's id is the bucket id as a string, computed the same way image() computes it.
        String camera = String.valueOf("/sdcard/DCIM/Camera".toLowerCase().hashCode());
        MediaSet album = dataManager.getMediaSet(new Path(DataManager.MEDIA_TYPE_SYSTEM_ALBUM, camera));
        // The version returned here is kept so the reload after a change can be compared with it.
        long version = album.reload();
        // Only the three Camera rows count; x.jpg belongs to the other bucket.
        assertEquals(3, album.getMediaItemCount());
        // First page of two, newest first: c.jpg taken at 3000, then b.jpg at 2000.
        assertEquals(java.util.Arrays.asList("c.jpg", "b.jpg"), paths(album.getMediaItem(0, 2)));
        // A page starting at 2 with room for 2 holds only the one photo left, a.jpg at 1000.
        assertEquals(java.util.Arrays.asList("a.jpg"), paths(album.getMediaItem(2, 2)));

        image("/sdcard/DCIM/Camera", "d.jpg", 5000);
        // Runs whatever the insert posted to the main looper before reload is asked for a new
        // version.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("a change to the media store gives a new version", album.reload() != version);
        assertEquals(4, album.getMediaItemCount());
        // d.jpg, taken at 5000, is now the newest and opens the first page.
        assertEquals("d.jpg", paths(album.getMediaItem(0, 1)).get(0));

        MediaSet albums = dataManager.getMediaSet(new Path(DataManager.MEDIA_TYPE_ALBUM_SET, DataManager.MEDIA_PATH_ID_SET));
        albums.reload();
        // Two buckets give two albums: Camera with 4 photos and Other with x.jpg.
        assertEquals("one album per bucket", 2, albums.getSubMediaSetCount());
        // Camera's newest photo at 5000 is newer than x.jpg at 4000, so Camera comes first.
        assertEquals("the album with the newest photo first", "Camera", albums.getSubMediaSet(0).getName());
        assertEquals(1, albums.getSubMediaSet(1).getMediaItemCount());
    }

    @SuppressWarnings("unchecked")
    private static <T> T host(Class<T> type, final Object result) {
        // A dynamic proxy of the interface: each call returns result when the method's declared
        // return type accepts it, and null otherwise, so host(GLRoot.class, null) answers null to
        // every call.
        return (T) java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> method.getReturnType().isInstance(result) ? result : null);
    }

    private static void waitForSize(java.util.function.IntSupplier size, int expected) throws Exception {
        // Waits up to 5 seconds, running the main looper and sleeping 20 ms per round; the final
        // assertion reports the last value seen.
        long end = System.currentTimeMillis() + 5000;
        while (size.getAsInt() != expected && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(expected, size.getAsInt());
    }

    @Test
    public void anAlbumPagePausedWhileItLoadsShowsItsPhotosWhenItResumes() throws Exception {
        Robolectric.setupContentProvider(PhotoJobsTest.MediaProvider.class, "media");
        AlbumAppImpl appImpl = new AlbumAppImpl();
        appImpl.init(app);
        image("/sdcard/DCIM/Camera", "a.jpg", 1000);
        String camera = String.valueOf("/sdcard/DCIM/Camera".toLowerCase().hashCode());
        // A root that answers null to every call, passed to both loaders through their activity
        // proxies.
        GLRoot root = host(GLRoot.class, null);

        // The gallery's album page pauses while its loader reads the photos, then resumes.
        final AlbumDataLoader[] loader = new AlbumDataLoader[1];
        final Thread[] reading = new Thread[1];
        // The first read of the album records the reading thread and pauses the loader from inside
        // that read, so the pause lands while a load is running.
        MediaSet album = new Album(appImpl, new Path(DataManager.MEDIA_TYPE_SYSTEM_ALBUM, camera), "Camera") {
            @Override
            public ArrayList<MediaItem> getMediaItem(int start, int count) {
                if (reading[0] == null) {
                    reading[0] = Thread.currentThread();
                    loader[0].pause();
                }
                return super.getMediaItem(start, count);
            }
        };
        // The activity proxy hands the root to any method that returns a GLRoot.
        loader[0] = new AlbumDataLoader(host(AlbumActivity.class, root), album);
        loader[0].resume();
        // Waits until the loader's thread has entered the album read.
        waitForSize(() -> reading[0] == null ? 0 : 1, 1);
        // Waits up to 5 seconds for the reading thread to finish, so the resume below comes after
        // the paused load.
        reading[0].join(5000);
        loader[0].resume();
        // After resuming, the loader must hold the single photo a.jpg.
        waitForSize(loader[0]::size, 1);
        // Pausing here stops this loader before the older one is driven.
        loader[0].pause();

        // The older screens' album page does the same.
        final us.renbenix.cc.gallery.AlbumDataLoader[] older = new us.renbenix.cc.gallery.AlbumDataLoader[1];
        final Thread[] olderReading = new Thread[1];
        // The application is cast to CCApplication, so this part needs the test application to be
        // one.
        us.renbenix.cc.gallery.data.MediaSet olderAlbum = new us.renbenix.cc.gallery.data.Album((us.renbenix.cc.CCApplication) app,
                new us.renbenix.cc.gallery.data.Path(us.renbenix.cc.gallery.data.DataManager.MEDIA_TYPE_SYSTEM_ALBUM, camera), "Camera") {
            @Override
            public ArrayList<us.renbenix.cc.gallery.data.MediaItem> getMediaItem(int start, int count) {
                if (olderReading[0] == null) {
                    olderReading[0] = Thread.currentThread();
                    // Same pause from inside the first read as above, for the older loader.
                    older[0].pause();
                }
                return super.getMediaItem(start, count);
            }
        };
        older[0] = new us.renbenix.cc.gallery.AlbumDataLoader(host(us.renbenix.cc.gallery.AlbumActivity.class, root), olderAlbum);
        older[0].resume();
        waitForSize(() -> olderReading[0] == null ? 0 : 1, 1);
        olderReading[0].join(5000);
        older[0].resume();
        waitForSize(older[0]::size, 1);
        older[0].pause();
    }

    @Test
    public void theFallbackEffectHidesOnlyTheSlotOfThePhotoItDraws() {
        PhotoFallbackEffect effect = new PhotoFallbackEffect();
        // The effect draws b.jpg, which the provider below places at index 1; any other path gets
        // -1.
        effect.addEntry("b.jpg");
        effect.setPositionProvider(new PhotoFallbackEffect.PositionProvider() {
            @Override
            public android.graphics.Rect getPosition(int index) {
                return new android.graphics.Rect();
            }

            @Override
            public int getItemIndex(String path) {
                return "b.jpg".equals(path) ? 1 : -1;
            }
        });
        effect.start();

        // Slot 1 holds the photo being drawn, so it is refused.
        assertFalse(effect.acceptSlot(1));
        assertTrue("the other photos stay in the grid", effect.acceptSlot(0));
    }

    // --- camera ---

    /**
     * Records what the focus manager asks of the camera screen.
     */
    private static class Screen implements IAutoFocusCallBack {
        /**
         * How many times the focus manager asked for a focus, a shot and a cancel.
         */
        int focusCount;
        int captureCount;
        int cancelCount;
        /**
         * null after showStart, true after showSuccess, false after showFail.
         */
        Boolean shownResult;
        Point area;

        @Override
        public boolean capture() {
            captureCount++;
            return true;
        }

        @Override
        public void autoFocus() {
            focusCount++;
        }

        @Override
        public void cancelAutoFocus() {
            cancelCount++;
        }

        @Override
        public void setFocusParameters() {
        }

        @Override
        public void showStart() {
            shownResult = null;
        }

        @Override
        public void showSuccess(boolean timeout) {
            shownResult = true;
        }

        @Override
        public void showFail(boolean timeout) {
            shownResult = false;
        }

        @Override
        public void clear() {
        }

        @Override
        public void onSetFocusArea(int x, int y, int previewW, int previewH) {
            // Keeps the point last passed for the focus area, so a test can check where a touch
            // focused.
            area = new Point(x, y);
        }

        @Override
        public void onSetFocusSize(int x, int y) {
        }

        @Override
        public void onResetFocusArea() {
        }

        @Override
        public Point getFocusSize() {
            // Every focus area the manager sizes from this screen is 80 by 80.
            return new Point(80, 80);
        }
    }

    private FocusManager openCamera(int cameraId, Screen screen) throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Id 0 is the back camera and id 1 the front one.
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        // Releases any camera the current singleton holds before it is replaced.
        CameraManager.instance().releaseCamera();
        // A fresh process: the camera manager counts this device's cameras, not those of an
        // earlier test's device in this JVM.
        java.lang.reflect.Field manager = CameraManager.class.getDeclaredField("CAMERA_MANAGER");
        manager.setAccessible(true);
        java.lang.reflect.Constructor<CameraManager> fresh = CameraManager.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        // The static field gets a new instance made with the private no-argument constructor.
        manager.set(null, fresh.newInstance());
        CameraManager.CameraProxy proxy = CameraManager.instance().openCamera(cameraId);
        // The settings model works on the camera just opened.
        CameraSettingModel.instance().setCamera(proxy);
        // The only focus mode offered is "auto".
        FocusManager focus = new FocusManager(app, new String[]{"auto"});
        // The preview is 480 wide and 640 high.
        focus.initializeFocusParameters(480, 640);
        focus.setFocusCallBack(screen);
        // Marks the preview as running before any capture or touch.
        focus.setPreviewPause(false);
        return focus;
    }

    @Test
    public void theBackCameraFocusesBeforeTheShotAndShootsAnywayWhenFocusNeverComes() throws Exception {
        Screen screen = new Screen();
        FocusManager focus = openCamera(0, screen);

        // With auto focus on the back camera, a capture first starts a focus and waits for its
        // result.
        focus.doCapture();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.focusCount);
        assertEquals("no shot before the focus result", 0, screen.captureCount);
        assertEquals(FocusManager.STATE_FOCUSING_SNAP_ON_FINISH, focus.getState());

        // A successful result takes the waiting shot, shows success and returns to idle.
        focus.onAutoFocus(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.captureCount);
        assertEquals(Boolean.TRUE, screen.shownResult);
        assertEquals(FocusManager.STATE_IDLE, focus.getState());

        // The camera never reports: the shot is taken when the focus times out.
        focus.doCapture();
        // Advances the main looper's clock by 6 seconds with no focus result reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(2, screen.focusCount);
        // The second shot is taken anyway, failure is shown, and the focus left open is cancelled
        // once.
        assertEquals(2, screen.captureCount);
        assertEquals(Boolean.FALSE, screen.shownResult);
        assertEquals("the late focus is cancelled", 1, screen.cancelCount);

        // A touch focuses at the touched point without shooting.
        focus.onTouch(new Point(0, 100), android.view.MotionEvent.obtain(0, 0,
                android.view.MotionEvent.ACTION_UP, 50, 60, 0), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new Point(50, 160), screen.area);
        focus.onAutoFocus(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Still two shots: the focus from a touch ends in the success state without shooting.
        assertEquals(2, screen.captureCount);
        assertEquals(FocusManager.STATE_SUCCESS, focus.getState());
    }

    @Test
    public void theFrontCameraShootsWithoutFocusing() throws Exception {
        Screen screen = new Screen();
        FocusManager focus = openCamera(1, screen);
        // The front camera shoots at once, with no focus asked for.
        focus.doCapture();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, screen.focusCount);
        assertEquals(1, screen.captureCount);
    }

    @Test
    public void theCaptureFrameKeepsTheCentreOfThePreviewInTheChosenRatio() {
        PreviewTouchLayout frame = new PreviewTouchLayout(app);
        // The frame starts with 0 by 0 layout params, whose height setAllSize sets, as checked at
        // the end.
        frame.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
        SizeInfo screen = new SizeInfo(1080, 1920);
        // A 3:4 preview scaled to the screen's width: 1080 x 1440, between 100 and 300 high menus.
        SizeInfo preview = new SizeInfo(1080, 1440);

        // A ratio of 0.75 matches the preview's 1080 / 1440, so the frame keeps the whole picture:
        // 0 to 1 on both axes.
        frame.setAllSize(screen, preview, 100, 300, 0.75f);
        RectF tall = frame.getFinalPicScaleFrameRect();
        assertEquals(0f, tall.left, 0.001f);
        assertEquals(1f, tall.right, 0.001f);
        assertEquals(0f, tall.top, 0.001f);
        assertEquals(1f, tall.bottom, 0.001f);

        // A ratio of 1 asks for a square of 1080 by 1080 inside the 1080 by 1440 preview, width
        // fraction 1 and height fraction 0.75; the asserts below turn the fractions back into
        // pixels.
        frame.setAllSize(screen, preview, 100, 300, 1f);
        RectF square = frame.getFinalPicScaleFrameRect();
        assertEquals("a square of the preview's width", 1080f, square.width() * 1080f, 1f);
        assertEquals(1080f, square.height() * 1440f, 1f);
        // 100 + (1920 - 100 - 300 - 1080) / 2 = 100 + 440 / 2 = 320.
        assertEquals("centred between the menus", 100 + (1920 - 100 - 300 - 1080) / 2,
                frame.getTouchViewLeftPoint().y);
        assertEquals(1080, frame.getLayoutParams().height);
    }

    @Test
    public void aShotKeepsItsExifWithTheOrientationItWasTurnedBy() throws Exception {
        File source = File.createTempFile("shot", ".jpg");
        // A 40 by 30 picture, so the width shows whether the pixels were turned.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(source);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ExifInterface exif = new ExifInterface(source.getAbsolutePath());
        // The source claims a 90 degree rotation, which the copy below must not keep.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.setAttribute(ExifInterface.TAG_MAKE, "Camera");
        exif.saveAttributes();

        // The raw EXIF segment bytes of the source file.
        byte[] segment = Exif.getExifData(source.getAbsolutePath());
        PGExifInfo info = new PGExifInfo(segment);
        // Orientation 0 is expected to come out in the saved file as normal orientation.
        info.setOrientation(0);
        File rendered = File.createTempFile("rendered", ".jpg");
        // The rendered picture comes without EXIF.
        FileOutputStream renderedOut = new FileOutputStream(rendered);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, renderedOut);
        renderedOut.close();
        File saved = File.createTempFile("saved", ".jpg");
        // Writes the rendered JPEG, with the edited EXIF segment added, to the saved file.
        Exif.exifToJpegFile(rendered.getAbsolutePath(), saved.getAbsolutePath(), info.getExifData());

        ExifInterface result = new ExifInterface(saved.getAbsolutePath());
        assertEquals(ExifInterface.ORIENTATION_NORMAL, result.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1));
        assertEquals("Camera", result.getAttribute(ExifInterface.TAG_MAKE));
        // Still 40 wide: only the EXIF changed, the pixels were not turned.
        assertEquals(40, android.graphics.BitmapFactory.decodeFile(saved.getAbsolutePath()).getWidth());
        assertTrue(Exif.isJpeg(java.nio.file.Files.readAllBytes(saved.toPath())));
        // getExifData gives null for a JPEG with no EXIF segment.
        assertNull("a picture without EXIF has no segment", Exif.getExifData(rendered.getAbsolutePath()));
    }

    @Test
    public void flashAndPictureSizeAreKeptPerCameraAndTheCameraIdForTheApp() {
        PGCameraPreferences preferences = PGCameraPreferences.get();
        // Selects camera 0's store for the per-camera keys.
        preferences.setLocal(app, 0);
        // Flash mode is kept per camera, the camera id for the whole app.
        preferences.putString(CameraPrefKeys.KEY_CAMERA_FLASH_MODE, "on");
        preferences.putInt(CameraPrefKeys.KEY_CAMERA_ID, 1);
        // On camera 1 the flash set for camera 0 is not seen, while the app-wide camera id is.
        preferences.setLocal(app, 1);
        assertEquals("off", preferences.getString(CameraPrefKeys.KEY_CAMERA_FLASH_MODE, "off"));
        assertEquals(1, preferences.getInt(CameraPrefKeys.KEY_CAMERA_ID, 0));
        // Writes the values so they can be read back after the reset below.
        preferences.commit();

        // Next start of the app: the committed values are read back from the files.
        PGCameraPreferences.initInApp();
        // The same preferences object reads the committed camera id back after initInApp.
        assertEquals(1, preferences.getInt(CameraPrefKeys.KEY_CAMERA_ID, 0));
        preferences.setLocal(app, 0);
        // Back on camera 0 its flash mode "on" is still there.
        assertEquals("on", preferences.getString(CameraPrefKeys.KEY_CAMERA_FLASH_MODE, "off"));
    }

    @Test
    public void aFocusStartedJustAfterATimedOutOneKeepsItsIndicator() {
        android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The real camera layout provides the focus indicator view used below.
        screen.setContentView(R.layout.composite_sdk_camera_layout);
        shadowOf(Looper.getMainLooper()).idle();
        FocusIndicatorRotateLayout indicator = (FocusIndicatorRotateLayout) screen.findViewById(R.id.focus_indicator);
        FocusViewUIManager focusView = new FocusViewUIManager();
        focusView.initFocusView(screen.getWindow().getDecorView());

        focusView.showFocusStart(screen);
        // The focus times out: the failed indicator is to fade 200 ms later.
        focusView.showFocusFail(true);
        // 100 ms in, before the 200 ms fade of the failed indicator.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The user touches again at once: a new focus starts.
        focusView.showFocusStart(screen);
        // 300 ms more, well past when the old fade would have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        Bitmap shown = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
        // A blank copy taken before drawing, the same size as the indicator.
        Bitmap empty = shown.copy(Bitmap.Config.ARGB_8888, false);
        indicator.draw(new android.graphics.Canvas(shown));
        // Any drawn pixel makes the bitmap differ from the blank copy.
        assertTrue("the new focus still shows its indicator", !shown.sameAs(empty));
    }

    @Test
    public void theOlderCameraScreenTakesATapAgainWhenItsFocusIsSkippedOrCutOff() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Only a back camera is registered for the older camera screen.
        ShadowCamera.addCameraInfo(0, back);
        android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        FocusCameraView focusView = new FocusCameraView(screen);
        screen.setContentView(focusView);
        CameraView cameraView = focusView.getCameraView();
        cameraView.setHost(new BaseCameraHost(screen));
        // Opens the camera without starting a preview, since no surface exists yet.
        cameraView.onResume();

        // The camera is open but its preview has not started: there is no focus to wait for.
        tapUp(focusView);
        assertTrue(focusView.isFocusReady());

        // The preview's surface is made: the preview starts.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf((android.view.SurfaceView) cameraView.getChildAt(0))).getFakeSurfaceHolder();
        // The callbacks are copied to an array before being called, so a callback that changes the
        // holder's list cannot disturb the loop.
        for (android.view.SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new android.view.SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
        }
        tapUp(focusView);
        // With the preview running, the tap starts a focus and the view stops taking taps.
        assertTrue("focusing", !focusView.isFocusReady());

        // The screen pauses before the camera reports, and comes back.
        cameraView.onPause();
        cameraView.onResume();
        assertTrue(focusView.isFocusReady());
    }

    private static void tapUp(android.view.View view) {
        // Down, then up 50 ms later at the same point, then the main looper runs so posted work is
        // done.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 50, 60, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, 50, 60, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMenuBarPopupPutsItsContentRightUnderItsArrow() {
        CameraMenuBarPopupView popup = new CameraMenuBarPopupView(app);
        android.view.View content = new android.view.View(app);
        popup.addView(content, new android.view.ViewGroup.LayoutParams(200, 100));
        // The arrow's top point is (300, 10) and the content's point has x 400.
        popup.setAncorTopPoint(new Point(300, 10));
        popup.setContentTopPoint(new Point(400, 0));
        // Measured and laid out at exactly 480 by 800.
        popup.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        popup.layout(0, 0, 480, 800);

        android.graphics.drawable.Drawable arrow = app.getResources().getDrawable(R.drawable.composite_sdk_camera_menubar_popup_ancor);
        // The first child is the arrow, laid out at the drawable's own height.
        assertEquals("the arrow at its own size", arrow.getIntrinsicHeight(), popup.getChildAt(0).getHeight());
        // The content starts right under the arrow: 10 plus the arrow's height.
        assertEquals(10 + arrow.getIntrinsicHeight(), content.getTop());
        // With the content point at x 400 and a width of 200, the content's left edge is expected
        // at 200.
        assertEquals(200, content.getLeft());
        assertEquals(100, content.getHeight());
    }
}
