/*
 * Drives the app's photo publishing end to end under Robolectric, against TestServer reached over
 * plain HTTP. setUp starts TestServer, prepares native bitmap decoding, gives the device a GPS
 * fix, replaces the location singleton, runs the splash and logs a new account in. Each test then
 * opens screens through Robolectric controllers, or calls the publish model and the service queue
 * directly. It checks both the events the app sends and what the server lists. Events land in
 * lists owned by the test instance, filled through RxBusManager subscriptions and through the
 * onEvent methods PGEventBus calls; tearDown unregisters both. Time advances through waitFor,
 * which idles the main looper and polls in real time, because uploads run on the app's own
 * threads.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.renbenix.Camera360Lib.eventbus.PGEventBus;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import us.renbenix.a.ResourceIds;
import us.renbenix.cc.CCApplication;
import us.renbenix.cc.R;
import us.renbenix.cc.TestServer;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.LocationBean;
import us.renbenix.cc.bean.PhotoUpload;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.bean.event.UploadEvent;
import us.renbenix.cc.common.event.PhotoUploadFailEvent;
import us.renbenix.cc.common.event.PhotoUploadSuccessEvent;
import us.renbenix.cc.common.event.UploadFakeDataEvent;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.data.manager.UploadModel;
import us.renbenix.cc.data.model.LoginModel;
import us.renbenix.cc.data.model.PhotoPublishModel;
import us.renbenix.cc.data.pool.AlbumPool;
import us.renbenix.cc.photo.module.CCUploadPhotoLogic;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.user.CCUserApi;
import us.renbenix.cc.sdk.model.comment.CCComment;
import us.renbenix.cc.sdk.model.comment.CCCommentContent;
import us.renbenix.cc.sdk.model.user.CCLike;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.service.CCService;
import us.renbenix.cc.service.CCServiceManager;
import us.renbenix.cc.service.Constants;
import us.renbenix.cc.service.model.CCBatchUploadPhotoTask;
import us.renbenix.cc.service.model.CCUploadCommentTask;
import us.renbenix.cc.service.model.CCUploadLikeTask;
import us.renbenix.cc.utils.EncryptUtil;
import us.renbenix.cc.utils.PreferenceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing a photo: the publish screen as the edit screen's "next" opens it, with the place from
 * the device's position (or picked from the places around), an album chosen from the user's albums
 * and a description; the upload (auth, the multipart upload, add-photos) against the server
 * stand-in, and the feed and album page told through the app's upload events. Then the rules it
 * rests on (a failed upload and its retry, an album deleted meanwhile, leaving the screen), a photo
 * sent to another user's album, and the background service's queue (CCService: the older screens'
 * uploads, likes and comments, a failure and its retry, the exit).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTest {

    /** 天府广场 in the server stand-in's places. */
    private static final double LAT = 30.6598;
    /**
     * Longitude of the same GPS fix that deviceAt installs in setUp; the first test expects the
     * address derived from this fix.
     */
    private static final double LON = 104.0657;

    /**
     * Kept in plain form: logIn hands it unhashed to LoginModel.loginEmail, while the register
     * calls and the older client's login send EncryptUtil.passwordMD5 of it.
     */
    private static final String PASSWORD = "secret1";

    /**
     * Robolectric's application for the current test, set at the start of setUp.
     */
    private Context app;
    /**
     * Made distinct by System.nanoTime, so each test registers its own account on the TestServer
     * the tests share.
     */
    private String email;
    /**
     * The token LoginManager holds after the app's own login; get and album send it so server
     * calls act as this user.
     */
    private String token;

    /**
     * Order matters: the location singleton is replaced before the splash, so the splash's single
     * locating runs on a new instance, and the final idle lets that locating give up before a test
     * starts its own.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // ensureStarted returns the server's base URL, which post and the file check prepend to
        // paths; here it only makes sure the server is running before the splash and login reach
        // it.
        TestServer.ensureStarted();
        // Native graphics sets itself up on the thread that first decodes a file (the main thread
        // on a device), before the app's loaders decode on theirs.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Decoding bounds only reads the file's header without allocating pixels, which is enough
        // to set up native graphics.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(jpeg("probe", Color.BLACK).getAbsolutePath(), bounds);
        // Enables the GPS provider with a last-known fix before the splash locates the device.
        deviceAt(LAT, LON);
        // A fresh process: no locating left pending by an earlier test's start in this JVM.
        java.lang.reflect.Field instance = us.renbenix.cc.data.manager.LocationManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Static field, so the target object is null; the replacement is built with the
        // no-argument constructor of the field's declared type.
        instance.set(null, instance.getType().getDeclaredConstructor().newInstance());
        // The program's start: the guide seen, the splash sets the app up (and locates the device
        // once) and goes to the login home.
        PreferenceUtil.putBoolean("first_use", true);
        // The splash must land on the login home here; with a stored login it goes to MainActivity
        // instead, as the first test's second start shows.
        assertEquals(LoginHomeActivity.class.getName(), startFromSplash().getComponent().getClassName());
        email = "publish" + System.nanoTime() + "@example.com";
        // The nickname comes from the email's hash, so each account gets its own; logIn registers
        // the account, sets the nickname and logs in through the app.
        token = logIn(email, PASSWORD, "发布" + email.hashCode());
        // The app's locating gives up after 12 s; a photo is taken later than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
    }

    /**
     * Undoes state that static singletons keep after a test: bus registrations that hold this
     * instance, the app's activity list and the logged-in user.
     */
    @After
    public void tearDown() {
        // As on leaving the app: its locating has given up, so the next start locates anew.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        RxBusManager.unregister(this);
        PGEventBus.getInstance().unregister(this);
        CCApplication.getActivityList().clear();
        LoginManager.getInstance().setLoginUser(null);
    }

    /**
     * One path from the edit screen to the server: the address from the fix, the place picker's
     * result, the album list, the commit, then the server's copy of the photo and the success
     * event.
     */
    @Test
    public void aPhotoFromTheEditScreenIsPublishedToTheChosenAlbumWithThePickedPlaceAndTheAppIsToldOfIt() throws Exception {
        // The album is created on the server directly, so the app only learns of it when its album
        // list loads.
        JSONObject album = post("/album/create", "token=" + enc(token) + "&name=" + enc("旅行相册"))
                .getJSONObject("data");
        long aid = album.getLong("aid");
        // What the feed and the album page hear.
        final List<PhotoUpload> started = new ArrayList<PhotoUpload>();
        final List<UploadEvent.PhotoSuccess> succeeded = new ArrayList<UploadEvent.PhotoSuccess>();
        // The subscription is keyed to this instance; tearDown's RxBusManager.unregister(this)
        // drops it.
        RxBusManager.register(this, "upload_now", PhotoUpload.class).subscribe(started::add);
        RxBusManager.register(this, "upload_success", UploadEvent.PhotoSuccess.class).subscribe(succeeded::add);

        // A later start with the stored login opens the main screen, where taking a photo begins.
        LoginManager.getInstance().setLoginUser(null);
        Intent start = startFromSplash();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        // create() alone is enough for MainActivity to serve as the context that jumpIn starts
        // from.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).create().get();

        // The edit screen's "next": the saved photo, no album chosen, a publish, its watermark and effects.
        File photo = jpeg("edited", Color.BLUE);
        PhotoPublishActivity.jumpIn(main, photo.getAbsolutePath(), 0L, PhotoPublishActivity.START_TYPE_PUBLISH, 0L, "[]");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoPublishActivity.class.getName(), next.getComponent().getClassName());
        // setup() takes the screen through create, start and resume, so it begins locating on its
        // own.
        final PhotoPublishActivity publish = Robolectric.buildActivity(PhotoPublishActivity.class, next).setup().get();

        final TextView address = (TextView) publish.findViewById(R.id.upload_location);
        // The address fills in asynchronously from the located position, so waitFor keeps idling
        // the main looper until it appears.
        waitFor(() -> address.getText().length() > 0);
        assertEquals("成都市·天府广场", address.getText().toString());
        // Publish mode shows the commit button and hides the apply button; the apply-mode test
        // checks that commit is hidden there.
        assertEquals(View.VISIBLE, publish.findViewById(R.id.bt_publish_commit).getVisibility());
        assertEquals(View.GONE, publish.findViewById(R.id.bt_publish_apply).getVisibility());

        // Another place from those around: the place list, and back with the pick.
        publish.findViewById(R.id.tips_address).performClick();
        ShadowActivity.IntentForResult places = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(LocationActivity.class.getName(), places.intent.getComponent().getClassName());
        LocationActivity picker = Robolectric.buildActivity(LocationActivity.class, places.intent).setup().get();
        ListView rows = (ListView) picker.findViewById(R.id.activity_location_list);
        // The search starts at row 1 and stops at the first row whose place title matches.
        int row = 1;
        while (!"春熙路".equals(((PoiItem) rows.getAdapter().getItem(row)).getTitle())) row++;
        // performItemClick takes the row view, its position and its id; the position doubles as
        // the id here.
        rows.performItemClick(rows.getChildAt(row), row, row);
        assertTrue(picker.isFinishing());
        // Robolectric does not pass results between separately built activities, so the picker's
        // result code and intent are handed to the publish screen by hand.
        shadowOf(publish).receiveResult(places.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("成都市·春熙路", address.getText().toString());

        ((TextView) publish.findViewById(R.id.upload_desc)).setText("春天的广场");
        // Tapping the album field opens the album list, which loads the user's albums from the
        // server; that is why the next line waits for the row.
        publish.findViewById(R.id.upload_album).performClick();
        final ListView albums = (ListView) publish.findViewById(R.id.list_view);
        waitFor(() -> rowShowing(albums, "旅行相册") != null);
        rowShowing(albums, "旅行相册").performClick();
        // Lets the UI updates from the selection run before the field's text is read.
        idle();
        assertEquals("旅行相册", ((TextView) publish.findViewById(R.id.upload_album)).getText().toString());

        // The commit finishes the screen and announces the upload on upload_now before any idling,
        // so the check on started needs no wait; the server side is polled below.
        publish.findViewById(R.id.bt_publish_commit).performClick();
        assertTrue(publish.isFinishing());
        assertEquals(1, started.size());
        assertEquals(photo.getAbsolutePath(), started.get(0).getFilePath());

        // The upload runs on the app's threads, so the album's photo list on the server is polled
        // until it holds one photo.
        waitFor(() -> get("/album/listPhotos", "albumId=" + aid).getJSONArray("data").length() == 1);
        JSONObject published = get("/album/listPhotos", "albumId=" + aid).getJSONArray("data").getJSONObject(0);
        // The server records the photo's etag, and it must equal EncryptUtil's QETAG of the local
        // file, which shows this very file was uploaded.
        assertEquals(EncryptUtil.getQETAG(photo.getAbsolutePath()), published.getJSONObject("etag").getString("etag"));
        assertEquals("春天的广场", published.getString("desc"));
        assertEquals("成都市·春熙路", published.getString("address"));

        // The feed and the album page are told the photo's id on the server.
        waitFor(() -> succeeded.size() == 1);
        // The pid in the event must be the one the server assigned.
        assertEquals(published.getString("pid"), succeeded.get(0).getPid());
        assertEquals(photo.getAbsolutePath(), succeeded.get(0).getUpload().getFilePath());
    }

    /**
     * Only the app's location manager is exercised; registering starts a locating that reports one
     * LocationBean.
     */
    @Test
    public void locatingThatFindsNoPositionWithinTwelveSecondsTellsItsListenerSo() throws Exception {
        // a device that knows no position
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // A null last-known fix leaves the locating nothing to find.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        final List<LocationBean> results = new ArrayList<LocationBean>();
        us.renbenix.cc.data.manager.LocationManager.getInstance().registerLocation(this, LocationBean.class).subscribe(results::add);
        // Advancing the looper 13 s passes the 12 s limit, so exactly one result arrives, an error
        // code with no places.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertEquals(1, results.size());
        assertEquals(us.renbenix.cc.data.manager.LocationManager.CODE_OTHER_ERROR, results.get(0).getResultCode());
        assertNull(results.get(0).getPoiItems());
    }

    /**
     * Apply mode with another account's album: the file must reach the server and the owner must
     * receive a notification, while the album itself stays unchanged.
     */
    @Test
    public void aPhotoSentToAnotherUsersAlbumGoesUpAndAsksItsOwnerToLetTheSenderIn() throws Exception {
        // The owner is registered directly on the server and never uses the app; its token is only
        // used to read the owner's notifications.
        JSONObject owner = post("/api/user/register", "email=" + enc("owner" + System.nanoTime() + "@example.com")
                + "&password=" + enc(EncryptUtil.passwordMD5(PASSWORD))).getJSONObject("data");
        String ownerToken = owner.getString("token");
        JSONObject albumJson = post("/album/create", "token=" + enc(ownerToken) + "&name=" + enc("大家的相册")).getJSONObject("data");
        long aid = albumJson.getLong("aid");
        // The album page that leads here keeps the album in the pool.
        AlbumPool.gAlbumPool.addAlbum(new Gson().fromJson(get("/album/detail", "albumId=" + aid).getJSONObject("data").toString(), Album.class));
        File photo = jpeg("offered", Color.WHITE);

        LoginManager.getInstance().setLoginUser(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, startFromSplash()).create().get();
        // START_TYPE_APPLY with the album's id: the screen takes the album from the pool filled
        // above.
        PhotoPublishActivity.jumpIn(main, photo.getAbsolutePath(), aid, PhotoPublishActivity.START_TYPE_APPLY, 0L, "[]");
        PhotoPublishActivity publish = Robolectric.buildActivity(PhotoPublishActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, publish.findViewById(R.id.bt_publish_commit).getVisibility());
        // The album was given: it is named and can't be changed.
        assertEquals("大家的相册", ((TextView) publish.findViewById(R.id.upload_album)).getText().toString());
        // Both the album field and its arrow are disabled, so the given album can't be swapped.
        assertFalse(publish.findViewById(R.id.upload_album).isEnabled());
        assertFalse(publish.findViewById(R.id.select_album_arrow).isEnabled());
        ((TextView) publish.findViewById(R.id.upload_desc)).setText("让我加入吧");
        publish.findViewById(R.id.bt_publish_apply).performClick();
        assertTrue(publish.isFinishing());

        // The etag locates the uploaded file on the server below.
        String etag = EncryptUtil.getQETAG(photo.getAbsolutePath());
        // The notification is created asynchronously, so the owner's list is polled until it holds
        // one entry.
        waitFor(() -> post("/msg/notification/list", "token=" + enc(ownerToken)).getJSONArray("data").length() == 1);
        JSONObject notice = post("/msg/notification/list", "token=" + enc(ownerToken)).getJSONArray("data").getJSONObject(0);
        assertEquals("5", notice.getString("type"));
        // The notification must point at the album the photo was offered to.
        assertEquals(aid, notice.getJSONObject("album").getLong("aid"));
        // Fetching the file by its etag from the server's file path; a 200 shows the upload itself
        // went through.
        HttpURLConnection file = (HttpURLConnection) new URL(TestServer.ensureStarted() + "/stub-file/" + etag).openConnection();
        assertEquals(200, file.getResponseCode());
        // Not a member's photo: nothing is added to the album before the owner agrees.
        assertEquals(0, photosIn(aid).length());
    }

    /**
     * Drives the publish model without its screen. Pointing the cc.server property at a closed
     * port makes the first attempt fail. The finally block restores it so the retry and later
     * tests reach TestServer again.
     */
    @Test
    public void anUploadThatCannotReachTheServerIsReportedFailedAndItsRetryPublishesIt() throws Exception {
        long aid = album("失败重试");
        List<PhotoUpload> failed = new ArrayList<PhotoUpload>();
        List<UploadEvent.PhotoSuccess> succeeded = new ArrayList<UploadEvent.PhotoSuccess>();
        RxBusManager.register(this, "upload_failed", PhotoUpload.class).subscribe(failed::add);
        RxBusManager.register(this, "upload_success", UploadEvent.PhotoSuccess.class).subscribe(succeeded::add);
        // publishModel builds the model from the same extras the publish screen would receive.
        PhotoPublishModel model = publishModel(jpeg("retry", Color.GREEN), aid);

        // The server is out of reach: the upload auth fails, and the feed and the album page are
        // handed the upload to offer again.
        String server = System.getProperty("cc.server");
        // Nothing listens on this port, so the upload's first request cannot connect.
        System.setProperty("cc.server", "http://127.0.0.1:" + closedPort());
        try {
            model.uploadPhoto("再试一次", false);
            waitFor(() -> failed.size() == 1);
        } finally {
            System.setProperty("cc.server", server);
        }
        // The failed attempt added nothing to the album and sent no success event.
        assertEquals(0, photosIn(aid).length());
        assertTrue(succeeded.isEmpty());

        // The album page's retry: the same upload again.
        UploadModel.getInstance().uploadPhoto(failed.get(0));
        waitFor(() -> succeeded.size() == 1);
        assertEquals(1, photosIn(aid).length());
        assertEquals("再试一次", photosIn(aid).getJSONObject(0).getString("desc"));
        // Still one failure: the retry raised no second upload_failed event.
        assertEquals(1, failed.size());
    }

    /**
     * The album is deleted on the server after the model has resolved it, so adding the photo
     * fails. The app then sends the album id on delete_album, clears the last_album preference and
     * shows an error toast.
     */
    @Test
    public void aPhotoForAnAlbumDeletedMeanwhileIsNotAddedAndTheAppForgetsThatAlbum() throws Exception {
        long aid = album("将被删除");
        List<Long> deleted = new ArrayList<Long>();
        RxBusManager.register(this, "delete_album", Long.class).subscribe(deleted::add);
        PhotoPublishModel model = publishModel(jpeg("late", Color.YELLOW), aid);
        // Only the aid is stored; the check below shows this preference is emptied once the album
        // is gone.
        PreferenceUtil.putString("last_album", "{\"aid\":" + aid + "}");
        // Deleted as this user, before any upload starts.
        post("/album/delete", "token=" + enc(token) + "&albumId=" + aid);

        model.uploadPhoto("", false);

        waitFor(() -> deleted.size() == 1);
        assertEquals(Long.valueOf(aid), deleted.get(0));
        assertTrue(TextUtils.isEmpty(PreferenceUtil.getString("last_album")));
        // The toast is shown asynchronously, so the test waits until Robolectric has recorded one.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast uses the app's own layout, so its text is read from the toast_text view and
        // compared with the app's error string.
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals(app.getString(ResourceIds.status_errorcode100560), toast.getText().toString());
    }

    /**
     * Neither back path publishes anything: a back key while the album list is open only hides the
     * list, and the screen's back button then finishes the screen.
     */
    @Test
    public void leavingThePublishScreenPublishesNothingAndBackFirstClosesTheAlbumList() throws Exception {
        long aid = album("不发布");
        List<PhotoUpload> started = new ArrayList<PhotoUpload>();
        RxBusManager.register(this, "upload_now", PhotoUpload.class).subscribe(started::add);
        PhotoPublishActivity publish = Robolectric.buildActivity(PhotoPublishActivity.class,
                publishIntent(jpeg("kept", Color.CYAN), 0L)).setup().get();

        // The container that shows and hides the album list; the arrow opens it just as the album
        // field does.
        View list = publish.findViewById(R.id.id_upload_photo_album_list_container);
        publish.findViewById(R.id.select_album_arrow).performClick();
        ListView albums = (ListView) publish.findViewById(R.id.list_view);
        waitFor(() -> rowShowing(albums, "不发布") != null);
        assertEquals(View.VISIBLE, list.getVisibility());
        // onKeyDown is called directly with a back key; with the list open it hides the list
        // instead of finishing the screen.
        publish.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Lets posted UI work run before the visibility check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, list.getVisibility());
        assertFalse(publish.isFinishing());

        publish.findViewById(R.id.back).performClick();
        assertTrue(publish.isFinishing());
        // After finishing, the looper runs on, so any upload the screen might post would have
        // shown up on upload_now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(started.isEmpty());
        assertEquals(0, photosIn(aid).length());
    }

    /**
     * Covers the background service's queue. A batch upload task is prepared by
     * CCUploadPhotoLogic, which announces a placeholder. Then the queued commands are run through
     * CCService, followed by a like, a comment and an exit.
     */
    @Test
    public void theServiceQueueUploadsAPhotoToldToTheOlderFeedThenSendsALikeAndAComment() throws Exception {
        long aid = album("后台上传");
        // The service path uses the older client's login, which CCUserApi stores separately from
        // LoginManager.
        logInOlderClient();
        // Registers this instance so PGEventBus delivers to the onEvent methods below by their
        // parameter type.
        PGEventBus.getInstance().register(this);
        File photo = jpeg("queued", Color.MAGENTA);
        CCBatchUploadPhotoTask task = new CCBatchUploadPhotoTask(String.valueOf(aid), new ArrayList<String>(Arrays.asList(photo.getAbsolutePath())));
        task.setUploadType(Constants.CMD_BATCH_UPLOAD_PHOTO);
        task.setCreateTime(String.valueOf(System.currentTimeMillis()));
        task.setDesc("后台");
        final CCBatchUploadPhotoTask[] handed = new CCBatchUploadPhotoTask[1];
        // processUploadTasks hands back the task once it has started; the failure callback is left
        // empty because the test waits on the start.
        CCUploadPhotoLogic.getInstance(app).processUploadTasks(task, new CCUploadPhotoLogic.IUploadTaskCallback() {
            @Override
            public void onUploadTaskStarted(CCBatchUploadPhotoTask t) {
                handed[0] = t;
            }

            @Override
            public void onUploadTaskFailed() {
            }
        }, true);
        waitFor(() -> handed[0] != null);
        // The feed shows a placeholder with a made-up negative id.
        assertEquals(1, fakes.size());
        // The placeholder's pid must match the task's own, so success events can later be tied
        // back to it.
        String fakePid = String.valueOf(fakes.get(0).feedUserPublish.getPhoto().getPid());
        assertEquals(task.getFakePid(), fakePid);

        // The service is only created; its commands come from runStartedCommands, which replays
        // the startService calls the app has made.
        ServiceController<CCService> service = Robolectric.buildService(CCService.class).create();
        runStartedCommands(service);
        waitFor(() -> successes.size() == 1);
        assertEquals(fakePid, successes.get(0).fakePid);
        JSONObject published = photosIn(aid).getJSONObject(0);
        // The success event carries the server's pid alongside the placeholder's pid.
        assertEquals(successes.get(0).pid, published.getString("pid"));
        assertEquals("后台", published.getString("desc"));

        // The like and the comment go through the same queue.
        CCLike like = new CCLike();
        like.setPhotoId(published.getString("pid"));
        CCLike.CCLiker liker = new CCLike.CCLiker();
        CCUser me = new CCUser();
        me.setUserId(LoginManager.getInstance().getLoginUser().getUserId());
        liker.setUser(me);
        like.setSender(liker);
        // A like built with the photo's pid and the logged-in user as sender, queued through
        // CCServiceManager as a bundle.
        CCServiceManager.instance().post(app, Constants.CMD_UPLOAD_LIKE, new CCUploadLikeTask(like).generateBundle(), true);
        CCComment comment = new CCComment();
        comment.setPhotoId(published.getString("pid"));
        comment.setType("1");
        comment.setReceiver(me);
        CCCommentContent text = new CCCommentContent();
        text.setText("拍得真好");
        comment.setContent(text);
        // The comment is queued behind the like; the next run delivers both to the service in
        // order.
        CCServiceManager.instance().post(app, Constants.CMD_UPLOAD_COMMENT, new CCUploadCommentTask(comment).generateBundle(), false);
        runStartedCommands(service);
        // The server counts likes and comments on the photo's record; both must reach one.
        waitFor(() -> photosIn(aid).getJSONObject(0).getInt("likes") == 1 && photosIn(aid).getJSONObject(0).getInt("comments") == 1);

        // An exit when nothing is queued ends the worker, and the service stops itself.
        CCServiceManager.instance().post(app, Constants.CMD_EXIT, null, false);
        runStartedCommands(service);
        // isStoppedBySelf becomes true once the service calls stopSelf.
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    /**
     * A queued upload that cannot connect raises a failure event holding the file path and the
     * task's bundle. Posting that bundle again uploads the photo.
     */
    @Test
    public void aQueuedUploadThatFailsIsReportedWithWhatTheOlderFeedPostsAgainToRetry() throws Exception {
        long aid = album("后台重试");
        logInOlderClient();
        PGEventBus.getInstance().register(this);
        File photo = jpeg("again", Color.DKGRAY);
        // This constructor also takes a creation time, given as the current milliseconds.
        CCBatchUploadPhotoTask task = new CCBatchUploadPhotoTask(String.valueOf(aid), String.valueOf(System.currentTimeMillis()),
                new ArrayList<String>(Arrays.asList(photo.getAbsolutePath())));
        // A chosen placeholder pid lets the retry's success event be matched to this task.
        task.setFakePid("-7");
        ServiceController<CCService> service = Robolectric.buildService(CCService.class).create();

        String server = System.getProperty("cc.server");
        System.setProperty("cc.server", "http://127.0.0.1:" + closedPort());
        try {
            // The task goes to the service as its bundle, as the app's own callers would send it.
            CCServiceManager.instance().post(app, Constants.CMD_BATCH_UPLOAD_PHOTO, task.generateBundle(), true);
            runStartedCommands(service);
            waitFor(() -> failures.size() == 1);
        } finally {
            System.setProperty("cc.server", server);
        }
        // The failure names the local file that failed.
        assertEquals(photo.getAbsolutePath(), failures.get(0).path);
        assertEquals(0, photosIn(aid).length());

        // The older feed's retry posts the failed upload's bundle again (as 4101, the batch upload).
        CCServiceManager.instance().post(app, 4101, failures.get(0).bundle, true);
        runStartedCommands(service);
        waitFor(() -> successes.size() == 1);
        // The retried bundle keeps the placeholder pid set before the first attempt.
        assertEquals("-7", successes.get(0).fakePid);
        assertEquals(1, photosIn(aid).length());
    }

    // --- what the older screens hear on their event bus ---

    private final List<UploadFakeDataEvent> fakes = new ArrayList<UploadFakeDataEvent>();
    private final List<PhotoUploadSuccessEvent> successes = new ArrayList<PhotoUploadSuccessEvent>();
    private final List<PhotoUploadFailEvent> failures = new ArrayList<PhotoUploadFailEvent>();

    /**
     * Called by PGEventBus for each placeholder announcement; the queue test reads the
     * placeholder's pid from it.
     */
    public void onEvent(UploadFakeDataEvent event) {
        fakes.add(event);
    }

    /**
     * Records each finished queued upload with its placeholder pid and server pid.
     */
    public void onEvent(PhotoUploadSuccessEvent event) {
        successes.add(event);
    }

    /**
     * Records each failed queued upload with its path and bundle, which the retry posts again.
     */
    public void onEvent(PhotoUploadFailEvent event) {
        failures.add(event);
    }

    /** What the system does with the app's startService calls: each command goes to the one running service. */
    private void runStartedCommands(ServiceController<CCService> service) {
        Intent command;
        // Each startService call is recorded on the application's shadow; the loop drains them in
        // order and stops when none remain.
        while ((command = shadowOf((android.app.Application) app).getNextStartedService()) != null) {
            assertEquals(CCService.class.getName(), command.getComponent().getClassName());
            // startId counts up from 1 within a test, since the system gives each start its own
            // id.
            service.get().onStartCommand(command, 0, ++startId);
        }
    }

    /**
     * Starts at zero for each test's new instance.
     */
    private int startId;

    /** The older client keeps its own login (CCUserApi writes it): log the same account in there too. */
    private void logInOlderClient() throws Exception {
        // done[0] marks success and done[1] an error, so the wait ends either way and the assert
        // then shows which one happened.
        final boolean[] done = new boolean[2];
        CCUserApi.login(email, EncryptUtil.passwordMD5(PASSWORD), new CCApiCallback<CCUser>() {
            @Override
            public void onResponse(CCUser data, Object... params) {
                done[0] = true;
            }

            @Override
            public void onError(String error) {
                done[1] = true;
            }
        });
        waitFor(() -> done[0] || done[1]);
        assertTrue("the older client's login", done[0]);
    }

    // --- the publish screen's model, as the screen builds it ---

    private Intent publishIntent(File photo, long aid) throws Exception {
        LoginManager.getInstance().setLoginUser(null);
        Intent start = startFromSplash();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).create().get();
        // An album of the pool, as an album page that opens the camera puts it there.
        albumsOfUser();
        PhotoPublishActivity.jumpIn(main, photo.getAbsolutePath(), aid, PhotoPublishActivity.START_TYPE_PUBLISH, 0L, "[]");
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * A null album means the extras did not resolve to one, so the test stops here instead of at
     * the upload.
     */
    private PhotoPublishModel publishModel(File photo, long aid) throws Exception {
        PhotoPublishModel model = new PhotoPublishModel(publishIntent(photo, aid).getExtras());
        assertNotNull(model.getAlbum());
        return model;
    }

    /** The user's albums as the publish screen's album list loads them (into the album pool). */
    private void albumsOfUser() throws Exception {
        // An empty Bundle is enough here, because only albumRefresh is used.
        PhotoPublishModel lister = new PhotoPublishModel(new Bundle());
        final List<Album> albums = new ArrayList<Album>();
        final boolean[] done = new boolean[1];
        // Completion and error both end the wait; after an error the list may be empty and nothing
        // is added to the pool.
        lister.albumRefresh(() -> { }).subscribe(albums::addAll, e -> done[0] = true, () -> done[0] = true);
        waitFor(() -> done[0]);
        for (Album a : albums) AlbumPool.gAlbumPool.addAlbum(a);
    }

    private long album(String name) throws Exception {
        // Creates the album on the server as this user and returns its id.
        return post("/album/create", "token=" + enc(token) + "&name=" + enc(name)).getJSONObject("data").getLong("aid");
    }

    private JSONArray photosIn(long aid) throws Exception {
        // The server's photo list for the album; tests compare its length and read its entries.
        return get("/album/listPhotos", "albumId=" + aid).getJSONArray("data");
    }

    /**
     * Binding port 0 makes the system choose a free port, and the socket closes on return, so
     * nothing listens on the port it reports.
     */
    private static int closedPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Starts the launcher and returns the screen that the splash goes to. */
    private static Intent startFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts its next screen after a delay on the main looper; 3.3 s of idling is
        // the time these tests give it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3300));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // A splash that started nothing fails here rather than with a null intent later.
        assertNotNull(next);
        return next;
    }

    /**
     * Searches only the laid-out children and their album_name views, so a row outside them is not
     * found; returns null in that case.
     */
    private static View rowShowing(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.album_name);
            if (name != null && text.equals(name.getText().toString())) return row;
        }
        return null;
    }

    // --- the device ---

    private void deviceAt(double lat, double lon) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        // Stamped with the current time, so the fix is recent when the app reads it.
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Writes a 320 by 240 single-colour JPEG at quality 90 to a temp file; the different colours
     * give each test its own file content.
     */
    private File jpeg(String name, int color) throws Exception {
        File file = File.createTempFile(name, ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    // --- the server stand-in, as another device of the same user ---

    private JSONObject get(String path, String query) throws Exception {
        // Every read goes out as a POST with this user's token put first; the query must already
        // be encoded.
        return post(path, "token=" + enc(token) + "&" + query);
    }

    /**
     * An account with a nickname on the server stand-in, logged in through the app's own login;
     * returns its token.
     */
    private static String logIn(String email, String password, String nickname) throws Exception {
        JSONObject account = post("/api/user/register",
                "email=" + enc(email) + "&password=" + enc(EncryptUtil.passwordMD5(password)));
        String token = account.getJSONObject("data").getString("token");
        // The nickname is set on the server before the app logs in, so the login receives an
        // account that already has one.
        post("/user/info/update", "token=" + enc(token) + "&nickname=" + enc(nickname));
        final User[] loggedIn = new User[1];
        final Throwable[] failed = new Throwable[1];
        // The app's login is awaited through its observable; a failure is rethrown as an
        // AssertionError that keeps the cause.
        LoginModel.getInstance().loginEmail(email, password)
                .subscribe(user -> loggedIn[0] = user, e -> failed[0] = e);
        waitFor(() -> loggedIn[0] != null || failed[0] != null);
        if (failed[0] != null) {
            throw new AssertionError("login failed", failed[0]);
        }
        // Returns the token LoginManager holds after the app's login rather than the one from the
        // register reply.
        return LoginManager.getInstance().getLoginUser().getToken();
    }

    private static JSONObject post(String path, String form) throws Exception {
        // Every server call, reads included, goes through this single form POST.
        HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.ensureStarted() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        // getInputStream throws on an HTTP error status, so such a reply fails the test there.
        JSONObject reply = new JSONObject(read(connection.getInputStream()));
        // The JSON status must be 200; the whole reply becomes the failure message.
        assertEquals(reply.toString(), 200, reply.getInt("status"));
        return reply;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream stream = in) {
            byte[] buffer = new byte[4096];
            // Copies 4 KB at a time until read returns -1 at the end of the stream.
            for (int n; (n = stream.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
        }
        return body.toString("UTF-8");
    }

    private static String enc(String value) throws Exception {
        // Form-encodes each value as UTF-8, so Chinese names and the + and @ in addresses reach
        // the server intact.
        return URLEncoder.encode(value, "UTF-8");
    }

    // --- time: the main looper, and the app's own background threads ---

    private static void idle() {
        // Advances only the main looper by 50 ms; the app's own threads keep running in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Each round idles the looper, checks the condition and then sleeps 20 ms of real time so
     * background work can progress. After 10 s of real time it fails with "timed out". An
     * exception thrown by the condition propagates at once.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
