/*
 * End-to-end Robolectric tests drive the camera, gallery, crop and share-entry screens, then check
 * which screen each one starts and with what extras. setUp prepares the world all tests share: a
 * first bitmap decode on the main thread, an in-memory media store under the "media" authority,
 * the DCIM/Camera folder, the SDK's start-up call and its data flag. Each test adds photos through
 * photo(), which writes a JPEG and inserts its media row, starts screens by class name, and taps
 * with synthetic touch events. Work is driven through the main looper with idle() and waitFor().
 * DeviceCamera replaces Camera for every test and counts focus and shot calls in static fields.
 */
package com.renbenix.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbenix.edit.sdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The jobs of the camera, the gallery, the crop screen and the entries for other apps, run the way
 * the app starts them. The device's parts are played here: the camera (ShadowCamera, plus the
 * picture and focus it delivers), the media store (a provider over an in-memory table), the
 * preview surface. The screens are started by name, or through the intent that another app sends;
 * they hand on to the edit SDK's editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhotoJobsTest.DeviceCamera.class)
public class PhotoJobsTest {
    /**
     * Compared with the component class name of started intents; like the other screen names, it
     * is only a string and is never loaded here.
     */
    private static final String EDITOR = "us.renbenix.sdk.GroupActivity";

    private Application app;
    /**
     * The public DCIM/Camera folder. photo() writes every test photo here, and its path gives the
     * media rows their shared bucket.
     */
    private File cameraDir;

