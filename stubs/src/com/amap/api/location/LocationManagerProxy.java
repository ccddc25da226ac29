// Stand-in for the AMap location SDK 1.x: positions come from Android's LocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {

    private static final String TAG = "LocationManagerProxy";

    private final LocationManager manager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<>();

    private LocationManagerProxy(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    /**
     * The provider name is AMap's; every Android provider feeds the listener. The newest last known
     * position comes first, then updates, all on the main looper.
     */
    public void requestLocationData(String provider, long minTime, float minDistance,
                                    final AMapLocationListener listener) {
        if (manager == null || listener == null) {
            return;
        }
        removeUpdates(listener);
        LocationListener forward = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(new AMapLocation(location));
            }
        };
        listeners.put(listener, forward);
        Location last = null;
        for (String name : manager.getAllProviders()) {
            try {
                Location known = manager.getLastKnownLocation(name);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
                // The passive provider only repeats the others' fixes.
                if (!LocationManager.PASSIVE_PROVIDER.equals(name)) {
                    // Unlike AMap, where a minTime of -1 asks for a single fix, this stub passes
                    // minTime to Android unchanged and never stops updates after the first fix;
                    // only removeUpdates or destroy ends them.
                    manager.requestLocationUpdates(name, minTime, minDistance, forward, Looper.getMainLooper());
                }
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w(TAG, "provider " + name + " unavailable: " + e.getMessage());
            }
        }
        if (last != null) {
            final Location first = last;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Skipped when the listener was removed before the post ran.
                    if (listeners.containsKey(listener)) {
                        listener.onLocationChanged(new AMapLocation(first));
                    }
                }
            });
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        LocationListener forward = listeners.remove(listener);
        if (forward != null) {
            manager.removeUpdates(forward);
        }
    }

    public void destroy() {
        for (LocationListener forward : listeners.values()) {
            manager.removeUpdates(forward);
        }
        listeners.clear();
        mainHandler.removeCallbacksAndMessages(null);
    }
}
