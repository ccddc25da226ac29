/*
 * Lets a caller pick one place from a list of PoiItem values and returns the choice. launch puts
 * the list in the intent under ARGS_LIST and starts this screen for a result. initView reads the
 * list back into a CCLocationListAdapter. A tap puts the chosen item under "poi_item" with
 * RESULT_OK and finishes the screen.
 */
package us.renbenix.cc.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

import us.renbenix.cc.location.CCLocationListAdapter;

public class LocationActivity extends BaseAppActivity {
    public static final String ARGS_LIST = "args_list";
    @InjectView(R.id.activity_location_list)
    public ListView mListView;
    private CCLocationListAdapter mAdapter;

    AdapterView.OnItemClickListener itemClickListener = (parent, view, position, id) -> {

        // The position comes from the list, so it indexes the same data that was given to the
        // adapter.
        PoiItem item = mAdapter.getItem(position);

        Intent intent = new Intent();
        intent.putExtra("poi_item", item);

        setResult(Activity.RESULT_OK, intent);
        LocationActivity.this.finish();
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);


        // Must come before initView, because it assigns mListView, which initView then uses.
        ButterKnife.inject(this);

        initView();
    }

    private void initView() {

        Intent intent = getIntent();
        ArrayList<PoiItem> data = intent.getParcelableArrayListExtra(ARGS_LIST);

        mAdapter = new CCLocationListAdapter();
        mAdapter.setData(data);

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(itemClickListener);

    }

    /**
     * The resultCode argument is passed as the request code, so the caller's onActivityResult
     * should check for that value.
     */
    public static void launch(Activity activity, ArrayList<PoiItem> data, int resultCode) {

        Intent intent = new Intent(activity, LocationActivity.class);
        intent.putParcelableArrayListExtra(ARGS_LIST, data);

        activity.startActivityForResult(intent, resultCode);

    }

}
