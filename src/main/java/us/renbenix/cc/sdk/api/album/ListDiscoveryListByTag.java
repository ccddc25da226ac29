/*
 * Parses the discovery page for a tag into a CCExplore. parse walks the top-level keys of the
 * response object and fills the matching parts: tabList becomes a list of CCExploreTab, sp a plain
 * string, rec a single recommended CCAlbum, and list the page of CCAlbum entries. getResultData
 * casts the result back and passes null through. Neither parameters nor a result bundle are
 * involved.
 */
package us.renbenix.cc.sdk.api.album;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.explore.CCExplore;
import us.renbenix.cc.sdk.model.explore.CCExploreTab;

/**
 * 显示发现中的相片
 * <p/>
 */
public class ListDiscoveryListByTag extends CCNewBaseRequest<CCExplore> {
    @Override
    protected void paramValidCheck(Bundle bundle) throws IllegalArgumentException {

    }

    @Override
    protected Bundle getResultParam(CCBean data) {
        return null;
    }

    @Override
    protected CCExplore getResultData(CCBean data) {
        CCExplore ccExplore = null;
        if (data != null) {
            ccExplore = (CCExplore) data;
        }
        return ccExplore;
    }

    /**
     * A CCExplore is returned even when parsing fails. On a JSONException the keys handled before
     * the failure stay set and the rest keep their defaults.
     */
    @Override
    protected CCBean parse(String jsonStr, double serverTime) {
        CCExplore ccExplore = new CCExplore();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Keys are matched by exact name, so any other key in the response is ignored. Key
            // order does not matter, because each branch sets a separate field.
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                //tablist
                if (key.equals("tabList")) {
                    JSONArray tabListArray = jsonObject.getJSONArray(key);
                    List<CCExploreTab> tabList = new ArrayList<CCExploreTab>();
                    // Each tab is re-serialised and parsed by CCExploreTab itself, keeping array
                    // order; a tabList of three objects yields a list of three tabs.
                    for (int i = 0; i < tabListArray.length(); i++) {
                        JSONObject tabObject = tabListArray.getJSONObject(i);
                        CCExploreTab exploreTab = new CCExploreTab();
                        exploreTab.parseJsonToObj(tabObject.toString());
                        tabList.add(exploreTab);
                    }
                    ccExplore.setTabList(tabList);
                }
                else if (key.equals("sp")) {
                    ccExplore.setSp(jsonObject.getString(key));
                } else if (key.equals("rec")) {
                    // getJSONObject throws if rec is present but not an object, which ends the
                    // whole parse here.
                    JSONObject recObject = jsonObject.getJSONObject(key);
                    String recObjectStr = recObject.toString();
                    if (!TextUtils.isEmpty(recObjectStr)) {
                        CCAlbum ccAlbum = new CCAlbum();
                        ccAlbum.parseJsonToObj(recObjectStr);
                        ccExplore.setRec(ccAlbum);
                    }
                } else if (key.equals("list")) {
                    JSONArray list = jsonObject.getJSONArray(key);
                    List<CCAlbum> ccAlbums = new ArrayList<CCAlbum>();
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject albumObject = list.getJSONObject(i);
                        CCAlbum ccAlbum = new CCAlbum();
                        ccAlbum.parseJsonToObj(albumObject.toString());
                        ccAlbums.add(ccAlbum);
                    }
                    ccExplore.setList(ccAlbums);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return ccExplore;
    }
}
