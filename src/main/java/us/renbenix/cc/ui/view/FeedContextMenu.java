/*
 * A vertical context menu for one feed item, inflated from a layout with delete and cancel buttons
 * and fixed at 240 dp wide. Every constructor calls init, which inflates the children and wires
 * both buttons. bindToItem stores the item index that both callbacks receive; until it is called
 * they get -1. dismiss detaches the menu from whatever parent it was added to.
 */
package us.renbenix.cc.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import us.renbenix.cc.R;
import us.renbenix.cc.utils.PixelUtil;
import us.renbenix.cc.utils.ViewUtils;

public class FeedContextMenu extends LinearLayout {
    private OnFeedContextMenuItemClickListener onItemClickListener;
    private int feedItem = -1;

    /**
     * The dp value is converted to pixels once, when the class loads.
     */
    private final static int CONTEXT_MENU_WIDTH = (int) PixelUtil.dp2px(240);

    public FeedContextMenu(Context context) {
        super(context);
        init();

    }

    public FeedContextMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedContextMenu(Context context,
                           AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FeedContextMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_feed_item_context_menu, this);
        setBackgroundResource(R.drawable.feed_context_overlay);
        setOrientation(VERTICAL);
        // Height follows the content; a parent that adds this view with its own layout params
        // replaces these.
        setLayoutParams(new LinearLayout.LayoutParams(CONTEXT_MENU_WIDTH, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Each button hands itself and 800 ms to ViewUtils.setDelayedClickable before notifying
        // the listener, and without a listener nothing else happens.
        findViewById(R.id.btnDelete).setOnClickListener(view -> {
            ViewUtils.setDelayedClickable(view, 800);
            if (onItemClickListener != null)
                onItemClickListener.onDeleteClick(feedItem);
        });

        findViewById(R.id.btnCancel).setOnClickListener(view -> {
            ViewUtils.setDelayedClickable(view, 800);
            if (onItemClickListener != null)
                onItemClickListener.onCancelClick(feedItem);
        });
    }

    public void bindToItem(int feedItem) {
        this.feedItem = feedItem;
    }

    /**
     * Precondition: the menu must currently have a ViewGroup parent, because getParent returns
     * null for a detached view.
     */
    public void dismiss() {
        ((ViewGroup) getParent()).removeView(FeedContextMenu.this);
    }

    public void setOnFeedMenuItemClickListener(OnFeedContextMenuItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnFeedContextMenuItemClickListener {
        void onDeleteClick(int feedItem);
        void onCancelClick(int feedItem);
    }

}
