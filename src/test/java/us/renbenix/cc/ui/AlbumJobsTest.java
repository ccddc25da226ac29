package us.renbenix.cc.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.R;
import us.renbenix.cc.TestServer;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.model.LoginModel;
import us.renbenix.cc.utils.PreferenceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The album, photo and comment jobs, each from where the program reaches it (the main screen's tabs,
 * then the clicks that open the screens), against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumJobsTest {

    private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();
    private final List<Object[]> madeAlbums = new ArrayList<Object[]>();
    private AlbumSeed.Account me;

    @Before
    public void setUp() throws Exception {
        TestServer.ensureStarted();
        PreferenceUtil.putBoolean("first_use", true);
        LoginManager.getInstance().setLoginUser(null);
        // the app starts as from the launcher: the splash readies the app, then shows the login home
        start(SplashActivity.class, null);
        idle(3300);
    }

    @After
    public void tearDown() throws Exception {
        // the server stand-in serves every test class of this run: leave it without these photos
        for (Object[] made : madeAlbums) {
            AlbumSeed.post("/album/delete", (AlbumSeed.Account) made[0], "albumId", String.valueOf(made[1]));
        }
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException ignore) {
                // a screen that finished itself
            }
        }
        CCApplication.getActivityList().clear();
        LoginManager.getInstance().setLoginUser(null);
    }

    @Test
    public void profileAlbumsListsMyAlbumsAndOpensOne() throws Exception {
        me = logIn("小明");
        MainActivity main = start(MainActivity.class, null);
        long aid = album(me, "我的旅行", "public");
        AlbumSeed.addPhotos(me, aid, "出发", AlbumSeed.photo(me, 0x3366cc));

        main.findViewById(R.id.main_tab_profile).performClick();
        main.findViewById(R.id.view_profile_album).performClick();
        AlbumListActivity list = next(main, AlbumListActivity.class);
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.grid_view);
        waitFor(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() >= 2);
        layout(list);
        // my album, then the cell that creates one
        assertEquals(2, recycler.getAdapter().getItemCount());
        recycler.getChildAt(0).performClick();
        AlbumActivity album = next(list, AlbumActivity.class);
        assertEquals(aid, album.getIntent().getLongExtra("aid", 0));
    }

    @Test
    public void followedAlbumOpensToLeaveFollowLikeAndShare() throws Exception {
        me = logIn("小明");
        AlbumSeed.Account friend = other("小红");
        MainActivity main = start(MainActivity.class, null);
        long aid = album(friend, "成都美食", "public");
        long[] pids = AlbumSeed.addPhotos(friend, aid, "火锅", AlbumSeed.photo(friend, 0xcc3333), AlbumSeed.photo(friend, 0x339966));
        AlbumSeed.post("/album/follow", me, "albumId", String.valueOf(aid));

        main.findViewById(R.id.main_tab_profile).performClick();
        main.findViewById(R.id.view_profile_collect).performClick();
        SubscribeActivity subscribed = next(main, SubscribeActivity.class);
        RecyclerView list = ((us.renbenix.cc.ui.view.EmptyRecyclerContainer) subscribed.findViewById(R.id.subscribe_recycler_view)).getListView();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        layout(subscribed);
        list.getChildAt(0).performClick();
        AlbumActivity album = next(subscribed, AlbumActivity.class);
        RecyclerView photos = (RecyclerView) album.findViewById(R.id.recycler_view);
        waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 3);

        // leave it, then follow it again
        album.findViewById(R.id.tv_collect_album).performClick();
        waitFor(() -> !privilege(me, aid).getBoolean("isFollower"));
        album.findViewById(R.id.tv_collect_album).performClick();
        waitFor(() -> privilege(me, aid).getBoolean("isFollower"));

        // a double tap likes the photo
        album.onPhotoDoubleTap(1, us.renbenix.cc.data.pool.PhotoPool.gPhotoPool.getPhoto(pids[0]));
        waitFor(() -> AlbumSeed.post("/album/detail", me, "albumId", String.valueOf(aid)).getJSONObject("data").getInt("likes") == 1);

        album.findViewById(R.id.iv_share).performClick();
        assertEquals("us.renbenix.cc.wxapi.WXEntryActivity", shadowOf(album).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** Another person with an account on the server stand-in. */
    private static AlbumSeed.Account other(String nickname) throws Exception {
        return AlbumSeed.register("o" + System.nanoTime() + "@example.com", "secret1", nickname);
    }

    /** What the server stand-in tells the account it may do with the album. */
    private static org.json.JSONObject privilege(AlbumSeed.Account as, long aid) throws Exception {
        return AlbumSeed.post("/album/detail", as, "albumId", String.valueOf(aid)).getJSONObject("data").getJSONObject("privilege");
    }

    /** An album made on the server stand-in; the test deletes it when it ends, with its photos. */
    private long album(AlbumSeed.Account owner, String name, String access) throws Exception {
        long aid = AlbumSeed.createAlbum(owner, name, name + "的照片", access, "allow");
        madeAlbums.add(new Object[]{owner, aid});
        return aid;
    }

    /** A new account with a nickname that has used the app before, logged in through the app's LoginModel. */
    private AlbumSeed.Account logIn(String nickname) throws Exception {
        String email = "u" + System.nanoTime() + "@example.com";
        AlbumSeed.Account account = AlbumSeed.register(email, "secret1", nickname);
        AlbumSeed.post("/user/device/login", account);
        final User[] loggedIn = new User[1];
        final Throwable[] failed = new Throwable[1];
        LoginModel.getInstance().loginEmail(email, "secret1").subscribe(user -> loggedIn[0] = user, e -> failed[0] = e);
        waitFor(() -> loggedIn[0] != null || failed[0] != null);
        if (failed[0] != null) throw new AssertionError("login failed", failed[0]);
        return account;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        started.add(controller);
        T activity = controller.setup().get();
        idle(300);
        return activity;
    }

    /** The screen that the given one started, checked by type and started as the app would. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        idle(50);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (requests run on other threads), at most 10 s. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("condition not met within 10 s", System.currentTimeMillis() < end);
            idle(50);
            Thread.sleep(20);
        }
    }
}
