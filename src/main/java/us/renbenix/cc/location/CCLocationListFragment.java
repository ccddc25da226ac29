package us.renbenix.cc.location;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * 地理位置列表: the places handed to CCLocationActivity under "args_list", after a first row
 * that uses no location. A tap hands the place (null for that first row) to the activity.
 */
public class CCLocationListFragment extends ListFragment {

    private CCLocationListAdapter mAdapter;

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new CCLocationListAdapter();
        Bundle args = getArguments();
        mAdapter.setData(args == null ? null : (ArrayList<PoiItem>) args.getSerializable("args_list"));
        setListAdapter(mAdapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        ((CCLocationActivity) getActivity()).onLocationClick(mAdapter.getItem(position));
    }
}
