package us.renbenix.cc.widget;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.tendcloud.tenddata.TCAgent;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.ui.widget.BaseLayout;

/**
 * Base of the older screens. It keeps the application's list of open activities, reports the page
 * to the statistics SDK, finishes on a swipe from the left edge, and, for screens with a base
 * layout, frames the content with progress, error (tap to retry) and empty views.
 */
public class CCBaseFragmentActivity extends FragmentActivity implements BaseLayout.OnBaseLayoutClickListener {

    /** A swipe back starts this close to the left edge, in dp. */
    private static final int SWIPE_EDGE_DP = 24;

    private BaseLayout mBaseLayout;
    private float mSwipeStartX = -1;
    private float mSwipeStartY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CCApplication.getAppInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOpenStatistics()) {
            TCAgent.onPageStart(this, getClass().getSimpleName());
        }
    }

    @Override
    protected void onPause() {
        if (isOpenStatistics()) {
            TCAgent.onPageEnd(this, getClass().getSimpleName());
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        CCApplication.getAppInstance().removeActivity(this);
        super.onDestroy();
    }

    /** Whether this screen reports itself as a page; screens whose pages report themselves say no. */
    protected boolean isOpenStatistics() {
        return true;
    }

    /** Whether the content is framed by the progress, error and empty views. */
    protected boolean isShowNetworkErrorPrompt() {
        return false;
    }

    protected boolean hasBaseLayout() {
        return false;
    }

    /** The colour resource behind the progress view of the base layout. */
    protected int getProgressBg() {
        return 0;
    }

    /** Whether a swipe from the left edge closes the screen. */
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        if (hasBaseLayout()) {
            setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        if (hasBaseLayout()) {
            mBaseLayout = new BaseLayout.Builder(this)
                    .setContentView(view)
                    .setProgressBg(getProgressBg())
                    .setOnBaseLayoutClickListener(this)
                    .build();
            super.setContentView(mBaseLayout);
        } else {
            super.setContentView(view);
        }
    }

    public void showProgressView() {
        if (mBaseLayout != null) {
            mBaseLayout.showProgressView();
        }
    }

    public void showErrorView() {
        if (mBaseLayout != null) {
            mBaseLayout.showErrorView();
        }
    }

    public void showContentView() {
        if (mBaseLayout != null) {
            mBaseLayout.showContentView();
        }
    }

    public void showEmptyView() {
        if (mBaseLayout != null) {
            mBaseLayout.showEmptyView();
        }
    }

    /** The error view was tapped; screens with a base layout load again. */
    @Override
    public void onClickRetry() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isSwipeBackEnabled()) {
            float density = getResources().getDisplayMetrics().density;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mSwipeStartX = ev.getX() < SWIPE_EDGE_DP * density ? ev.getX() : -1;
                    mSwipeStartY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (mSwipeStartX >= 0) {
                        float dx = ev.getX() - mSwipeStartX;
                        float dy = Math.abs(ev.getY() - mSwipeStartY);
                        View decor = getWindow().getDecorView();
                        if (dx > decor.getWidth() / 3f && dx > 2 * dy
                                && dx > ViewConfiguration.get(this).getScaledTouchSlop()) {
                            mSwipeStartX = -1;
                            finish();
                            return true;
                        }
                    }
                    mSwipeStartX = -1;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
