package us.renbenix.cc.push;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import renbenix.us.push.PushGeTuiReceiver;
import renbenix.us.push.PushService;
import rx.Subscription;
import us.renbenix.cc.CCApplication;
import us.renbenix.cc.CCCrashReportActivity;
import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.R;
import us.renbenix.cc.TestServer;
import us.renbenix.cc.bean.event.NetworkChangeEvent;
import us.renbenix.cc.common.dataaccess.IDataAccessCallback;
import us.renbenix.cc.data.constants.EventConstant;
import us.renbenix.cc.data.manager.AppInitManager;
import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.explore.controller.fragment.CCNewExploreFragment;
import us.renbenix.cc.feed.controller.fragment.CCFeedFragment;
import us.renbenix.cc.feed.module.FeedDataAdapter;
import us.renbenix.cc.im.controller.fragment.ChatHistoryFragment;
import us.renbenix.cc.navigate.controller.CCNavigateActivity;
import us.renbenix.cc.redpoint.RedPointManager;
import us.renbenix.cc.redpoint.view.GuideRedPointView;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.CCSdkPreference;
import us.renbenix.cc.sdk.api.user.CCUserApi;
import us.renbenix.cc.sdk.model.feed.CCFeedUserPublish;
import us.renbenix.cc.sdk.model.inform.CCInformBean;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.user.controller.fragment.CCPersonalFragment2;
import us.renbenix.cc.ui.AlbumSeed;
import us.renbenix.cc.user.utils.CCUserUtil;
import us.renbenix.cc.utils.EncryptUtil;
import us.renbenix.cc.utils.PreferenceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The background jobs: a push as GeTui delivers it (a broadcast to the manifest's receiver) through
 * PushService, PushCenter and CCPushManager to a notification that opens the older generation's main screen; the unread
 * badge against the server stand-in; the network change receiver; a crash reaching its report screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /** The action that the manifest gives PushGeTuiReceiver. */
    private static final String GETUI_ACTION = "com.igexin.sdk.action.us.renbenix.cc";

    /**
     * The Robolectric application of the current test; setUp sets it anew for each test.
     */
    private Application mApp;

    /**
     * Keeps every PushService that deliverPush creates reachable until the test ends.
     */
    private final List<Object> mServices = new ArrayList<Object>();

    /**
     * The default zone before atMidday changed it; tearDown puts it back.
     */
    private TimeZone mZone;

    @Before
    public void setUp() throws Exception {
        // Saved before atMidday replaces the default, or the test's own zone would be restored
        // instead of the real one.
        mZone = TimeZone.getDefault();
        atMidday();
        TestServer.ensureStarted();
        mApp = RuntimeEnvironment.getApplication();
        // With the process reported as background, pushes stay as notifications;
        // eachPayloadTypeLandsWhereItsJumpTypeSays switches to foreground to show the opposite.
        inBackground(true);
        // each test is a new process of the app: CCPushManager keeps the notification manager of
        // the first context that it sees
        Field manager = CCPushManager.class.getDeclaredField("mNtfManger");
        // mNtfManger is private, so reflection is used to clear it. CCPushManager.instance()
        // outlives the test's application, and without this reset it would post to a manager the
        // current test cannot see.
        manager.setAccessible(true);
        manager.set(CCPushManager.instance(), null);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(mZone);
        // The activity list is static, so activities built in one test would otherwise remain for
        // the next.
        CCApplication.getActivityList().clear();
        CCPreferences.getInstance().logoutCurUser();
        CCSdkPreference.logoutUser();
    }

    @Test
    public void pushEndsOnNotificationThatOpensMainScreenWithItsTabsAndBadge() throws Exception {
        String me = "push" + System.nanoTime() + "@example.com";
        JSONObject mine = register(me, "secret1", "推送用户");
        // the user has picked interests, so the main screen shows its pages without the guide
        post("/user/bootUser/postData", "token=" + enc(mine.getString("token")) + "&keyStr=travel");
        JSONObject fan = register("fan" + System.nanoTime() + "@example.com", "secret1", "粉丝");
        // The fan follows the new user, so the server has an unread notice for them and the badge
        // check below has a count above zero.
        post("/user/friend/follow", "token=" + enc(fan.getString("token")) + "&followId=" + enc(mine.getString("userId")));
        logInAsOlderScreens(me, "secret1");

        deliverPush("{\"id\":\"follow" + System.nanoTime() + "\",\"show\":1,\"type\":1,"
                + "\"data\":{\"t\":6,\"link\":\"app://follow\"},\"notify\":{\"msg\":\"粉丝 关注了你\"},"
                + "\"notifi\":{\"title\":\"照片圈\",\"msg\":\"粉丝 关注了你\"}}");

        // The follow push is expected under notification id 458.
        Notification notification = waitForNotification(458);
        assertEquals("粉丝 关注了你", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent is a PendingIntent; Robolectric's shadow returns the Intent it wraps,
        // so the test can follow where a tap would go.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PushActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(CCPushManager.CCJumpType.TO_PERSONAL, opened.getSerializableExtra(CCPushManager.PARAM_JUMP_TYPE));
        // the service that the push starts asks the server for the unread counts
        Intent service = shadowOf(mApp).getNextStartedService();
        assertEquals(CCPushManagerService.class.getName(), service.getComponent().getClassName());

        // PushActivity only routes: it starts the main screen and finishes itself.
        PushActivity push = Robolectric.buildActivity(PushActivity.class, opened).setup().get();
        Intent next = shadowOf(push).getNextStartedActivity();
        assertTrue(push.isFinishing());
        assertEquals(CCNavigateActivity.class.getName(), next.getComponent().getClassName());

        CCNavigateActivity main = Robolectric.buildActivity(CCNavigateActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.navigate_view_pager);
        // The pager must hold four pages, and each fragment must have inflated its view, so the
        // screen came up fully after the push.
        assertEquals(4, pager.getAdapter().getCount());
        List<Class<?>> pages = new ArrayList<Class<?>>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertNotNull(fragment.getView());
            pages.add(fragment.getClass());
        }
        assertTrue(pages.contains(CCFeedFragment.class));
        assertTrue(pages.contains(CCNewExploreFragment.class));
        assertTrue(pages.contains(ChatHistoryFragment.class));
        assertTrue(pages.contains(CCPersonalFragment2.class));
        // The boot guide is hidden because postData with keyStr=travel recorded interests for this
        // user.
        assertEquals(View.GONE, main.findViewById(R.id.navigate_user_boot_fragment_container).getVisibility());

        // the message tab's badge shows the server's count of unread messages (the new fan's among them)
        GuideRedPointView badge = (GuideRedPointView) main.findViewById(R.id.unread_num);
        int unread = serverMessageCount(mine.getString("token"));
        assertTrue(unread > 0);
        // The badge fills in asynchronously, so the test polls until it is visible and the
        // manager's count equals the server's sum.
        waitFor(() -> badge.getVisibility() == View.VISIBLE && RedPointManager.getInstance().getMessageCount() == unread);

        // the camera button opens the gallery with its camera slot, marked as from the main screen
        main.findViewById(R.id.navigate_photo).performClick();
        Intent gallery = shadowOf(main).getNextStartedActivity();
        assertEquals("com.renbenix.intent.IntentGalleryActivity", gallery.getComponent().getClassName());
        // The gallery is expected to receive 2 for both jump_type and type; the default 0 would
        // make the check fail if either extra were missing.
        assertEquals(2, gallery.getIntExtra("jump_type", 0));
        assertEquals(2, gallery.getIntExtra("type", 0));
    }

    @Test
    public void aPhotoDeletedOnTheOlderMainScreensFeedTakesItsRowAway() throws Exception {
        String me = "feed" + System.nanoTime() + "@example.com";
        AlbumSeed.Account mine = AlbumSeed.register(me, "secret1", "看照片" + System.nanoTime());
        // Interests are posted so that the main screen opens on its pages and not on the boot
        // guide.
        post("/user/bootUser/postData", "token=" + enc(mine.token) + "&keyStr=travel");
        long aid = AlbumSeed.createAlbum(mine, "旅行", "路上", "public", "allow");
        // One photo is published, so at most one publish row is expected in the feed.
        AlbumSeed.addPhotos(mine, aid, "出发", AlbumSeed.photo(mine, 0x3366cc));
        logInAsOlderScreens(me, "secret1");

        CCNavigateActivity main = Robolectric.buildActivity(CCNavigateActivity.class,
                new Intent(mApp, CCNavigateActivity.class)).setup().get();
        CCFeedFragment feed = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CCFeedFragment) feed = (CCFeedFragment) fragment;
        }
        ListView list = (ListView) feed.getView().findViewById(R.id.id_feeds_list);
        // The feed loads from the server asynchronously, so the test polls until a publish row
        // shows up.
        waitFor(() -> publishRow(list) >= 0);
        int row = publishRow(list);
        // Passes the row position and the row's photo the way a delete from that row would;
        // afterwards no publish row may remain.
        feed.onPhotoDelete(row, ((CCFeedUserPublish) ((FeedDataAdapter) list.getAdapter().getItem(row)).ccFeed).getPhoto());
        assertEquals(-1, publishRow(list));
    }

    /** The position of the first row of a published photo in the older feed's list, or -1. */
    private static int publishRow(ListView list) {
        // Linear scan over the adapter; it returns the first match, so later publish rows are not
        // looked at.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((FeedDataAdapter) list.getAdapter().getItem(i)).ccFeed instanceof CCFeedUserPublish) return i;
        }
        return -1;
    }

    @Test
    public void eachPayloadTypeLandsWhereItsJumpTypeSays() throws Exception {
        NotificationManager manager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        CCPushManager pushManager = CCPushManager.instance();
        // A snapshot of the kept counts, so every check below compares a difference and not an
        // absolute value.
        CCInformBean before = counts();

        // comments and feed news only update their pages: no notification, no count
        pushManager.push(mApp, CCPushManager.PUSH_COMMENT, "评论");
        pushManager.push(mApp, CCPushManager.PUSH_NEWUPLOAD, "新照片");
        pushManager.push(mApp, CCPushManager.PUSH_STATS_NEWFOLLOWS, "统计");
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        // an invitation is shown under its own id, and counts nothing
        pushManager.push(mApp, CCPushManager.PUSH_INVITATION, "邀请你加入相册");
        // The invitation is posted under id 457, and the notify count stays where it was.
        assertEquals("邀请你加入相册", text(shadowOf(manager).getNotification(457)));
        assertEquals(before.getUnReadNotifyMessageNum(), counts().getUnReadNotifyMessageNum());

        // a like goes to my page and counts one notify message; an empty text shows nothing
        pushManager.push(mApp, CCPushManager.PUSH_LIKE, "");
        // The like is counted, but with empty text nothing is posted under 458.
        assertNull(shadowOf(manager).getNotification(458));
        assertEquals(before.getUnReadNotifyMessageNum() + 1, counts().getUnReadNotifyMessageNum());

        // system messages and recommended albums count their own kinds
        pushManager.push(mApp, CCPushManager.PUSH_STATS_NEWUPLOADS, "系统消息");
        pushManager.push(mApp, CCPushManager.PUSH_RECOMMEND_ALBUM, "推荐专辑");
        assertEquals(before.getUnReadSysMessage() + 1, counts().getUnReadSysMessage());
        assertEquals(before.getUnReadAlbumRecommend() + 1, counts().getUnReadAlbumRecommend());
        // The recommended album notification is posted under id -1.
        assertEquals("推荐专辑", text(shadowOf(manager).getNotification(-1)));

        // while the app is in front, the notification is posted and taken back at once
        manager.cancelAll();
        inBackground(false);
        pushManager.push(mApp, CCPushManager.PUSH_APPLY, "申请加入相册");
        // In the foreground the apply push leaves no notification behind.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void badPayloadsShowNothing() throws Exception {
        NotificationManager manager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        // a GeTui broadcast without a payload starts nothing
        mApp.sendBroadcast(new Intent(GETUI_ACTION).putExtra("action", 10001));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(mApp).getNextStartedService());

        // a payload without its data block is dropped by the push thread: no notification
        deliverPush("{\"id\":\"nodata" + System.nanoTime() + "\",\"show\":1,\"type\":1,\"notify\":{\"msg\":\"x\"}}");
        // a payload of a type that is not a notice is taken, but CCPushManager's jump type shows nothing
        deliverPush("{\"id\":\"wake" + System.nanoTime() + "\",\"show\":0,\"type\":8,"
                + "\"data\":{\"t\":17,\"link\":\"\"},\"notify\":{\"msg\":\"统计\"}}");
        // There is nothing to wait for when the result is that nothing happens, so the test idles
        // the looper for a fixed 3 s to give the push thread time to post anything it might.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        // the client id that GeTui hands over is kept for the push module and for the login's requests
        mApp.sendBroadcast(new Intent(GETUI_ACTION).putExtra("action", 10002).putExtra("clientid", "cid-1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cid-1", PushGeTuiReceiver.getCId());
        assertEquals("cid-1", PreferenceUtil.getString("push_client_id"));
    }

    @Test
    public void badgeCountsAddPushesAndTakeTheServersWord() throws Exception {
        String me = "badge" + System.nanoTime() + "@example.com";
        String token = register(me, "secret1", "红点用户").getString("token");
        logInAsOlderScreens(me, "secret1");
        RedPointManager manager = RedPointManager.getInstance();
        // RedPointManager reads its cache at start; the new user has none
        manager.init(mApp);

        // The first refresh loads the server's counts, so the manager's count starts equal to the
        // server's sum.
        refreshed(manager);
        int start = serverMessageCount(token);
        assertEquals(start, manager.getMessageCount());

        CCInformBean pushed = new CCInformBean();
        pushed.setUnReadNotifyMessageNum(1);
        pushed.setUnReadSysMessage(1);
        pushed.setComment(2);
        pushed.setDiscovery(5);
        manager.handleServerResult(pushed, null);
        manager.handleServerResult(pushed, null);
        // pushes add up; comments and discover news are not counted on the message tab

        assertEquals(start + 4, manager.getMessageCount());

        // the server's counts replace the kept ones
        refreshed(manager);
        // A refresh sets the count back to the server's number and drops the 4 added by pushes.
        assertEquals(start, manager.getMessageCount());

        GuideRedPointView badge = new GuideRedPointView(mApp);
        // A count of 0 hides the badge and a positive count shows it.
        badge.setUnRedNumText(0);
        assertEquals(View.GONE, badge.getVisibility());
        badge.setUnRedNumText(3);
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void networkChangeReachesBothBuses() throws Exception {
        final List<Boolean> seen = Collections.synchronizedList(new ArrayList<Boolean>());
        Object subscriber = new Object();
        // Subscribed before the broadcasts, so neither change event is missed.
        Subscription subscription = RxBusManager.register(subscriber, EventConstant.KEY_NET_CHANGE, NetworkChangeEvent.class)
                .subscribe(event -> seen.add(event.getData()));
        ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // With mobile set to null, only the Wi-Fi state decides connectivity: first
            // disconnected, then connected.
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                    NetworkInfo.State.DISCONNECTED));
            mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();

            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                    NetworkInfo.State.CONNECTED));
            mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Unsubscribed in finally, so a failed broadcast does not leave a subscriber on the
            // shared bus.
            subscription.unsubscribe();
            RxBusManager.unregister(subscriber);
        }
        // Exactly two events in this order; a repeated or missing event fails the check.
        assertEquals(Arrays.asList(false, true), seen);
    }

    @Test
    public void crashReachesTheReportScreen() throws Exception {
        // The default handler and the security manager are saved so that finally can restore both
        // and later tests run unchanged.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        SecurityManager securityBefore = System.getSecurityManager();
        // the start (the splash) puts the newer generation's handler in place
        AppInitManager.getInstance().initializeApp(mApp);
        System.setSecurityManager(new NoExit());
        try {
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("故意的错误");
            });
            crashing.start();
            // The join is bounded at 5 s, so a handler that hangs cannot block the test for ever.
            crashing.join(5000);
        } finally {
            System.setSecurityManager(securityBefore);
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // The handler is expected to start the crash report screen with the failure in its intent.
        Intent report = shadowOf(mApp).getNextStartedActivity();
        assertEquals(CCCrashReportActivity.class.getName(), report.getComponent().getClassName());
        CCCrashReportActivity screen = Robolectric.buildActivity(CCCrashReportActivity.class, report).setup().get();
        String trace = ((TextView) screen.findViewById(R.id.crash_report_trace)).getText().toString();
        // The trace shown must contain the exception's class and message.
        assertTrue(trace, trace.contains("IllegalStateException: 故意的错误"));
        screen.findViewById(R.id.crash_report_close).performClick();
        assertTrue(screen.isFinishing());
    }

    /** Stops the handler's System.exit, which would end the test JVM. */
    private static final class NoExit extends SecurityManager {
        /**
         * Allows every permission, so installing this manager blocks nothing but exit.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            // Throwing from checkExit makes System.exit fail in the thread that called it, so the
            // JVM keeps running.
            throw new SecurityException("exit " + status);
        }
    }

    // ---- helpers -----------------------------------------------------------------------------

    /**
     * Pushes are shown between 9:00 and 22:00 local time (PushThread reads the zone once): the
     * device is put in a zone where it is midday now, and back in its own zone after the test.
     */
    private static void atMidday() {
        // Whole hours since the epoch modulo 24 give the current UTC hour.
        int hour = (int) (System.currentTimeMillis() / 3600000L % 24);
        // Hours to add to reach 12, brought into 0–23; if it is over 12 it is taken as the
        // negative offset. UTC hour 18: (12 - 18) % 24 = -6, +24 = 18, % 24 = 18, which is over
        // 12, so -6 and "GMT-06:00". UTC hour 3 gives 9 and "GMT+09:00".
        int offset = ((12 - hour) % 24 + 24) % 24;
        if (offset > 12) {
            offset -= 24;
        }
        // %+03d always writes the sign and two digits, as GMT zone ids need, e.g. +09 or -06.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }

    private void inBackground(boolean background) {
        ActivityManager am = (ActivityManager) mApp.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = mApp.getPackageName();
        info.importance = background ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // Replaces the process list with a single entry for this app, so a foreground check sees
        // only the importance set here.
        shadowOf(am).setProcesses(Collections.singletonList(info));
    }

    /** A GeTui payload broadcast; the service that the receiver starts is run as the system would. */
    private void deliverPush(String json) throws Exception {
        mApp.sendBroadcast(new Intent(GETUI_ACTION).putExtra("action", 10001).putExtra("payload", json.getBytes("UTF-8")));
        // Idling the main looper delivers the broadcast to the receiver, which then starts the
        // service.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(mApp).getNextStartedService();
        assertNotNull("the receiver starts the push service", started);
        assertEquals(PushService.class.getName(), started.getComponent().getClassName());
        // held as the system holds a running service (the push thread keeps it only weakly)
        mServices.add(Robolectric.buildService(PushService.class, started).create().startCommand(0, 1).get());
    }

    private Notification waitForNotification(int id) throws Exception {
        NotificationManager manager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        // A one-element array, because the lambda cannot assign to a local variable.
        final Notification[] found = new Notification[1];
        waitFor(() -> (found[0] = shadowOf(manager).getNotification(id)) != null);
        return found[0];
    }

    private interface Condition {
        boolean met();
    }

    private static void waitFor(Condition condition) throws Exception {
        // Each poll idles the main looper so posted callbacks run, and fails with "not within 10
        // s" once the deadline passes.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met()) {
            assertTrue("not within 10 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private static CCInformBean counts() throws Exception {
        final CCInformBean[] kept = new CCInformBean[1];
        // Passing a null bean with a callback makes the manager hand over its kept counts. The
        // callback must run before this call returns, because kept[0] is read straight after it.
        RedPointManager.getInstance().handleServerResult(null, new IDataAccessCallback<CCInformBean>() {
            @Override
            public void onPreAccess() {
            }

            @Override
            public void onProgress(float rate) {
            }

            @Override
            public void onPostAccess(CCInformBean bean, Object... params) {
                kept[0] = bean;
            }
        });
        // Copies the three counts the tests compare, so the snapshot stays independent of the
        // object the manager passed to the callback.
        CCInformBean copy = new CCInformBean();
        copy.setUnReadNotifyMessageNum(kept[0].getUnReadNotifyMessageNum());
        copy.setUnReadSysMessage(kept[0].getUnReadSysMessage());
        copy.setUnReadAlbumRecommend(kept[0].getUnReadAlbumRecommend());
        return copy;
    }

    private static CCInformBean refreshed(RedPointManager manager) throws Exception {
        final CCInformBean[] got = new CCInformBean[1];
        manager.refreshFromServer(new IDataAccessCallback<CCInformBean>() {
            @Override
            public void onPreAccess() {
            }

            @Override
            public void onProgress(float rate) {
            }

            @Override
            public void onPostAccess(CCInformBean bean, Object... params) {
                got[0] = bean;
            }
        });
        // The refresh answers asynchronously, so the test polls until the callback has set the
        // bean.
        waitFor(() -> got[0] != null);
        return got[0];
    }

    /** Logs in through the older generation's account API, and keeps the user as its login does. */
    private static void logInAsOlderScreens(String email, String password) throws Exception {
        final CCUser[] user = new CCUser[1];
        final String[] failed = new String[1];
        // The password is MD5-hashed with EncryptUtil, as register also sends it, so both sides
        // store the same value.
        CCUserApi.login(email, EncryptUtil.passwordMD5(password), new CCApiCallback<CCUser>() {
            @Override
            public void onResponse(CCUser data, Object... params) {
                user[0] = data;
            }

            @Override
            public void onError(String error) {
                failed[0] = error;
            }
        });
        waitFor(() -> user[0] != null || failed[0] != null);
        // On failure the server's error text becomes the assertion message.
        assertNull(failed[0], failed[0]);
        // createIntent stores the logged-in user, and isLogin then confirms it.
        CCUserUtil.createIntent(user[0], 0);
        assertTrue(CCPreferences.getInstance().isLogin());
    }

    /** The unread messages that the server stand-in counts for the user: notices, system messages, albums. */
    private static int serverMessageCount(String token) throws Exception {
        // The same three counts that RedPointManager shows on the message tab, added up.
        JSONObject inform = post("/inform/all", "token=" + enc(token)).getJSONObject("inform");
        return inform.getInt("unReadNotifyMessageNum") + inform.getInt("unReadSysMessage")
                + inform.getInt("unReadAlbumRecommend");
    }

    /** An account with a nickname on the server stand-in; its reply's data. */
    private static JSONObject register(String email, String password, String nickname) throws Exception {
        // Registers with the MD5-hashed password, then sets the nickname with the new token. The
        // returned data holds token and userId.
        JSONObject data = post("/api/user/register",
                "email=" + enc(email) + "&password=" + enc(EncryptUtil.passwordMD5(password))).getJSONObject("data");
        post("/user/info/update", "token=" + enc(data.getString("token")) + "&nickname=" + enc(nickname));
        return data;
    }

    private static JSONObject post(String path, String form) throws Exception {
        // Calls ensureStarted, so the helpers work even before setUp has run, and posts a form
        // body.
        HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.ensureStarted() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // getInputStream throws for HTTP error codes, so a non-2xx reply fails the test before the
        // envelope is checked.
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
        }
        JSONObject reply = new JSONObject(body.toString("UTF-8"));
        // The envelope's status must be 200; the message shows the whole reply if it is not.
        assertEquals(reply.toString(), 200, reply.getInt("status"));
        return reply;
    }

    private static String enc(String value) throws Exception {
        // Form values are URL-encoded, so tokens, addresses and Chinese nicknames survive the form
        // body.
        return URLEncoder.encode(value, "UTF-8");
    }
}
