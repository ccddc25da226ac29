/*
 * Gets a device fix from the AMap location proxy, then searches for points of interest within 2000
 * metres of it and publishes the outcome as a LocationBean on the RxBus "location" channel.
 * Callers subscribe through registerLocation, which starts location updates. Each fix triggers
 * onLocationChanged, which builds a new query and an asynchronous search, and onPoiSearched maps
 * the search result code to one of the CODE_ constants. A handler timeout posted in startLocation
 * runs run() to stop updates and post an error, unless a successful search removes it first. The
 * latest fix and query are shared fields, and a successful result is only acted on if its query
 * equals the current one. Static helpers format a PoiItem as text or JSON.
 */
package us.renbenix.cc.data.manager;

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

import java.util.List;

import rx.Observable;

import us.renbenix.common.util.JsonUtil;
import us.renbenix.cc.CCApplication;
import us.renbenix.cc.bean.LocationBean;
import us.renbenix.cc.bean.PoiBean;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.PreferenceUtil;

public class LocationManager implements AMapLocationListener, PoiSearch.OnPoiSearchListener, Runnable {

    private static final String TAG = LocationManager.class.getSimpleName();
    /**
     * Result codes carried in LocationBean; onPoiSearched maps search code 0 to SUCCESS or EMPTY,
     * 27 to NET_ERROR, 32 to KEY_ERROR and anything else to OTHER_ERROR, and the timeout also
     * posts OTHER_ERROR.
     */
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_EMPTY = 1;
    public static final int CODE_NET_ERROR = 2;
    public static final int CODE_KEY_ERROR = 3;
    public static final int CODE_OTHER_ERROR = 4;
    /**
     * Non-null only while updates are requested; startLocation checks it for null to decide
     * whether to start, and stopLocation resets it so a later registration can start again.
     */
    private LocationManagerProxy aMapLocManager = null;
    /**
     * Latest fix, read by onPoiSearched for its coordinates; it is set before each search starts,
     * since searches only start from onLocationChanged.
     */
    private AMapLocation aMapLocation;
    /**
     * Query of the most recent search; successful results carrying an older query are ignored, so
     * a search from an earlier fix posts nothing.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;

    private static LocationManager instance = new LocationManager();
    /**
     * Created during class initialisation, so it uses the looper of the thread that first touches
     * LocationManager, and the timeout runs there.
     */
    private Handler handler = new Handler();

