/*
 * Indexed city list for a pinned-header list view. Cities are grouped into sections: mSections
 * holds the titles in order, mMap the cities of each title, and mPositions the flat position where
 * each section starts, while mCities only supplies the count. Positions map to sections by binary
 * search, which drives the inline headers, getItem, and the pinned header's title and push-up
 * state. onScroll forwards the first visible position to PinnedHeaderListView.configureHeaderView.
 */
package us.renbenix.cc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.City;
import us.renbenix.cc.ui.view.PinnedHeaderListView;

public class CityAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
        SectionIndexer,
        PinnedHeaderListView.PinnedHeaderAdapter {

    private List<City> mCities;
    private Map<String, List<City>> mMap;
    private List<String> mSections;
    /**
     * Must be ascending and start at 0 for the binary search, e.g. sections A with 3 cities and B
     * with 2 give [0, 3].
     */
    private List<Integer> mPositions;

    private LayoutInflater inflater;


    public CityAdapter(Context context, List<City> cities, Map<String, List<City>> map, List<String> sections, List<Integer> positions) {
        inflater = LayoutInflater.from(context);
        mCities = cities;
        mMap = map;
        mSections = sections;
        mPositions = positions;

    }

    @Override
    public void configurePinnedHeader(View headerView, int position, int alpha) {

        int section = getSectionForPosition(position);
        String title = (String) getSections()[section];
        ((TextView) headerView.findViewById(R.id.header_tv)).setText(title);
    }

    @Override
    public int getCount() {
        return mCities != null ? mCities.size() : 0;
    }

    @Override
    public City getItem(int i) {
        int section = getSectionForPosition(i);
        List<City> sectionCities = mMap.get(mSections.get(section));
        int sectionFirstPostion = getPositionForSection(section);
        // Offsets into the section, e.g. with starts [0, 3] position 4 is section 1, index 1 of
        // its cities.
        return sectionCities.get(i - sectionFirstPostion);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    // 0: header gone, 1: header visible, 2: header pushed up by the next section
    @Override
    public int getPinnedHeaderState(int position) {
        if (position < 0 || position >= getCount()) {
            return 0;
        }

        final int section = getSectionForPosition(position);

        int nextSectionPosition = getPositionForSection(section + 1);
        // State 2 marks the last row before the next section, e.g. position 2 with B starting at
        // 3, so that header can be pushed up; the last section has no next start (-1) and stays 1.
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {

            return 2;
        }

        return 1;
    }

    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= mPositions.size()) {
            return -1;
        }
        return mPositions.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= getCount()) {
            return -1;
        }
        int index = Arrays.binarySearch(mPositions.toArray(), position);
        // A miss returns -(insertion point) - 1, so -index - 2 is the section before the insertion
        // point, e.g. position 4 in [0, 3] gives -3, then 1.
        return index >= 0 ? index : -index - 2;

    }

    @Override
    public Object[] getSections() {
        return mSections.toArray();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {


        int section = getSectionForPosition(i);


        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_city, null);
        }

        final TextView headerTv = (TextView) convertView.findViewById(R.id.header_tv);

        final TextView cityTV = (TextView) convertView.findViewById(R.id.city_tv);


        // Only the first row of a section shows its inline header.
        if (getPositionForSection(section) == i) {
            headerTv.setVisibility(View.VISIBLE);
            headerTv.setText(mSections.get(section));
        } else {
            headerTv.setVisibility(View.GONE);
        }


        cityTV.setText(mMap.get(mSections.get(section)).get(i - getPositionForSection(section)).getCity());


        return convertView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
