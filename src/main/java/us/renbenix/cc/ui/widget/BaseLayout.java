/*
 * Wraps a screen's content in a FrameLayout that stacks it with an empty view, an error view and a
 * progress view, and show keeps only one of them visible at a time. Instances come only from the
 * Builder, whose build adds the views in the order content, empty, error, progress, so later ones
 * lie on top, and then shows the content. The error view calls the builder's listener when tapped,
 * and the progress view swallows taps while it is visible.
 */
package us.renbenix.cc.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import us.renbenix.cc.R;

/**
 * The frame of a screen that loads its data: it shows the content, or a progress view while
 * loading, an error view (a tap retries) when loading failed, or the empty view when there was
 * nothing. Built by its Builder; the content shows first.
 */
public class BaseLayout extends FrameLayout {

    /** Told when the user taps the error view to load again. */
    public interface OnBaseLayoutClickListener {
        void onClickRetry();
    }

    private View mContentView;
    private View mProgressView;
    private View mErrorView;
    private View mEmptyView;

    /**
     * Private, so a layout can only be made through the Builder.
     */
    private BaseLayout(Context context) {
        super(context);
    }

    public void showContentView() {
        show(mContentView);
    }

    public void showProgressView() {
        show(mProgressView);
    }

    public void showErrorView() {
        show(mErrorView);
    }

    public void showEmptyView() {
        show(mEmptyView);
    }

    public View getContentView() {
        return mContentView;
    }

    private void show(View shown) {
        // A view that was never set, such as a missing content view, is skipped.
        View[] views = {mContentView, mProgressView, mErrorView, mEmptyView};
        for (View view : views) {
            if (view != null) {
                // GONE rather than INVISIBLE, so hidden views take no space and no touches.
                view.setVisibility(view == shown ? VISIBLE : GONE);
            }
        }
    }

    public static class Builder {
        private final Context mContext;
        private View mContentView;
        private View mEmptyView;
        /**
         * 0 means build uses the default empty layout.
         */
        private int mEmptyLayout;
        private int mProgressBg;
        private OnBaseLayoutClickListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setContentView(View contentView) {
            mContentView = contentView;
            return this;
        }

        public Builder setEmptyView(View emptyView) {
            mEmptyView = emptyView;
            return this;
        }

        public Builder setEmptyView(int layoutResId) {
            mEmptyLayout = layoutResId;
            // Clearing the view makes build inflate this layout. A later setEmptyView(View) still
            // wins, because build uses a set view first.
            mEmptyView = null;
            return this;
        }

        /** The colour resource behind the progress spinner (0 leaves it clear). */
        public Builder setProgressBg(int colorResId) {
            mProgressBg = colorResId;
            return this;
        }

        public Builder setOnBaseLayoutClickListener(OnBaseLayoutClickListener listener) {
            mListener = listener;
            return this;
        }

        public BaseLayout build() {
            BaseLayout layout = new BaseLayout(mContext);
            LayoutInflater inflater = LayoutInflater.from(mContext);

            layout.mContentView = mContentView;
            if (mContentView != null) {
                layout.addView(mContentView, matchParent());
            }

            View empty = mEmptyView;
            if (empty == null) {
                // Inflating against the layout without attaching keeps the LayoutParams from the
                // XML's layout attributes, which addView below then uses.
                empty = inflater.inflate(mEmptyLayout != 0 ? mEmptyLayout : R.layout.partial_empty, layout, false);
            }
            layout.mEmptyView = empty;
            layout.addView(empty);

            TextView error = new TextView(mContext);
            error.setGravity(Gravity.CENTER);
            error.setText(R.string.network_error);
            // The listener is read from the builder when the tap happens, so setting it on the
            // builder after build still takes effect.
            error.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickRetry();
                    }
                }
            });
            layout.mErrorView = error;
            layout.addView(error, matchParent());

            FrameLayout progress = new FrameLayout(mContext);
            if (mProgressBg != 0) {
                progress.setBackgroundResource(mProgressBg);
            }
            // Clickable, so taps during loading stop here instead of reaching the views
            // underneath.
            progress.setClickable(true);
            progress.addView(new ProgressBar(mContext), new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            layout.mProgressView = progress;
            layout.addView(progress, matchParent());

            // With no content view, this leaves every child hidden.
            layout.showContentView();
            return layout;
        }

        private static LayoutParams matchParent() {
            return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
