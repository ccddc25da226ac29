package us.renbenix.cc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.renbenix.intent.PhotoJobsTest;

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
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import us.renbenix.cc.R;
import us.renbenix.cc.TestServer;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.model.LoginModel;

/**
 * The newer screens' photo jobs as the app runs them: the main screen's camera, the edit screen
 * that the photo goes to, its effects, adjustments and watermarks, the watermark plaza, and the
 * editor's end behind the effect key. The device's camera and media store are played by
 * PhotoJobsTest's stand-ins, its media scanner here; the server is the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi",
        shadows = {EditJobsTest.DeviceCamera.class, EditJobsTest.DeviceMediaScanner.class})
public class EditJobsTest {

    private Application app;
    private Activity splash;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Native graphics sets itself up on the thread that first decodes a picture; on a device
        // that is the main thread, so do that here before the app decodes on its worker threads.
        File probe = File.createTempFile("probe", ".jpg");
        FileOutputStream out = new FileOutputStream(probe);
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(probe.getAbsolutePath(), bounds);
        TestServer.ensureStarted();
        // The device: a memory card, and a media store over it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(PhotoJobsTest.MediaProvider.class, "media");
        // The edit SDK's data are installed, as the first start of the app does.
        app.getSharedPreferences("PG_EDIT_SDK_DATA_INIT", 0).edit()
                .putBoolean("pg_edit_sdk_data_init", true).commit();
        // The app starts, and a user logs in.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        // What the splash goes on to (the guide, first time) is left aside.
        while (shadowOf(splash).getNextStartedActivity() != null) {
            idle();
        }
        String email = "edit" + System.nanoTime() + "@example.com";
        LoginModel.getInstance().registerEmail(email, "secret1").toBlocking().first();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
    }

    @Test
    public void aPhotoTakenFromTheMainScreenOpensInTheEditScreen() throws Exception {
        Activity main = mainScreen();
        main.findViewById(R.id.main_camera).performClick();
        Intent toCamera = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), toCamera.getComponent().getClassName());

        Activity camera = start(toCamera);
        surfaceReady(camera);
        camera.findViewById(R.id.camera_shutter).performClick();
        final Activity cameraScreen = camera;
        Intent toEdit = waitFor(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(cameraScreen).getNextStartedActivity();
            }
        });
        assertEquals(PhotoEditActivity.class.getName(), toEdit.getComponent().getClassName());
        File saved = DeviceMediaScanner.sLast;
        assertTrue(saved.isFile());
        Bitmap photo = BitmapFactory.decodeFile(saved.getAbsolutePath());
        assertEquals("the shot is cut square", photo.getWidth(), photo.getHeight());

        Activity edit = start(toEdit);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.water_mark_font_and_shape).getVisibility());
        shot(camera, "camera");
        shot(main, "main");
        shot(edit, "edit");
    }

    // --- the app's screens ---

    /** The main screen, where a logged-in user arrives. */
    private Activity mainScreen() {
        LoginManager.getInstance().gotoMainActivity(splash);
        return start(shadowOf(splash).getNextStartedActivity());
    }

    private static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            Activity activity = controller.setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The system makes the camera's preview surface. */
    private static void surfaceReady(Activity camera) {
        SurfaceView preview = find(camera.getWindow().getDecorView(), SurfaceView.class);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 720, 960);
        }
        idle();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void shot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        File f = new File("target/edit-shots/" + name + ".png");
        f.getParentFile().mkdirs();
        FileOutputStream o = new FileOutputStream(f);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        o.close();
    }

    // --- time: the main looper, and the app's own background threads ---

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T waitFor(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            T result = condition.call();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    // --- the device's camera and media scanner ---

    /**
     * The device's camera (PhotoJobsTest's), which delivers its JPEG also for a shot taken without
     * a postview callback.
     */
    @Implements(Camera.class)
    public static class DeviceCamera extends PhotoJobsTest.DeviceCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpeg) {
            takePicture(shutter, raw, null, jpeg);
        }
    }

    /**
     * The device's media scanner: it lists a scanned picture in the media store and tells the
     * caller its content address.
     */
    @Implements(MediaScannerConnection.class)
    public static class DeviceMediaScanner {
        static File sLast;

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                sLast = new File(path);
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATA, path);
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (callback != null) {
                    callback.onScanCompleted(path, uri);
                }
            }
        }
    }
}
