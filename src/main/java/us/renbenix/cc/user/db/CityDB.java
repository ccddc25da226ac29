package us.renbenix.cc.user.db;

import java.util.List;

import us.renbenix.cc.bean.City;
import us.renbenix.cc.data.db.TDSelectCity;

/**
 * The older city picker's city list: the same local list that the newer picker reads
 * (TDSelectCity). getAllCity reads it on the calling thread.
 */
public class CityDB {

    public List<City> getAllCity() {
        return TDSelectCity.getCities().toBlocking().first();
    }
}