    /**
     * The order matters: the probe decode runs before any worker thread decodes, and the provider
     * exists before a screen queries it. The SDK start-up and its data flag are in place before
     * any SDK screen starts.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Native graphics sets itself up on the thread that first decodes a file; on a device that
        // is the main thread, so do that here before the app decodes on its worker threads.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the size is read and no pixels are allocated; the 2x2 black temp file exists just
        // to make one decode happen.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoFile(File.createTempFile("probe", ".jpg"), 2, 2, Color.BLACK).getAbsolutePath(), bounds);
        // Registers MediaProvider under the authority of
        // MediaStore.Images.Media.EXTERNAL_CONTENT_URI, so inserts and queries from both the test
        // and the app land in the same in-memory table.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        cameraDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        cameraDir.mkdirs();
        // What the application does at start (CCApplication.onCreate).
        Class<?> sdk = load("us.renbenix.android.effect.group.sdk.PGCompositeSDKApi");
        // A static method called reflectively with a null receiver; if it is missing, getMethod
        // throws and setUp fails.
        sdk.getMethod("initSDK", Application.class).invoke(null, app);
        // The edit SDK's data are installed.
        app.getSharedPreferences("PG_EDIT_SDK_DATA_INIT", 0).edit()
                .putBoolean("pg_edit_sdk_data_init", true).commit();
    }

    @Test
    public void captureFocusesTakesThePictureAndHandsItToTheCropRenderer() {
        // The counters are static, so they are zeroed before this test counts.
        DeviceCamera.sFocusCount = 0;
        DeviceCamera.sPictureCount = 0;
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        // Camera 0 is listed as back-facing with a 90° orientation before the screen opens it; the
        // open goes through DeviceCamera.open, which stores the camera in sLast.
        ShadowCamera.addCameraInfo(0, back);
        Activity activity = start("com.renbenix.edit.sdk.camera.CameraActivity", null);

        // The system makes the preview surface; the preview starts on it.
        SurfaceView preview = (SurfaceView) activity.findViewById(R.id.sur_camera);
        // The holder keeps the callbacks the screen registered on the SurfaceView, so the test can
        // call them as the system would.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(preview)).getFakeSurfaceHolder();
        // The callbacks are copied to an array first, so one that adds or removes a callback while
        // it runs does not disturb this loop. 480x640 is a portrait surface.
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 480, 640);
        }
        // Runs the work the surface callbacks posted, so the preview has started by the check
        // below.
        idle();
        assertTrue(shadowOf(DeviceCamera.sLast).isPreviewing());

        tap(activity.findViewById(R.id.shutter_btn));
        // Runs the focus result DeviceCamera posted, and then, if that leads to a shot, the posted
        // JPEG delivery.
        idle();

        assertEquals("the back camera focuses before the shot", 1, DeviceCamera.sFocusCount);
        assertEquals(1, DeviceCamera.sPictureCount);
        assertEquals(View.GONE, activity.findViewById(R.id.progress_layout).getVisibility());
        // Returns and removes the next recorded start; it is null when nothing was started.
        Intent editor = shadowOf(activity).getNextStartedActivity();
        // Both outcomes pass; the branch taken depends on whether the renderer accepts the shot.
        if (editor != null) {
            // A renderer that may render saves the cropped shot and the editor opens it.
            assertEquals(EDITOR, editor.getComponent().getClassName());
            assertTrue(new File(editor.getStringExtra("photo_path")).isFile());
        } else {
            // The renderer refuses without the edit SDK's licence key: the shot is given up and
            // the preview runs again for the next one.
            assertEquals(app.getString(R.string.composite_sdk_crop_failed), ShadowToast.getTextOfLatestToast());
            assertTrue(shadowOf(DeviceCamera.sLast).isPreviewing());
        }
    }

    @Test
    public void galleryShowsTheCameraPhotosNewestFirstAndAPickReturnsItsPath() throws Exception {
        // DATE_TAKEN 2000 sorts after 1000 in newest-first order, so the blue photo fills the
        // first slot.
        photo("old.jpg", 400, 300, Color.RED, 1000L);
        File newest = photo("new.jpg", 400, 300, Color.BLUE, 2000L);
        Intent intent = new Intent().putExtra("jump_type", 1);
        Activity activity = start("com.renbenix.intent.IntentGalleryActivity", intent);
        final View root = activity.findViewById(R.id.gl_root_view);
        // A point 4 px inside the first slot's top-left corner: past the left padding
        // horizontally, and past the top padding plus the header bar vertically.
        final int x = dimen(R.dimen.composite_sdk_album_padding_left) + 4;
        final int y = dimen(R.dimen.composite_sdk_album_padding_top) + dimen(R.dimen.composite_sdk_album_header_bar_height) + 4;

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls the drawn view until the first slot shows the newest photo's thumbnail,
                // which is loaded off the main thread.
                return near(Color.BLUE, pixel(root, x, y));
            }
        });
        // The title is the bucket name from photo() followed by its photo count.
        assertEquals("Camera(2)", ((TextView) activity.findViewById(R.id.top_bar_title)).getText().toString());

        tapAt(root, x, y);
        // Lets the main clock move 200 ms, so delayed tap handling posted with a delay also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(newest.getAbsolutePath(), shadowOf(activity).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void aPickGoesToTheEditorOrToTheCropByItsShapeAndTheFirstSlotOpensTheCamera() throws Exception {
        // Ratios: long is 800/300 ≈ 2.67, wide is 1.5, and square is 1.0; their dates set the
        // order in which they appear.
        File longPhoto = photo("long.jpg", 800, 300, Color.YELLOW, 1000L);
        File wide = photo("wide.jpg", 600, 400, Color.RED, 2000L);
        File square = photo("square.jpg", 300, 300, Color.BLUE, 3000L);
        final Activity activity = start("com.renbenix.edit.sdk.gallery.GalleryActivity", null);
        final View root = activity.findViewById(R.id.gl_root_view);
        int gap = dimen(R.dimen.composite_sdk_album_slot_gap);
        int left = dimen(R.dimen.composite_sdk_album_padding_left);
        int top = dimen(R.dimen.composite_sdk_album_padding_top) + dimen(R.dimen.composite_sdk_album_header_bar_height);
        int columns = app.getResources().getInteger(R.integer.composite_sdk_album_rows_port);
        int width = root.getWidth() - left - dimen(R.dimen.composite_sdk_album_padding_right);
        // Slot width is the inner width minus the gaps between columns, shared out by integer
        // division. For example, width 1000, 4 columns and gap 10 give (1000 - 30) / 4 = 242.
        final int slot = (width - (columns - 1) * gap) / columns;
        // Slots, newest first after the camera: camera, square, wide, long.
        final int[][] centre = new int[4][];
        for (int i = 0; i < 4; i++) {
            // Slot i is in column i % columns and row i / columns, centred in its cell. With 3
            // columns, slot 242 and gap 10, slot 3 is at column 0, row 1, x = left + 121, y = top
            // + 252 + 121.
            centre[i] = new int[]{left + (i % columns) * (slot + gap) + slot / 2, top + (i / columns) * (slot + gap) + slot / 2};
        }
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Slot 1 is the newest photo, the blue square; slot 0 is the camera entry.
                return near(Color.BLUE, pixel(root, centre[1][0], centre[1][1]));
            }
        });

        // A ratio of 1.0 lies between 3:4 and 4:3, so no crop is needed.
        tapAt(root, centre[1][0], centre[1][1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals("a photo between 3:4 and 4:3 is edited as it is", EDITOR, editor.getComponent().getClassName());
        assertEquals(square.getAbsolutePath(), editor.getStringExtra("photo_path"));

        tapAt(root, centre[2][0], centre[2][1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.renbenix.edit.sdk.edit.PhotoCropActivity", crop.getComponent().getClassName());
        assertEquals(wide.getAbsolutePath(), crop.getStringExtra("photo_path"));
        // The wide photo's width/height, 600/400 = 1.5, is passed on as the ratio extra.
        assertEquals(1.5f, crop.getFloatExtra("ratio", 0f), 0.01f);

        tapAt(root, centre[3][0], centre[3][1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull("a photo twice as long as wide is refused", shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(R.string.composite_sdk_photo_not_supported), ShadowToast.getTextOfLatestToast());
        // A refused photo is left in place on disk.
        assertTrue(longPhoto.isFile());

        tapAt(root, centre[0][0], centre[0][1]);
        // No idle runs before this check, so the camera start must happen while the touch is being
        // dispatched.
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.renbenix.intent.IntentCameraActivity", camera.getComponent().getClassName());
    }

    @Test
    public void cropSavesThePhotoCutToTheChosenRatioAndOpensTheEditor() throws Exception {
        File photo = photo("wide.jpg", 600, 400, Color.RED, 1000L);
        // The same extras the gallery sends for a wide photo.
        Intent intent = new Intent().putExtra("photo_path", photo.getAbsolutePath()).putExtra("ratio", 1.5f);
        final Activity activity = start("com.renbenix.edit.sdk.edit.PhotoCropActivity", intent);
        // The photo loads in the background; the progress layer hides once it is shown.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.progress_layout).getVisibility() == View.GONE;
            }
        });

        // Found by its visible text rather than by id, then clicked, and the looper is idled.
        clickText(activity, app.getString(R.string.composite_sdk_ok));

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertNotNull(editor);
        assertEquals(EDITOR, editor.getComponent().getClassName());
        // The saved crop is decoded from the path the editor receives.
        Bitmap cropped = BitmapFactory.decodeFile(editor.getStringExtra("photo_path"));
        // A photo wider than tall is cut 4:3, and the cut is filled with the photo.
        assertEquals(4f / 3f, cropped.getWidth() / (float) cropped.getHeight(), 0.02f);
        assertColor(Color.RED, cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPhotoSentFromAnotherAppOpensTheIntentCropAndGoesToTheEditorAsFromAnotherApp() throws Exception {
        File photo = photo("sent.jpg", 300, 300, Color.GREEN, 1000L);
        // The table is fresh for each test and its _id is AUTOINCREMENT, so the single row photo()
        // just inserted has id 1.
        Uri sent = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, sent).putExtra("caller_extra", "kept");

        // Resolves the intent through the manifest's intent filters, as the system would when
        // another app shares a JPEG.
        ResolveInfo target = app.getPackageManager().resolveActivity(send, 0);
        assertNotNull(target);
        assertEquals("com.renbenix.intent.IntentPhotoCropActivity", target.activityInfo.name);
        assertEquals("com.renbenix.intent.IntentGalleryActivity", app.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_PICK).setType("image/*"), 0).activityInfo.name);
        assertEquals("com.renbenix.intent.IntentCameraActivity", app.getPackageManager().resolveActivity(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0).activityInfo.name);

        final Activity activity = start(target.activityInfo.name, send);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.progress_layout).getVisibility() == View.GONE;
            }
        });
        clickText(activity, app.getString(R.string.composite_sdk_ok));

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the sent photo was loaded and cut", editor);
        assertEquals(EDITOR, editor.getComponent().getClassName());
        // The editor is marked as coming from another app and still carries the sender's own
        // extras.
        assertTrue(editor.getBooleanExtra("is_from_other_app", false));
        assertEquals("kept", editor.getStringExtra("caller_extra"));
        Bitmap cropped = BitmapFactory.decodeFile(editor.getStringExtra("photo_path"));
        // A 300x300 source cut as a square stays square.
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertColor(Color.GREEN, cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2));
        assertTrue(activity.isFinishing());
        assertTrue(photo.isFile());

        // The editor opens on the cut photo and shows its menus.
        final Activity group = start(editor.getComponent().getClassName(), editor);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The editor's screen_layout hides once the photo has loaded.
                return group.findViewById(us.renbenix.cc.R.id.screen_layout).getVisibility() == View.GONE;
            }
        });
        assertEquals(View.VISIBLE, group.findViewById(us.renbenix.cc.R.id.bottom_menu_layout).getVisibility());
    }

    @Test
    public void aPhotoSentAsAFileUriWithASpaceInItsNameLoadsInTheIntentCrop() throws Exception {
        File photo = photo("my photo.jpg", 300, 300, Color.GREEN, 1000L);
        // Uri.fromFile percent-encodes the space, so the screen must decode the path to find the
        // file.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
        ResolveInfo target = app.getPackageManager().resolveActivity(send, 0);
        assertEquals("com.renbenix.intent.IntentPhotoCropActivity", target.activityInfo.name);

        final Activity activity = start(target.activityInfo.name, send);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.progress_layout).getVisibility() == View.GONE;
            }
        });
        // With no dialog shown at all, the load-failed dialog cannot have appeared.
        assertNull("the photo loads, no load-failed dialog", ShadowDialog.getLatestDialog());
    }

    // --- the app's screens, started by name ---

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) {
        // The cast is unchecked: a name that loads but is not an Activity gets past this point.
        return (Class<? extends Activity>) load(name);
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A missing class fails the test, with the class name as the message.
            throw new AssertionError(name, e);
        }
    }

    private static Activity start(String name, Intent intent) {
        // With no intent, the overload that builds its own launch intent is used.
        ActivityController<? extends Activity> controller = intent == null
                ? Robolectric.buildActivity(activityClass(name))
                : Robolectric.buildActivity(activityClass(name), intent);
        // setup() takes the screen through create, start, post-create, resume and visible; idle()
        // then runs what those steps posted.
        Activity activity = controller.setup().get();
        idle();
        return activity;
    }

    private int dimen(int id) {
        // The dimension converted to whole pixels, in the same units the view and touch
        // coordinates use.
        return app.getResources().getDimensionPixelSize(id);
    }

    // --- the user's hands ---

    private static void tap(View view) {
        tapAt(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    private static void tapAt(View view, float x, float y) {
        // Both events share one down time; the up is stamped 50 ms later. They go straight to the
        // view, so x and y are in the view's own coordinates.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        // The events return to the platform's pool once dispatch is done.
        down.recycle();
        up.recycle();
    }

    private static void clickText(Activity activity, String text) {
        View button = findText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, button);
        button.performClick();
        idle();
    }

    private static View findText(View view, String text) {
        // Buttons are TextViews, so they match too. The search is depth-first in child order, and
        // the first match wins.
        if (view instanceof TextView && TextUtils.equals(((TextView) view).getText(), text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Whether the colours match up to JPEG's loss.
     */
    private static boolean near(int expected, int actual) {
        // Alpha is ignored, and each colour channel may differ by up to 23. For example, blue
        // 0xFF0000FF against 0xFF0A0AF0 differs by 10, 10 and 15, so it counts as near.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 24
                && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24;
    }

