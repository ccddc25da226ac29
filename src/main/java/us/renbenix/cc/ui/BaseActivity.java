/*
 * Gives every screen its frame and its life-cycle chores. onCreate registers the screen with the
 * application and starts an AutoReloader; onResume posts the one-time lazy load to the decor view;
 * onDestroy removes that post, unsubscribes, unregisters from the bus, closes any progress dialog
 * and deregisters the screen. setContentView wraps the view in a BaseLayout first and then in the
 * toolbar root, so the toolbar sits outside the state views. dispatchTouchEvent watches for the
 * edge swipe before passing events on.
 */
package us.renbenix.cc.ui;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.R;
import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.ui.widget.BaseLayout;
import us.renbenix.cc.utils.AutoReloader;
import us.renbenix.cc.utils.handler.WeakHandler;
import us.renbenix.cc.utils.helper.DialogHelper;
import us.renbenix.cc.utils.helper.UIHelper;

/**
 * Base of the screens. setContentView puts the layout under a toolbar (isToolbarEnable) and, for
 * screens with hasBaseLayout, inside a BaseLayout that switches between content, progress, empty
 * and error views. onLazyLoad runs once, after the first frame. Subscriptions added here and bus
 * registrations of the screen end with it. Where isSwipeBackEnabled, a swipe from the left edge to
 * the right closes the screen.
 */
