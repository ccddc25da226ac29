package us.renbenix.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A ListView that can be pulled past its ends (PullToRefreshBase), counting its items as the list
 * does.
 */
public class PTRWithCountListView extends PullToRefreshBase<ListView> {

    public PTRWithCountListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PTRWithCountListView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    /** The number of rows of the list, its headers and footers included. */
    public int getCount() {
        return getRefreshableView().getCount();
    }
}
