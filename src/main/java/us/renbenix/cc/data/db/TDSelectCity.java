package us.renbenix.cc.data.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;
import us.renbenix.cc.sdk.CCSdk;
import us.renbenix.cc.bean.City;

/**
 * The cities of the city picker, read from the asset city.json (province, city and pinyin forms).
 */
public class TDSelectCity {
    public static final String ASSET = "city.json";

    public static Observable<List<City>> getCities() {
        return Observable.fromCallable(() -> {
            Reader reader = new InputStreamReader(CCSdk.getContext().getAssets().open(ASSET), "UTF-8");
            try {
                return new Gson().<List<City>>fromJson(reader, new TypeToken<List<City>>() {
                }.getType());
            } finally {
                reader.close();
            }
        }).subscribeOn(Schedulers.io());
    }
}
