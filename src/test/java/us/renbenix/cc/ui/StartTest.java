/*
 * Robolectric tests start the launcher splash, let the main looper's clock run past its delay, and
 * check which screen it starts next: the guide on a first start, the login home once the
 * "first_use" preference is true, and the main screen when a login is stored. Before and after
 * each test the shared test server is ensured running and the login manager's user is set to null,
 * so only stored state carries from one simulated start to the next. The stored-login test
 * registers an account over HTTP on the test server, then logs in through LoginModel, advancing
 * the looper until the asynchronous result comes back.
 */
package us.renbenix.cc.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.R;
import us.renbenix.cc.TestServer;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.model.LoginModel;
import us.renbenix.cc.ui.fragment.DiscoverFragment;
import us.renbenix.cc.ui.fragment.FeedsFragment;
import us.renbenix.cc.ui.fragment.MessageFragment;
import us.renbenix.cc.ui.fragment.ProfileFragment;
import us.renbenix.cc.utils.EncryptUtil;
import us.renbenix.cc.utils.PreferenceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the application, the splash and where it leads on a first start, a later start and a
 * start with a stored login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The splash waits 3200 ms before it moves on. */
    private static final Duration SPLASH_WAIT = Duration.ofMillis(3300);

    @Before
    public void setUp() throws Exception {
        // ensureStarted returns the server's base address, as post builds its URLs from it; here
        // only the start matters.
        TestServer.ensureStarted();
        LoginManager.getInstance().setLoginUser(null);
    }

    @After
    public void tearDown() {
        // Clears the application's activity list so activities built by one test are not still
        // listed in the next.
        CCApplication.getActivityList().clear();
        // Resets the in-memory login again so a login made during a test does not reach the next
        // test.
        LoginManager.getInstance().setLoginUser(null);
    }

    @Test
    public void firstStartShowsTheGuideWhosePagesLeadToLoginHome() {
        Intent next = startFromSplash();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        // The guide is built from the exact intent the splash started, as a real start would
        // deliver it.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_vp_navigate);
        assertEquals(5, pager.getAdapter().getCount());
        // Pages 1 to 4 are visited in order, idling 300 ms of looper time after each so the page
        // change settles before the next.
        for (int page = 1; page < 5; page++) {
            pager.setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        // Index 4 is the fifth and last page, the only one whose bottom image is clicked to leave
        // the guide.
        guide.mPageViews[4].findViewById(R.id.iv_bottom).performClick();

        Intent loginHome = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginHomeActivity.class.getName(), loginHome.getComponent().getClassName());
        // The guide must finish itself once it has started the login home.
        assertTrue(guide.isFinishing());
        LoginHomeActivity home = Robolectric.buildActivity(LoginHomeActivity.class, loginHome).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.local_login).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.local_register).getVisibility());
    }

    @Test
    public void laterStartWithoutLoginShowsLoginHome() {
        // what the guide stores once it has been gone through
        PreferenceUtil.putBoolean("first_use", true);

        Intent next = startFromSplash();

        assertEquals(LoginHomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startWithStoredLoginShowsMainScreenAndItsFourTabs() throws Exception {
        PreferenceUtil.putBoolean("first_use", true);
        // A start with first_use set but nothing stored still lands on the login home, checked
        // before logging in.
        assertEquals(LoginHomeActivity.class.getName(), startFromSplash().getComponent().getClassName());
        // nanoTime makes the email unique, so repeated runs against the same running server
        // register a fresh account each time.
        logIn("start" + System.nanoTime() + "@example.com", "secret1", "启动测试");
        // a later start: the app's process begins anew, with the login stored
        LoginManager.getInstance().setLoginUser(null);

        Intent next = startFromSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // setup() drives the activity through create, start and resume, so its fragments have
        // views to check.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        List<Class<?>> pages = new ArrayList<Class<?>>();
        // Every fragment the manager holds must have a view; the four page classes are checked by
        // membership, so their order is not asserted.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertNotNull(fragment.getView());
            pages.add(fragment.getClass());
        }
        assertTrue(pages.contains(FeedsFragment.class));
        assertTrue(pages.contains(DiscoverFragment.class));
        assertTrue(pages.contains(MessageFragment.class));
        assertTrue(pages.contains(ProfileFragment.class));

        // The profile tab maps to pager index 3, the last of the four pages, and is marked
        // selected.
        main.findViewById(R.id.main_tab_profile).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.main_tab_profile).isSelected());
    }

    /** Starts the launcher and returns the screen that the splash goes to. */
    private static Intent startFromSplash() {
        // With no intent given, the splash is built as the launcher would start it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // SPLASH_WAIT is 3300 ms, 100 ms past the 3200 ms splash delay, so the delayed start has
        // run by the time idling ends.
        shadowOf(Looper.getMainLooper()).idleFor(SPLASH_WAIT);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /**
     * An account with a nickname on the server stand-in, logged in through the app's own login,
     * which stores it.
     */
    private static void logIn(String email, String password, String nickname) throws Exception {
        // Registration sends the password as EncryptUtil.passwordMD5 gives it, while loginEmail
        // below is handed the plain password.
        JSONObject account = post("/api/user/register",
                "email=" + enc(email) + "&password=" + enc(EncryptUtil.passwordMD5(password)));
        // The token under "data" authorises the nickname update that follows.
        String token = account.getJSONObject("data").getString("token");
        post("/user/info/update", "token=" + enc(token) + "&nickname=" + enc(nickname));

        // One-element arrays let the subscribe lambdas hand results out, since lambdas may only
        // capture effectively final locals.
        final User[] loggedIn = new User[1];
        final Throwable[] failed = new Throwable[1];
        LoginModel.getInstance().loginEmail(email, password)
                .subscribe(user -> loggedIn[0] = user, e -> failed[0] = e);
        // Polls for up to 10 s: each round advances the main looper 50 ms so callbacks posted
        // there run, then sleeps 20 ms of real time for background work; the loop ends on a user,
        // an error or the deadline.
        long end = System.currentTimeMillis() + 10000;
        while (loggedIn[0] == null && failed[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // An error is rethrown with its cause; a timeout with neither result falls through to the
        // assertNotNull below.
        if (failed[0] != null) {
            throw new AssertionError("login failed", failed[0]);
        }
        assertNotNull("no login within 10 s", loggedIn[0]);
    }

    /**
     * Sends a form-encoded POST, reads the whole reply as UTF-8 JSON and requires its "status"
     * field, not the HTTP code, to be 200, quoting the reply on failure.
     */
    private static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.ensureStarted() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            // Copies the body in 4096-byte chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
        }
        JSONObject reply = new JSONObject(body.toString("UTF-8"));
        assertEquals(reply.toString(), 200, reply.getInt("status"));
        return reply;
    }

    private static String enc(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }
}
