/*
 * Loads the city list and builds the data for a letter-indexed sectioned list: sorted section
 * keys, the cities under each key, and each section's starting offset. initCityList replaces all
 * five collections with empty ones, then for each valid list emitted it appends the cities to
 * mCityList and runs prepareCityList, delivering on the Android main thread. The getters expose
 * these mutable collections directly; they are null before initCityList and fill in once its
 * observable emits.
 */
package us.renbenix.cc.data.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.bean.City;
import us.renbenix.cc.data.db.TDSelectCity;
import us.renbenix.cc.utils.ValidateUtil;

public class SelectCityModel {
    private List<City> mCityList;
    private List<String> mSections;//用来建立首字母
    private Map<String, Integer> mIndexer;//用来确定section的位置
    private List<Integer> mPositions;//section的位置
    private Map<String, List<City>> mMap;
    private static final String FORMAT = "^[a-z,A-Z].*$";

    public List<City> getCityList() {
        return mCityList;
    }

    public Map<String, Integer> getIndexer() {
        return mIndexer;
    }

    public Map<String, List<City>> getMap() {
        return mMap;
    }

    public List<Integer> getPositions() {
        return mPositions;
    }

    public List<String> getSections() {
        return mSections;
    }

    public Observable<List<City>> initCityList() {
        mCityList = new ArrayList<City>();
        mSections = new ArrayList<String>();
        mMap = new HashMap<String, List<City>>();
        mPositions = new ArrayList<Integer>();
        mIndexer = new HashMap<String, Integer>();
        return TDSelectCity.getCities().filter(list -> ValidateUtil.isValidate(list))
                .doOnNext(mCityList::addAll)
                .doOnNext(cities -> prepareCityList(cities))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Expects the collections created by initCityList; calling it again without resetting them
     * adds duplicate positions and appends cities to existing sections.
     */
    final void prepareCityList(List<City> cities) {
        int pos = 0;
        for (City city : cities) {
            String firstPY = city.getFirstPY();
            // A getFirstPY value starting with a letter gets its own section, matched
            // case-sensitively, so "a" and "A" are separate keys; every other value is pooled
            // under "#". Within a section, cities keep their input order.
            if (firstPY.matches(FORMAT)) {
                if (mSections.contains(firstPY)) {
                    mMap.get(firstPY).add(city);
                } else {
                    mSections.add(firstPY);
                    List<City> list = new ArrayList<City>();
                    list.add(city);
                    mMap.put(firstPY, list);
                }

            } else {
                if (mSections.contains("#")) {
                    mMap.get("#").add(city);
                } else {
                    mSections.add("#");
                    List<City> list = new ArrayList<City>();
                    list.add(city);
                    mMap.put("#", list);
                }
            }
        }
        // String natural order puts "#" (code 35) before every letter, and uppercase keys before
        // lowercase ones.
        Collections.sort(mSections);
        // Offsets are running totals of section sizes in sorted order; with "#" holding 2 cities,
        // "A" 3 and "B" 1, the starts are 0, 2 and 5. They index the grouped sequence, which
        // matches mCityList only if the input was already in that order.
        for (int i = 0; i < mSections.size(); i++) {
            mIndexer.put(mSections.get(i), pos);
            mPositions.add(pos);
            pos += mMap.get(mSections.get(i)).size();
        }
    }
}
