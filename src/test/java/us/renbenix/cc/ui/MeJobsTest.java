/*
 * Drives the app's "me" area end to end under Robolectric, with real HTTP calls to the local
 * TestServer. Each test registers a fresh account over HTTP and logs in through either the newer
 * LoginModel or the older CCUserApi. It then opens a screen by clicking through the UI and checks
 * what was shown, started or saved. Asynchronous work is awaited by polling: waitFor and idle
 * advance the main looper in small steps while real time passes, so server replies arriving on
 * other threads can reach the UI. Server state such as the advertised latest version is shared and
 * static, so setUp and tearDown reset it around every test.
 */
package us.renbenix.cc.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import renbenix.us.feedback.feedback.Camera360FeedbackActivity;
import renbenix.us.feedback.feedback.Camera360FeedbackDatabaseField;
import us.renbenix.cc.CCApplication;
import us.renbenix.cc.R;
import us.renbenix.cc.TestServer;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.model.LoginModel;
import us.renbenix.cc.navigate.controller.CCNavigateActivity;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.user.CCUserApi;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.setting.controller.activity.CCSettingAboutUsActivity;
import us.renbenix.cc.setting.controller.activity.CCSettingActivity;
import us.renbenix.cc.setting.controller.activity.CCSettingCopyRightActivity;
import us.renbenix.cc.ui.fragment.ProfileFragment;
import us.renbenix.cc.user.controller.activity.CCSubscribeActivity;
import us.renbenix.cc.user.utils.CCUserUtil;
import us.renbenix.cc.utils.EncryptUtil;
import us.renbenix.cc.utils.FileUtil;
import us.renbenix.cc.utils.PreferenceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Me: the profile page and where its rows lead, the settings (push switches, clear cache, the
 * update check and its download, about and terms, log out), the older settings screen and the
 * feedback screen that it opens, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /**
     * Plain password shared by every account: register and logInOlder send EncryptUtil.passwordMD5
     * of it, while logIn hands the plain value to LoginModel.loginEmail.
     */
    private static final String PASSWORD = "secret1";

    /**
     * Set in setUp for each test; the nanoTime suffix keeps accounts from colliding on the shared
     * server, which is never reset between tests.
     */
    private String mEmail;
    /**
     * Token and user id of the account last made by register; the HTTP helpers use them to act as
     * that user or read its data from the server.
     */
    private String mToken;
    private String mUid;

    @Before
    public void setUp() throws Exception {
        // Starts the server if no earlier test has; post and get also call it to obtain the base
        // URL they prefix to each path.
        TestServer.ensureStarted();
        LoginManager.getInstance().setLoginUser(null);
        mEmail = "me" + System.nanoTime() + "@example.com";
        // The latest version is a static on the server, so each test begins with it at 1.6.1, the
        // version shown on the about pages, meaning "no update".
        setLatestVersion("1.6.1");
        // the app starts from the launcher, which sets up what the requests carry
        PreferenceUtil.putBoolean("first_use", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash moves on after a delay; 3300 ms of main-looper time lets it finish before the
        // test starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3300));
        // Drops the splash's own navigation so the first nextStarted in a test sees only what the
        // test caused.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void tearDown() throws Exception {
        // Clears the application's activity list so screens built here do not carry into the next
        // test.
        CCApplication.getActivityList().clear();
        LoginManager.getInstance().setLoginUser(null);
        setLatestVersion("1.6.1");
    }

    // ---- my page ------------------------------------------------------------------------------

    @Test
    public void myPageShowsTheServersCountsAndItsRowsOpenTheirScreens() throws Exception {
        logIn("我的主页");
        // One album, so the profile's album row should later show a count of 1.
        post("/album/create", "token=" + enc(mToken) + "&name=" + enc("旅行"));
        String uid = mUid;

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_profile).performClick();
        ProfileFragment profile = null;
        // The profile tab is a fragment added on click; it is found by type among the fragment
        // manager's fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileFragment) profile = (ProfileFragment) f;
        }
        View page = profile.getView();
        // Waits for the album count from the server to appear; the nickname assertion after it
        // relies on the same load having arrived.
        waitFor(() -> textsOf(page.findViewById(R.id.view_profile_album)).contains("1 \u203A"));
        assertEquals("我的主页", ((TextView) page.findViewById(R.id.profile_header_nickname)).getText().toString());

        page.findViewById(R.id.view_profile_pic).performClick();
        // Each assertStarted consumes the started intent and checks it carries the logged-in
        // user's id, so the rows are checked one click at a time in order.
        assertStarted(main, PhotoWallActivity.class, "userid", uid);
        page.findViewById(R.id.view_profile_album).performClick();
        assertStarted(main, AlbumListActivity.class, "userid", uid);
        page.findViewById(R.id.view_profile_follow).performClick();
        assertStarted(main, UserFollowerListActivity.class, "userid", uid);
        page.findViewById(R.id.view_profile_fans).performClick();
        assertStarted(main, UserFansListActivity.class, "userid", uid);
        page.findViewById(R.id.view_profile_setting).performClick();
        // The settings row passes no extra that is checked here, only the target class.
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void olderMeTabsSubscriptionsListTheFollowedAlbum() throws Exception {
        // A second account owns the album, so the logged-in user follows someone else's album
        // rather than its own.
        String owner = post("/api/user/register", "email=" + enc("owner" + System.nanoTime() + "@example.com")
                + "&password=" + enc(EncryptUtil.passwordMD5(PASSWORD))).getJSONObject("data").getString("token");
        long album = post("/album/create", "token=" + enc(owner) + "&name=" + enc("成都美食")).getJSONObject("data").getLong("aid");
        logInOlder("旧订阅");
        // Following happens on the server before the older navigation screen is built, so the
        // subscription list loads it on its first request.
        post("/album/follow", "token=" + enc(mToken) + "&albumId=" + album);

        Activity main = Robolectric.buildActivity(CCNavigateActivity.class).setup().get();
        main.findViewById(R.id.id_master_collect_count_view).performClick();
        Activity subscriptions = Robolectric.buildActivity(CCSubscribeActivity.class,
                nextStarted(main, CCSubscribeActivity.class)).setup().get();

        View list = subscriptions.findViewById(R.id.id_user_subscribe_list_view);
        // The album name shows only after the list's request returns, hence polling instead of a
        // direct check.
        waitFor(() -> textsOf(list).contains("成都美食"));
    }

    // ---- settings -----------------------------------------------------------------------------

    @Test
    public void pushSwitchIsSavedOnTheServerWhenSettingsAreLeft() throws Exception {
        logIn("推送设置");
        SettingsActivity settings = openSettings();
        CheckBox fans = (CheckBox) settings.mNewFansSettingView.findViewById(R.id.item_body_checkbox);
        // Waiting until the checkbox is on confirms the server's switch values have loaded before
        // it is toggled; toggling earlier could be overwritten by the load.
        waitFor(fans::isChecked);

        fans.performClick();
        // The switches are sent when the screen is left, so the server is read only after
        // finishing.
        settings.onBackPressed();
        waitFor(settings::isFinishing);

        JSONObject saved = post("/msg/user/settings", "token=" + enc(mToken)).getJSONObject("data");
        assertEquals(0, saved.getInt("newFollowerNotify"));
        // likeNotify staying 1 shows that only the toggled switch changed, not all of them.
        assertEquals(1, saved.getInt("likeNotify"));
    }

    @Test
    public void clearCacheReportsSuccess() throws Exception {
        logIn("清除缓存");
        SettingsActivity settings = openSettings();

        settings.mClearCacheView.performClick();

        // lastToast reads the app's custom toast view, so a plain system toast would not match.
        waitFor(() -> "清除成功".equals(lastToast()));
    }

    @Test
    public void updateCheckOffersTheNewVersionAndItsDownloadOpensTheInstaller() throws Exception {
        logIn("检查更新");
        // 1.7.0 against the app's 1.6.1 makes the check report an update.
        setLatestVersion("1.7.0");
        SettingsActivity settings = openSettings();

        settings.mVersionCheckView.performClick();
        Dialog offer = waitForDialog("发现新版本");
        // right_btn accepts the offer; the download then runs in the background and the installer
        // is started only when it ends.
        offer.findViewById(R.id.right_btn).performClick();

        Intent install = waitForStarted(settings);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals(FileUtil.getApkPath(), apk.getPath());
        // The server's download body contains the version string, so this proves the file is the
        // 1.7.0 release and not a stale one.
        assertTrue(new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8").contains("1.7.0"));
    }

    @Test
    public void noUpdateWhenTheAppIsTheLatestVersion() throws Exception {
        logIn("最新版本");
        SettingsActivity settings = openSettings();

        settings.mVersionCheckView.performClick();

        waitFor(() -> "已是最新版本".equals(lastToast()));
        // Either no dialog was ever shown, or the latest one is not the update offer.
        assertFalse(ShadowDialog.getLatestDialog() != null && textsOf(ShadowDialog.getLatestDialog().getWindow()
                .getDecorView()).contains("发现新版本"));
    }

    /** The release is replaced between the check and the tap: the download fails, nothing is installed. */
    @Test
    public void failedDownloadInstallsNothing() throws Exception {
        logIn("下载失败");
        setLatestVersion("1.7.0");
        // Removing any earlier download makes the final exists check meaningful.
        new File(FileUtil.getApkPath()).delete();
        SettingsActivity settings = openSettings();
        settings.mVersionCheckView.performClick();
        Dialog offer = waitForDialog("发现新版本");
        // Changing the version after the offer means the download asked for 1.7.0 no longer
        // matches the server's release.
        setLatestVersion("1.7.1");

        offer.findViewById(R.id.right_btn).performClick();
        // Lets the download task and its result callback finish before asserting that nothing
        // followed.
        drainAsyncTasks();

        assertNull(shadowOf(settings).getNextStartedActivity());
        assertFalse(new File(FileUtil.getApkPath()).exists());
    }

    @Test
    public void aboutLeadsToTheBundledTermsPage() throws Exception {
        logIn("关于");
        SettingsActivity settings = openSettings();

        // tap sends raw touch events instead of performClick.
        tap(settings.mAboutCCView);
        SettingAboutUsActivity about = Robolectric.buildActivity(SettingAboutUsActivity.class,
                nextStarted(settings, SettingAboutUsActivity.class)).setup().get();
        // The about page reads the app's own version, which matches the 1.6.1 set in setUp and
        // tearDown.
        assertEquals("版本号：1.6.1", ((TextView) about.findViewById(R.id.version_number)).getText().toString());
        about.findViewById(R.id.copy_right_describe).performClick();
        SettingCopyRightActivity terms = Robolectric.buildActivity(SettingCopyRightActivity.class,
                nextStarted(about, SettingCopyRightActivity.class)).setup().get();

        String url = shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("file:///android_asset/www/term_cn.html", url);
        // Checks that the bundled asset the web view points at exists and has the expected heading
        // text.
        assertTrue(asset("www/term_cn.html").contains("服务声明"));
    }

    @Test
    public void logOutLandsOnLoginHomeNowAndOnTheNextStart() throws Exception {
        logIn("退出登录");
        SettingsActivity settings = openSettings();

        settings.findViewById(R.id.bt_settings_logout).performClick();

        Intent home = nextStarted(settings, LoginHomeActivity.class);
        // Logging out must clear the back stack, so the user cannot return to logged-in screens.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertLaterStartShowsLoginHome();
    }

    // ---- the older settings screen and feedback ------------------------------------------------

    @Test
    public void olderSettingsSaveTheSwitchOnBackAndCheckForUpdates() throws Exception {
        logInOlder("旧设置");
        setLatestVersion("1.7.0");
        CCSettingActivity settings = openOlderSettings();
        CheckBox liked = (CheckBox) settings.findViewById(R.id.setting_message_recommend).findViewById(R.id.item_body_checkbox);
        // As in the newer screen, the switch must be loaded as on before it is toggled.
        waitFor(liked::isChecked);

        settings.findViewById(R.id.setting_version_check).performClick();
        // The older screen shows a platform AlertDialog, so ShadowAlertDialog is read instead of
        // the custom dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        // The older screen hands the release URL to a viewer rather than downloading the file
        // itself.
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getDataString().endsWith("/stub-release/cc-1.7.0.apk"));

        // The update check comes first and leaves the screen open; the toggled switch is then
        // saved by the back press.
        liked.performClick();
        settings.onBackPressed();
        waitFor(settings::isFinishing);
        assertEquals(0, post("/msg/user/settings", "token=" + enc(mToken)).getJSONObject("data").getInt("likeNotify"));
    }

    @Test
    public void olderSettingsLogOutLandsOnLoginHomeOnTheNextStart() throws Exception {
        logInOlder("旧设置退出");
        CCSettingActivity settings = openOlderSettings();

        settings.findViewById(R.id.setting_logout).performClick();

        Intent home = nextStarted(settings, LoginHomeActivity.class);
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertLaterStartShowsLoginHome();
    }

    @Test
    public void olderAboutLeadsToItsTermsPage() throws Exception {
        logInOlder("旧关于");
        CCSettingActivity settings = openOlderSettings();

        settings.findViewById(R.id.setting_about_cc).performClick();
        CCSettingAboutUsActivity about = Robolectric.buildActivity(CCSettingAboutUsActivity.class,
                nextStarted(settings, CCSettingAboutUsActivity.class)).setup().get();
        // The older about page uses a different label and view id than the newer one.
        assertEquals("版本：1.6.1", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
        about.findViewById(R.id.service_declared).performClick();
        CCSettingCopyRightActivity terms = Robolectric.buildActivity(CCSettingCopyRightActivity.class,
                nextStarted(about, CCSettingCopyRightActivity.class)).setup().get();

        String url = shadowOf((WebView) terms.findViewById(R.id.copyright_web)).getLastLoadedUrl();
        // The older terms page loads a different asset path than the newer one.
        assertEquals("file:///android_asset/copyrightNotice/term_cn.html", url);
        assertTrue(asset("copyrightNotice/term_cn.html").contains("服务声明"));
    }

    @Test
    public void feedbackIsSentKeptAndListed() throws Exception {
        logInOlder("反馈用户");
        Camera360FeedbackActivity feedback = openFeedback();
        ListView list = (ListView) feedback.findViewById(R.id.umeng_fb_reply_list);
        EditText input = (EditText) feedback.findViewById(R.id.umeng_fb_reply_content);

        input.setText("上传很慢 100%");
        // Sending both posts the text to the server and keeps a copy in the local feedback
        // provider; the checks below cover the list, the server and the database.
        feedback.findViewById(R.id.umeng_fb_send).performClick();

        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("上传很慢 100%", ((TextView) row.findViewById(R.id.umeng_fb_reply_content)).getText().toString());
        assertNotNull(row.findViewById(R.id.feedback_avatar_img));
        // The input is emptied after a successful send.
        assertEquals("", input.getText().toString());
        JSONArray onServer = feedbackOnServer();
        assertEquals(1, onServer.length());
        assertEquals("上传很慢 100%", onServer.getJSONObject(0).getString("msg"));
        assertEquals(1, feedbackRows());
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        logInOlder("空反馈");
        Camera360FeedbackActivity feedback = openFeedback();

        feedback.findViewById(R.id.umeng_fb_send).performClick();
        // Nothing should start, so a fixed idle is used instead of waiting for a condition.
        idle(1500);

        // The progress layout staying hidden shows that no send was begun.
        assertEquals(View.GONE, feedback.findViewById(R.id.progress_layout).getVisibility());
        assertEquals(0, feedbackOnServer().length());
        assertEquals(0, feedbackRows());
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** The settings screen, opened from the profile page's settings row. */
    private SettingsActivity openSettings() {
        // Builds a fresh main screen each time; the settings row lives in the profile fragment,
        // which the tab click adds.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_profile).performClick();
        main.findViewById(R.id.view_profile_setting).performClick();
        return Robolectric.buildActivity(SettingsActivity.class, nextStarted(main, SettingsActivity.class)).setup().get();
    }

    /** The older settings screen, opened as the older me page opens it. */
    private CCSettingActivity openOlderSettings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CCSettingActivity.class);
        // The value 1 is what the older me page passes; its meaning is not checked here.
        intent.putExtra("fragment_type", 1);
        return Robolectric.buildActivity(CCSettingActivity.class, intent).setup().get();
    }

    /** The feedback screen, opened from the older settings' feedback row. */
    private Camera360FeedbackActivity openFeedback() {
        CCSettingActivity settings = openOlderSettings();
        settings.findViewById(R.id.setting_feed_back).performClick();
        return Robolectric.buildActivity(Camera360FeedbackActivity.class,
                nextStarted(settings, Camera360FeedbackActivity.class)).setup().get();
    }

    /** A later start: the process begins anew and the splash decides where to go. */
    private static void assertLaterStartShowsLoginHome() {
        // Clears only the in-memory user, so the splash decides from what logout left in storage,
        // as a restarted process would.
        LoginManager.getInstance().setLoginUser(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Same splash delay as in setUp.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3300));
        assertEquals(LoginHomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** An account with a nickname, logged in through the app's own login (the newer one). */
    private void logIn(String nickname) throws Exception {
        register(nickname);
        // One-element arrays let the callbacks hand results back out of the lambdas.
        final User[] loggedIn = new User[1];
        final Throwable[] failed = new Throwable[1];
        // Succeeds through the first callback or fails through the second; either one ends the
        // wait below.
        LoginModel.getInstance().loginEmail(mEmail, PASSWORD).subscribe(user -> loggedIn[0] = user, e -> failed[0] = e);
        waitFor(() -> loggedIn[0] != null || failed[0] != null);
        // Keeps the login error as the cause so the test report shows why it failed.
        if (failed[0] != null) throw new AssertionError("login failed", failed[0]);
    }

    /** An account logged in through the older login, which keeps the user as the older screens read it. */
    private void logInOlder(String nickname) throws Exception {
        register(nickname);
        final CCUser[] loggedIn = new CCUser[1];
        final String[] failed = new String[1];
        // Unlike logIn, this API is given the already hashed password.
        CCUserApi.login(mEmail, EncryptUtil.passwordMD5(PASSWORD), new CCApiCallback<CCUser>() {
            @Override
            public void onResponse(CCUser data, Object... params) {
                // Runs before loggedIn is set, so by the time the wait ends the older screens can
                // read the user.
                CCUserUtil.createIntent(data, 0);
                loggedIn[0] = data;
            }

            @Override
            public void onError(String msg) {
                failed[0] = msg;
            }
        });
        waitFor(() -> loggedIn[0] != null || failed[0] != null);
        // A failed login ends the test here with the server's message as the unexpected value.
        assertNull(failed[0]);
    }

    private void register(String nickname) throws Exception {
        // The server's reply must carry status 200 in its body (checked in reply), or registration
        // fails the test.
        JSONObject account = post("/api/user/register",
                "email=" + enc(mEmail) + "&password=" + enc(EncryptUtil.passwordMD5(PASSWORD)));
        mToken = account.getJSONObject("data").getString("token");
        mUid = account.getJSONObject("data").getString("userId");
        // Sets the nickname each test reads back from its screens.
        post("/user/info/update", "token=" + enc(mToken) + "&nickname=" + enc(nickname));
    }

    private JSONArray feedbackOnServer() throws Exception {
        // Reads the feedback dialogs the server holds for this user id; the path's fixed segments
        // are sent as they stand.
        return get("/feedback/appkey//time/0/sign/null?cuid=" + enc(mUid)).getJSONArray("dialogs");
    }

    private static int feedbackRows() {
        // Counts every row in the feedback provider, with no filter by user.
        try (android.database.Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(Camera360FeedbackDatabaseField.CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    private static void setLatestVersion(String version) throws Exception {
        // Reflection sets a public static field on the server's class; set takes null as its
        // target because the field is static.
        TestServer.server().getClass().getField("latestVersion").set(null, version);
    }

    private static void assertStarted(Activity from, Class<?> screen, String key, String value) {
        Intent next = nextStarted(from, screen);
        assertEquals(value, next.getStringExtra(key));
        // Gives the opened row time to settle before the next click on the same page.
        idle(600);
    }

    private static Intent nextStarted(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // checked only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static Intent waitForStarted(Activity from) {
        final Intent[] next = new Intent[1];
        // Assigns inside the condition so the intent that ended the wait is kept rather than
        // consumed and lost.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static Dialog waitForDialog(String text) {
        // Requires the dialog to be showing and to contain the text, so an older dismissed dialog
        // is not taken.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    /** A quick touch, as the about row takes its clicks. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp at (5, 5) inside the view, so the touch reads as a quick
        // tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Waits until the AsyncTasks started so far have run and delivered their results. */
    private static void drainAsyncTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs tasks one at a time in order, so this runnable runs only after
        // every earlier task's background work.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // Results are posted to the main looper, so it is idled to deliver them.
        idle(500);
    }

    private static String lastToast() {
        // Null when no toast was shown or the toast has no custom view.
        if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) return null;
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private static String textsOf(View view) {
        StringBuilder sb = new StringBuilder();
        // Depth first: each TextView's text is followed by a newline, so views holding "a" and "b"
        // give "a\nb\n"; EditTexts count as TextViews too.
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) sb.append(textsOf(group.getChildAt(i)));
        }
        return sb.toString();
    }

    private static String asset(String path) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return new String(readAll(in), "UTF-8");
        }
    }

    private static void idle(long millis) {
        // Runs for at least millis of real time, unlike idleFor, which only advances virtual time.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each pass advances the main looper by 50 ms, then sleeps 20 ms so server replies on
            // other threads can arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        // Checked before any idling, so a condition already true returns at once.
        while (!condition.getAsBoolean()) {
            // Fails once 15 real seconds have passed; each miss idles a further 70 ms before the
            // next check.
            assertTrue("condition not met within 15 s", System.currentTimeMillis() < end);
            idle(70);
        }
    }

    private static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.ensureStarted() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // Form body as UTF-8; the values in it are expected to be encoded already with enc.
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        return reply(connection);
    }

    private static JSONObject get(String pathAndQuery) throws Exception {
        return reply((HttpURLConnection) new URL(TestServer.ensureStarted() + pathAndQuery).openConnection());
    }

    private static JSONObject reply(HttpURLConnection connection) throws Exception {
        try (InputStream in = connection.getInputStream()) {
            JSONObject reply = new JSONObject(new String(readAll(in), "UTF-8"));
            // Fails on a non-200 status in the JSON body and shows the whole reply as the message.
            assertEquals(reply.toString(), 200, reply.getInt("status"));
            return reply;
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads in 4096-byte chunks until read returns -1 at end of stream.
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        return body.toByteArray();
    }

    private static String enc(String value) throws Exception {
        // Form encoding: a space becomes '+' and '%' becomes "%25", so "a b%" is sent as "a+b%25".
        return URLEncoder.encode(value, "UTF-8");
    }

    @Test
    public void feedbackSentWhileTheFirstIsPendingKeepsBoth() throws Exception {
        logInOlder("两条反馈");
        Camera360FeedbackActivity feedback = openFeedback();
        ListView list = (ListView) feedback.findViewById(R.id.umeng_fb_reply_list);
        EditText input = (EditText) feedback.findViewById(R.id.umeng_fb_reply_content);

        input.setText("第一条");
        // The second send follows at once, before the first reply is awaited, so both are in
        // flight together.
        feedback.findViewById(R.id.umeng_fb_send).performClick();
        input.setText("第二条");
        feedback.findViewById(R.id.umeng_fb_send).performClick();

        waitFor(() -> list.getAdapter().getCount() == 2);
        // Both rows are read without assuming which one comes first.
        String shown = textsOf(list.getAdapter().getView(0, null, list)) + textsOf(list.getAdapter().getView(1, null, list));
        assertTrue(shown, shown.contains("第一条") && shown.contains("第二条"));
        assertEquals(2, feedbackOnServer().length());
        assertEquals(2, feedbackRows());
    }

    @Test
    public void tappingASentFeedbackRowKeepsTheScreen() throws Exception {
        logInOlder("点反馈");
        Camera360FeedbackActivity feedback = openFeedback();
        ListView list = (ListView) feedback.findViewById(R.id.umeng_fb_reply_list);
        ((EditText) feedback.findViewById(R.id.umeng_fb_reply_content)).setText("点一下");
        feedback.findViewById(R.id.umeng_fb_send).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);

        // Clicks the one sent row as an item click with position 0 and id 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle(300);

        // The screen stays open and the row count is unchanged, so the click neither leaves nor
        // resends.
        assertFalse(feedback.isFinishing());
        assertEquals(1, list.getAdapter().getCount());
    }
}
