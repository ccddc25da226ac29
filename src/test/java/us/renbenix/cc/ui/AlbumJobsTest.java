/*
 * Drives the app's album, photo, comment, membership and older-screen flows under Robolectric,
 * against the HTTP test server that TestServer starts. Each test seeds accounts, albums, photos
 * and comments through AlbumSeed, logs a fresh account in through LoginModel, and then clicks
 * through real activities. Screens are opened with start or next, so every ActivityController is
 * recorded in started. Requests finish on other threads, so results are awaited with waitFor,
 * which polls while advancing the main looper. Albums are recorded in madeAlbums, and tearDown
 * deletes them on the server, then destroys the screens in reverse start order and logs the user
 * out.
 */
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
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class AlbumJobsTest {

    /**
     * Every controller built by start, in start order. tearDown walks this list backwards, so a
     * screen is destroyed before the screen that opened it.
     */
    private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();
    /** Nicknames are unique on the server: each person of a test gets a number. */
    private static final java.util.concurrent.atomic.AtomicInteger PEOPLE = new java.util.concurrent.atomic.AtomicInteger();

    /**
     * Pairs of {owner Account, boxed Long album id} that tearDown deletes on the server. Most
     * entries come from album(). createAnAlbumFromMyAlbumsWithNameAndDescription adds one itself
     * because that album is made through the screens.
     */
    private final List<Object[]> madeAlbums = new ArrayList<Object[]>();
    /**
     * The account logged in by logIn for the current test.
     * aPhotosBrowseScreenShowsItAndItsMenuOffersSavingOrCancelling never sets it.
     */
    private AlbumSeed.Account me;

    /**
     * Order matters: the server must be up before the splash runs, and the user must be cleared so
     * each test begins logged out whatever the previous test left.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.ensureStarted();
        PreferenceUtil.putBoolean("first_use", true);
        LoginManager.getInstance().setLoginUser(null);
        // the app starts as from the launcher: the splash readies the app, then shows the login home
        start(SplashActivity.class, null);
        // idleFor advances the looper clock by 3.3 s in one step, so delayed splash work runs
        // without real waiting.
        idle(3300);
        // The splash has queued the intent for the login home. Dropping it means the first next()
        // of a test sees only a screen that the test itself opened.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void tearDown() throws Exception {
        // the server stand-in serves every test class of this run: leave it without these photos
        for (Object[] made : madeAlbums) {
            try {
                // made[0] is the owner and made[1] the album id. A test may already have deleted
                // the album, and that failed post surfaces as an AssertionError. It is swallowed
                // so the remaining albums are still deleted.
                AlbumSeed.post("/album/delete", (AlbumSeed.Account) made[0], "albumId", String.valueOf(made[1]));
            } catch (AssertionError deletedByTheTest) {
                // 100560: gone already
            }
        }
        // Newest first, so screens opened later are paused, stopped and destroyed before the
        // screens underneath them.
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                // A screen that finished itself may throw on these lifecycle steps. The exception
                // is ignored so the remaining controllers are still torn down.
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException ignore) {
                // a screen that finished itself
            }
        }
        // The app keeps its own static list of activities. Clearing it keeps this test's screens
        // from being seen by the next test.
        CCApplication.getActivityList().clear();
        LoginManager.getInstance().setLoginUser(null);
    }

    @Test
    public void profileAlbumsListsMyAlbumsAndOpensOne() throws Exception {
        // A new account each time, so the album list below starts with no albums other than the
        // one made here.
        me = logIn("小明");
        MainActivity main = start(MainActivity.class, null);
        // The album is seeded after the main screen starts but before the list opens, so the
        // list's first fetch already includes it.
        long aid = album(me, "我的旅行", "public");
        AlbumSeed.addPhotos(me, aid, "出发", AlbumSeed.photo(me, 0x3366cc));

        main.findViewById(R.id.main_tab_profile).performClick();
        main.findViewById(R.id.view_profile_album).performClick();
        AlbumListActivity list = next(main, AlbumListActivity.class);
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.grid_view);
        // At least 2 rows means the seeded album has arrived along with the cell that creates one.
        // An adapter can exist before the fetch returns, hence the null check.
        waitFor(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() >= 2);
        // Without a measured and laid-out window, the RecyclerView has no child views and
        // getChildAt(0) would return null.
        layout(list);
        // my album, then the cell that creates one
        assertEquals(2, recycler.getAdapter().getItemCount());
        recycler.getChildAt(0).performClick();
        AlbumActivity album = next(list, AlbumActivity.class);
        // The album screen is handed the album id as the long extra "aid". A default of 0 makes a
        // missing extra fail the comparison.
        assertEquals(aid, album.getIntent().getLongExtra("aid", 0));
    }

    @Test
    public void followedAlbumOpensToLeaveFollowLikeAndShare() throws Exception {
        me = logIn("小明");
        AlbumSeed.Account friend = other("小红");
        MainActivity main = start(MainActivity.class, null);
        long aid = album(friend, "成都美食", "public");
        long[] pids = AlbumSeed.addPhotos(friend, aid, "火锅", AlbumSeed.photo(friend, 0xcc3333), AlbumSeed.photo(friend, 0x339966));
        // Following through the API is what puts the friend's album into my followed list, which
        // the subscribe screen fetches.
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
        // Three rows: the album's header at position 0, then the two seeded photos.
        waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 3);

        // leave it, then follow it again
        album.findViewById(R.id.tv_collect_album).performClick();
        // privilege re-reads the album detail from the server on every poll, so this waits for the
        // unfollow request to land there.
        waitFor(() -> !privilege(me, aid).getBoolean("isFollower"));
        album.findViewById(R.id.tv_collect_album).performClick();
        waitFor(() -> privilege(me, aid).getBoolean("isFollower"));

        // a double tap likes the photo
        album.onPhotoDoubleTap(1, us.renbenix.cc.data.pool.PhotoPool.gPhotoPool.getPhoto(pids[0]));
        // The like count is read from the album detail, which sums likes across the album's photos
        // as the server reports them.
        waitFor(() -> AlbumSeed.post("/album/detail", me, "albumId", String.valueOf(aid)).getJSONObject("data").getInt("likes") == 1);

        album.findViewById(R.id.iv_share).performClick();
        // The share button starts WXEntryActivity with a ShareWebProvider parcelable under the
        // extra "share".
        Intent share = shadowOf(album).getNextStartedActivity();
        assertEquals("us.renbenix.cc.wxapi.WXEntryActivity", share.getComponent().getClassName());
        // its title is the share's own, not the sharer's nickname
        assertEquals(album.getString(R.string.cc_share_scene_title_v2), ((us.renbenix.cc.bean.share.ShareWebProvider)
                share.getParcelableExtra("share")).createWeixinShareBean().getTitle());
    }

    @Test
    public void createAnAlbumFromMyAlbumsWithNameAndDescription() throws Exception {
        me = logIn("小明");
        AlbumListActivity list = myAlbums();
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.grid_view);
        // only the cell that creates an album
        waitFor(() -> recycler.getAdapter().getItemCount() == 1);
        layout(list);
        // tap is used instead of performClick because this cell reacts to touch gestures rather
        // than plain clicks.
        tap(recycler.getChildAt(0).findViewById(R.id.default_img));
        AlbumCreateActivity create = next(list, AlbumCreateActivity.class);

        create.findViewById(R.id.album_edit_group_name).performClick();
        AlbumNameInputActivity name = next(create, AlbumNameInputActivity.class);
        ((android.widget.EditText) name.findViewById(R.id.album_name_et)).setText("周末野餐");
        // The toolbar's right button confirms the name. The screen sets its result and finishes,
        // and returnResult then hands that result back to the create screen under request code 2.
        name.onToolbarRightClick(null);
        returnResult(create, name, 2);
        create.findViewById(R.id.album_edit_group_meo).performClick();
        AlbumDescInputActivity desc = next(create, AlbumDescInputActivity.class);
        ((android.widget.EditText) desc.findViewById(R.id.album_desc_edit)).setText("草地和风筝");
        desc.onToolbarRightClick(null);
        // The description comes back under request code 3, which the create screen uses to tell it
        // apart from the name.
        returnResult(create, desc, 3);

        // item_text is the create screen's submit action. It sends the album to the server, then
        // opens the new album and finishes.
        create.findViewById(R.id.item_text).performClick();
        waitFor(create::isFinishing);
        Intent opened = shadowOf(create).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), opened.getComponent().getClassName());
        long aid = opened.getLongExtra("aid", 0);
        // This album was made through the screens, not through album(), so it is registered here
        // for tearDown to delete.
        madeAlbums.add(new Object[]{me, aid});
        org.json.JSONObject made = AlbumSeed.post("/album/detail", me, "albumId", String.valueOf(aid)).getJSONObject("data");
        assertEquals("周末野餐", made.getString("name"));
        assertEquals("草地和风筝", made.getString("desc"));
        // the list that opened the screen shows the new album before the create cell
        idle(100);
        assertEquals(2, recycler.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyNameCreatesNothing() throws Exception {
        me = logIn("小明");
        AlbumCreateActivity create = start(AlbumCreateActivity.class, null);
        // The create callback is called directly with a blank name. The screen must reject it with
        // a toast, stay open, and send nothing, so the server's album list stays empty.
        create.onTitleRightClick("   ", "描述", "allow");
        assertEquals(create.getString(R.string.album_create_tip), toast());
        idle(500);
        assertTrue(!create.isFinishing());
        assertEquals(0, AlbumSeed.post("/user/home/moreAlbums", me).getJSONObject("data").getJSONArray("albumList").length());
    }

    @Test
    public void theOwnerEditsTheDescriptionRemovesAMemberAndDeletesTheAlbum() throws Exception {
        me = logIn("小明");
        AlbumSeed.Account friend = other("小红");
        MainActivity main = start(MainActivity.class, null);
        long aid = album(me, "我的旅行", "public");
        AlbumSeed.addPhotos(me, aid, "出发", AlbumSeed.photo(me, 0x3366cc));
        join(friend, me, aid);
        AlbumActivity album = openAlbum(main, aid);

        AlbumManageActivity manage = manage(album);
        // Only the owner sees the save action (item_text), and the commit button reads
        // delete_album rather than exit_album.
        assertEquals(View.VISIBLE, manage.findViewById(R.id.item_text).getVisibility());
        assertEquals(manage.getString(R.string.delete_album), ((android.widget.Button) manage.findViewById(R.id.album_edit_commit)).getText().toString());
        android.widget.GridView members = (android.widget.GridView) manage.findViewById(R.id.album_manage_member);
        // the owner, the friend and the button that selects members to remove
        waitFor(() -> members.getAdapter().getCount() == 3);

        manage.findViewById(R.id.album_edit_group_meo).performClick();
        AlbumDescInputActivity desc = next(manage, AlbumDescInputActivity.class);
        ((android.widget.EditText) desc.findViewById(R.id.album_desc_edit)).setText("新的描述");
        desc.onToolbarRightClick(null);
        returnResult(manage, desc, 3);
        manage.findViewById(R.id.item_text).performClick();
        // Saving the description finishes the management screen. The server's detail must then
        // carry the new text.
        waitFor(manage::isFinishing);
        assertEquals("新的描述", AlbumSeed.post("/album/detail", me, "albumId", String.valueOf(aid)).getJSONObject("data").getString("desc"));

        // The management screen is reopened so the member grid is fresh for the removal steps.
        manage = manage(album);
        android.widget.GridView grid = (android.widget.GridView) manage.findViewById(R.id.album_manage_member);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        layout(manage);
        // Child 2 is the button that switches the grid into selection mode. The wait below then
        // confirms that the member at item 1, the friend, is selected.
        grid.getChildAt(2).performClick();
        waitFor(() -> ((us.renbenix.cc.bean.AlbumMember) grid.getAdapter().getItem(1)).isSelect());
        layout(manage);
        // Clicking the selected friend opens a confirm dialog. The test then clicks the dialog's
        // dialog_cancel view and waits until the friend is no longer a member on the server.
        grid.getChildAt(1).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_cancel).performClick();
        waitFor(() -> !privilege(friend, aid).getBoolean("isMember"));

        // For the owner, the commit button deletes the album. Both the management screen and the
        // album screen it came from must finish, and my album list on the server must be empty.
        manage.findViewById(R.id.album_edit_commit).performClick();
        waitFor(manage::isFinishing);
        waitFor(album::isFinishing);
        assertEquals(0, AlbumSeed.post("/user/home/moreAlbums", me).getJSONObject("data").getJSONArray("albumList").length());
    }

    @Test
    public void aMemberMayNotEditButLeavesTheAlbum() throws Exception {
        me = logIn("小明");
        AlbumSeed.Account friend = other("小红");
        MainActivity main = start(MainActivity.class, null);
        long aid = album(friend, "成都美食", "public");
        AlbumSeed.addPhotos(friend, aid, "火锅", AlbumSeed.photo(friend, 0xcc3333));
        join(me, friend, aid);
        AlbumActivity album = openAlbum(main, aid);

        AlbumManageActivity manage = manage(album);
        // For a member, the save action is hidden (INVISIBLE), the description row is disabled,
        // and the commit button reads exit_album.
        assertEquals(View.INVISIBLE, manage.findViewById(R.id.item_text).getVisibility());
        assertTrue(!manage.findViewById(R.id.album_edit_group_meo).isEnabled());
        assertEquals(manage.getString(R.string.exit_album), ((android.widget.Button) manage.findViewById(R.id.album_edit_commit)).getText().toString());

        manage.findViewById(R.id.album_edit_commit).performClick();
        waitFor(manage::isFinishing);
        assertTrue(!privilege(me, aid).getBoolean("isMember"));
        // leaving is no deletion: the album stays open and on the server
        assertTrue(!album.isFinishing());
        assertEquals("成都美食", AlbumSeed.post("/album/detail", me, "albumId", String.valueOf(aid)).getJSONObject("data").getString("name"));
    }

    @Test
    public void aPhotoOfAnAlbumTakesACommentALikeAndAReport() throws Exception {
        me = logIn("小明");
        // The nickname contains a percent sign. Later, the reply hint must show it literally along
        // with the number that other() appends.
        AlbumSeed.Account friend = other("小红50%");
        MainActivity main = start(MainActivity.class, null);
        long aid = album(friend, "成都美食", "public");
        long pid = AlbumSeed.addPhotos(friend, aid, "火锅", AlbumSeed.photo(friend, 0xcc3333))[0];
        // The owner's comment is seeded with type "1", as for a plain comment, so the list opens
        // with one comment.
        AlbumSeed.post("/comment/addComm", friend, "photoId", String.valueOf(pid), "content", "好吃", "type", "1");
        AlbumSeed.post("/album/follow", me, "albumId", String.valueOf(aid));
        AlbumActivity album = openFollowed(main);

        RecyclerView photos = (RecyclerView) album.findViewById(R.id.recycler_view);
        layout(album);
        // Child 0 is the album header, so child 1 is the only photo. Tapping it opens that photo's
        // comments.
        tap(photos.getChildAt(1).findViewById(R.id.albums_content_image));
        NormalCommentActivity comments = next(album, NormalCommentActivity.class);
        layout(comments);
        android.widget.ListView list = (android.widget.ListView) comments.findViewById(R.id.comment_list);
        // the header, 小红's comment, the footer
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        ((android.widget.EditText) comments.findViewById(R.id.tv_comment)).setText("看起来真辣");
        comments.findViewById(R.id.tv_send).performClick();
        // Two comments on the server: the friend's and mine.
        waitFor(() -> AlbumSeed.post("/comment/getComm", me, "photoId", String.valueOf(pid)).getJSONObject("data").getJSONArray("list").length() == 2);
        // my comment shows in the list (the server's copy may arrive before the one shown while sending)
        waitFor(() -> list.getAdapter().getCount() >= 4
                && "看起来真辣".equals(((us.renbenix.cc.bean.Comment) list.getAdapter().getItem(1)).getContent().getText()));

        // The header's collection button likes the photo. One liker is then expected on the
        // server.
        comments.findViewById(R.id.iv_comment_header_collection).performClick();
        waitFor(() -> AlbumSeed.post("/comment/getLike", me, "photoId", String.valueOf(pid)).getJSONObject("data").getJSONArray("list").length() == 1);

        comments.findViewById(R.id.toolbar_menu).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        // The popup menu's listener is invoked directly with the report item, and the screen must
        // answer with the report_success toast.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_publish_report));
        assertEquals(comments.getString(R.string.report_success), toast());

        // a tap on 小红's comment, the oldest above the footer, answers her, whatever her nickname holds
        layout(comments);
        // The list is newest first with a footer last, so count - 2 is the oldest comment. With 4
        // rows (header, mine, hers, footer) this is index 2, her comment.
        int oldest = list.getAdapter().getCount() - 2;
        list.performItemClick(list.getChildAt(oldest), oldest, oldest);
        idle(150);
        String hint = ((android.widget.EditText) comments.findViewById(R.id.tv_comment)).getHint().toString();
        // other() makes the nickname "小红50%" plus a counter, for example "小红50%7". The regex
        // accepts any counter after the literal text and ends at the full-width colon.
        assertTrue("the answer box should read 回复小红50%…：, shows " + hint, hint.matches("回复小红50%\\d+："));

        // the feed's item and the featured album's photo open the same comments by the photo's id
        UserCommentActivity fromFeed = start(UserCommentActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UserCommentActivity.class).putExtra("pid", pid));
        waitFor(() -> fromFeed.mViewPager.getAdapter() != null && fromFeed.mViewPager.getAdapter().getCount() == 1);
        AlbumCommentActivity fromFeatured = start(AlbumCommentActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AlbumCommentActivity.class).putExtra("pids", new long[]{pid}));
        waitFor(() -> fromFeatured.mViewPager.getAdapter() != null && fromFeatured.mViewPager.getAdapter().getCount() == 1);
    }

    @Test
    public void aCommentThatCannotBeSentIsTakenBackWithItsCount() throws Exception {
        me = logIn("小明");
        AlbumSeed.Account friend = other("小红");
        long aid = album(friend, "成都美食", "public");
        long pid = AlbumSeed.addPhotos(friend, aid, "火锅", AlbumSeed.photo(friend, 0xcc3333))[0];
        AlbumSeed.post("/comment/addComm", friend, "photoId", String.valueOf(pid), "content", "好吃", "type", "1");
        SingleCommentActivity comments = start(SingleCommentActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SingleCommentActivity.class).putExtra("pid", pid));
        // Layout happens inside the poll because the comment page and its list appear only after
        // the photo has been fetched. Until then findViewById returns null.
        waitFor(() -> {
            layout(comments);
            return comments.findViewById(R.id.comment_list) != null;
        });
        android.widget.ListView list = (android.widget.ListView) comments.findViewById(R.id.comment_list);
        // the header, 小红's comment, the footer
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        us.renbenix.cc.bean.Photo photo = us.renbenix.cc.data.pool.PhotoPool.gPhotoPool.getPhoto(pid);
        // The photo's comment count is taken before sending, to compare after the failure.
        int count = photo.getComments();

        // the server is out of reach while the comment is sent
        String server = System.getProperty("cc.server");
        // Pointing the cc.server property elsewhere makes the send request fail. The finally block
        // restores it even if the wait times out, so later tests reach the server again.
        System.setProperty("cc.server", "http://127.0.0.1:9");
        try {
            ((android.widget.EditText) comments.findViewById(R.id.tv_comment)).setText("看起来真辣");
            comments.findViewById(R.id.tv_send).performClick();
            // counted and shown while it is sent, both taken back once the request fails
            waitFor(() -> photo.getComments() == count && list.getAdapter().getCount() == 3);
        } finally {
            System.setProperty("cc.server", server);
        }
        // The failure toast is read after the property is restored, from the app's own toast view.
        assertEquals(comments.getString(R.string.comment_failed), toast());
    }

    @Test
    public void aCommentPageWhoseViewIsMadeAnewListsItsCommentsAndLoadsTheNextPage() throws Exception {
        me = logIn("小明");
        AlbumSeed.Account friend = other("小红");
        long aid = album(friend, "成都美食", "public");
        long pid = AlbumSeed.addPhotos(friend, aid, "火锅", AlbumSeed.photo(friend, 0xcc3333))[0];
        // a page of 20 comments and one more
        for (int i = 0; i < 21; i++) {
            AlbumSeed.post("/comment/addComm", friend, "photoId", String.valueOf(pid), "content", "第" + i + "条", "type", "1");
        }
        // Typed as NormalCommentActivity but started as SingleCommentActivity, so
        // getCommentFragment and mViewPager are reached through the parent type.
        NormalCommentActivity comments = start(SingleCommentActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SingleCommentActivity.class).putExtra("pid", pid));
        waitFor(() -> comments.mViewPager.getAdapter() != null && comments.getCommentFragment(0) != null);
        us.renbenix.cc.ui.fragment.CommentFragment page = comments.getCommentFragment(0);
        // 22 rows: header, 20 comments of the first page, and the footer.
        waitFor(() -> page.mCommentListView.getAdapter().getCount() == 22);

        // the page's view is made anew, as when its fragment is detached and attached again
        android.support.v4.app.FragmentManager fragments = comments.getSupportFragmentManager();
        // Detaching and then attaching, each with commitNow, makes the fragment drop its view and
        // build a new one synchronously before the next line runs.
        fragments.beginTransaction().detach(page).commitNow();
        fragments.beginTransaction().attach(page).commitNow();
        // Read after reattaching, because mCommentListView now refers to the newly made list.
        android.widget.ListView list = page.mCommentListView;
        // the header, the first 20 comments, the footer that offers the next page
        waitFor(() -> list.getAdapter().getCount() == 22);
        layout(comments);
        ((us.renbenix.cc.ui.view.LoadMoreFooterView) list.getAdapter().getView(21, null, list)).mFooterText.performClick();
        waitFor(() -> list.getAdapter().getCount() == 23);
    }

    @Test
    public void photosUploadedTogetherEachKeepTheirOwnTileAndFailureMark() throws Exception {
        me = logIn("小明");
        MainActivity main = start(MainActivity.class, null);
        long aid = album(me, "我的旅行", "public");
        AlbumSeed.addPhotos(me, aid, "出发", AlbumSeed.photo(me, 0x3366cc));
        AlbumActivity album = openAlbum(main, aid);
        // Synchronized because the bus callback adds to it while waitFor reads its size in the
        // polling loop.
        List<us.renbenix.cc.bean.PhotoUpload> failed = java.util.Collections.synchronizedList(new ArrayList<us.renbenix.cc.bean.PhotoUpload>());
        // Registered under this test object as the key, and unregistered in the finally block with
        // the same key.
        us.renbenix.cc.data.manager.RxBusManager.register(this, "upload_failed", us.renbenix.cc.bean.PhotoUpload.class).subscribe(failed::add);
        // Two distinct files, so each tile can be matched to its own path.
        String[] paths = {jpeg(0xcc3333), jpeg(0x339966)};

        // two photos published to the album at once, while the server is out of reach
        String server = System.getProperty("cc.server");
        System.setProperty("cc.server", "http://127.0.0.1:9");
        try {
            for (String path : paths) {
                // Each upload gets its own Bundle holding the album id, one path and start_type 1,
                // just as one publish from the gallery would carry.
                android.os.Bundle extras = new android.os.Bundle();
                extras.putLong("album_id", aid);
                extras.putString("photo_paths", path);
                extras.putInt("start_type", 1);
                new us.renbenix.cc.data.model.PhotoPublishModel(extras).uploadPhoto("", false);
            }
            // Both uploads must report their failure before the tiles are checked. The extra idle
            // lets the album screen apply the last event.
            waitFor(() -> failed.size() == 2);
            idle(100);
        } finally {
            System.setProperty("cc.server", server);
            us.renbenix.cc.data.manager.RxBusManager.unregister(this);
        }
        // the later one on top, then the earlier one, then the album's photo
        List<Long> shown = ((us.renbenix.cc.ui.adapter.AlbumAdapter) ((RecyclerView) album.findViewById(R.id.recycler_view)).getAdapter()).getData();
        assertEquals(3, shown.size());
        // For i = 0 the newest tile must show paths[1], and for i = 1 it must show paths[0]. This
        // checks that each tile kept its own file and its own error flag.
        for (int i = 0; i < 2; i++) {
            us.renbenix.cc.bean.Photo.ETag tile = us.renbenix.cc.data.pool.PhotoPool.gPhotoPool.getPhoto(shown.get(i)).getEtag();
            assertEquals("file://" + paths[1 - i], tile.getPicUrl());
            assertTrue("upload " + i + " should show its failure", tile.isUpLoadError());
        }
    }

    @Test
    public void afterAPhotoIsDeletedTappingTheNextPhotoOpensThatPhoto() throws Exception {
        me = logIn("小明");
        MainActivity main = start(MainActivity.class, null);
        long aid = album(me, "我的旅行", "public");
        AlbumSeed.addPhotos(me, aid, "出发", AlbumSeed.photo(me, 0x3366cc), AlbumSeed.photo(me, 0x339966), AlbumSeed.photo(me, 0xcc3333));
        AlbumActivity album = openAlbum(main, aid);
        RecyclerView photos = (RecyclerView) album.findViewById(R.id.recycler_view);
        // 4 rows: the header and three photos.
        waitFor(() -> photos.getAdapter().getItemCount() == 4);
        // Copied so the ids in their original order survive the adapter's data changing after the
        // delete.
        List<Long> shown = new ArrayList<Long>(((us.renbenix.cc.ui.adapter.AlbumAdapter) photos.getAdapter()).getData());

        // the first photo is deleted from its comments' menu
        layout(album);
        // Adapter position 1 is the first photo, the one whose comments' menu deletes it.
        tap(photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.albums_content_image));
        NormalCommentActivity comments = next(album, NormalCommentActivity.class);
        comments.findViewById(R.id.toolbar_menu).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_publish_delete));
        // One photo fewer once the delete has reached the album screen.
        waitFor(() -> photos.getAdapter().getItemCount() == 3);

        // the photo that followed it now comes first and opens itself
        layout(album);
        tap(photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.albums_content_image));
        Intent opened = shadowOf(album).getNextStartedActivity();
        // The opened intent carries the album's photo ids and an index. The id at that index must
        // be shown.get(1), the photo that followed the deleted one, not a stale id left at its old
        // position.
        assertEquals("the tapped photo should open", (long) shown.get(1), opened.getLongArrayExtra("pids")[opened.getIntExtra("index", -1)]);
    }

    @Test
    public void myPhotoWallOpensAPhotoWhoseLikersOpenWhoLikedIt() throws Exception {
        me = logIn("小明");
        MainActivity main = start(MainActivity.class, null);
        long aid = album(me, "我的旅行", "public");
        long pid = AlbumSeed.addPhotos(me, aid, "出发", AlbumSeed.photo(me, 0x3366cc))[0];
        for (int i = 0; i < 8; i++) {
            // Each call to other() registers a different account, so the photo gets eight distinct
            // likes.
            AlbumSeed.post("/comment/addLike", other("点赞"), "photoId", String.valueOf(pid));
        }

        main.findViewById(R.id.main_tab_profile).performClick();
        main.findViewById(R.id.view_profile_pic).performClick();
        PhotoWallActivity wall = next(main, PhotoWallActivity.class);
        RecyclerView grid = (RecyclerView) wall.findViewById(R.id.photo_wall_grid_view);
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        layout(wall);
        tap(grid.getChildAt(0).findViewById(R.id.photo));
        NormalCommentActivity comments = next(wall, NormalCommentActivity.class);
        layout(comments);
        android.widget.LinearLayout likers = (android.widget.LinearLayout) comments.findViewById(R.id.ll_comment_header_like);
        // seven faces, then the count of all who liked it
        waitFor(() -> likers.getChildCount() == 8);
        assertEquals("8", ((android.widget.TextView) likers.getChildAt(7)).getText().toString());
        likers.getChildAt(7).performClick();
        UserLikesActivity who = next(comments, UserLikesActivity.class);
        android.widget.GridView faces = (android.widget.GridView) who.findViewById(R.id.ug_like_us_gr);
        // The likers screen lists all 8 accounts, not only the seven faces shown in the header.
        waitFor(() -> faces.getAdapter().getCount() == 8);
    }

    @Test
    public void joiningAnAlbumThatTakesApplicationsPicksAPhotoForIt() throws Exception {
        me = logIn("小明");
        AlbumSeed.Account friend = other("小红");
        MainActivity main = start(MainActivity.class, null);
        long aid = album(friend, "成都美食", "public");
        AlbumSeed.addPhotos(friend, aid, "火锅", AlbumSeed.photo(friend, 0xcc3333));
        AlbumSeed.post("/album/follow", me, "albumId", String.valueOf(aid));
        AlbumActivity album = openFollowed(main);

        View fab = album.findViewById(R.id.fab);
        // The button that asks to join is shown to a follower who is not a member.
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        // right_btn confirms the dialog, which starts the gallery with jump type 2 and the album's
        // id.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        // the photo that goes with the application is picked, edited and sent by the publish screens
        Intent pick = shadowOf(album).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(2, pick.getIntExtra(GalleryActivity.EXTRA_JUMP_TYPE, 0));
        assertEquals(aid, pick.getLongExtra(GalleryActivity.EXTRA_ALBUM_ID, 0));
    }

    @Test
    public void theOwnerAcceptsOneApplicationAndRejectsAnother() throws Exception {
        me = logIn("小明");
        AlbumSeed.Account friend = other("小红");
        AlbumSeed.Account stranger = other("小刚");
        long aid = album(me, "我的旅行", "public");
        // apply returns each application's message id, which the review screen is given through
        // applicationRow.
        String accepted = apply(friend, aid);
        String rejected = apply(stranger, aid);

        // The review screen is started with the same extras a chat row would pass, and shows the
        // album name from them.
        ApplyAlbumActivity first = start(ApplyAlbumActivity.class, applicationRow(friend, accepted, "小红"));
        assertEquals("我的旅行", ((android.widget.TextView) first.findViewById(R.id.album_name)).getText().toString());
        first.findViewById(R.id.btn_agree).performClick();
        waitFor(first::isFinishing);
        assertTrue(privilege(friend, aid).getBoolean("isMember"));

        ApplyAlbumActivity second = start(ApplyAlbumActivity.class, applicationRow(stranger, rejected, "小刚"));
        second.findViewById(R.id.btn_reject).performClick();
        waitFor(second::isFinishing);
        assertTrue(!privilege(stranger, aid).getBoolean("isMember"));
        // a decided application stays decided
        assertEquals("reject", AlbumSeed.post("/msg/apply/accept", me, "msgId", rejected).getJSONObject("data").getString("status"));
    }

    @Test
    public void theOlderScreensShowMyAlbumsAnAlbumItsManagementAndAnApplicationThenDeleteIt() throws Exception {
        me = logIn("小明");
        // The older screens read the user that olderLogin stores, alongside the app's own login.
        us.renbenix.cc.sdk.model.user.CCUser older = olderLogin(me);
        AlbumSeed.Account friend = other("小红");
        long aid = album(me, "我的旅行", "public");
        AlbumSeed.addPhotos(me, aid, "出发", AlbumSeed.photo(me, 0x3366cc));
        String application = apply(friend, aid);

        // the older screens' me page hands on to the older albums list
        Activity mePage = start(Activity.class, null);
        us.renbenix.cc.album.controller.activity.CCAlbumListActivity.jumpIn(mePage, older);
        us.renbenix.cc.album.controller.activity.CCAlbumListActivity albums = next(mePage, us.renbenix.cc.album.controller.activity.CCAlbumListActivity.class);
        RecyclerView grid = (RecyclerView) albums.findViewById(R.id.grid_view);
        // 2 items: my album and the create tile.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        layout(albums);
        tap(grid.getChildAt(0).findViewById(R.id.album_item_iv));
        us.renbenix.cc.album.controller.activity.CCAlbumMainPageActivity album = next(albums, us.renbenix.cc.album.controller.activity.CCAlbumMainPageActivity.class);
        RecyclerView photos = (RecyclerView) album.findViewById(R.id.grid_view);
        // 2 rows: the header, which carries the album title, and the one photo.
        waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 2);
        layout(album);
        assertEquals("我的旅行", ((android.widget.TextView) photos.getChildAt(0).findViewById(R.id.album_title)).getText().toString());
        photos.getChildAt(0).findViewById(R.id.album_bottom_layout).performClick();
        us.renbenix.cc.album.controller.activity.CCAlbumManageActivity manage = next(album, us.renbenix.cc.album.controller.activity.CCAlbumManageActivity.class);
        assertEquals("我的旅行", ((android.widget.TextView) manage.findViewById(R.id.id_album_manage_album_name)).getText().toString());

        // the older screens' chat row of the application hands on to the screen that reviews it
        us.renbenix.cc.sdk.model.user.CCUser applicant = new us.renbenix.cc.sdk.model.user.CCUser();
        applicant.setUserId(friend.uid);
        // The arguments give the message id, the chat message id "im-" plus that id, the album
        // name and the applicant, just as a chat row would pass them.
        us.renbenix.cc.msg.controller.activity.CCApplyNtfActivity.startMe(mePage, application, "", "我也去过", "im-" + application, "我的旅行", applicant, 10);
        us.renbenix.cc.msg.controller.activity.CCApplyNtfActivity review = next(mePage, us.renbenix.cc.msg.controller.activity.CCApplyNtfActivity.class);
        review.findViewById(R.id.btn_agree).performClick();
        waitFor(() -> privilege(friend, aid).getBoolean("isMember"));

        // deleting it in its management closes its page and takes it off my albums, leaving the create tile
        manage.findViewById(R.id.id_album_manage_album_operation_btn).performClick();
        waitFor(album::isFinishing);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void theOlderMeTabOpensMyPhotoWallAndMyPage() throws Exception {
        me = logIn("小明");
        olderLogin(me);
        long aid = album(me, "我的旅行", "public");
        long[] pids = AlbumSeed.addPhotos(me, aid, "出发", AlbumSeed.photo(me, 0x3366cc));
        // olderMeTab is opened after the album and photo exist, so the me tab's first load counts
        // them.
        Activity main = olderMeTab();

        main.findViewById(R.id.id_master_picture_count_view).performClick();
        us.renbenix.cc.user.controller.activity.CCPhotoWallActivity wall = next(main, us.renbenix.cc.user.controller.activity.CCPhotoWallActivity.class);
        RecyclerView grid = (RecyclerView) wall.findViewById(R.id.grid_view);
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        layout(wall);
        assertEquals("我的旅行", text(grid.getChildAt(0), R.id.album_name));
        // a photo's tap opens its comments
        wall.onPhotoSingleTap(0);
        assertEquals(pids[0], shadowOf(wall).getNextStartedActivity().getLongExtra("pid", 0));

        main.findViewById(R.id.master_user_info_parent).performClick();
        us.renbenix.cc.user.controller.activity.CCGuestUserInfoActivity page = next(main, us.renbenix.cc.user.controller.activity.CCGuestUserInfoActivity.class);
        // photo_more shows my photo count. Its text "1" means the page has loaded its data.
        waitFor(() -> "1".equals(text(page.getWindow().getDecorView(), R.id.photo_more)));
        assertEquals("我的旅行", text(page.findViewById(R.id.album_first), R.id.album_name));
    }

    @Test
    public void theOlderMeTabsFansAndFollowsOpenTheirPages() throws Exception {
        me = logIn("小明");
        olderLogin(me);
        AlbumSeed.Account fan = other("粉丝");
        AlbumSeed.Account followed = other("摄影师");
        AlbumSeed.post("/user/friend/follow", fan, "followId", me.uid);
        AlbumSeed.post("/user/friend/follow", me, "followId", followed.uid);
        Activity main = olderMeTab();

        // Each row holds the count view to click, the screen it must open, that screen's list view
        // id, and the expected nickname prefix.
        Object[][] lists = {
                {R.id.id_master_fans_count_view, us.renbenix.cc.user.controller.activity.CCUserFansListActivity.class, R.id.id_user_fans_list_view, "粉丝"},
                {R.id.id_master_follow_count_view, us.renbenix.cc.user.controller.activity.CCUserFollowerListActivity.class, R.id.id_user_follow_list_view, "摄影师"}};
        for (Object[] row : lists) {
            main.findViewById((Integer) row[0]).performClick();
            // The table stores Class objects as Object, so the cast back to an Activity class is
            // unchecked.
            @SuppressWarnings("unchecked")
            Activity people = next(main, (Class<Activity>) row[1]);
            android.widget.ListView list = (android.widget.ListView) people.findViewById((Integer) row[2]);
            // the person's row, then the list's footer
            waitFor(() -> list.getAdapter().getCount() == 2);
            layout(people);
            String name = text(list.getChildAt(0), R.id.follower_item_nickname);
            // startsWith because other() appends a counter to each nickname.
            assertTrue(name, name.startsWith((String) row[3]));
            list.getChildAt(0).performClick();
            Activity page = next(people, us.renbenix.cc.user.controller.activity.CCGuestUserInfoActivity.class);
            // The opened page must show the same full nickname as the row that was clicked.
            waitFor(() -> name.equals(text(page.getWindow().getDecorView(), R.id.user_name)));
        }
    }

    @Test
    public void onMyPhotoIDeleteAnothersCommentAndMayOnlyDeleteMyOwn() throws Exception {
        me = logIn("小明");
        AlbumSeed.Account friend = other("小红");
        long aid = album(me, "我的旅行", "public");
        long pid = AlbumSeed.addPhotos(me, aid, "出发", AlbumSeed.photo(me, 0x3366cc))[0];
        AlbumSeed.post("/comment/addComm", friend, "photoId", String.valueOf(pid), "content", "好看", "type", "1");
        AlbumSeed.post("/comment/addComm", me, "photoId", String.valueOf(pid), "content", "谢谢", "type", "1");

        // as a notification of the comment opens it
        Intent opened = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SingleCommentActivity.class).putExtra("pid", pid);
        SingleCommentActivity comments = start(SingleCommentActivity.class, opened);
        // the photo is fetched first; its comments' page comes after it
        waitFor(() -> {
            layout(comments);
            return comments.findViewById(R.id.comment_list) != null;
        });
        android.widget.ListView list = (android.widget.ListView) comments.findViewById(R.id.comment_list);
        // 4 rows: header, my thanks, the friend's comment, footer.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);

        // newest first: my thanks, then 小红's comment, which I may answer or delete
        android.widget.LinearLayout choices = longPress(list, 2);
        // The choices have one separator view between each pair, so (children + 1) / 2 counts
        // them. For example, 5 children give 3 choices.
        assertEquals(3, (choices.getChildCount() + 1) / 2);
        // Child 2 is the second choice, the delete. One comment is then left on the server and 3
        // rows remain in the list.
        choices.getChildAt(2).performClick();
        waitFor(() -> AlbumSeed.post("/comment/getComm", me, "photoId", String.valueOf(pid)).getJSONObject("data").getJSONArray("list").length() == 1);
        waitFor(() -> list.getAdapter().getCount() == 3);

        // my own comment: delete or cancel, no answer
        choices = longPress(list, 1);
        // For my own comment there are only 2 choices. The first reads delete_photo_menu_text, and
        // there is no option to answer.
        assertEquals(2, (choices.getChildCount() + 1) / 2);
        assertEquals(comments.getString(R.string.delete_photo_menu_text), ((android.widget.TextView) choices.getChildAt(0)).getText().toString());
    }

    @Test
    public void anAlbumDeletedMeanwhileClosesWhenOpened() throws Exception {
        me = logIn("小明");
        AlbumSeed.Account friend = other("小红");
        long aid = album(friend, "成都美食", "public");
        // The album is deleted on the server before the screen opens, so its fetch by id must
        // fail.
        AlbumSeed.post("/album/delete", friend, "albumId", String.valueOf(aid));

        // a feed item of the album opens it by id
        Intent opened = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AlbumActivity.class).putExtra("aid", aid);
        AlbumActivity album = start(AlbumActivity.class, opened);
        waitFor(album::isFinishing);
        // The screen finishes and shows the toast text kept for that error code.
        assertEquals(album.getString(R.string.status_errorcode100560), toast());
    }

    @Test
    public void aPhotosBrowseScreenShowsItAndItsMenuOffersSavingOrCancelling() throws Exception {
        AlbumSeed.Account friend = other("小红");
        // The photo id that AlbumSeed.photo returns is appended to the server's "/stub-file/"
        // path, so the browse screen loads the image over HTTP.
        String url = TestServer.ensureStarted() + "/stub-file/" + AlbumSeed.photo(friend, 0x3366cc);
        us.renbenix.cc.comment.controller.CCPhotoBrowseActivity browse = start(us.renbenix.cc.comment.controller.CCPhotoBrowseActivity.class,
                new Intent().putExtra(us.renbenix.cc.comment.controller.CCPhotoBrowseActivity.KEY_PHOTO_URL, url));
        android.widget.ImageView photo = (android.widget.ImageView) browse.findViewById(R.id.cc_photo_browse_iv);
        waitFor(() -> photo.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // The first pixel must be the seeded colour, fully opaque, which shows that the decoded
        // bitmap is the one served.
        assertEquals(0xff3366cc, ((android.graphics.drawable.BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0));

        // the menu key opens its menu: save, cancel
        browse.onKeyDown(android.view.KeyEvent.KEYCODE_MENU, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_MENU));
        android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView items = (android.widget.ListView) menu.findViewById(R.id.menu_list);
        assertEquals(2, items.getAdapter().getCount());
        assertEquals(browse.getString(R.string.save_photo_menu_text),
                ((android.widget.TextView) items.getAdapter().getView(0, null, items).findViewById(R.id.menu_item_tv)).getText().toString());
        // Item 1 is cancel. Clicking it must dismiss the dialog.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        assertTrue(!menu.isShowing());
    }

    // ---- helpers ------------------------------------------------------------------------------

    /**
     * The same account logged in as the older screens' login does (CCUserApi.login, then
     * CCUserUtil.createIntent keeps the user); the older client sends the app's key.
     */
    static us.renbenix.cc.sdk.model.user.CCUser olderLogin(AlbumSeed.Account account) throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // getInternalMutablePackageInfo lets the test change the app's meta-data. The key is added
        // only when it is missing, so a value already set in the manifest is kept.
        android.content.pm.PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (info.applicationInfo.metaData == null) info.applicationInfo.metaData = new android.os.Bundle();
        if (!info.applicationInfo.metaData.containsKey("app_login_key")) info.applicationInfo.metaData.putString("app_login_key", "cc_android");
        // One-element arrays let the anonymous callback write results that waitFor can then poll.
        final us.renbenix.cc.sdk.model.user.CCUser[] user = new us.renbenix.cc.sdk.model.user.CCUser[1];
        final String[] failed = new String[1];
        // The password is hashed with passwordMD5 before the call, as the older login sends it.
        us.renbenix.cc.sdk.api.user.CCUserApi.login(account.email, us.renbenix.cc.utils.EncryptUtil.passwordMD5("secret1"),
                new us.renbenix.cc.sdk.api.CCApiCallback<us.renbenix.cc.sdk.model.user.CCUser>() {
                    @Override
                    public void onResponse(us.renbenix.cc.sdk.model.user.CCUser data, Object... params) {
                        user[0] = data;
                    }

                    @Override
                    public void onError(String error) {
                        failed[0] = error;
                    }
                });
        waitFor(() -> user[0] != null || failed[0] != null);
        // Fails with the server's error text when the login was refused.
        assertEquals(null, failed[0]);
        // Stores the logged-in user where the older screens read it.
        us.renbenix.cc.user.utils.CCUserUtil.createIntent(user[0], 0);
        return user[0];
    }

    /** The older main screen as the older login opens it, on its me tab. */
    private Activity olderMeTab() {
        Activity main = start(us.renbenix.cc.navigate.controller.CCNavigateActivity.class, null);
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.navigate_view_pager)).setCurrentItem(3, false);
        idle(300);
        return main;
    }

    private static String text(View parent, int id) {
        // Throws if the view is missing or is not a TextView.
        return ((android.widget.TextView) parent.findViewById(id)).getText().toString();
    }

    /** Profile tab, then my albums. */
    private AlbumListActivity myAlbums() {
        // Starts a new main screen, so the profile tab is reached as a user would reach it.
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.main_tab_profile).performClick();
        main.findViewById(R.id.view_profile_album).performClick();
        return next(main, AlbumListActivity.class);
    }

    /** The album as the program opens it from my albums (the profile tab), once its photos show. */
    private AlbumActivity openAlbum(MainActivity main, long aid) throws Exception {
        main.findViewById(R.id.main_tab_profile).performClick();
        main.findViewById(R.id.view_profile_album).performClick();
        AlbumListActivity list = next(main, AlbumListActivity.class);
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.grid_view);
        waitFor(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() >= 2);
        layout(list);
        recycler.getChildAt(0).performClick();
        AlbumActivity album = next(list, AlbumActivity.class);
        assertEquals(aid, album.getIntent().getLongExtra("aid", 0));
        RecyclerView photos = (RecyclerView) album.findViewById(R.id.recycler_view);
        // At least 2 rows: the header and one photo or more.
        waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() >= 2);
        return album;
    }

    /** The album as the program opens it from my followed albums (the profile tab), once its photos show. */
    private AlbumActivity openFollowed(MainActivity main) throws Exception {
        main.findViewById(R.id.main_tab_profile).performClick();
        main.findViewById(R.id.view_profile_collect).performClick();
        SubscribeActivity subscribed = next(main, SubscribeActivity.class);
        RecyclerView list = ((us.renbenix.cc.ui.view.EmptyRecyclerContainer) subscribed.findViewById(R.id.subscribe_recycler_view)).getListView();
        // Exactly one followed album is expected, and row 0 is opened.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        layout(subscribed);
        list.getChildAt(0).performClick();
        AlbumActivity album = next(subscribed, AlbumActivity.class);
        RecyclerView photos = (RecyclerView) album.findViewById(R.id.recycler_view);
        waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() >= 2);
        return album;
    }

    /** The album's header opens its management. */
    private AlbumManageActivity manage(AlbumActivity album) {
        RecyclerView photos = (RecyclerView) album.findViewById(R.id.recycler_view);
        layout(album);
        // Row 0 of the album's list is its header. Clicking its background opens the management
        // screen.
        photos.getChildAt(0).findViewById(R.id.rl_album_head_bg).performClick();
        return next(album, AlbumManageActivity.class);
    }

    /** The member joins the owner's album: applies, the owner accepts. */
    private static void join(AlbumSeed.Account member, AlbumSeed.Account owner, long aid) throws Exception {
        // The member applies and the owner accepts the returned message id, all through the API.
        String msgId = AlbumSeed.post("/msg/apply/send", member, "albumId", String.valueOf(aid), "desc", "我想加入")
                .getJSONObject("data").getString("msgId");
        AlbumSeed.post("/msg/apply/accept", owner, "msgId", msgId);
    }

    /** Hands the result that the finished screen set back to the screen that started it. */
    private static void returnResult(Activity to, Activity from, int requestCode) throws Exception {
        // The child screen must have finished, or there would be no result to hand back.
        assertTrue(from.isFinishing());
        // onActivityResult is protected on Activity, so reflection is needed to call it. It
        // delivers the result code and intent that the finished screen set, under the request code
        // the caller passes.
        java.lang.reflect.Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onResult.setAccessible(true);
        onResult.invoke(to, requestCode, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle(50);
    }

    /** A long press on the row (header at 0) of the comment list; returns the choices it offers. */
    private static android.widget.LinearLayout longPress(android.widget.ListView list, int position) {
        // The long-click listener is called directly with a null view and the row as both position
        // and id. The choices dialog it opens is read back as the latest dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        idle(50);
        return (android.widget.LinearLayout) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.content_layout);
    }

    /** A finger's tap on a view that reads gestures (single taps show after the double-tap wait). */
    private static void tap(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        // A DOWN and an UP 40 ms apart at the same point make a tap for the view's gesture
        // detector.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 40, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        // 400 ms of looper time lets the double-tap wait expire, so the single tap is delivered.
        idle(400);
    }

    /** The text of the app's last toast (its own view). */
    private static String toast() {
        idle(50);
        android.widget.Toast latest = ShadowToast.getLatestToast();
        // The app's toast uses its own view, so the text is read from toast_text. The result is
        // null when no toast has been shown.
        return latest == null ? null : ((android.widget.TextView) latest.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** An application with a photo to the album; returns its message id. */
    private static String apply(AlbumSeed.Account who, long aid) throws Exception {
        // Unlike join(), the application carries a photo and the description text.
        return AlbumSeed.post("/msg/apply/send", who, "albumId", String.valueOf(aid), "photo", AlbumSeed.photo(who, 0x9933cc),
                "desc", "我也去过").getJSONObject("data").getString("msgId");
    }

    /** What the chat row of an application hands to the screen that reviews it. */
    private static Intent applicationRow(AlbumSeed.Account from, String msgId, String nickname) {
        us.renbenix.cc.bean.User user = new us.renbenix.cc.bean.User();
        user.setUserId(from.uid);
        user.setNickname(nickname);
        us.renbenix.cc.bean.ApplyAlbum application = new us.renbenix.cc.bean.ApplyAlbum();
        application.setMessageID(msgId);
        application.setIMMessageID("im-" + msgId);
        application.setUser(user);
        application.setAlbumName("我的旅行");
        application.setDesc("我也去过");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ApplyAlbumActivity.class);
        // The cast selects the Parcelable overload of putExtra for the ApplyAlbum object.
        intent.putExtra("param", (android.os.Parcelable) application);
        return intent;
    }

    /** Another person with an account on the server stand-in. */
    private static AlbumSeed.Account other(String nickname) throws Exception {
        // nanoTime keeps emails distinct, and the counter keeps nicknames distinct, as the server
        // requires.
        return AlbumSeed.register("o" + System.nanoTime() + "@example.com", "secret1", nickname + PEOPLE.incrementAndGet());
    }

    /** What the server stand-in tells the account it may do with the album. */
    private static org.json.JSONObject privilege(AlbumSeed.Account as, long aid) throws Exception {
        // The privilege object of the album detail holds the flags the tests read, such as
        // isFollower and isMember.
        return AlbumSeed.post("/album/detail", as, "albumId", String.valueOf(aid)).getJSONObject("data").getJSONObject("privilege");
    }

    /** An album made on the server stand-in; the test deletes it when it ends, with its photos. */
    private long album(AlbumSeed.Account owner, String name, String access) throws Exception {
        // The description is the name plus a fixed suffix, and the last argument is always
        // "allow". The album is recorded for tearDown before it is returned.
        long aid = AlbumSeed.createAlbum(owner, name, name + "的照片", access, "allow");
        madeAlbums.add(new Object[]{owner, aid});
        return aid;
    }

    /** A new account with a nickname that has used the app before, logged in through the app's LoginModel. */
    private AlbumSeed.Account logIn(String nickname) throws Exception {
        String email = "u" + System.nanoTime() + "@example.com";
        AlbumSeed.Account account = AlbumSeed.register(email, "secret1", nickname + PEOPLE.incrementAndGet());
        // The device login is posted first, which marks the account as one that has used the app
        // before.
        AlbumSeed.post("/user/device/login", account);
        final User[] loggedIn = new User[1];
        final Throwable[] failed = new Throwable[1];
        // One-element arrays let the subscriber record the logged-in user or the error for waitFor
        // to see.
        LoginModel.getInstance().loginEmail(email, "secret1").subscribe(user -> loggedIn[0] = user, e -> failed[0] = e);
        waitFor(() -> loggedIn[0] != null || failed[0] != null);
        // A failed login stops the test with its cause attached.
        if (failed[0] != null) throw new AssertionError("login failed", failed[0]);
        return account;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // buildActivity is given the intent only when one is passed. The controller is recorded
        // before setup, so tearDown still reaches it if setup throws.
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        started.add(controller);
        // setup runs the activity through create, start and resume. The idle then lets work posted
        // during those steps run.
        T activity = controller.setup().get();
        idle(300);
        return activity;
    }

    /** The screen that the given one started, checked by type and started as the app would. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // The next intent is taken from the starting screen's queue, so each call consumes one
        // started intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is started with the same intent, so its extras reach it as they would in the
        // app.
        return start(type, intent);
    }

    /** A picture of one colour saved as a JPEG file, as the camera or the gallery leaves one; returns its path. */
    private static String jpeg(int rgb) throws Exception {
        java.io.File file = java.io.File.createTempFile("upload", ".jpg");
        // ORing in 0xff000000 makes the colour opaque. The 320 by 240 bitmap is saved at JPEG
        // quality 90.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(320, 240, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff000000 | rgb);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    private static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // A fixed 720 by 1280 window, measured exactly, so lists create their child views for
        // getChildAt.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        idle(50);
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs everything due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (requests run on other threads), at most 10 s. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The 10 s limit is measured on the wall clock, because requests run on real threads while
        // the looper's time is simulated.
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked first, so one that already holds returns at once. An exception
        // it throws ends the test.
        while (!condition.call()) {
            assertTrue("condition not met within 10 s", System.currentTimeMillis() < end);
            idle(50);
            // Each round idles 50 ms of looper time, then sleeps 20 ms of real time so that
            // background threads can deliver their results.
            Thread.sleep(20);
        }
    }
}
