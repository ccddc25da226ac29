/*
 * List adapter for place rows with one fixed extra row at position 0, which offers not using a
 * location. Positions from 1 map onto the PoiItem list, and each row shows a title and a summary
 * built by AmapLocationManager's helpers.
 */
package us.renbenix.cc.location;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import java.util.List;

import us.renbenix.cc.R;

public class CCLocationListAdapter extends BaseAdapter {
    private List<PoiItem> mList;

    public void setData(List<PoiItem> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        // The extra first row keeps the count at least 1: a null list gives 1, and three items
        // give 4.
        return (this.mList == null ? 0 : mList.size()) + 1;
    }

    @Override
    public PoiItem getItem(int position) {
        // Shifted by one for the fixed row: position 2 returns mList.get(1), and position 0
        // returns null.
        return position == 0 || this.mList == null ? null : mList.get(position-1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given and inflates a new one otherwise.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_location, parent, false);
        }
        TextView poi = (TextView) convertView.findViewById(R.id.item_list_location_tv);
        TextView summery = (TextView) convertView.findViewById(R.id.item_list_location_summery);
        if (position == 0) {
            setText(poi,"不使用地理位置");
            setText(summery,null);
        } else {
            PoiItem poiItem = getItem(position);
            setText(poi, AmapLocationManager.toTitleString(poiItem));
            setText(summery, AmapLocationManager.toSummeryString(poiItem));
        }
        return convertView;
    }

    private void setText(TextView tv, String text) {
        // Null or empty text hides the view entirely, so row 0's summary and missing fields take
        // no space.
        if (TextUtils.isEmpty(text)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
        }
    }
}