public class BaseActivity<ViewModel> extends AppCompatActivity implements BaseLayout.OnBaseLayoutClickListener,
        AutoReloader.IReload {

    /**
     * Width of the left strip where a swipe may start; multiplied by the density, so 20 dp is 40
     * px at density 2.
     */
    private static final int SWIPE_EDGE_DP = 20;

    /**
     * How far right the finger must be at release to close the screen; at density 3 that is 360
     * px.
     */
    private static final int SWIPE_BACK_DP = 120;

    protected ViewModel mViewModel;

    protected ToolbarLayout mToolbarLayout;

    protected WeakHandler mHandler = new WeakHandler();

    /**
     * Created lazily by addSubscription and unsubscribed in onDestroy; stays null if nothing was
     * ever added.
     */
    protected CompositeSubscription mCompositeSubscription;

    /**
     * Null when no dialog is open; dismissProgressDialog resets it.
     */
    protected Dialog mProgressDialog;

    /**
     * True once onLazyLoad has run.
     */
    protected boolean mIsInitialized;

    /**
     * Set only when hasBaseLayout is true during setContentView; the show*View methods do nothing
     * while it is null.
     */
    private BaseLayout mBaseLayout;

    /**
     * 0 means no menu, and showPopMenu then returns at once.
     */
    private int mMenuRes;

    private AutoReloader mAutoReloader;

    /**
     * Start of a swipe from the left edge, or -1; a swipe far enough to the right closes the
     * screen.
     */
    private float mSwipeStartX = -1;

    /**
     * Checks both conditions when it runs, not when posted: it may run after the screen began
     * finishing, or a second time after another onResume posted it again before the first ran.
     */
    private final Runnable mLazyLoad = new Runnable() {
        @Override
        public void run() {
            if (!mIsInitialized && !isFinishing()) {
                mIsInitialized = true;
                onLazyLoad();
            }
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its fonts apply to the views this screen
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity at the end of onDestroy.
        CCApplication.getAppInstance().addActivity(this);
        mAutoReloader = new AutoReloader(this);
        mAutoReloader.mark();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAutoReloader.needReload()) {
            mAutoReloader.mark();
        }
        if (!mIsInitialized) {
            // Posting queues the load behind the work already waiting on the main thread, so
            // onLazyLoad runs after onResume returns rather than inside it.
            getWindow().getDecorView().post(mLazyLoad);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a lazy load still queued, so onLazyLoad can't run on a destroyed screen.
        getWindow().getDecorView().removeCallbacks(mLazyLoad);
        if (mCompositeSubscription != null) {
            // An unsubscribed composite can't take new subscriptions, so addSubscription builds a
            // fresh one if called afterwards.
            mCompositeSubscription.unsubscribe();
        }
        RxBusManager.unregister(this);
        mAutoReloader.destroy();
        // Closes a dialog still showing, which would otherwise leak the screen's window.
        dismissProgressDialog();
        CCApplication.getAppInstance().removeActivity(this);
    }

    /**
     * A screen that stayed open for AutoReloader's interval loads its data again when it returns
     * to the front.
     */
    @Override
    public void reloadByAutoReloader() {
    }

    /**
     * Runs once, after the first frame of the screen.
     */
    protected void onLazyLoad() {
    }

    /**
     * Subscriptions added here are unsubscribed when the screen is destroyed.
     */
    public void addSubscription(Subscription subscription) {
        // null is ignored, so callers can pass a result without checking it.
        if (subscription == null) {
            return;
        }
        // Replaces a composite already unsubscribed, since Rx would unsubscribe anything added to
        // it at once.
        if (mCompositeSubscription == null || mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * A progress dialog that back closes; dismissProgressDialog closes it too.
     */
    public void showProgressDialog() {
        // While a dialog is on screen no second one is made; a dismissed or cancelled one is
        // replaced.
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            // A tap outside the dialog does not close it.
            mProgressDialog = DialogHelper.create(DialogHelper.TYPE_PROGRESS).cancelable(true).canceledOnTouchOutside(false)
                    .progressText(getString(R.string.wait_hint)).show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Cleared even when it wasn't showing, so the next showProgressDialog builds a new dialog.
        mProgressDialog = null;
    }

    protected boolean isToolbarEnable() {
        return true;
    }

    /**
     * The toolbar lies over the content instead of above it.
     */
    protected boolean isToolbarOverlay() {
        return false;
    }

    protected boolean isToolbarHasShadow() {
        return false;
    }

    protected boolean hasBaseLayout() {
        return false;
    }

    /**
     * Background (colour or drawable) of the progress view of the base layout.
     */
    protected int getProgressBg() {
        return R.color.main_bg;
    }

    /**
     * Shows a network prompt with the error view.
     */
    protected boolean isShowNetworkErrorPrompt() {
        return false;
    }

    /**
     * Returning false switches off the edge swipe; all touch events then pass straight through.
     */
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isSwipeBackEnabled()) {
            float density = getResources().getDisplayMetrics().density;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Reset on every new gesture so a start from an earlier gesture can't carry
                    // over.
                    mSwipeStartX = -1;
                    // Compares in pixels: at density 2 a touch is an edge touch when x is under 40
                    // px.
                    if (ev.getX() < SWIPE_EDGE_DP * density) {
                        mSwipeStartX = ev.getX();
                        onSwipeEdgeTouch((int) ev.getX());
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Only the distance to the right at release counts, not the path or any
                    // vertical move; e.g. at density 2 a start at 10 px needs a release past 250
                    // px (10 + 240).
                    if (mSwipeStartX >= 0 && ev.getX() - mSwipeStartX > SWIPE_BACK_DP * density) {
                        mSwipeStartX = -1;
                        finish();
                        // Returns true so the release is consumed here and the views below never
                        // see this ACTION_UP.
                        return true;
                    }
                    mSwipeStartX = -1;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mSwipeStartX = -1;
                    break;
                default:
                    break;
            }
        }
        // Every other event, and a swipe that fell short, still goes to the normal dispatch, so
        // taps and scrolls work as usual.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A touch began at the left edge, where a swipe to the right closes the screen.
     */
    protected void onSwipeEdgeTouch(int downX) {
    }

    protected BaseLayout.Builder getLayoutBuilder() {
        return new BaseLayout.Builder(this).setOnBaseLayoutClickListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the root's own layout_ attributes are ignored; the wrappers
        // below, or the window, give it its size.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        View content = view;
        // The BaseLayout is built first so the toolbar stays visible while the progress, empty or
        // error view shows.
        if (hasBaseLayout()) {
            mBaseLayout = getLayoutBuilder().setContentView(view).setProgressBg(getProgressBg()).build();
            content = mBaseLayout;
        }
        if (isToolbarEnable()) {
            // Cast to ToolbarLayout, so R.layout.layout_toolbar must have that view as its root or
            // this throws ClassCastException.
            mToolbarLayout = (ToolbarLayout) LayoutInflater.from(this).inflate(R.layout.layout_toolbar, null);
            mToolbarLayout.setOnToolbarClickListener(new ToolbarLayout.OnToolbarClickListener() {
                @Override
                public void onLeftClick(View v) {
                    onToolbarLeftClick(v);
                }

                @Override
                public void onRightClick(View v) {
                    onToolbarRightClick(v);
                }

                @Override
                public void onMenuClick(View v) {
                    // Opens the menu set through inflatMenu; with none set, showPopMenu returns
                    // early.
                    showPopMenu(v);
                }
            });
            mToolbarLayout.setShadowVisible(isToolbarHasShadow());
            ViewGroup root;
            // In a FrameLayout the toolbar, added second, is drawn over the content, which fills
            // the whole screen.
            if (isToolbarOverlay()) {
                root = new FrameLayout(this);
                root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                root.addView(mToolbarLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                LinearLayout linear = new LinearLayout(this);
                linear.setOrientation(LinearLayout.VERTICAL);
                linear.addView(mToolbarLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Height 0 with weight 1 makes the content take all the height left below the
                // toolbar.
                linear.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                root = linear;
            }
            content = root;
        }
        // With neither option on, the view reaches the window unchanged.
        super.setContentView(content);
    }

    public void onToolbarLeftClick(View view) {
        // Closes the screen by default; subclasses override it for other behaviour.
        finish();
    }

    public void onToolbarRightClick(View view) {
    }

    /**
     * Gives the toolbar an overflow button that opens this menu.
     */
    protected void inflatMenu(int menuRes) {
        mMenuRes = menuRes;
        // Before setContentView has built the toolbar, only the menu id is stored and the button
        // stays hidden, so call this afterwards.
        if (mToolbarLayout != null) {
            mToolbarLayout.setMenuVisible(true);
        }
    }

    private void showPopMenu(View anchor) {
        if (mMenuRes == 0) {
            return;
        }
        // A new PopupMenu is built on every click, anchored to the button pressed.
        PopupMenu popupMenu = new PopupMenu(this, anchor);
        popupMenu.inflate(mMenuRes);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onPopMenuItemClick(item);
            }
        });
        popupMenu.show();
    }

    protected boolean onPopMenuItemClick(MenuItem item) {
        // false by default, meaning the click is not handled here.
        return false;
    }

    protected void hideNavigationBar() {
        // IMMERSIVE_STICKY hides the bar again after a swipe reveals it for a moment;
        // LAYOUT_HIDE_NAVIGATION lays the content out as if the bar were gone.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    protected void makeFullScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void showContentView() {
        // Does nothing when hasBaseLayout was false, or before setContentView ran; the same holds
        // for the other show*View methods.
        if (mBaseLayout != null) {
            mBaseLayout.showContentView();
        }
    }

    public void showProgressView() {
        if (mBaseLayout != null) {
            mBaseLayout.showProgressView();
        }
    }

    public void showEmptyView() {
        if (mBaseLayout != null) {
            mBaseLayout.showEmptyView();
        }
    }

    public void showErrorView() {
        if (mBaseLayout != null) {
            mBaseLayout.showErrorView();
        }
        // The prompt needs both the opt-in and no connected network; it shows even on screens
        // without a base layout.
        if (isShowNetworkErrorPrompt() && !isNetworkAvailable()) {
            UIHelper.shortToast(R.string.error_not_network);
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only a connected active network counts; a null ConnectivityManager or no active network
        // means offline.
        return info != null && info.isConnected();
    }

    /**
     * The retry button of the error view.
     */
    @Override
    public void onClickRetry() {
    }
}
