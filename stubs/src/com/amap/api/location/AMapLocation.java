// Stand-in for the AMap location SDK 1.x: an Android fix, with the extras the app reads.
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

public class AMapLocation extends Location {

    /**
     * Carries "citycode" and "desc" in its extras. Without a geocoder both are empty; an empty
     * city code means a search across the whole country.
     */
    public AMapLocation(Location location) {
        super(location);
        Bundle extras = location.getExtras() != null ? new Bundle(location.getExtras()) : new Bundle();
        if (!extras.containsKey("citycode")) {
            extras.putString("citycode", "");
        }
        if (!extras.containsKey("desc")) {
            extras.putString("desc", "");
        }
        setExtras(extras);
    }
}
