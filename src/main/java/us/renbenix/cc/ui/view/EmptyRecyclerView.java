package us.renbenix.cc.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView that shows its empty view while its adapter holds no items. With the header
 * status on, the adapter's first item is a header, so the list counts as empty while it holds
 * only that. The list itself stays shown (its header, and pulls to refresh, still work).
 */
public class EmptyRecyclerView extends RecyclerView {

    private View mEmptyView;
    private boolean mHasHeader;

    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(mObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        checkIfEmpty();
    }

    /** Whether the adapter's first item is a header that doesn't count as content. */
    public void toggleHeaderStatus(boolean hasHeader) {
        mHasHeader = hasHeader;
        checkIfEmpty();
    }

    /** Whether the adapter holds no content items (none, or only the header). */
    public boolean isEmpty() {
        Adapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        return count <= (mHasHeader ? 1 : 0);
    }

    private void checkIfEmpty() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(isEmpty() ? VISIBLE : GONE);
        }
    }
}
