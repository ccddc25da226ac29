/*
 * Drives the app's photo screens under Robolectric with native graphics, following the app from
 * the main screen's camera into the edit screen, the watermark plaza, the gallery, the crop and
 * the SDK editor, plus one slant-compare view on its own. setUp logs a new account in against the
 * test server and keeps the splash activity, and each test then reaches later screens by taking
 * the intents the app starts off the application's queue (next) and building them itself (start).
 * The helpers move time with idle, idle(millis) and waitFor, which polls while the app's own
 * threads finish. The DeviceCamera and DeviceMediaScanner shadows stand in for the device, and
 * DeviceMediaScanner.sLast is where tests find the saved shot.
 */
package us.renbenix.cc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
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
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pg.view.WaterMarkView;
import com.renbenix.intent.PhotoJobsTest;

import org.junit.After;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.R;
import us.renbenix.cc.TestServer;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.WaterCategroyPage;
import us.renbenix.cc.bean.parser.WaterPalzaCateParser;
import us.renbenix.cc.data.manager.CompositeEffectManager;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.model.AlbumCreateModel;
import us.renbenix.cc.data.model.LoginModel;
import us.renbenix.edit.sdk.core.watermark.ShapeMark;
import us.renbenix.edit.sdk.core.watermark.TextMark;

