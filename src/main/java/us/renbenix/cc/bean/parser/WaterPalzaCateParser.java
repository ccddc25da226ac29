/*
 * Parses a category page: the "sp" and "cateId" strings plus a "list" array of categories, each
 * with an id, a Gson-mapped etag, a "uQty" string and a mixed array of water items. Each item is
 * sent by its "type" field to the shape or text class via Gson. The page is filled key by key, so
 * a JSON or Gson syntax error returns it with only the fields set before the failure. It is null
 * only if the response is not a JSON object.
 */
package us.renbenix.cc.bean.parser;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.a.a.a.Parser;
import us.renbenix.cc.bean.WaterCategroyPage;
import us.renbenix.cc.bean.WaterItem;
import us.renbenix.cc.bean.WaterPalzaCategroy;
import us.renbenix.cc.bean.WaterShapeItem;
import us.renbenix.cc.bean.WaterTextItem;

public class WaterPalzaCateParser extends Parser<WaterCategroyPage> {

    @Override
    public WaterCategroyPage parser(String response) {
        WaterCategroyPage entity = null;
        try {
            JSONObject jObj = new JSONObject(response);
            String name;
            entity = new WaterCategroyPage();
            Iterator<String> iterator = jObj.keys();
            while (iterator.hasNext()) {
                name = iterator.next();
                if (name.equals("sp")) {
                    // getString turns a number into text, so a numeric sp of 3 is stored as "3";
                    // the same holds for the other getString fields.
                    entity.setSp(jObj.getString(name));
                } else if (name.equals("cateId")) {
                    entity.setCateId(jObj.getString(name));
                } else if (name.equals("list")) {
                    JSONArray listJsonArray = jObj.getJSONArray(name);
                    ArrayList<WaterPalzaCategroy> list = new ArrayList<WaterPalzaCategroy>();
                    if (listJsonArray != null) {
                        for (int i = 0; i < listJsonArray.length(); i++) {
                            JSONObject listItemObject = listJsonArray.getJSONObject(i);
                            Iterator<String> listItemIterator = listItemObject.keys();
                            WaterPalzaCategroy listItem = new WaterPalzaCategroy();
                            while (listItemIterator.hasNext()) {
                                String listItemName = listItemIterator.next();
                                if (listItemName.equals("waterId")) {
                                    listItem.setWaterId(listItemObject.getString(listItemName));
                                } else if (listItemName.equals("etag")) {
                                    // getJSONObject throws when etag is not an object, which ends
                                    // the parse of the whole page, not just this category.
                                    JSONObject etagObject = listItemObject.getJSONObject(listItemName);
                                    WaterPalzaCategroy.ETag etagItem = new Gson().fromJson(etagObject.toString(), WaterPalzaCategroy.ETag.class);
                                    listItem.setEtag(etagItem);
                                } else if (listItemName.equals("uQty")) {
                                    listItem.setuQty(listItemObject.getString(listItemName));
                                } else if (listItemName.equals("waterItems")) {
                                    JSONArray waterItemsJsonArray = listItemObject.getJSONArray(listItemName);
                                    List<WaterItem> waterItems = new ArrayList<WaterItem>();
                                    if (waterItemsJsonArray != null) {
                                        for (int j = 0; j < waterItemsJsonArray.length(); j++) {
                                            JSONObject waterItemsItemObject = waterItemsJsonArray.getJSONObject(j);
                                            Iterator<String> waterItemsItemIterator = waterItemsItemObject.keys();
                                            // Only the "type" key is acted on; once it is found,
                                            // the whole item object, all its keys included, is
                                            // handed to Gson.
                                            while (waterItemsItemIterator.hasNext()) {
                                                String waterItemsItemName = waterItemsItemIterator.next();
                                                if (waterItemsItemName.equals("type")) {
                                                    String typeValue = waterItemsItemObject.getString(waterItemsItemName);
                                                    // Matching ignores case, so "Shape" and "TEXT" both
                                                    // count; any other type adds nothing and the item is
                                                    // dropped.
                                                    if ("shape".equalsIgnoreCase(typeValue)) {
                                                        waterItems.add(new Gson().fromJson(waterItemsItemObject.toString(), WaterShapeItem.class));
                                                    } else if ("text".equalsIgnoreCase(typeValue)) {
                                                        waterItems.add(new Gson().fromJson(waterItemsItemObject.toString(), WaterTextItem.class));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Set even when the array is empty, giving the category an
                                    // empty list rather than leaving it unset.
                                    listItem.setWaterItems(waterItems);
                                }
                            }
                            // Added only after all its keys are read, so a category whose parse
                            // throws is never added.
                            list.add(listItem);
                        }
                    }
                    // Reached only when every category parsed, so an error inside the loop leaves
                    // the page with no list at all.
                    entity.setList(list);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return entity;
    }

}
