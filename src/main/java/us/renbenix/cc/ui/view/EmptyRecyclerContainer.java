/*
 * Fills EmptyContainer with an EmptyRecyclerView that carries a LoadMoreScrollListener, and
 * connects the container's empty view to it through the recycler's setEmptyView.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import us.renbenix.loader.core.listener.LoadMoreScrollListener;

public class EmptyRecyclerContainer extends EmptyContainer<EmptyRecyclerView> {

    public EmptyRecyclerContainer(Context context) {
        super(context);
    }

    public EmptyRecyclerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public EmptyRecyclerView createListView() {
        EmptyRecyclerView emptyRecyclerView = new EmptyRecyclerView(getContext());
        emptyRecyclerView.addOnScrollListener(new LoadMoreScrollListener(true, true));
        return emptyRecyclerView;
    }

    @Override
    protected void setReallyEmptyView(View view) {
        mListView.setEmptyView(view);
    }
}
