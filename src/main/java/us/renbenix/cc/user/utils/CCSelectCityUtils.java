package us.renbenix.cc.user.utils;

import android.content.Context;

import us.renbenix.cc.user.db.CityDB;

/**
 * Opens the older city picker's city list.
 */
public class CCSelectCityUtils {

    public static CityDB openCityDB(Context context) {
        return new CityDB();
    }
}
