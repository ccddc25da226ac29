// Stand-in for the AMap search SDK: asks the server stand-in at system property cc.server.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class PoiSearch {

    /** rCode of a search that got its answer. */
    private static final int CODE_OK = 0;
    /** rCode when the server can't be reached, as the app reads it (network error). */
    private static final int CODE_NETWORK_ERROR = 27;
    /** rCode when the server answers but refuses or garbles the search. */
    private static final int CODE_SERVICE_ERROR = 1;
    /** The "status" of an OK reply from the app's server. */
    private static final int STATUS_OK = 200;

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /** Searches on a background thread; the listener hears the outcome on the main looper. */
    public void searchPOIAsyn() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<PoiItem> items = null;
                int code;
                try {
                    items = search();
                    code = items != null ? CODE_OK : CODE_SERVICE_ERROR;
                } catch (IOException e) {
                    code = CODE_NETWORK_ERROR;
                }
                final PoiResult result = items != null ? new PoiResult(query, items) : null;
                final int rCode = code;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPoiSearched(result, rCode);
                        }
                    }
                });
            }
        }, "poi-search").start();
    }

    /** Returns null when the server answers with anything but an OK reply. */
    private ArrayList<PoiItem> search() throws IOException {
        String base = System.getProperty("cc.server");
        if (base == null || base.isEmpty()) {
            throw new IOException("no server");
        }
        StringBuilder url = new StringBuilder(base.replaceAll("/+$", ""))
                .append("/stub-poi/search?keyword=").append(URLEncoder.encode(query.keyword, "UTF-8"));
        if (bound != null) {
            url.append("&lat=").append(bound.center.getLatitude())
                    .append("&lng=").append(bound.center.getLongitude())
                    .append("&radius=").append(bound.radius);
        }
        // The app reads only the first page (pages count from 0).
        url.append("&page=0&size=").append(query.pageSize);
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            JSONObject reply = new JSONObject(body.toString("UTF-8"));
            if (reply.optInt("status") != STATUS_OK) {
                return null;
            }
            JSONArray data = reply.optJSONArray("data");
            ArrayList<PoiItem> items = new ArrayList<>();
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject poi = data.getJSONObject(i);
                items.add(new PoiItem(poi.optString("poiId"),
                        new LatLonPoint(poi.optDouble("lat"), poi.optDouble("lng")),
                        poi.optString("title"), poi.optString("snippet"), poi.optString("cityName"),
                        poi.optString("provinceName"), poi.optString("adName"), poi.optInt("distance")));
            }
            return items;
        } catch (org.json.JSONException e) {
            return null;
        } finally {
            connection.disconnect();
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }

    public static class Query {
        private final String keyword;
        private int pageSize = 20;

        /** category and city narrow the real service's search; the server stand-in takes neither. */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword != null ? keyword : "";
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        /** radius in meters; results come in the order the server gives them. */
        public SearchBound(LatLonPoint center, int radius, boolean isDistanceSort) {
            this.center = center;
            this.radius = radius;
        }
    }
}
