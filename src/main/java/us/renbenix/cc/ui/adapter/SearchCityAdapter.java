/*
 * Backs a city search list: the adapter shows only mResultCities, which stays empty until its
 * Filter runs. performFiltering scans mAllCities for substring matches of the query, and
 * publishResults copies the matches into mResultCities and notifies observers.
 */
package us.renbenix.cc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.City;

public class SearchCityAdapter extends BaseAdapter implements Filterable {

    List<City> mAllCities;
    List<City> mResultCities;
    private LayoutInflater mInflater;
    private Context mContext;


    public SearchCityAdapter(Context context, List<City> list) {
        mContext = context;
        // The caller's list is kept by reference, not copied.
        mAllCities = list;
        mResultCities = new ArrayList<City>();
        mInflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        return mResultCities.size();
    }

    @Override
    public City getItem(int position) {
        return mResultCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across filter runs.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Views are reused when convertView is supplied; inflating with a null root ignores
            // any layout params the parent would give.
            convertView = mInflater.inflate(
                    R.layout.item_search_city, null);
        }

        ((TextView) convertView.findViewById(R.id.item_province_tv))
                .setText(mResultCities.get(position).getProvince());

        ((TextView) convertView.findViewById(R.id.item_city_tv))
                .setText(mResultCities.get(position).getCity());


        return convertView;
    }

    Filter filter = new Filter() {

        @Override
        protected Filter.FilterResults performFiltering(CharSequence prefix) {

            FilterResults results = new FilterResults();
            // Uppercasing lets the query match uppercase pinyin strings, e.g. 'bj' is searched as
            // 'BJ' in the initials and full pinyin, and also in the province and city names.
            String query = prefix.toString().toUpperCase();

            ArrayList<City> filteredResults = new ArrayList<City>();

            // A null or empty source list gives an empty result, which clears the display.
            if (mAllCities != null && mAllCities.size() != 0) {
                for (City city : mAllCities) {
                    if (city.getAllFristPY().indexOf(query) > -1
                            || city.getAllPY().indexOf(query) > -1
                            || city.getProvince().indexOf(query) > -1
                            || city.getCity().indexOf(query) > -1) {

                        filteredResults.add(city);
                    }
                }
            }

            results.values = filteredResults;
            results.count = filteredResults.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Cleared and refilled in place, so the list read by getView keeps its identity.
            mResultCities.clear();
            mResultCities.addAll((ArrayList<City>) results.values);

            // An empty result invalidates the data set instead of reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    };

    @Override
    public Filter getFilter() {
        return filter;
    }

}
