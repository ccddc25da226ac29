/*
 * Collects WaterPalzaTab objects from the "list" array of a JSON response, mapping each element
 * with Gson. Other top-level keys are ignored, and a missing "list" gives an empty list.
 */
package us.renbenix.cc.bean.parser;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.a.a.a.Parser;
import us.renbenix.cc.bean.WaterPalzaTab;

public class WaterPalzaTabParser extends Parser<List<WaterPalzaTab>> {
    @Override
    public List<WaterPalzaTab> parser(String response) {
        // Created before parsing, so null is never returned; on a JSON error the tabs mapped so
        // far are returned.
        List<WaterPalzaTab> tempL = new ArrayList<WaterPalzaTab>();
        try {
            final String LIST_NAME = "list";
            JSONObject jObj = new JSONObject(response);
            Iterator<String> iterator = jObj.keys();
            String name;
            while (iterator.hasNext()) {
                name = iterator.next();
                if (LIST_NAME.equals(name)) {

                    JSONArray tabJsonArray = jObj.getJSONArray(name);
                    if (tabJsonArray != null) {
                        int len = tabJsonArray.length();
                        for (int i = 0; i < len; i++) {
                            // Throws for an element that is not an object, which stops the loop
                            // and keeps only the earlier tabs.
                            JSONObject item = tabJsonArray.getJSONObject(i);
                            WaterPalzaTab tab = new Gson().fromJson(item.toString(), WaterPalzaTab.class);
                            tempL.add(tab);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return tempL;
    }

}