    public static LocationManager getInstance() {
        return instance;
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail poiItem, int rCode) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if(rCode == 0) {
            // A missing result or query is posted as empty rather than ignored.
            if(result == null || result.getQuery() == null) {
                Logger.w(TAG, " no result .. ");
                RxBusManager.post("location", getLocationBean(null, 0.0D, 0.0D, CODE_EMPTY));
                return;
            }
            if(result.getQuery().equals(this.query)) {
                List<PoiItem> poiItems = result.getPois();
                List<SuggestionCity> suggestionCities = result.getSearchSuggestionCitys();
                if(poiItems != null && poiItems.size() > 0) {
                    Logger.e("写入经纬度 Lon = " + this.aMapLocation.getLongitude() + "||" + this.aMapLocation.getLatitude());
                    // Persist, cancel the timeout, stop updates, then post; cancelling before
                    // posting keeps the timeout from posting a second, failing result after this
                    // success.
                    this.writeSp();
                    handler.removeCallbacks(this);
                    this.stopLocation();
                    RxBusManager.post("location", getLocationBean(poiItems, this.aMapLocation.getLongitude(), this.aMapLocation.getLatitude(), CODE_SUCCESS));
                } else if(suggestionCities != null && suggestionCities.size() > 0) {
                    // only city suggestions came back: nothing is posted
                    ;
                } else {
                    Logger.w(TAG, " no result .. ");
                    RxBusManager.post("location", getLocationBean(null, 0.0D, 0.0D, CODE_EMPTY));
                }
            }
        } else if(rCode == 27) {
            Logger.w(TAG, " network error .. ");
            RxBusManager.post("location", getLocationBean(null, 0.0D, 0.0D, CODE_NET_ERROR));
        } else if(rCode == 32) {
            Logger.e(TAG, " key error .. ");
            RxBusManager.post("location", getLocationBean(null, 0.0D, 0.0D, CODE_KEY_ERROR));
        } else {
            Logger.e(TAG, " other error ");
            RxBusManager.post("location", getLocationBean(null, 0.0D, 0.0D, CODE_OTHER_ERROR));
        }
    }

    /**
     * Failure cases pass null POIs and 0.0 coordinates, so subscribers must check the result code
     * before using the other fields.
     */
    private LocationBean getLocationBean(List<PoiItem> poiItems, double longitude, double latitude, int code) {
        LocationBean bean = new LocationBean();
        bean.setPoiItems(poiItems);
        bean.setLongitude(longitude);
        bean.setLatitude(latitude);
        bean.setResultCode(code);
        return bean;
    }

    /**
     * Stores the fix time in milliseconds and the coordinates as strings, e.g. a longitude of
     * 116.4 is saved as "116.4".
     */
    private void writeSp() {
        PreferenceUtil.putLong("location_time", System.currentTimeMillis());
        PreferenceUtil.putString("lon", String.valueOf(this.aMapLocation.getLongitude()));
        PreferenceUtil.putString("lat", String.valueOf(this.aMapLocation.getLatitude()));
    }

    /**
     * Does nothing while updates are already running, so repeated registrations share one request
     * and one timeout; fixes come from the "lbs" provider at most every 2000 ms or 10 metres.
     */
    public void startLocation() {
        if(this.aMapLocManager == null) {
            this.aMapLocManager = LocationManagerProxy.getInstance(CCApplication.gContext);
            this.aMapLocManager.requestLocationData("lbs", 2000L, 10.0f, this);
            // give up on locating after 12 seconds
            handler.postDelayed(this, 12000);
        }
    }

    /**
     * Works when already stopped, and always clears the proxy so startLocation can request again.
     */
    private void stopLocation() {
        if(this.aMapLocManager != null) {
            this.aMapLocManager.removeUpdates(this);
            this.aMapLocManager.destroy();
        }
        this.aMapLocManager = null;
    }

    /**
     * Platform callbacks from the interface are left empty; fixes arrive through the AMapLocation
     * overload below.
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

    public <T> Observable<T> registerLocation(Object tag, Class<T> eventType) {
        // Subscribing before starting ensures the subscriber exists before any result is posted.
        Observable<T> observable = RxBusManager.register(tag, "location", eventType);
        this.startLocation();
        return observable;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        Logger.e(TAG, " onLocationChanged .. ");
        // Each fix replaces the stored fix and query and starts a fresh search; with 2000 ms
        // updates several searches can overlap, and the query field decides which successful
        // result counts.
        if(amapLocation != null) {
            this.aMapLocation = amapLocation;
            Bundle locBundle = aMapLocation.getExtras();
            if(locBundle != null) {
                String cityCode = locBundle.getString("citycode");
                String desc = locBundle.getString("desc");
                // Empty keywords with the fix's city code, so the results are limited by the
                // circular bound below rather than by a search term.
                String keywords = "";
                this.query = new PoiSearch.Query(keywords, null, cityCode);
                this.query.setPageSize(50);
                // LatLonPoint takes latitude first, the reverse of the order used for the stored
                // preferences.
                LatLonPoint lp = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                this.poiSearch = new PoiSearch(CCApplication.gContext, this.query);
                this.poiSearch.setOnPoiSearchListener(this);
                this.poiSearch.setBound(new PoiSearch.SearchBound(lp, 2000, true));
                this.poiSearch.searchPOIAsyn();
            } else {
                // Without extras no search starts, so only the timeout will post a result for this
                // attempt.
                Logger.e(TAG, " locBundle is null  .. ");
            }
        }
    }

    /**
     * Item must not be null; unlike the helpers below it has no null check.
     */
    public static String toTitleString(PoiItem item) {
        return item.getTitle();
    }

    /**
     * Joins province, city, ad name and snippet with no separator.
     */
    public static String toSummeryString(PoiItem item) {
        if(item == null) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(item.getProvinceName()).append(item.getCityName()).append(item.getAdName()).append(item.getSnippet());
            return sb.toString();
        }
    }

    public static String toLocationString(PoiItem item) {
        if(item == null) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(item.getCityName()).append("·").append(item.getTitle());
            return sb.toString();
        }
    }

    /**
     * A null item still yields the JSON of an empty PoiBean; the address ends with the title,
     * whereas toSummeryString ends with the snippet.
     */
    public static String toJsonString(PoiItem item) {
        PoiBean bean = new PoiBean();
        if(item != null) {
            bean.setDistance(item.getDistance());
            bean.setPoiUid(item.getPoiId());
            StringBuilder sb = new StringBuilder();
            sb.append(item.getCityName()).append("·").append(item.getTitle());
            bean.setName(sb.toString());
            LatLonPoint point = item.getLatLonPoint();
            if(point != null) {
                bean.setLat(point.getLatitude());
                bean.setLon(point.getLongitude());
            }
            StringBuilder addr = new StringBuilder();
            addr.append(item.getProvinceName()).append(item.getCityName()).append(item.getAdName()).append(item.getTitle());
            bean.setAddress(addr.toString());
        }
        return JsonUtil.toJson(bean);
    }

    /**
     * Runs 12 seconds after startLocation unless a search has succeeded first: stops updates and
     * posts CODE_OTHER_ERROR.
     */
    @Override
    public void run() {
        Logger.e(TAG, " get location failed , stop ");
        // Clearing the proxy lets a later registerLocation start a new attempt.
        stopLocation();
        RxBusManager.post("location", getLocationBean(null, 0.0D, 0.0D, CODE_OTHER_ERROR));
    }
}
