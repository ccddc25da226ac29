/*
 * Screen for choosing a location. It hosts a CCLocationListFragment fed with the PoiItem list from
 * its launching intent. onLocationClick ends the screen with RESULT_OK and the chosen item under
 * args_selected_item.
 */
package us.renbenix.cc.location;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.BaseActivity;

/**
 * 地理位置选择界面
 *
 * @see android.app.Activity
 * @see com.amap.api.services.core.PoiItem
 *
 */
public class CCLocationActivity extends BaseActivity {

    /**
     * Request code value 10 for opening this screen for a result.
     */
    public static final int REQUEST_CODE_GET_LOCATION = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cclocation);
        initToolbar();
        // On recreation the FragmentManager restores the fragment itself, so adding it only on
        // first creation avoids a second copy.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            CCLocationListFragment locationFragment = new CCLocationListFragment();
            Bundle args = new Bundle();
            // The list is forwarded under the same args_list key; a missing extra forwards null.
            ArrayList<PoiItem> locationList = (ArrayList<PoiItem>) getIntent().getSerializableExtra("args_list");
            args.putSerializable("args_list", locationList);
            locationFragment.setArguments(args);
            transaction.add(R.id.container, locationFragment).commit();
        }
    }

    private void initToolbar() {
        mToolbarLayout.setLeftIcon(R.drawable.user_recommend_click_to_back);
        mToolbarLayout.setTitle(R.string.location_address);
    }

    @Override
    protected boolean isToolbarEnable() {
        return true;
    }

    @Override
    protected boolean isToolbarOverlay() {
        return super.isToolbarOverlay();
    }

    /**
     * setResult comes before finish so the result intent goes back when this screen closes.
     */
    public void onLocationClick(PoiItem poiItem) {
        Intent data = new Intent();
        data.putExtra("args_selected_item", poiItem);
        setResult(RESULT_OK, data);
        finish();
    }
}
