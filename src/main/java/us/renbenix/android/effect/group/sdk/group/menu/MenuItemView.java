/*
 * Builds a menu item view from an inflatable layout and routes taps through two listeners by
 * state. While unselected, a tap calls the composite listener and then selects the item, showing
 * its scroll image. While selected, a tap calls the scroll-view listener instead. hideScrollView
 * returns the item to the first state; the view never calls it on its own, so the owner does, for
 * example when another item is picked.
 */
package us.renbenix.android.effect.group.sdk.group.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renbenix.edit.sdk.R;

/**
 * An item of an edit menu: an icon, a name and a strength mark under it. The first tap selects the
 * item (the composite click) and shows its mark; a tap on the selected item opens its strength bar
 * (the scroll-view click). The layout's views are optional.
 */
public class MenuItemView extends FrameLayout implements View.OnClickListener {
    protected ImageView mIconImageView;
    protected TextView mNameTextView;
    protected ImageView mScrollView;
    private View.OnClickListener mOnCompositeClick;
    private View.OnClickListener mOnShowScrollViewClick;
    /**
     * The tap stage: false routes taps to mOnCompositeClick, true to mOnShowScrollViewClick.
     */
    private boolean mScrollViewShown;

    public MenuItemView(Context context) {
        super(context);
        init(context);
    }

    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Subclasses may supply another layout; the ids icon, name and scroll_view are looked up in
     * it, and any missing one leaves its field null.
     */
    protected int getLayoutRes() {
        return R.layout.composite_sdk_menu_item;
    }

    protected void init(Context context) {
        // attachToRoot is true, so the layout's views become children of this frame and
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(getLayoutRes(), this, true);
        mIconImageView = (ImageView) findViewById(R.id.icon);
        mNameTextView = (TextView) findViewById(R.id.name);
        mScrollView = (ImageView) findViewById(R.id.scroll_view);
        // The whole item takes the tap, not just its icon.
        setOnClickListener(this);
    }

    public void setIcon(int iconRes) {
        if (mIconImageView != null) {
            mIconImageView.setImageResource(iconRes);
        }
    }

    /**
     * Loads the icon from a file:// or drawable:// address.
     */
    public void setIconForImageUrl(String url) {
        // Does nothing when the shared ImageLoader has not been initialized, leaving the current
        // icon.
        if (mIconImageView != null && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(url, mIconImageView);
        }
    }

    public void setNameText(String name) {
        if (mNameTextView != null) {
            mNameTextView.setText(name);
        }
    }

    public void setNameText(int nameRes) {
        if (mNameTextView != null) {
            mNameTextView.setText(nameRes);
        }
    }

    public void setNameTextBackgroundColor(int color) {
        if (mNameTextView != null) {
            mNameTextView.setBackgroundColor(color);
        }
    }

    public void setScrollViewImage(int imageRes) {
        if (mScrollView != null) {
            mScrollView.setImageResource(imageRes);
        }
    }

    public void setScrollViewBackgroundColor(int color) {
        if (mScrollView != null) {
            mScrollView.setBackgroundColor(color);
        }
    }

    public void setOnCompositeClick(View.OnClickListener listener) {
        mOnCompositeClick = listener;
    }

    public void setOnShowScrollViewClick(View.OnClickListener listener) {
        mOnShowScrollViewClick = listener;
    }

    public View.OnClickListener getOnClickListener() {
        // Returns this view's own handler, for callers that forward clicks from another view into
        // the same two-stage routing.
        return this;
    }

    @Override
    public void onClick(View v) {
        if (mScrollViewShown) {
            if (mOnShowScrollViewClick != null) {
                // The item itself is passed, not the view that was tapped, so listeners always
                // receive the MenuItemView.
                mOnShowScrollViewClick.onClick(this);
            }
        } else {
            if (mOnCompositeClick != null) {
                // Runs before showScrollView, so during this callback the item is still
                // unselected.
                mOnCompositeClick.onClick(this);
            }
            showScrollView();
        }
    }

    public void showScrollView() {
        // Also marks the view selected, so selector drawables in the layout show the chosen state.
        mScrollViewShown = true;
        setSelected(true);
        if (mScrollView != null) {
            mScrollView.setVisibility(VISIBLE);
        }
    }

    public void hideScrollView() {
        // The next tap goes to the composite listener again.
        mScrollViewShown = false;
        setSelected(false);
        if (mScrollView != null) {
            mScrollView.setVisibility(GONE);
        }
    }
}
