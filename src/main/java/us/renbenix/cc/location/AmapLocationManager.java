/*
 * Finds places near the current position with the AMap SDK and reports them to an
 * OnLocationListSearchedListener. create starts location updates and arms a 12000 ms timeout run
 * by the handler. Each fix that carries extras starts an asynchronous POI search within a radius
 * of 2000 in its city. onPoiSearched then turns the result code and result into searched, empty or
 * onError. aMapLocation tells the timeout whether any fix came, and query lets stale search
 * results be ignored.
 */
package us.renbenix.cc.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.renbenix.Camera360Lib.log.GLogger;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.sdk.api.album.bean.PoiBean;

/**
 * location manager support use gaode map
 *
 *
 * @see ICCLocationManager
 * @see AMapLocationListener
 * @see Runnable
 *
 */
public class AmapLocationManager implements ICCLocationManager,
        AMapLocationListener, Runnable, PoiSearch.OnPoiSearchListener {
    private static final String TAG = AmapLocationManager.class.getSimpleName();
    /**
     * Null before create and after stopLocation.
     */
    private LocationManagerProxy aMapLocManager = null;
    /**
     * Also supplies the coordinates passed to searched.
     */
    private AMapLocation aMapLocation;// 用于判断定位超时
    private Handler handler = new Handler();
    private PoiSearch poiSearch;
    private PoiResult poiResult; // poi返回的结果
    private ArrayList<PoiItem> poiItems;// poi数据
    /**
     * Every callback checks this for null, and destroy clears it.
     */
    private ICCLocationManager.OnLocationListSearchedListener mListener;
    private Context mContext;
    /**
     * The latest query sent; onPoiSearched ignores results whose query differs from it.
     */
    private PoiSearch.Query query;

    public AmapLocationManager(Context activity) {
        this.mContext = activity;
    }

    @Override
    public void create() {
        // Must be paired with destroy or stopLocation, which unregister and release the manager.
        aMapLocManager = LocationManagerProxy.getInstance(mContext);
        aMapLocManager
                .requestLocationData("lbs", 2000, 10, this);
        // Timeout after 12000 ms: with no fix by then, locating stops and the listener gets
        // KNOWN_ERROR; with a fix, updates continue.
        handler.postDelayed(this, 12000);
    }

    @Override
    public void destroy() {
        // Stops updates first, then clears the listener, so later search results or a pending
        // timeout reach no caller.
        stopLocation();
        mListener = null;
        mContext = null;
    }

    @Override
    public void run() {
        // Runs 12000 ms after create and acts only when no fix has come, so a late but successful
        // location keeps updating; after destroy, mListener is null, so only stopLocation runs.
        if (aMapLocation == null) {
            GLogger.i(TAG, " get location failed , stop ");
            stopLocation();
            if (mListener != null) {
                mListener.onError(ERROR.KNOWN_ERROR);
            }
        }
    }

    public void stopLocation() {
        // The null check means a repeat call, from run and then destroy, does nothing.
        if (aMapLocManager != null) {
            aMapLocManager.removeUpdates(this);
            aMapLocManager.destroy();
        }
        aMapLocManager = null;
    }

    /**
     * Callbacks inherited through AMapLocationListener; this class acts only on the AMapLocation
     * overload.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        GLogger.i(TAG, " onLocationChanged .. ");
        // Null fixes are ignored and do not count against the timeout.
        if (location != null) {
            this.aMapLocation = location;// 判断超时机制
            Bundle locBundle = location.getExtras();
            // Without extras there is no city code, so no search starts and the listener hears
            // nothing for this fix.
            if (locBundle != null) {
                String cityCode = locBundle.getString("citycode");
                String desc = locBundle.getString("desc");
                // 显示 离用户最近的位置，和当前城市列表

                query = new PoiSearch.Query("", null, cityCode);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）

                // 设置每页最多返回多少条poiitem
                query.setPageSize(50);
                LatLonPoint lp = new LatLonPoint(location.getLatitude(),
                        location.getLongitude());

                // Every fix builds a new query and PoiSearch, so a result from an earlier search
                // fails the query check in onPoiSearched.
                poiSearch = new PoiSearch(mContext, query);
                poiSearch.setOnPoiSearchListener(this);

                // Limits results to a radius of 2000 around the fix.
                poiSearch.setBound(new PoiSearch.SearchBound(lp, 2000, true));
                poiSearch.searchPOIAsyn();

            } else {
                GLogger.e(TAG, " locBundle is null  .. ");
            }

        }
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int rCode) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {

        // Result codes map to listener calls: 0 is success, 27 becomes NETWORK_ERROR, 32 becomes
        // KEY_ERROR, and any other code becomes KNOWN_ERROR.
        if (rCode == 0) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A result for an older query is dropped with no callback.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有搜索城市信息
                    // Places come first; when there are none but the SDK offers suggested cities,
                    // nothing is reported; otherwise empty() is called.
                    if (poiItems != null && poiItems.size() > 0) {
                        if (mListener != null) {
                            // aMapLocation is set before any query exists, so it is non-null here;
                            // longitude goes before latitude to match searched(list, lng, lat).
                            mListener.searched(poiItems, aMapLocation.getLongitude(), aMapLocation.getLatitude());
                        }
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        // 有推荐城市时不回调
                    } else {
                        GLogger.w(TAG, " no result .. ");
                        if (mListener != null) {
                            mListener.empty();
                        }
                    }
                }
            } else {
                // A null result, or one without its query, counts as empty, not as an error.
                GLogger.w(TAG, " no result .. ");
                if (mListener != null) {
                    mListener.empty();
                }
            }
        } else if (rCode == 27) {
            GLogger.w(TAG, " network error .. ");
            if (mListener != null) {
                mListener.onError(ERROR.NETWORK_ERROR);
            }
        } else if (rCode == 32) {
            GLogger.e(TAG, " key error .. ");
            if (mListener != null) {
                mListener.onError(ERROR.KEY_ERROR);
            }
        } else {
            GLogger.e(TAG, " other error ");
            if (mListener != null) {
                mListener.onError(ERROR.KNOWN_ERROR);
            }
        }
    }


    public void setOnLocationListSearchedListener(OnLocationListSearchedListener listener) {
        this.mListener = listener;
    }

    /**
     * Expects a non-null item, unlike toSummeryString and toLocationString, which return null for
     * one.
     */
    public static String toTitleString(PoiItem poiItem) {
        return poiItem.getTitle();
    }

    public static String toSummeryString(PoiItem poiItem) {
        // Joins province, city, ad name and snippet with no separator; through string
        // concatenation, a null part shows as the text null.
        return poiItem == null ? null : poiItem.getProvinceName() + poiItem.getCityName()
                + poiItem.getAdName() + poiItem.getSnippet();
    }

    /**
     * A null item still yields JSON, for a PoiBean with default field values.
     */
    public static String toJsonString(PoiItem poiItem) {
        PoiBean bean = new PoiBean();
        if (poiItem != null) {
            bean.distance = poiItem.getDistance();
            bean.poiUid = poiItem.getPoiId();
            // City, a middle dot, then title: city A and title B give A·B. addr instead joins
            // province, city, ad name and title.
            bean.name = poiItem.getCityName() + "·" + poiItem.getTitle();
            LatLonPoint point = poiItem.getLatLonPoint();
            if (null != point) {
                bean.lat = point.getLatitude();
                bean.lon = point.getLongitude();
            }
            bean.addr = poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getTitle();
        }
        String poi = new Gson().toJson(bean, PoiBean.class);
        return poi;
    }

    public static String toLocationString(PoiItem poiItem) {
        // Same city·title text as the name in toJsonString.
        return poiItem == null ? null : poiItem.getCityName() + "·" + poiItem.getTitle();
    }
}
