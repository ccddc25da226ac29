/*
 * Fills EmptyContainer with a plain ListView and registers the container's empty view through
 * ListView.setEmptyView. The ListView then shows that view in its place whenever its adapter is
 * empty.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class EmptyListViewContainer extends EmptyContainer<ListView> {

    public EmptyListViewContainer(Context context) {
        super(context);
    }

    public EmptyListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyListViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ListView createListView() {
        return new ListView(getContext());
    }

    @Override
    protected void setReallyEmptyView(View view) {
        mListView.setEmptyView(view);
    }
}
