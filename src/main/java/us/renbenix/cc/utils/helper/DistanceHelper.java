/*
 * Turns a distance into localized text, rounding down to hundreds up to 1099 and to thousands from
 * 1100, with a minimum of one unit.
 */
package us.renbenix.cc.utils.helper;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.R;

public class DistanceHelper {

    public static String getDistanceText(int distance) {
        String distanceStr;
        int num = distance / 100;
        // E.g. 1099 gives 10 and stays 1000 metres; 1550 gives 15, then 1550 / 1000 = 1 kilometre;
        // 50 gives 0, raised to 100.
        if (num > 10) {
            num = distance / 1000;
            if (num == 0) {
                num = 1;
            }
            distanceStr = CCApplication.gContext.getString(R.string.circle_location_kilometre_format_double, num);
        } else {
            if (num == 0) {
                num = 1;
            }
            num = num * 100;
            distanceStr = CCApplication.gContext.getString(R.string.circle_location_metre_format_integer, num);
        }
        return distanceStr;
    }

}
