/*
 * Drives the feed, discover, search and other users' screens under Robolectric, checking what each
 * shows against accounts, albums, photos, likes and follows that setUp seeds through ServerData.
 * Most tests log in through LoginActivity via startMain, click a view, and pass the Intent that
 * click produced to next, which starts the activity for real. Every controller built by start is
 * kept in started so tearDown can pause, stop and destroy it, then reset the shared activity list
 * and the logged-in user. Time passes only inside waitFor, which idles the main looper in 50 ms
 * steps until a condition yields a non-null, non-false value. Rows are found by the text they
 * show, and the per-test tag keeps those texts distinct between runs.
 */
package us.renbenix.cc.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.R;
import us.renbenix.cc.ServerData.Account;
import us.renbenix.cc.ServerData;
import us.renbenix.cc.TestServer;
import us.renbenix.cc.bean.Banner;
import us.renbenix.cc.data.manager.AppInitManager;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.ui.adapter.RelationAdapter;
import us.renbenix.cc.ui.fragment.BannerFragment;
import us.renbenix.cc.utils.EncryptUtil;
import us.renbenix.cc.utils.PreferenceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feed, discover, search and other users' jobs, each from the main screen's tab that the app
 * opens it from, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedJobsTest {

    /**
     * Controllers of every activity built by start, plus the explore test's host, in creation
     * order, so tearDown can shut each one down.
     */
    private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();
    /**
     * The account the app logs in as; it follows wang in setUp, but not li.
     */
    private Account me;
    /**
     * Followed by me, owns the travel album with wangPhoto and wangSecond, and likes liPhoto.
     */
    private Account wang;
    /**
     * Not followed by me, so she can appear among recommended users; owns the food album with
     * liPhoto and four more photos.
     */
    private Account li;
    private int wangPhoto;
    private int liPhoto;
    /**
     * A second located photo in wangPhoto's album, expected first among wangPhoto's related
     * pictures.
     */
    private int wangSecond;
    /**
     * Suffix appended to every email, nickname and album name made here, so text lookups match
     * only this run's data.
     */
    private String tag;

    @Before
    public void setUp() throws Exception {
        // Must come before the ServerData calls below, which post to the test server.
        TestServer.ensureStarted();
        // Base-36 of the nanosecond clock: for example, 1295 becomes "zz", since 35*36+35 = 1295,
        // so each setUp gets a different short suffix.
        tag = Long.toString(System.nanoTime(), 36);
        // the guide of the discover page has been seen
        PreferenceUtil.putBoolean("has_show_guide", true);
        // The three accounts share one password, which startMain types for me.
        me = ServerData.register("me" + tag + "@example.com", "secret1", "我" + tag);
        wang = ServerData.register("wang" + tag + "@example.com", "secret1", "小王" + tag);
        li = ServerData.register("li" + tag + "@example.com", "secret1", "阿丽" + tag);
        int travel = ServerData.album(wang, "旅行" + tag, "春天的成都");
        // This photo carries a place name and coordinates, which the nearby and city tests depend
        // on.
        wangPhoto = ServerData.photo(wang, travel, 0x3f7fbf, "天府广场", "成都市·天府广场", 30.6598, 104.0657);
        int food = ServerData.album(li, "美食" + tag, "外滩附近的小吃");
        liPhoto = ServerData.photo(li, food, 0xc06040, "外滩夜景", "上海市·外滩", 31.2400, 121.4900);
        // Four photos with no place and zero coordinates give li's album five photos in all, the
        // count the recommended-pictures test waits for.
        for (int i = 0; i < 4; i++) {
            ServerData.photo(li, food, 0x40a0c0 + 0x202020 * i, "小吃" + i, null, 0, 0);
        }
        // Added after wangPhoto in the same album and in the same city, which the related-pictures
        // and city tests rely on.
        wangSecond = ServerData.photo(wang, travel, 0x4fa060, "宽窄巷子", "成都市·宽窄巷子", 30.6699, 104.0553);
        // an album of the same name by another user: search finds the two under one name
        ServerData.album(wang, "美食" + tag, "");
        // Following wang puts his photos in me's feed and keeps him out of the featured and
        // recommended users.
        ServerData.follow(me, wang);
        // Gives the feed its friend's-like row and gives liPhoto the single like counted in its
        // recommendation reason.
        ServerData.like(wang, liPhoto);
        // Posts me's token to the device-login path before the app initialises.
        ServerData.post("/user/device/login", "token", me.token);
        // what the splash does at every start
        AppInitManager.getInstance().initializeApp(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Each controller is shut down in the order it was built; an already finished or destroyed
        // activity throws, and that is ignored.
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        // The static activity list would otherwise keep this test's activities for the next one.
        CCApplication.getActivityList().clear();
        // The logged-in user lives in a singleton, so it must be cleared for the next test's login
        // to start fresh.
        LoginManager.getInstance().setLoginUser(null);
    }

    @Test
    public void friendsFeedShowsTheirPhotosWithLikesAndFollows() throws Exception {
        MainActivity main = startMain();
        ListView list = (ListView) main.findViewById(R.id.feed_list_view);
        // the featured user that the viewer does not follow yet, the friend's like, the friend's photo
        int publish = waitFor(() -> rowWith(list, "天府广场"));
        // The row of wang's photo must name its owner.
        assertTrue(texts(rowView(list, publish), new ArrayList<String>()).contains("小王" + tag));
        // Position 0 is the featured-user row; because me follows wang, wang must not be the user
        // it features.
        View featured = rowView(list, 0);
        assertEquals(View.VISIBLE, featured.findViewById(R.id.btn_attention).getVisibility());
        assertTrue(!texts(featured, new ArrayList<String>()).contains("小王" + tag));

        View row = rowView(list, publish);
        // The like goes to the server; the test waits until the server lists me among wangPhoto's
        // likers.
        row.findViewById(R.id.user_item_praise).performClick();
        waitFor(() -> likers(wangPhoto).contains(me.userId));

        featured.findViewById(R.id.btn_attention).performClick();
        // Two follows means wang from setUp plus the featured user just followed.
        waitFor(() -> follows(me).size() == 2);
    }

    @Test
    public void friendsPraiseOpensFromTheFeedsLikeRow() throws Exception {
        MainActivity main = startMain();
        ListView list = (ListView) main.findViewById(R.id.feed_list_view);
        // The like row is found by its title resource, not by any user's name.
        int likeRow = waitFor(() -> rowWith(list, main.getString(R.string.feed_like_title)));
        rowView(list, likeRow).performClick();

        FriendPraiseActivity praise = next(main, FriendPraiseActivity.class);
        RecyclerView rows = (RecyclerView) praise.findViewById(R.id.cc_ui_recycler_list);
        // The list fills asynchronously, so its count is waited for before its texts are read.
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        assertTrue(texts(rows, new ArrayList<String>()).contains("小王" + tag));
    }

    @Test
    public void recommendedPicturesOpenFromTheFeedsInterestRow() throws Exception {
        MainActivity main = startMain();
        ListView list = (ListView) main.findViewById(R.id.feed_list_view);
        // The interest row is likewise found by its title resource.
        int interestRow = waitFor(() -> rowWith(list, main.getString(R.string.feed_interest_title)));
        rowView(list, interestRow).performClick();

        RecPictureActivity pictures = next(main, RecPictureActivity.class);
        RecyclerView grid = (RecyclerView) pictures.findViewById(R.id.recycler_view);
        // At least five pictures: liPhoto and the four extra photos of li's album.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 5);
        List<String> shown = texts(grid, new ArrayList<String>());
        // The reason line counts the one like that wang gave liPhoto in setUp; on failure, the
        // message shows every text in the grid.
        assertTrue(shown.toString(), shown.contains("推荐理由：1人喜欢"));
        assertTrue(shown.contains("阿丽" + tag));
    }

    @Test
    public void relatedPicturesOfAPhoto() throws Exception {
        MainActivity main = startMain();
        // what the photo page's header opens
        RelationActivity.launch(main, wangPhoto, main.getString(R.string.relation));
        RelationActivity related = next(main, RelationActivity.class);
        RecyclerView grid = (RecyclerView) related.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        // the other photo of the same album comes first
        assertEquals(Long.valueOf(wangSecond), ((RelationAdapter) grid.getAdapter()).getItem(0));
        // The album name is shown inside the corner brackets that the grid adds around it.
        assertTrue(texts(grid, new ArrayList<String>()).contains("《旅行" + tag + "》"));
    }

    @Test
    public void discoverBannersOpenWhatTheyFeature() throws Exception {
        MainActivity main = startMain();
        // Switching tabs builds the discover page, whose banners load asynchronously.
        main.findViewById(R.id.main_tab_discover).performClick();
        // Waiting for one banner type presumes the others arrive in the same load.
        waitFor(() -> banner(main, "h5"));

        banner(main, "album").performClick();
        // getNextStartedActivity removes the Intent it returns, so the next click's Intent is the
        // one read next; the album activity is only checked, never started.
        Intent album = shadowOf(main).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());

        banner(main, "subject").performClick();
        FeaturedAlbumActivity albums = next(main, FeaturedAlbumActivity.class);
        RecyclerView albumList = (RecyclerView) albums.findViewById(R.id.recycler_view);
        waitFor(() -> texts(albumList, new ArrayList<String>()).contains("《美食" + tag + "》"));

        banner(main, "user").performClick();
        FeaturedUserActivity users = next(main, FeaturedUserActivity.class);
        RecyclerView userList = (RecyclerView) users.findViewById(R.id.recycler_view);
        // Featured users come from the server rather than from setUp, so the expected nickname is
        // read from the same banner detail endpoint.
        String firstFeatured = ServerData.post("/album/discoveryBanners/detail", "token", me.token, "id", "user")
                .getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("nickname");
        waitFor(() -> texts(userList, new ArrayList<String>()).contains(firstFeatured));

        banner(main, "topic").performClick();
        FeaturedPhotosActivity photos = next(main, FeaturedPhotosActivity.class);
        RecyclerView photoGrid = (RecyclerView) photos.findViewById(R.id.recyclerview);
        // More than one item rather than a fixed count, since featured photos are not seeded here.
        waitFor(() -> photoGrid.getAdapter().getItemCount() > 1);

        banner(main, "h5").performClick();
        WebActivity web = next(main, WebActivity.class);
        // Robolectric's WebView shadow records the last URL passed to loadUrl, and the check only
        // requires that it end in the banner's page path.
        String page = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(page, page.endsWith("/stub-page/featured"));
    }

    @Test
    public void featuredPhotosShowTheErrorViewWhenTheServerCannotBeReached() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.main_tab_discover).performClick();
        waitFor(() -> banner(main, "topic"));

        // Saves the server address so the finally block can put it back for the other tests.
        String server = System.getProperty("cc.server");
        // Points cc.server at a port where nothing answers, so the featured photos request cannot
        // reach a server.
        System.setProperty("cc.server", "http://127.0.0.1:9");
        try {
            banner(main, "topic").performClick();
            FeaturedPhotosActivity photos = next(main, FeaturedPhotosActivity.class);
            // The whole window is searched, because the error text is not inside the photo grid.
            View screen = photos.getWindow().getDecorView();
            String error = photos.getString(R.string.network_error);
            try {
                // A timeout is rethrown with every text then on screen, which shows what the page
                // displayed instead.
                waitFor(() -> texts(screen, new ArrayList<String>()).contains(error));
            } catch (AssertionError stuck) {
                throw new AssertionError("featured photos never said \"" + error + "\" (tap to retry), showed "
                        + texts(screen, new ArrayList<String>()));
            }
        } finally {
            System.setProperty("cc.server", server);
        }
    }

    @Test
    public void categoriesNearbyAndCityPhotos() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.main_tab_discover).performClick();
        // The city banner also means the discover page, with its category and nearby entries, has
        // been built.
        waitFor(() -> banner(main, "city"));

        main.findViewById(R.id.category_layout_txt).performClick();
        CategoryActivity categories = next(main, CategoryActivity.class);
        RecyclerView tiles = (RecyclerView) categories.findViewById(R.id.recycler_view);
        // The count of six is the category list the server returns, and is not seeded here.
        waitFor(() -> tiles.getAdapter().getItemCount() == 6);
        // the first category, 旅行, holds the album named after it
        waitFor(() -> tiles.findViewHolderForAdapterPosition(0));
        tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_view).performClick();
        // The album list is started from the category activity, so its Intent is looked for there.
        CateGoryAlbumListActivity inCategory = next(categories, CateGoryAlbumListActivity.class);
        RecyclerView albums = (RecyclerView) inCategory.findViewById(R.id.grid_view);
        waitFor(() -> texts(albums, new ArrayList<String>()).contains("旅行" + tag));

        main.findViewById(R.id.photo_nearby_txt).performClick();
        PhotoNearbyActivity nearby = next(main, PhotoNearbyActivity.class);
        RecyclerView near = (RecyclerView) nearby.findViewById(R.id.recycler_view);
        // Three located photos were seeded: wangPhoto, liPhoto and wangSecond.
        waitFor(() -> near.getAdapter() != null && near.getAdapter().getItemCount() >= 3);

        banner(main, "city").performClick();
        FeaturedLocationActivity cities = next(main, FeaturedLocationActivity.class);
        RecyclerView cityRows = (RecyclerView) cities.findViewById(R.id.recyclerView);
        // The city rows are matched by the city part of the seeded place names.
        int chengdu = waitFor(() -> rowWith(cityRows, "成都市"));
        cityRows.findViewHolderForAdapterPosition(chengdu).itemView.performClick();
        PhotoCityActivity city = next(cities, PhotoCityActivity.class);
        // The city page's title text must carry the chosen city.
        assertTrue(texts(city.getWindow().getDecorView(), new ArrayList<String>()).contains("成都市"));
        RecyclerView cityPhotos = (RecyclerView) city.findViewById(R.id.recycler_view);
        // wangPhoto and wangSecond both lie in that city, so at least two photos are expected.
        waitFor(() -> cityPhotos.getAdapter() != null && cityPhotos.getAdapter().getItemCount() >= 2);
    }

    @Test
    public void recommendedUsersCanBeFollowed() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.main_tab_discover).performClick();
        // The entry view is null until the discover page is inflated, which waitFor treats as not
        // yet.
        waitFor(() -> main.findViewById(R.id.user_recommend_txt));
        main.findViewById(R.id.user_recommend_txt).performClick();

        UserRecommendActivity recommend = next(main, UserRecommendActivity.class);
        RecyclerView users = (RecyclerView) recommend.findViewById(R.id.lv_user);
        int row = waitFor(() -> rowWith(users, "阿丽" + tag));
        // wang is already followed, so he must not be recommended.
        assertTrue(!texts(users, new ArrayList<String>()).contains("小王" + tag));
        users.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.follow_btn).performClick();
        // The follow is confirmed on the server, not only in the row's button state.
        waitFor(() -> follows(me).contains(li.userId));
    }

    @Test
    public void searchFindsUsersAndAlbums() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.main_tab_discover).performClick();
        waitFor(() -> main.findViewById(R.id.search_layout));
        main.findViewById(R.id.search_layout).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        EditText input = (EditText) search.findViewById(R.id.search_edit);

        // Typing alone starts the search; there is no submit step.
        input.setText("阿丽" + tag);
        ViewPager pages = (ViewPager) search.findViewById(R.id.contentViewPager);
        // shownList is null until the current page's fragment has a view, so waitFor keeps
        // polling.
        RecyclerView users = waitFor(() -> shownList(pages));
        int found = waitFor(() -> rowWith(users, "阿丽" + tag));
        // Clicking a user result opens that user's guest page.
        users.findViewHolderForAdapterPosition(found).itemView.performClick();
        next(search, GuestUserInfoActivity.class);

        input.setText("美食" + tag);
        View tabs = search.findViewById(R.id.search_tab_parent);
        // A single ACTION_DOWN at three quarters of the strip's width and half its height lands on
        // the second tab, and the pager must switch to page 1 on that event alone.
        tabs.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                tabs.getWidth() * 0.75f, tabs.getHeight() / 2f, 0));
        assertEquals(1, pages.getCurrentItem());
        RecyclerView albums = waitFor(() -> shownList(pages));
        int group = waitFor(() -> rowWith(albums, "美食" + tag));
        albums.findViewHolderForAdapterPosition(group).itemView.performClick();
        SearchAlbumResultActivity result = next(search, SearchAlbumResultActivity.class);
        RecyclerView sameName = (RecyclerView) result.findViewById(R.id.search_album_result_list);
        // Two albums share this name: li's food album and the empty one that wang got in setUp.
        waitFor(() -> sameName.getAdapter().getItemCount() == 2);
    }

    @Test
    public void theOlderExploreTabOpensAPhotosAlbumAndSearchesUsersAndAlbums() throws Exception {
        // the explore tab of the older main screen (CCNavigateActivity, page 1), which a push opens;
        // twelve users under the tag: a search page of ten (我, 小王, 阿丽, 路人0..6), then 路人7 and 路人8
        for (int i = 0; i < 9; i++) {
            ServerData.register("passer" + i + tag + "@example.com", "secret1", "路人" + i + tag);
        }
        // A plain support FragmentActivity hosts the explore fragment, so no activity of the app
        // is started here.
        ActivityController<android.support.v4.app.FragmentActivity> controller =
                Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup();
        started.add(controller);
        android.support.v4.app.FragmentActivity navigate = controller.get();
        us.renbenix.cc.explore.controller.fragment.CCNewExploreFragment explore = new us.renbenix.cc.explore.controller.fragment.CCNewExploreFragment();
        // commitNow adds the fragment synchronously, so getView below is not null.
        navigate.getSupportFragmentManager().beginTransaction().add(android.R.id.content, explore).commitNow();
        RecyclerView grid = (RecyclerView) explore.getView().findViewById(R.id.grid_view);
        int photo = waitFor(() -> rowWith(grid, "旅行" + tag));
        // Only the Intent is checked; the album page is not started.
        grid.findViewHolderForAdapterPosition(photo).itemView.findViewById(R.id.album_name).performClick();
        assertEquals(us.renbenix.cc.album.controller.activity.CCAlbumMainPageActivity.class.getName(),
                shadowOf(navigate).getNextStartedActivity().getComponent().getClassName());

        // its search row
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        us.renbenix.cc.search.controller.CCSearchActivity search = next(navigate, us.renbenix.cc.search.controller.CCSearchActivity.class);
        // The search field's id names a wrapper view, and the EditText the test types into is
        // inside it.
        EditText input = ((us.renbenix.cc.ui.widget.ForkEditText) search.findViewById(R.id.id_search_edit_text_parent)).getActualEditTextView();
        ViewPager pages = (ViewPager) search.findViewById(R.id.search_view_pager);
        // The tag alone matches all twelve nicknames, which is more than one page of results.
        input.setText(tag);
        // Page 0 of the pager holds the user results.
        View userPage = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView();
        ListView users = (ListView) userPage.findViewById(R.id.id_search_list);
        waitFor(() -> rowWith(users, "阿丽" + tag));
        // pulled up past the threshold, the list loads the next page below the first
        View pull = userPage.findViewById(R.id.id_search_list_container);
        // The pull distances are given in dp and multiplied by the density, so the drag covers the
        // same 400 dp at any density.
        float dp = pull.getResources().getDisplayMetrics().density;
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 500 * dp, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 300 * dp, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 100 * dp, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100 * dp, 0));
        // The last passer-by is among the two users of the second page, so seeing it means that
        // page was loaded.
        waitFor(() -> rowWith(users, "路人8" + tag));
        Integer found = rowWith(users, "阿丽" + tag);
        // Rows of the first page must remain after the second page is appended.
        assertNotNull("first page's 阿丽 gone after the next page loaded", found);
        // Second-page rows must come after first-page rows.
        assertTrue(rowWith(users, "路人0" + tag) < rowWith(users, "路人7" + tag));
        rowView(users, found).performClick();
        assertEquals(us.renbenix.cc.user.controller.activity.CCGuestUserInfoActivity.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        input.setText("美食" + tag);
        // The albums page is selected directly through the pager, not by touching its tab.
        pages.setCurrentItem(1);
        ListView albums = (ListView) ((FragmentPagerAdapter) pages.getAdapter()).getItem(1).getView().findViewById(R.id.id_search_list);
        int group = waitFor(() -> rowWith(albums, "美食" + tag));
        rowView(albums, group).performClick();
        us.renbenix.cc.search.controller.SearchAlbumResultActivity result = next(search, us.renbenix.cc.search.controller.SearchAlbumResultActivity.class);
        RecyclerView sameName = (RecyclerView) result.findViewById(R.id.search_album_result_list);
        // The same-name result must list both albums' owners.
        waitFor(() -> rowWith(sameName, "阿丽" + tag) != null && rowWith(sameName, "小王" + tag) != null);
    }

    @Test
    public void otherUsersPageFollowsFansAndFollowing() throws Exception {
        GuestUserInfoActivity guest = wangsPageFromTheFeed();
        TextView fans = (TextView) guest.findViewById(R.id.activity_guest_user_info_fans_tv);
        // me is wang's only follower from setUp, so his fans count starts at 1.
        waitFor(() -> "1".equals(fans.getText().toString()));
        View follow = guest.findViewById(R.id.activity_guest_user_info_follow_btn);
        assertEquals(View.VISIBLE, follow.getVisibility());

        // The first click unfollows, and the count drops at once, before the server is asked.
        follow.performClick();
        assertEquals("0", fans.getText().toString());
        waitFor(() -> !follows(me).contains(wang.userId));
        // A second click follows again, and the count returns to 1 at once.
        follow.performClick();
        assertEquals("1", fans.getText().toString());
        waitFor(() -> follows(me).contains(wang.userId));

        guest.findViewById(R.id.activity_guest_user_fans_layout).performClick();
        UserFansListActivity fansList = next(guest, UserFansListActivity.class);
        RecyclerView fanRows = (RecyclerView) fansList.findViewById(R.id.recyclerview);
        // Clicking the fans count opens the fans list, which must show me.
        waitFor(() -> rowWith(fanRows, "我" + tag));
    }

    @Test
    public void theFansListLoadsTheNextPageBelowARefreshedFirstPage() throws Exception {
        // 小王's fans: the viewer and 24 more, a page of 20 and 5 more
        for (int i = 0; i < 24; i++) {
            // Each new account follows wang at once; with me that makes 25 fans, one page of 20
            // and a second page of 5.
            ServerData.follow(ServerData.register("fan" + i + tag + "@example.com", "secret1", "粉丝" + i + tag), wang);
        }
        GuestUserInfoActivity guest = wangsPageFromTheFeed();
        TextView fans = (TextView) guest.findViewById(R.id.activity_guest_user_info_fans_tv);
        waitFor(() -> "25".equals(fans.getText().toString()));
        guest.findViewById(R.id.activity_guest_user_fans_layout).performClick();
        UserFansListActivity fansList = next(guest, UserFansListActivity.class);
        RecyclerView.Adapter<?> rows = ((RecyclerView) fansList.findViewById(R.id.recyclerview)).getAdapter();
        // where the list was last told that rows came in, and how many
        int[] inserted = new int[2];
        // Keeps only the most recent insert, so the last values show where the final page went.
        rows.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });
        waitFor(() -> rows.getItemCount() == 20);
        // loadMore and refresh are called directly, in place of pull gestures.
        fansList.loadMore();
        waitFor(() -> rows.getItemCount() == 25);

        // pulled down: the first page again, then pulled up: the rest below it
        fansList.refresh();
        waitFor(() -> rows.getItemCount() == 20);
        fansList.loadMore();
        waitFor(() -> rows.getItemCount() == 25);
        // Flushes any notifications still queued before the observer's values are read.
        shadowOf(Looper.getMainLooper()).idle();
        // For example, a second page of 5 appended below 20 refreshed rows is recorded as start
        // 20, count 5.
        assertEquals("20+5", inserted[0] + "+" + inserted[1]);
    }

    @Test
    public void aFeaturedAlbumCardReboundToAnAlbumWithoutADescriptionShowsNone() throws Exception {
        // An album with an empty description, given six photos, so the featured list can include
        // an album without a description.
        int plainAlbum = ServerData.album(li, "无描述" + tag, "");
        for (int i = 0; i < 6; i++) {
            ServerData.photo(li, plainAlbum, 0x50a0a0 + i, "无描述" + i, null, 0, 0);
        }
        MainActivity main = startMain();
        main.findViewById(R.id.main_tab_discover).performClick();
        waitFor(() -> banner(main, "subject"));
        banner(main, "subject").performClick();
        FeaturedAlbumActivity albums = next(main, FeaturedAlbumActivity.class);
        RecyclerView list = (RecyclerView) albums.findViewById(R.id.recycler_view);
        us.renbenix.cc.ui.adapter.FeaturedAlbumAdapter adapter = (us.renbenix.cc.ui.adapter.FeaturedAlbumAdapter) list.getAdapter();
        // The header plus at least two cards.
        waitFor(() -> adapter.getItemCount() > 2);
        // the card positions (after the header) of an album with a description and of one without
        int described = 0;
        int plain = 0;
        // Adapter item i is drawn at list position i+1, one after the header; the header is
        // excluded from the count, so for example item 0 is the card at position 1.
        for (int i = 0; i < adapter.getItemCount() - 1; i++) {
            // A null or empty description counts as none; only the first album of each kind is
            // kept, as 1-based card positions.
            if (adapter.getItem(i).getDesc() == null || adapter.getItem(i).getDesc().isEmpty()) {
                if (plain == 0) plain = i + 1;
            } else if (described == 0) {
                described = i + 1;
            }
        }
        assertTrue("no album without a description among the featured", plain > 0);
        assertTrue("no album with a description among the featured", described > 0);
        String desc = adapter.getItem(described - 1).getDesc();

        // one card holder shows the album with a description, then the list recycles it for the other
        RecyclerView.ViewHolder card = adapter.onCreateViewHolder(list, adapter.getItemViewType(described));
        adapter.onBindViewHolder(card, described);
        assertTrue(texts(card.itemView, new ArrayList<String>()).contains(desc));
        // Rebinding to the plain album must clear the description text left over from the previous
        // album.
        adapter.onBindViewHolder(card, plain);
        List<String> shown = texts(card.itemView, new ArrayList<String>());
        assertTrue(shown.toString(), !shown.contains(desc));
    }

    @Test
    public void discoverGuideShowsOverTheTabsOnTheFirstVisitOnly() throws Exception {
        // Marks the discover guide as not yet seen, overriding setUp.
        PreferenceUtil.putBoolean("has_show_guide", false);
        MainActivity main = startMain();
        ViewGroup content = (ViewGroup) main.findViewById(android.R.id.content);
        // the feed page is in front: no guide yet
        assertEquals(1, content.getChildCount());

        main.findViewById(R.id.main_tab_discover).performClick();
        // The guide is added by posted work, so the looper is run before counting children.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, content.getChildCount());
        View guide = content.getChildAt(1);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // Tapping the guide hides it and records it as seen.
        guide.findViewById(R.id.id_ll_item_guide).performClick();
        assertEquals(View.GONE, guide.getVisibility());
        assertTrue(PreferenceUtil.getBoolean("has_show_guide"));

        main.findViewById(R.id.main_tab_feed).performClick();
        main.findViewById(R.id.main_tab_discover).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, content.getChildCount());
        // On a later visit the guide view is still present but stays hidden.
        assertEquals(View.GONE, content.getChildAt(1).getVisibility());
    }

    @Test
    public void feedLoadsTheNextPageFromTheLastRowsCursor() throws Exception {
        // Twenty newer single-photo albums of wang fill the feed's first page and push his older
        // photos beyond it.
        for (int i = 0; i < 20; i++) {
            ServerData.photo(wang, ServerData.album(wang, "页" + i + tag, ""), 0x808080 + i, "第" + i + "张", null, 0, 0);
        }
        MainActivity main = startMain();
        ListView list = (ListView) main.findViewById(R.id.feed_list_view);
        waitFor(() -> rowWith(list, "第19张"));
        int firstPage = list.getAdapter().getCount();
        // wangPhoto is older than the twenty new photos, so it is not on the first page.
        assertEquals(null, rowWith(list, "天府广场"));

        // Selecting the last row and then reporting that scrolling stopped is what makes the feed
        // ask for its next page.
        list.setSelection(firstPage - 1);
        shadowOf(Looper.getMainLooper()).idle();
        scrollStopped(list);
        waitFor(() -> rowWith(list, "天府广场"));
        // the next page follows the first one, none of it again
        int shown = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(rowView(list, i), new ArrayList<String>()).contains("第0张")) shown++;
        }
        assertEquals(1, shown);
    }

    @Test
    public void feedCachedAtTheLastStartShowsWhenTheServerCannotBeReached() throws Exception {
        MainActivity first = startMain();
        ListView firstList = (ListView) first.findViewById(R.id.feed_list_view);
        // A first successful load, which the later start is expected to show from its cache.
        waitFor(() -> rowWith(firstList, "天府广场"));

        String server = System.getProperty("cc.server");
        System.setProperty("cc.server", "http://127.0.0.1:9");
        try {
            // Starts the main screen again from the first one while no server can be reached.
            LoginManager.getInstance().gotoMainActivity(first);
            MainActivity later = next(first, MainActivity.class);
            ListView list = (ListView) later.findViewById(R.id.feed_list_view);
            // Rows appear even though the request fails, so they can only come from what was
            // stored before.
            waitFor(() -> rowWith(list, "天府广场"));
            SwipeRefreshLayout refresh =
                    (SwipeRefreshLayout) later.findViewById(R.id.feed_refresh_layout);
            // After the failed refresh ends, the list is still shown and still holds the cached
            // row.
            waitFor(() -> !refresh.isRefreshing());
            assertEquals(View.VISIBLE, refresh.getVisibility());
            assertTrue(rowWith(list, "天府广场") != null);
        } finally {
            System.setProperty("cc.server", server);
        }
    }

    @Test
    public void anExpiredLoginOnTheFeedGoesBackToLoginHome() throws Exception {
        MainActivity main = startMain();
        ListView list = (ListView) main.findViewById(R.id.feed_list_view);
        waitFor(() -> rowWith(list, "天府广场"));
        // the password changed on another device: the server drops this device's token
        ServerData.post("/api/user/changepassword", "token", me.token,
                "password", EncryptUtil.passwordMD5("secret2"));

        // The feed list's parent is taken to be its SwipeRefreshLayout, and the pull goes through
        // its listener.
        pulledDown((SwipeRefreshLayout) list.getParent());
        Intent home = waitFor(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(LoginHomeActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TASK makes the login home replace the whole task rather than stack above the feed.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The logged-out state must also clear the stored login user.
        assertEquals(null, LoginManager.getInstance().getLoginUser());
    }

    @Test
    public void aUserWhoFollowsNobodyShowsTheEmptyFollowList() throws Exception {
        GuestUserInfoActivity guest = wangsPageFromTheFeed();
        TextView following = (TextView) guest.findViewById(R.id.activity_guest_user_info_follow_tv);
        // wang follows nobody in setUp, so his following count is 0.
        waitFor(() -> "0".equals(following.getText().toString()));

        guest.findViewById(R.id.activity_guest_user_follow_layout).performClick();
        UserFollowerListActivity followList = next(guest, UserFollowerListActivity.class);
        waitFor(() -> texts(followList.getWindow().getDecorView(), new ArrayList<String>())
                .contains(followList.getString(R.string.guest_follow_empty)));
        // The empty text is shown and the list has no rows at all.
        assertEquals(0, ((RecyclerView) followList.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** 摄影师小王's page, opened from the user of his photo's row in the feed. */
    private GuestUserInfoActivity wangsPageFromTheFeed() throws Exception {
        MainActivity main = startMain();
        ListView list = (ListView) main.findViewById(R.id.feed_list_view);
        int publish = waitFor(() -> rowWith(list, "天府广场"));
        // The user area of the row, not the row itself, opens the owner's page.
        rowView(list, publish).findViewById(R.id.user_item_user).performClick();
        return next(main, GuestUserInfoActivity.class);
    }

    /** The main screen, reached from the login screen with the account's email and password. */
    private MainActivity startMain() throws Exception {
        // start fills in the class name, so an empty Intent is enough.
        LoginActivity login = start(LoginActivity.class, new Intent());
        // The email and password ids may name wrapper views, so firstEdit finds the EditText
        // inside each.
        View form = login.findViewById(R.id.activity_login_view);
        ((EditText) firstEdit(form.findViewById(R.id.etEmail))).setText("me" + tag + "@example.com");
        ((EditText) firstEdit(form.findViewById(R.id.etLoginPwd))).setText("secret1");
        form.findViewById(R.id.btnLogin).performClick();
        // peek leaves the Intent in place so that next can still take it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity());
        return next(login, MainActivity.class);
    }

    /**
     * Depth-first search in child order that returns the view itself if it is an EditText, the
     * first one found below it otherwise, or null.
     */
    private static View firstEdit(View view) {
        if (view instanceof EditText) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // Setting the class name lets the Intent that next takes from a click be reused unchanged.
        intent.setClassName(RuntimeEnvironment.getApplication(), type.getName());
        // setup runs create, start, post-create, resume and visible, so the activity's views exist
        // on return.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The activity that the click started, running. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the Intent, so each click's Intent is read only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            // Starts made through the application context are recorded on the application, not on
            // the activity.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Robolectric only records the Intent, so the activity is built here from it.
        return start(type, intent);
    }

    /** Runs the main looper until the condition yields a value (10 s at most). */
    private static <T> T waitFor(Callable<T> condition) throws Exception {
        // The deadline is wall-clock time, 10 000 ms from now.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Advances the looper's clock by 50 ms, which runs delayed tasks that are due within
            // that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T value = condition.call();
            // Anything but null or Boolean.FALSE ends the wait, so a rowWith result of 0, the
            // first row, counts as found.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            // A real pause, so that work on background threads, such as network replies, can
            // progress.
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met within 10 s");
    }

    /** The position of the first feed row that shows the text, or null. */
    private static Integer rowWith(ListView list, String text) {
        // Each row is built fresh through getView, so rows not on screen are checked too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(rowView(list, i), new ArrayList<String>()).contains(text)) return i;
        }
        return null;
    }

    /** Tells the list's scroll listener, as the list does, that scrolling stopped where it is. */
    private static void scrollStopped(ListView list) throws Exception {
        // The scroll listener is kept in AbsListView's private mOnScrollListener field, so it is
        // read by reflection.
        Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
        field.setAccessible(true);
        AbsListView.OnScrollListener listener = (AbsListView.OnScrollListener) field.get(list);
        // Reports the visible window and the total count first, then the idle state, in the order
        // a real scroll delivers them.
        listener.onScroll(list, list.getFirstVisiblePosition(), list.getChildCount(), list.getAdapter().getCount());
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Tells the refresh layout's listener, as the layout does, that the list was pulled down. */
    private static void pulledDown(SwipeRefreshLayout layout) throws Exception {
        // The refresh listener is kept in SwipeRefreshLayout's private mListener field.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        // Turns the spinner on first, because onRefresh is called directly here.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
    }

    /** The adapter position of the first shown row of the list that shows the text, or null. */
    private static Integer rowWith(RecyclerView list, String text) {
        // Only rows the RecyclerView has laid out are searched, and each match is reported by its
        // adapter position.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (texts(child, new ArrayList<String>()).contains(text)) return list.getChildAdapterPosition(child);
        }
        return null;
    }

    /** The view of the banner of that type in the discover page's banner pager, or null. */
    private static View banner(MainActivity main, String type) {
        // Banner pages are fragments; each page's Banner comes from the res_key parcelable
        // argument, and a page without a view yet is skipped.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BannerFragment && f.getView() != null
                    && type.equals(((Banner) f.getArguments().getParcelable("res_key")).getType())) {
                return f.getView();
            }
        }
        return null;
    }

    /** The result list of the search page shown. */
    private static RecyclerView shownList(ViewPager pages) {
        // getView is null until the page's fragment is created, and null here keeps waitFor
        // polling.
        View page = ((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView();
        return page == null ? null : findList(page);
    }

    /**
     * Depth-first search in child order for the first RecyclerView, the view itself included.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row view that the list's adapter makes for a position. */
    private static View rowView(ListView list, int position) {
        // A null convertView makes the adapter inflate a new row each call, so it shows the
        // adapter's current data for that position.
        return list.getAdapter().getView(position, null, list);
    }

    /** Ids of the users who liked a photo, as the server stand-in keeps them. */
    private List<String> likers(int photoId) throws Exception {
        List<String> ids = new ArrayList<String>();
        // Each like's sender holds the liker's userId.
        JSONArray likes = ServerData.post("/comment/getLike", "token", me.token, "photoId", String.valueOf(photoId))
                .getJSONObject("data").getJSONArray("list");
        for (int i = 0; i < likes.length(); i++) {
            ids.add(likes.getJSONObject(i).getJSONObject("sender").getString("userId"));
        }
        return ids;
    }

    /** Ids of the users someone follows, as the server stand-in keeps them. */
    private static List<String> follows(Account who) throws Exception {
        List<String> ids = new ArrayList<String>();
        // Each entry holds the userId of someone the account follows.
        JSONArray list = ServerData.post("/user/friend/followList", "token", who.token)
                .getJSONObject("data").getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            ids.add(list.getJSONObject(i).getString("userId"));
        }
        return ids;
    }

    /** The texts shown under a view. */
    private static List<String> texts(View view, List<String> out) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return out;
        // Any TextView with text counts, EditText and Button included; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth-first in order, adding to the one out list that is
            // returned.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void featuredAlbumsLoadTheNextPageAfterTheFirst() throws Exception {
        // more featured albums than the server's page of 20
        for (int i = 0; i < 20; i++) {
            // Twenty more single-photo albums of li, beyond the albums from setUp.
            ServerData.photo(li, ServerData.album(li, "精选" + i + tag, ""), 0x6080a0 + i, "精选第" + i + "张", null, 0, 0);
        }
        MainActivity main = startMain();
        main.findViewById(R.id.main_tab_discover).performClick();
        waitFor(() -> banner(main, "subject"));
        banner(main, "subject").performClick();
        FeaturedAlbumActivity albums = next(main, FeaturedAlbumActivity.class);
        us.renbenix.cc.ui.adapter.FeaturedAlbumAdapter adapter = (us.renbenix.cc.ui.adapter.FeaturedAlbumAdapter)
                ((RecyclerView) albums.findViewById(R.id.recycler_view)).getAdapter();
        // More than 20 items means the first page is in, since one item is the header.
        waitFor(() -> adapter.getItemCount() > 20);
        List<Long> firstPage = new ArrayList<Long>();
        // Item count minus one skips the header; these are the ids of the first page.
        for (int i = 0; i < adapter.getItemCount() - 1; i++) firstPage.add(adapter.getItem(i).getAid());

        // the view model's next page: the albums after the first
        List<Long> more = new ArrayList<Long>();
        // A one-element array so the lambdas can set the flag.
        boolean[] done = new boolean[1];
        // Each emitted album is collected, and an error or completion ends the wait.
        albums.mViewModel.loadMore().subscribe(album -> more.add(album.getAid()), e -> done[0] = true, () -> done[0] = true);
        waitFor(() -> done[0]);
        assertTrue("no next page", !more.isEmpty());
        // None of the next page's ids may repeat one from the first page.
        for (Long aid : more) assertTrue("album " + aid + " of the first page again", !firstPage.contains(aid));
    }

    @Test
    public void friendsPraiseWithNoLikesLeftShowsTheEmptyView() throws Exception {
        MainActivity main = startMain();
        ListView list = (ListView) main.findViewById(R.id.feed_list_view);
        int likeRow = waitFor(() -> rowWith(list, main.getString(R.string.feed_like_title)));
        // unfollowed on another device before the row is tapped: no friend's like is left
        ServerData.post("/user/friend/unfollow", "token", me.token, "followId", wang.userId);
        // The row was built before the unfollow, so it still shows the friend's like.
        rowView(list, likeRow).performClick();

        FriendPraiseActivity praise = next(main, FriendPraiseActivity.class);
        try {
            // isShown also needs every ancestor to be visible, so a holder left hidden anywhere
            // above it fails.
            waitFor(() -> praise.findViewById(R.id.background_image_holder).isShown());
        } catch (AssertionError stuck) {
            // A timeout is rethrown with a message that names the missing empty view.
            throw new AssertionError("friends' praise with no likes never showed its empty view");
        }
    }
}
