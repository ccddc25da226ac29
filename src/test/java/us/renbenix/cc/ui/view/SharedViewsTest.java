/*
 * Robolectric tests build the app's shared widgets directly on the application context and check
 * the states they switch between: EmptyRecyclerView's empty view, SwipeRefreshLayout's bottom load
 * and top refresh under its modes, BaseLayout's content, empty and error views, EditTextPrompt's
 * mail-domain suggestions, CustomSeekBar's step reports and the album menus from CCMenuManager.
 * Gestures are built by event() and fed in by pullUp and pullDown; RowsAdapter lets a test set an
 * item count and then notify the list.
 */
package us.renbenix.cc.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.widget.BaseLayout;
import us.renbenix.cc.ui.widget.CustomSeekBar;
import us.renbenix.cc.ui.widget.EditTextPrompt;
import us.renbenix.cc.widget.CCMenu;
import us.renbenix.cc.widget.menu.CCMenuManager;

/** The shared views' states that the lists, the editor and the account screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class SharedViewsTest {

    private final Application mContext = RuntimeEnvironment.getApplication();

    /** An adapter of plain rows whose count the test changes. */
    private static class RowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The empty braces make an anonymous subclass, since RecyclerView.ViewHolder is
            // abstract.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    @Test
    public void emptyViewShowsWhileTheListHasNoContentRows() {
        EmptyRecyclerView list = new EmptyRecyclerView(mContext);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        View empty = new View(mContext);
        RowsAdapter adapter = new RowsAdapter();
        list.setAdapter(adapter);
        list.setEmptyView(empty);
        // With zero rows, the empty view shows as soon as it is attached.
        assertEquals(View.VISIBLE, empty.getVisibility());

        adapter.count = 2;
        adapter.notifyItemRangeInserted(0, 2);
        assertEquals(View.GONE, empty.getVisibility());

        adapter.count = 0;
        adapter.notifyDataSetChanged();
        assertEquals(View.VISIBLE, empty.getVisibility());

        // an album page: its header row alone is no content
        list.toggleHeaderStatus(true);
        // With the header status on, one row counts as only a header and leaves the empty view
        // showing; a second row is content and hides it.
        adapter.count = 1;
        adapter.notifyItemInserted(0);
        assertEquals(View.VISIBLE, empty.getVisibility());
        adapter.count = 2;
        adapter.notifyItemInserted(1);
        assertEquals(View.GONE, empty.getVisibility());
    }

    /**
     * Down time and event time are both now, x is fixed at 100 and no meta keys are set.
     */
    private static MotionEvent event(int action, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 100, y, 0);
    }

    /** Drags up from y 400 by the distance and lets go; true when the layout took the drag. */
    private static boolean pullUp(SwipeRefreshLayout layout, float distance) {
        // Presses at y 400, then offers a move halfway up to onInterceptTouchEvent; only if
        // intercepted does the layout get the full move and the release, e.g. distance 300 gives
        // an intercept at y 250, then move and up at y 100.
        layout.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 400));
        boolean taken = layout.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 400 - distance / 2));
        if (taken) {
            layout.onTouchEvent(event(MotionEvent.ACTION_MOVE, 400 - distance));
            layout.onTouchEvent(event(MotionEvent.ACTION_UP, 400 - distance));
        }
        return taken;
    }

    @Test
    public void pullingUpAtTheBottomLoadsMoreOnlyWhereTheModeAllowsIt() {
        SwipeRefreshLayout layout = new SwipeRefreshLayout(mContext);
        layout.addView(new FrameLayout(mContext), new ViewGroup.LayoutParams(-1, -1));
        final int[] loads = {0};
        layout.setOnPullUpRefreshListener(() -> loads[0]++);

        // the default mode only refreshes from the top
        assertFalse(pullUp(layout, 300));
        assertEquals(0, loads[0]);

        layout.setMode(SwipeRefresh.Mode.BOTH);
        // The pulls are scaled by density so they hold on any screen: 40 dp stays short of a load,
        // 100 dp triggers one.
        float density = mContext.getResources().getDisplayMetrics().density;
        // a pull shorter than the threshold springs back
        assertTrue(pullUp(layout, 40 * density));
        assertEquals(0, loads[0]);
        assertFalse(layout.isPullUpRefreshing());

        assertTrue(pullUp(layout, 100 * density));
        assertEquals(1, loads[0]);
        assertTrue(layout.isPullUpRefreshing());
        // no second load while the first runs
        assertFalse(pullUp(layout, 100 * density));
        assertEquals(1, loads[0]);

        // The running load is cleared first, so the last pull is refused by the DISABLED mode
        // alone.
        layout.setPullUpRefreshing(false);
        layout.setMode(SwipeRefresh.Mode.DISABLED);
        assertFalse(pullUp(layout, 100 * density));
        assertEquals(1, loads[0]);
    }

    /** Drags down by 300 px from near the top and lets go. */
    private static void pullDown(SwipeRefreshLayout layout) {
        // Presses at y 100, moves in 30 px steps from 130 to 400 and releases there, 300 px in
        // all, through dispatchTouchEvent so the child and nested scrolling take part.
        layout.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100));
        for (int y = 130; y <= 400; y += 30) {
            layout.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, y));
        }
        layout.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 400));
    }

    @Test
    public void pullingDownStartsNoTopRefreshWhileTheBottomLoadRuns() {
        RecyclerView list = new RecyclerView(mContext);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        RowsAdapter adapter = new RowsAdapter();
        adapter.count = 3;
        list.setAdapter(adapter);
        // a list hands the pull to the layout as nested scrolling; a plain view leaves its touches to the layout
        for (View content : new View[] {list, new View(mContext)}) {
            SwipeRefreshLayout layout = new SwipeRefreshLayout(mContext);
            layout.addView(content, new ViewGroup.LayoutParams(-1, -1));
            layout.setMode(SwipeRefresh.Mode.BOTH);
            // Measuring and laying out at 480 by 800 gives the layout and its content a size
            // before any touch is dispatched.
            layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            layout.layout(0, 0, 480, 800);

            // While a bottom load runs, a full pull down must not start a top refresh.
            layout.setPullUpRefreshing(true);
            pullDown(layout);
            assertFalse(layout.isRefreshing());
            // once the load is done, the same pull refreshes from the top
            layout.setPullUpRefreshing(false);
            pullDown(layout);
            assertTrue(layout.isRefreshing());
        }
    }

    @Test
    public void baseLayoutShowsOneStateAtATimeAndItsErrorViewRetries() {
        View content = new View(mContext);
        View empty = new View(mContext);
        final int[] retries = {0};
        // No error view is supplied, yet showErrorView must leave exactly one visible child, whose
        // click calls the retry listener.
        BaseLayout layout = new BaseLayout.Builder(mContext)
                .setContentView(content)
                .setEmptyView(empty)
                .setOnBaseLayoutClickListener(() -> retries[0]++)
                .build();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());

        layout.showEmptyView();
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());

        layout.showErrorView();
        List<View> shown = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown.add(layout.getChildAt(i));
            }
        }
        assertEquals(1, shown.size());
        shown.get(0).performClick();
        assertEquals(1, retries[0]);

        layout.showContentView();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void accountFieldOffersTheMailDomainsThatFitWhatFollowsTheAt() {
        assertEquals(Arrays.asList("li@qq.com"), EditTextPrompt.prompts("li@q"));
        assertTrue(EditTextPrompt.prompts("li@1").containsAll(Arrays.asList("li@163.com", "li@126.com", "li@139.com")));
        assertTrue(EditTextPrompt.prompts("13800000000").isEmpty());
        assertTrue(EditTextPrompt.prompts("li@qq.com").isEmpty());
        assertTrue(EditTextPrompt.prompts("@qq").isEmpty());
        assertTrue(EditTextPrompt.prompts("a@b@c").isEmpty());

        EditTextPrompt field = new EditTextPrompt(mContext);
        // setTextFirst puts in the text without opening the suggestion popup.
        field.setTextFirst("wang@gmail.com");
        assertEquals("wang@gmail.com", field.getText().toString());
        assertFalse(field.isPopupShowing());
    }

    @Test
    public void editorSeekBarReportsValuesWithTheirStepAndStepCount() {
        CustomSeekBar bar = new CustomSeekBar(mContext, null);
        final List<Float> values = new ArrayList<>();
        final List<Integer> steps = new ArrayList<>();
        bar.setOnSeekChangeListener(new CustomSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekChanged(float value, float step) {
                values.add(value / step);
            }

            @Override
            public void onSeekArrive(int progress) {
                steps.add(progress);
            }
        });
        bar.reset();
        // The listener divides value by step, so setting 30 at a step of 0.5 is recorded as 60,
        // matching the progress of 60 passed to onSeekArrive.
        bar.setSeekLength(0, 100, 0, 0.5f);
        bar.setValue(30f);
        assertEquals(Arrays.asList(60f), values);
        assertEquals(Arrays.asList(60), steps);
        // the same value again reports nothing
        bar.setValue(30f);
        assertEquals(1, steps.size());
    }

    /** The texts of a menu type's items, in the order shown. */
    private List<String> menuTexts(int menuType) {
        List<String> texts = new ArrayList<>();
        // Each item's text is read from its menu_item_tv view, in the order the manager returns
        // the items.
        for (CCMenu.CCMenuItem item : CCMenuManager.getMenuList(menuType, mContext)) {
            texts.add(((TextView) item.view.findViewById(R.id.menu_item_tv)).getText().toString());
        }
        return texts;
    }

    @Test
    public void albumMenusListRecommendFirst() {
        // Every album menu starts with recommend and share and ends with cancel; the owner gets
        // settings, a member report and quit, a guest only report.
        assertEquals(Arrays.asList("推荐", "分享", "设置", "取消"), menuTexts(CCMenuManager.MENU_TYPE_ALBUM_OWNER));
        assertEquals(Arrays.asList("推荐", "分享", "举报", "退出", "取消"), menuTexts(CCMenuManager.MENU_TYPE_ALBUM_MEMBER));
        assertEquals(Arrays.asList("推荐", "分享", "举报", "取消"), menuTexts(CCMenuManager.MENU_TYPE_ALBUM_GUEST));
    }
}