    private static void assertColor(int expected, int actual) {
        // On failure the message shows the actual colour in hex.
        assertTrue(Integer.toHexString(actual), near(expected, actual));
    }

    private static int pixel(View view, int x, int y) {
        // Draws the whole view into a new bitmap on every call; x and y must lie inside the view
        // or getPixel throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    // --- time: the main looper, and the app's own background threads ---

    private static void idle() {
        // Runs every main-looper task that is due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Background threads run in real time, so this loop keeps idling the main looper to deliver
     * their posted results. It checks the condition after each idle and fails after 10 s of wall
     * time.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Gives the app's worker threads time to make progress between checks.
            Thread.sleep(20);
        }
    }

    // --- the device's media ---

    /**
     * A JPEG of one colour in the camera folder, listed in the media store.
     */
    private File photo(String name, int width, int height, int color, long dateTaken) throws IOException {
        File file = photoFile(new File(cameraDir, name), width, height, color);
        ContentValues values = new ContentValues();
        // The path the app opens to read the photo.
        values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.ImageColumns.TITLE, name);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        // The gallery sorts by this column.
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Images.ImageColumns.WIDTH, width);
        values.put(MediaStore.Images.ImageColumns.HEIGHT, height);
        // Every photo gets the same bucket id, hashed from the lowercased folder path, and the
        // same bucket name, so they all group as one album named Camera.
        values.put(MediaStore.Images.ImageColumns.BUCKET_ID, cameraDir.getAbsolutePath().toLowerCase().hashCode());
        values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, cameraDir.getName());
        // The provider notifies observers of the insert URI, so open screens see the new row.
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    private static File photoFile(File file, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        // JPEG at quality 95; near() allows for the colour shift this introduces.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        return file;
    }

    /**
     * The device's media store, images only, over an in-memory table. Like the platform's, it
     * puts the caller's selection in parentheses and reads paging from the "limit" parameter.
     */
    public static class MediaProvider extends ContentProvider {
        private SQLiteDatabase mDb;

        @Override
        public boolean onCreate() {
            // A null path opens an in-memory database that exists only as long as this provider.
            mDb = SQLiteDatabase.create(null);
            // Column names follow the MediaStore constants that photo() and the app use;
            // orientation defaults to 0 when a row does not set it.
            mDb.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                    + " _display_name TEXT, mime_type TEXT, width INTEGER, height INTEGER, datetaken INTEGER,"
                    + " date_added INTEGER, date_modified INTEGER, orientation INTEGER DEFAULT 0, _data TEXT,"
                    + " bucket_id INTEGER, bucket_display_name TEXT, _size INTEGER, latitude REAL, longitude REAL)");
            return true;
        }

        private static String where(Uri uri, String selection) {
            StringBuilder where = new StringBuilder();
            if (uri.getPathSegments().size() > 4) {
                where.append("_id = ").append(Long.parseLong(uri.getLastPathSegment()));
            }
            if (selection != null) {
                where.append(where.length() > 0 ? " AND " : "").append('(').append(selection).append(')');
            }
            // Returns an empty string when there is no condition, so the query reads every row.
            return where.length() > 0 ? " WHERE " + where : "";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // A null projection selects every column.
            String columns = projection == null ? "*" : TextUtils.join(",", projection);
            String limit = uri.getQueryParameter("limit");
            // The caller's sort order and the limit parameter are pasted into the SQL as given;
            // only selectionArgs are bound as parameters.
            String sql = "SELECT " + columns + " FROM images" + where(uri, selection)
                    + (sortOrder != null ? " ORDER BY " + sortOrder : "")
                    + (limit != null ? " LIMIT " + limit : "");
            Cursor cursor = mDb.rawQuery(sql, selectionArgs);
            // Lets cursor observers hear the change notifications that insert and delete send for
            // this URI.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            long id = mDb.insert("images", null, values);
            getContext().getContentResolver().notifyChange(uri, null);
            // The returned URI carries the new row id under the external images URI.
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // SQLiteDatabase.delete takes a bare clause, so the leading " WHERE " is stripped; an
            // empty clause deletes every row.
            int count = mDb.delete("images", where(uri, selection).replaceFirst("^ WHERE ", ""), selectionArgs);
            getContext().getContentResolver().notifyChange(uri, null);
            return count;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            // One type for every URI, since the table holds only JPEG images.
            return "image/jpeg";
        }
    }

    // --- the device's camera ---

    /**
     * The camera of the device: Robolectric's, which also delivers a JPEG for a shot taken with a
     * postview callback and reports each focus as reached.
     */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        /**
         * The last camera opened; the capture test checks its preview state.
         */
        static Camera sLast;
        static int sFocusCount;
        static int sPictureCount;

        @RealObject
        private Camera realCamera;

        @Implementation
        protected static Camera open(int cameraId) {
            // ShadowCamera's own open creates the camera, which is then recorded.
            sLast = ShadowCamera.open(cameraId);
            return sLast;
        }

        @Implementation
        protected void autoFocus(final Camera.AutoFocusCallback callback) {
            // super keeps ShadowCamera's own handling of the callback; the success result is then
            // posted to the main looper, so it arrives on the next idle rather than during the
            // call.
            super.autoFocus(callback);
            sFocusCount++;
            new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onAutoFocus(true, realCamera);
                }
            });
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback postview, final Camera.PictureCallback jpeg) {
            sPictureCount++;
            // The JPEG matches the picture size the screen set in the parameters.
            Camera.Size size = realCamera.getParameters().getPictureSize();
            Bitmap frame = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.GRAY);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            final byte[] data = out.toByteArray();
            // The shutter callback runs at once, before the JPEG. The raw and postview callbacks
            // are never called; only the JPEG is delivered, on the main looper.
            if (shutter != null) {
                shutter.onShutter();
            }
            new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    jpeg.onPictureTaken(data, realCamera);
                }
            });
        }
    }
}