/**
 * The newer screens' photo jobs as the app runs them: the main screen's camera, the edit screen
 * that the photo goes to, its effects, adjustments and watermarks, the watermark plaza, and the
 * editor's end behind the effect key. The device's camera and media store are played by
 * PhotoJobsTest's stand-ins, its media scanner here; the server is the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {EditJobsTest.DeviceCamera.class, EditJobsTest.DeviceMediaScanner.class})
public class EditJobsTest {

    // The Robolectric application: the source of strings and resources, and the queue of started
    // intents that next drains.
    private Application app;
    // Kept so mainScreen can ask LoginManager to go to the main screen from it, the way the app
    // does after a login.
    private Activity splash;

    // The order matters: the decode probe must come before anything that decodes on a worker
    // thread, and the storage, media provider and SDK flag must be in place before the splash
    // starts and reads them.
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Native graphics sets itself up on the thread that first decodes a picture; on a device
        // that is the main thread, so do that here before the app decodes on its worker threads.
        File probe = File.createTempFile("probe", ".jpg");
        // A 2x2 JPEG is written only so that there is a real file to decode on this thread.
        FileOutputStream out = new FileOutputStream(probe);
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the header, which is enough to set up native decoding
        // without allocating pixels.
        BitmapFactory.decodeFile(probe.getAbsolutePath(), bounds);
        // Started before the splash, since the splash and the login below talk to the server.
        TestServer.ensureStarted();
        // The device: a memory card, and a media store over it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registered under the authority "media", so inserts and queries on MediaStore addresses
        // through the content resolver reach this provider.
        Robolectric.setupContentProvider(PhotoJobsTest.MediaProvider.class, "media");
        // The edit SDK's data are installed, as the first start of the app does.
        app.getSharedPreferences("PG_EDIT_SDK_DATA_INIT", 0).edit()
                .putBoolean("pg_edit_sdk_data_init", true).commit();
        // The app starts, and a user logs in.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets the splash run its posted work, so the screens it starts on its own are already
        // queued; next passes over them later.
        idle();
        // nanoTime makes each test's email new, so registering never collides with an account made
        // by an earlier test against the same server.
        String email = "edit" + System.nanoTime() + "@example.com";
        // toBlocking().first() waits for the registration's first result, so the user is logged in
        // before setUp returns.
        LoginModel.getInstance().registerEmail(email, "secret1").toBlocking().first();
        // Camera 0 is a back camera mounted at 90 degrees, like a portrait phone's sensor; without
        // addCameraInfo the shadowed Camera would report no camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
    }

    /** The login and the open screens are not left to the next test's app. */
    @After
    public void tearDown() {
        // Clearing the app's activity list drops the screens built here, which the next test's
        // application would otherwise still hold.
        CCApplication.getActivityList().clear();
        LoginManager.getInstance().logout();
    }

    // Main screen, camera, shutter, edit screen: the shot is saved, scanned, square by default,
    // and opens with the watermark font and shape row visible.
    @Test
    public void aPhotoTakenFromTheMainScreenOpensInTheEditScreen() throws Exception {
        Activity main = mainScreen();
        main.findViewById(R.id.main_camera).performClick();
        // next waits for the camera intent; surfaceReady then plays the system creating the
        // preview surface, which the camera needs before the shutter can shoot.
        Activity camera = start(next(CameraActivity.class));
        surfaceReady(camera);
        camera.findViewById(R.id.camera_shutter).performClick();
        // Waiting for the edit screen's intent first means the shot has been saved and scanned
        // before sLast is read.
        Intent toEdit = next(PhotoEditActivity.class);
        File saved = DeviceMediaScanner.sLast;
        assertTrue(saved.isFile());
        Bitmap photo = BitmapFactory.decodeFile(saved.getAbsolutePath());
        // With the default frame the saved picture's width equals its height.
        assertEquals("the shot is cut square", photo.getWidth(), photo.getHeight());

        Activity edit = start(toEdit);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.water_mark_font_and_shape).getVisibility());
    }

    @Test
    public void onTheEditScreenAFilterAnAdjustmentAndAWatermarkAreSetThenTheEffectKeyStopsTheSave() throws Exception {
        Activity edit = photoFromTheMainScreen();
        // One RecyclerView holds the filters, the adjustments or the watermark strip, depending on
        // which bottom tab was last clicked, so positions below mean different things after each
        // tab switch.
        RecyclerView list = (RecyclerView) edit.findViewById(R.id.water_mark_recycle_view);

        // Filters: the list comes from the effect database; a tap sets one, a second tap on it
        // opens its strength bar.
        edit.findViewById(R.id.edit_preview_effect_layout).performClick();
        layout(edit);
        assertTrue(list.getAdapter().getItemCount() > 1);
        // Position 0 is the original (no filter), so position 1 is the first real filter.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        layout(edit);
        // Looked up again after layout, since the tap rebinds the row and the strength control is
        // only shown on the selected filter.
        View strength = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cc_effect_item_scrollView);
        assertEquals(View.VISIBLE, strength.getVisibility());
        strength.performClick();
        idle();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.seekbar_layout).getVisibility());
        // Back here only closes the strength bar; the screen itself stays.
        back(edit);
        assertEquals(View.GONE, edit.findViewById(R.id.seekbar_layout).getVisibility());
        // The original, then the same filter again: the filter is back on the photo.
        java.lang.reflect.Field manager = PhotoEditActivity.class.getDeclaredField("mCompositeEffectManager");
        manager.setAccessible(true);
        CompositeEffectManager effects = (CompositeEffectManager) manager.get(edit);
        String filter = effects.getFilterEffect().getName();
        // Tapping the original, then filter 1 again, must restore the same filter name that was
        // picked before.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        layout(edit);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        layout(edit);
        assertEquals("the filter picked again after the original is not on the photo", filter, effects.getFilterEffect().getName());

        // Adjustments: the first kind after the tilt shift opens its bar; a step up and done leave
        // its value on the list.
        edit.findViewById(R.id.edit_preview_adjust_layout).performClick();
        layout(edit);
        // Position 0 of the adjustment list is the tilt shift, so 1 is the first kind after it.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // 500 ms lets the bar's show animation finish before its views are touched.
        idle(500);
        View adjustBar = edit.findViewById(R.id.adjust_seek_bar_layout);
        assertEquals(View.VISIBLE, adjustBar.getVisibility());
        View seek = adjustBar.findViewById(R.id.edit_seekbar);
        // A tap two pixels from the right end of the seek bar; the value shown afterwards is 1, so
        // the tap moves the slider by a single step.
        tap(seek, seek.getWidth() - 2, seek.getHeight() / 2f);
        adjustBar.findViewById(R.id.confirm).performClick();
        idle(500);
        layout(edit);
        // Done hides the bar, and only then does the list row show the kept value.
        assertEquals(View.GONE, adjustBar.getVisibility());
        TextView value = (TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.alt_effect_value);
        assertEquals("1", value.getText().toString());

        // The tilt shift, as a circle.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(500);
        View tiltBar = edit.findViewById(R.id.virtual_seek_bar_layout);
        assertEquals(View.VISIBLE, tiltBar.getVisibility());
        // The circle mode is chosen, then confirm is clicked twice before the row is read; the row
        // then shows F1.4.
        tiltBar.findViewById(R.id.ll_tiltshift_circle).performClick();
        idle();
        tiltBar.findViewById(R.id.confirm).performClick();
        idle();
        tiltBar.findViewById(R.id.confirm).performClick();
        idle(500);
        layout(edit);
        TextView tiltValue = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.alt_effect_value);
        assertEquals("F1.4", tiltValue.getText().toString());

        // Watermarks: a template of the strip goes onto the photo.
        edit.findViewById(R.id.edit_preview_water_layout).performClick();
        layout(edit);
        WaterMarkView canvas = (WaterMarkView) edit.findViewById(R.id.natural_imageview);
        // Position 0 of the strip opens the plaza (see the plaza test), so 2 is picked as a
        // template that sits on the photo.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        // The template's mark count is kept so the shape step can check that exactly one mark was
        // added.
        int templateMarks = canvas.getWaterMark().getControls().size();
        assertTrue(templateMarks > 0);

        // A text mark, added, tapped for its panel, typed and set upright.
        edit.findViewById(R.id.tv_water_font).performClick();
        idle(500);
        // The newly added text mark takes the focus, which is how the test gets hold of it.
        TextMark text = (TextMark) canvas.getFocusedMark();
        // Tapping the mark's own centre keeps it focused and opens its font panel.
        tap(canvas, text.getCenterX(), text.getCenterY());
        assertEquals(text, canvas.getFocusedMark());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.bottom_water_font_view).getVisibility());
        ViewPager fontPages = (ViewPager) edit.findViewById(R.id.water_mark_font_view_pager);
        // Page 2 of the font pager holds the composition buttons; the jump is not animated, and
        // layout then builds the page's views so find can reach them.
        fontPages.setCurrentItem(2, false);
        layout(edit);
        find(fontPages, R.id.iv_composition_vertical).performClick();
        // Clicking the vertical composition button sets the mark's layout to 1.
        assertEquals(1, text.getLayout());
        ((EditText) edit.findViewById(R.id.water_mark_font_edit_text)).setText("北京的早晨");
        edit.findViewById(R.id.water_mark_complete_button).performClick();
        idle(500);
        // The typed text reaches the mark only when the complete button is clicked.
        assertEquals("北京的早晨", text.getContent());
        assertTrue(canvas.getWaterMark().getControls().contains(text));

        // Dragged, made larger by its corner handle, then deleted by its other corner.
        float[] centre = text.getCenterPoint();
        drag(canvas, centre[0], centre[1], centre[0] + 60, centre[1] + 40);
        assertEquals(centre[0] + 60, text.getCenterX(), 2f);
        assertEquals(centre[1] + 40, text.getCenterY(), 2f);
        // A point 20 px beyond the mark's bottom-right corner in the mark's own coordinates,
        // mapped through its matrix into the view; with a mark 100 by 40 it is (120, 60) before
        // mapping. That is where the scale handle is hit.
        float[] corner = {text.getWidth() + 20, text.getHeight() + 20};
        text.getMatrix().mapPoints(corner);
        drag(canvas, corner[0], corner[1], corner[0] + 80, corner[1] + 40);
        assertTrue(text.getScale() > 1f);
        // Likewise 20 px beyond the top-left corner, where a tap deletes the mark.
        float[] other = {-20, -20};
        text.getMatrix().mapPoints(other);
        tap(canvas, other[0], other[1]);
        assertFalse(canvas.getWaterMark().getControls().contains(text));

        // A shape from the shape panel.
        edit.findViewById(R.id.tv_water_shape).performClick();
        idle(500);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.bottom_shape_select_view).getVisibility());
        layout(edit);
        // The shape list is the first RecyclerView found inside the shape panel's pager.
        RecyclerView shapes = find((ViewGroup) edit.findViewById(R.id.softkeyboard_images_viewpager), RecyclerView.class);
        shapes.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertTrue(canvas.getFocusedMark() instanceof ShapeMark);
        // The text mark was deleted, so the only mark added to the template is the shape.
        assertEquals(templateMarks + 1, canvas.getWaterMark().getControls().size());
        edit.findViewById(R.id.tv_select_complete).performClick();
        idle(500);

        // Next: the photo is rendered for saving, which the renderer refuses without the effect
        // key; the screen says so and stays.
        edit.findViewById(R.id.edit_preview_bottom_next_btn).performClick();
        idle();
        Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(failed.isShowing());
        assertNotNull(findText(failed.getWindow().getDecorView(), app.getString(R.string.edit_camera_make_photo_show_error)));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void theWatermarkPlazaOpensFromTheStripWithTheServersKindsAndItsPickLandsOnThePhoto() throws Exception {
        Activity edit = photoFromTheMainScreen();
        RecyclerView strip = (RecyclerView) edit.findViewById(R.id.water_mark_recycle_view);
        layout(edit);
        // Strip position 0 opens the plaza for a result rather than putting a mark on the photo.
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toPlaza = next(WaterPlazaActivity.class);
        final WaterPlazaActivity plaza = (WaterPlazaActivity) start(toPlaza);
        // The app's own kind of watermarks, then the server's kinds.
        final ViewGroup kinds = (ViewGroup) ((ViewGroup) plaza.findViewById(R.id.hori_layout)).getChildAt(0);
        // The server's kinds arrive asynchronously; three children means the app's own kind plus
        // the server's two.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return kinds.getChildCount() == 3;
            }
        });
        assertNotNull(findText(kinds, app.getString(R.string.water_common)));
        assertNotNull(findText(kinds, "热门"));
        assertNotNull(findText(kinds, "最新"));
        layout(plaza);

        // A watermark of the plaza, as the server lists it: a text and a shape.
        WaterCategroyPage page = new WaterPalzaCateParser().parser("{\"cateId\":\"hot\",\"sp\":\"1\",\"list\":[{"
                + "\"waterId\":\"17\",\"uQty\":\"3\",\"etag\":{\"etag\":\"\"},\"waterItems\":["
                + "{\"type\":\"text\",\"content\":\"成都\",\"fontName\":\"FZLTXHK--GBK1-0\",\"textColor\":-1,"
                + "\"fontSizeRate\":0.08,\"centerRateX\":0.5,\"centerRateY\":0.3,\"imageHeightWidthRate\":1.0,\"alpha\":1.0},"
                + "{\"type\":\"shape\",\"key\":\"MIX_Water_Shape_0\",\"scale\":0.2,\"imageColor\":-1,"
                + "\"centerRateX\":0.5,\"centerRateY\":0.6,\"imageHeightWidthRate\":1.0,\"alpha\":1.0},"
                // A shape that this app does not have is left out.
                + "{\"type\":\"shape\",\"key\":\"MIX_Water_Shape_99\",\"scale\":0.2,\"centerRateX\":0.5,"
                + "\"centerRateY\":0.6,\"imageHeightWidthRate\":1.0,\"alpha\":1.0}]}]}");
        // Called directly, as the plaza's item click would; the plaza sets its result and
        // finishes.
        plaza.onWaterItemClick(page.getList().get(0));
        assertTrue(plaza.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(plaza).getResultCode());
        // The result crosses to the edit screen as the system carries it: in a parcel.
        Parcel parcel = Parcel.obtain();
        shadowOf(plaza).getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent result = Intent.CREATOR.createFromParcel(parcel);
        // The extras need the app's class loader to unparcel the app's own types.
        result.setExtrasClassLoader(app.getClassLoader());
        // receiveResult delivers the result to the edit screen as if it came back from the plaza
        // intent it started.
        shadowOf(edit).receiveResult(toPlaza, Activity.RESULT_OK, result);
        idle();

        WaterMarkView canvas = (WaterMarkView) edit.findViewById(R.id.natural_imageview);
        // The watermark's key is the plaza item's waterId; its two controls are the text and the
        // known shape, with the unknown shape left out.
        assertEquals("17", canvas.getWaterMark().getKey());
        assertEquals(2, canvas.getWaterMark().getControls().size());
        assertEquals("成都", ((TextMark) canvas.getWaterMark().getControls().get(0)).getContent());
        assertTrue(canvas.getWaterMark().getControls().get(1) instanceof ShapeMark);
    }

    @Test
    public void aPhotoPickedForAnAlbumIsCutAndEditedAndTheEditorCannotSaveWithoutTheEffectKey() throws Exception {
        // A 600x400 red picture in DCIM/Camera, listed in the media store, so the gallery has one
        // photo to show.
        devicePhoto("wide.jpg", 600, 400, Color.RED);
        // The album is created on the server by the account logged in during setUp.
        Album album = new AlbumCreateModel().createAlbum("旅行", "", "deny", null, "public", null).toBlocking().first();
        Activity main = mainScreen();
        // What the album page's add button does (the album page itself is the albums' work).
        GalleryActivity.launch(main, 1, album.getAid());
        final Activity gallery = start(next(GalleryActivity.class));
        final View slots = gallery.findViewById(com.renbenix.edit.sdk.R.id.gl_root_view);
        // x and y point 4 px inside the grid's top-left corner, below its header bar.
        final int x = dimen(com.renbenix.edit.sdk.R.dimen.composite_sdk_album_padding_left) + 4;
        final int y = dimen(com.renbenix.edit.sdk.R.dimen.composite_sdk_album_padding_top)
                + dimen(com.renbenix.edit.sdk.R.dimen.composite_sdk_album_header_bar_height) + 4;
        // The first slot opens the camera; the photo is the second.
        final int slot = x + (slots.getWidth() - 2 * x) / app.getResources().getInteger(com.renbenix.edit.sdk.R.integer.composite_sdk_album_rows_port);
        // Thumbnails load off the main thread; the slot turning red means the photo is drawn there
        // and can be tapped.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return red(pixel(slots, slot + 8, y + 8));
            }
        });
        tap(slots, slot + 8, y + 8);
        final Activity crop = start(next(com.renbenix.edit.sdk.edit.PhotoCropActivity.class));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The crop screen is ready once its progress layout is gone.
                return crop.findViewById(com.renbenix.edit.sdk.R.id.progress_layout).getVisibility() == View.GONE;
            }
        });
        // The OK button is found by its text.
        findText(crop.getWindow().getDecorView(), app.getString(com.renbenix.edit.sdk.R.string.composite_sdk_ok)).performClick();
        idle();
        Intent toEditor = next(us.renbenix.sdk.GroupActivity.class);
        Bitmap cut = BitmapFactory.decodeFile(toEditor.getStringExtra("photo_path"));
        // The 600x400 (3:2) photo comes out of the crop at 4:3, within 0.02.
        assertEquals(4f / 3f, cut.getWidth() / (float) cut.getHeight(), 0.02f);

        // The edit SDK's editor opens on the cut photo with its filters; its save renders the
        // photo, which the renderer refuses without the effect key, and it says so.
        final Activity editor = start(toEditor);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The editor is ready once its screen layout is hidden.
                return editor.findViewById(us.renbenix.cc.R.id.screen_layout).getVisibility() == View.GONE;
            }
        });
        layout(editor);
        editor.findViewById(R.id.save).performClick();
        idle();
        // The save fails for the same reason as the edit screen's next; the editor reports it with
        // a toast and stays open.
        assertEquals(app.getString(R.string.composite_save_photo_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void anAdjustmentLeftWithoutDoneGoesBackToWhatItWas() throws Exception {
        Activity edit = photoFromTheMainScreen();
        RecyclerView list = (RecyclerView) edit.findViewById(R.id.water_mark_recycle_view);
        edit.findViewById(R.id.edit_preview_adjust_layout).performClick();
        layout(edit);
        View bar = edit.findViewById(R.id.adjust_seek_bar_layout);
        View seek = bar.findViewById(R.id.edit_seekbar);

        // One step up, kept.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(500);
        tap(seek, seek.getWidth() - 2, seek.getHeight() / 2f);
        bar.findViewById(R.id.confirm).performClick();
        idle(500);
        layout(edit);
        // One step up and done shows 1, as in the combined test.
        assertEquals("1", adjustValue(list, 1));

        // Another step up, left with the cancel button: the kept step stays.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(500);
        tap(seek, seek.getWidth() - 2, seek.getHeight() / 2f);
        // Quit leaves the bar without done; the value that was kept before stays at 1.
        bar.findViewById(R.id.quit).performClick();
        idle(500);
        layout(edit);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("1", adjustValue(list, 1));

        // A first step on another kind, left with back: nothing stays.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(500);
        tap(seek, seek.getWidth() - 2, seek.getHeight() / 2f);
        back(edit);
        layout(edit);
        assertEquals(View.GONE, bar.getVisibility());
        // A kind whose step was never kept shows an empty value, not 0.
        assertEquals("", adjustValue(list, 2));

        // With no panel open, back asks before leaving the photo; giving up leaves.
        back(edit);
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(leave.isShowing());
        findText(leave.getWindow().getDecorView(), app.getString(R.string.edit_preview_save_giveup)).performClick();
        idle();
        assertTrue(edit.isFinishing());
    }

    // Each of the six sliders at positions 4 to 9 must show 1 after one tap near its right end and
    // done.
    @Test
    public void eachLightSliderStepsByItsOwnStep() throws Exception {
        Activity edit = photoFromTheMainScreen();
        RecyclerView list = (RecyclerView) edit.findViewById(R.id.water_mark_recycle_view);
        edit.findViewById(R.id.edit_preview_adjust_layout).performClick();
        layout(edit);
        View bar = edit.findViewById(R.id.adjust_seek_bar_layout);
        View seek = bar.findViewById(R.id.edit_seekbar);
        // After the tilt shift, enhance, skin and sharpen: temperature, hue, exposure, contrast,
        // vibrance and saturation. One step up and done shows 1 on each.
        for (int position = 4; position <= 9; position++) {
            // Rows further down are not bound until scrolled into view; layout then makes
            // findViewHolderForAdapterPosition find them.
            list.scrollToPosition(position);
            layout(edit);
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
            idle(500);
            tap(seek, seek.getWidth() - 2, seek.getHeight() / 2f);
            bar.findViewById(R.id.confirm).performClick();
            // 1000 ms instead of 500 leaves more time before the row is read.
            idle(1000);
            layout(edit);
            assertEquals("the slider at " + position, "1", adjustValue(list, position));
        }
    }

    @Test
    public void theCameraKeepsTheFrameThatItShowsAndDoesNotShootWithoutRoom() throws Exception {
        Activity main = mainScreen();
        main.findViewById(R.id.main_camera).performClick();
        Activity camera = start(next(CameraActivity.class));
        surfaceReady(camera);

        // The frame button turns square into 3:4.
        camera.findViewById(R.id.ratio).performClick();
        camera.findViewById(R.id.camera_shutter).performClick();
        next(PhotoEditActivity.class);
        Bitmap photo = BitmapFactory.decodeFile(DeviceMediaScanner.sLast.getAbsolutePath());
        // The saved picture is 3:4 (0.75 within 0.01).
        assertEquals(3f / 4f, photo.getWidth() / (float) photo.getHeight(), 0.01f);

        // Without a memory card the shutter only says so.
        camera = start(new Intent(app, CameraActivity.class));
        surfaceReady(camera);
        // sLast is reset so any saved file would show; the shot must save nothing.
        DeviceMediaScanner.sLast = null;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        camera.findViewById(R.id.camera_shutter).performClick();
        idle(500);
        Dialog noRoom = ShadowDialog.getLatestDialog();
        assertNotNull(findText(noRoom.getWindow().getDecorView(), app.getString(R.string.has_no_storage)));
        assertEquals(null, DeviceMediaScanner.sLast);
        // The shutter starts no screen when there is no memory card.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    // --- the app's screens ---

    private static String adjustValue(RecyclerView list, int position) {
        // The value text of the adjustment row at the given position; the row must be laid out, or
        // the holder is null and this throws.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.alt_effect_value)).getText().toString();
    }

    // The common way to an edit screen: main screen, camera, preview surface, shutter, then start
    // the edit intent.
    private Activity photoFromTheMainScreen() throws Exception {
        Activity main = mainScreen();
        main.findViewById(R.id.main_camera).performClick();
        Activity camera = start(next(CameraActivity.class));
        surfaceReady(camera);
        camera.findViewById(R.id.camera_shutter).performClick();
        return start(next(PhotoEditActivity.class));
    }

    // Measures and lays the decor out again at its current size, then idles, so RecyclerViews bind
    // rows for data that changed since the last pass; without it findViewHolderForAdapterPosition
    // can return null.
    private static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        idle();
    }

    // Dimension resources in whole pixels.
    private int dimen(int id) {
        return app.getResources().getDimensionPixelSize(id);
    }

    // Loose limits, since JPEG compression and scaling leave a pure red slightly off.
    private static boolean red(int color) {
        return Color.red(color) > 200 && Color.green(color) < 60 && Color.blue(color) < 60;
    }

    // Draws the whole view into a new bitmap on each call; x and y must lie inside the view.
    private static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    // Writes a one-colour JPEG under DCIM/Camera and lists it in the media store with the columns
    // a gallery reads.
    private File devicePhoto(String name, int width, int height, int color) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.ImageColumns.TITLE, name);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.ImageColumns.WIDTH, width);
        values.put(MediaStore.Images.ImageColumns.HEIGHT, height);
        // The bucket id is the lower-cased folder path's hashCode, the way the platform's media
        // scanner derives it, so the photo groups under that folder.
        values.put(MediaStore.Images.ImageColumns.BUCKET_ID, dir.getAbsolutePath().toLowerCase().hashCode());
        values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, dir.getName());
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** The main screen, where a logged-in user arrives. */
    private Activity mainScreen() throws Exception {
        // LoginManager starts the main screen from the splash; next takes that intent and start
        // builds it.
        LoginManager.getInstance().gotoMainActivity(splash);
        return start(next(MainActivity.class));
    }

    // Builds whichever activity the intent names and runs it through setup (create, start, resume,
    // visible), then idles so its first posted work runs.
    private static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            Activity activity = controller.setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            // An intent naming an unknown class fails the test.
            throw new AssertionError(e);
        }
    }

    /**
     * The next screen that the app starts, of the given kind; what the splash starts on its own
     * in the meantime (the guide, the login home) is passed over.
     */
    private Intent next(final Class<? extends Activity> type) throws Exception {
        // Every intent taken off the queue that is not of the wanted class is consumed and lost;
        // returning null keeps waitFor polling.
        return waitFor(new Callable<Intent>() {
            @Override
            public Intent call() {
                Intent intent;
                while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                    if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                        return intent;
                    }
                }
                return null;
            }
        });
    }

    /** The system makes the camera's preview surface. */
    private static void surfaceReady(Activity camera) {
        // The system would create the preview surface itself; here the first SurfaceView's fake
        // holder calls each callback with a 720x960 (3:4) surface.
        SurfaceView preview = find(camera.getWindow().getDecorView(), SurfaceView.class);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(preview)).getFakeSurfaceHolder();
        // The callbacks are copied to an array first, so a callback that changes the holder's list
        // does not disturb the loop.
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 720, 960);
        }
        idle();
    }

    // Depth-first, in child order: returns the first view of the type, the root itself included,
    // or null.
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

    // --- the user's hands ---

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // DOWN, four MOVEs at each quarter of the way 20 ms apart, then UP at 100 ms; from (100,
        // 100) to (160, 140) the moves land at (115, 110), (130, 120), (145, 130) and (160, 140).
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 4, fromY + (toY - fromY) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
        idle(500);
    }

    // Fails the test at once if the id is not under root.
    private static View find(View root, int id) {
        View found = root.findViewById(id);
        assertNotNull(found);
        return found;
    }

    // Depth-first search for a TextView whose text equals the given string exactly; null if none.
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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

    private static void back(Activity activity) {
        // Calls the activity's onKeyDown directly, so only the activity's own handling of back
        // runs, then lets 500 ms pass for panels to animate.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(500);
    }

    // A DOWN and an UP at one point, 50 ms apart, then 500 ms for whatever the tap opens.
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        idle(500);
    }

    // --- time: the main looper, and the app's own background threads ---

    private static void idle() {
        // Runs the main looper's tasks that are due now, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the main looper, as the screens' animations take it. */
    private static void idle(long millis) {
        // Moves the main looper's clock forward, running delayed tasks as they come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // Polls for up to 10 s of real time, running the main looper before each check and sleeping 20
    // ms between; null and FALSE mean keep waiting, and any other value is returned, so it serves
    // for booleans and intents alike.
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
            // The three-argument call is passed on with a null postview callback, so the JPEG
            // callback is still reached.
            takePicture(shutter, raw, null, jpeg);
        }
    }

    /**
     * The device's media scanner: it lists a scanned picture in the media store and tells the
     * caller its content address.
     */
    @Implements(MediaScannerConnection.class)
    public static class DeviceMediaScanner {
        /**
         * Static, so it outlives a test; a test that checks it stays null must reset it first.
         */
        static File sLast;

        /**
         * Each path is listed in the media store as a JPEG and reported to the callback with its
         * new content address; with several paths, sLast ends on the last one.
         */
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

    @Test
    public void theSlantCompareShowsTheLeftImageLeftOfTheSlantAndTheRightImageRightOfIt() throws Exception {
        // Two 200x100 JPEGs, red for the left image and blue for the right.
        File left = File.createTempFile("left", ".jpg");
        File right = File.createTempFile("right", ".jpg");
        for (File file : new File[]{left, right}) {
            Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(file == left ? Color.RED : Color.BLUE);
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
        }
        // A plain Activity hosts the view, so no app screen is involved.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        final com.renbenix.edit.sdk.ui.SlantCompareView compare = new com.renbenix.edit.sdk.ui.SlantCompareView(screen);
        screen.setContentView(compare);
        compare.setLeftRightPath("file://" + left.getAbsolutePath(), "file://" + right.getAbsolutePath(), "16777215");
        // Both loaded: the mask over them lightens.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((android.graphics.drawable.ColorDrawable) compare.getChildAt(2).getBackground()).getColor() == 0x33000000;
            }
        });
        // One more idle so the images are in place before drawing.
        idle();

        Bitmap shown = Bitmap.createBitmap(compare.getWidth(), compare.getHeight(), Bitmap.Config.ARGB_8888);
        compare.draw(new android.graphics.Canvas(shown));
        // Samples at 10% and 90% of the width, at mid height, far enough from the slant to fall
        // clearly on each side.
        int leftSide = shown.getPixel(compare.getWidth() / 10, compare.getHeight() / 2);
        int rightSide = shown.getPixel(compare.getWidth() * 9 / 10, compare.getHeight() / 2);
        // Each side must be opaque and mostly its own colour; the hex colour is the failure
        // message.
        assertTrue(Integer.toHexString(leftSide), Color.alpha(leftSide) == 255 && Color.red(leftSide) > 150 && Color.blue(leftSide) < 60);
        assertTrue(Integer.toHexString(rightSide), Color.alpha(rightSide) == 255 && Color.blue(rightSide) > 150 && Color.red(rightSide) < 60);
    }
}
