/*
 * Contract for a manager that searches nearby places: create starts it, destroy ends it, and
 * results come through OnLocationListSearchedListener.
 */
package us.renbenix.cc.location;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public interface ICCLocationManager {

    public static enum ERROR {
        KEY_ERROR,//认证错误
        NETWORK_ERROR,//网络错误
        KNOWN_ERROR//其他错误
    }

    void create();

    interface OnLocationListSearchedListener {
        void searched(ArrayList<PoiItem> list, double lng, double lat);//正常搜索出来list

        void onError(ERROR error);

        void empty();//空或者不正常
    }

    void destroy();

}
