/*
 * Turns the data text of a reply into a list of T. It uses org.json to find the array and Gson to
 * bind each element to the item class. findArray accepts a bare array, or an object whose "list"
 * field comes first and whose first array field from the keys iterator comes otherwise.
 */
package us.renbenix.cc.bean.parser;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import us.renbenix.a.a.a.Parser;

/**
 * Reads a list of items from a reply's data: either the array itself, or a page object holding it
 * under "list" (or its first array field). A malformed reply gives an empty list.
 */
public class ListParser<T> extends Parser<List<T>> {
    /**
     * The type Gson binds each element to. Subclasses pass it in their constructors, such as
     * String.class in AddPhotosParser.
     */
    private final Class<T> mItemClass;

    public ListParser(Class<T> itemClass) {
        mItemClass = itemClass;
    }

    @Override
    public List<T> parser(String data) {
        // Created before the try, so a JSONException still returns whatever was collected, which
        // is empty if the failure came before the first item.
        List<T> list = new ArrayList<T>();
        try {
            JSONArray array = findArray(new JSONTokener(data).nextValue());
            if (array != null) {
                Gson gson = new Gson();
                for (int i = 0; i < array.length(); i++) {
                    // Each element is turned back into JSON text and handed to Gson as one item.
                    list.add(gson.fromJson(array.get(i).toString(), mItemClass));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    private static JSONArray findArray(Object value) {
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            // Example: {"page":2,"list":[…]} gives list; {"items":[…]} without list gives items. A
            // string or number at the top gives null, which means an empty list.
            JSONArray list = object.optJSONArray("list");
            if (list != null) {
                return list;
            }
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                JSONArray array = object.optJSONArray(keys.next());
                if (array != null) {
                    return array;
                }
            }
        }
        return null;
    }
}
