/*
 * Process-wide cache for the watermark plaza: category lists keyed by tab name, the tab list, a
 * string per group set through setSp, the selected tab index and a default tab title. All state
 * lives in one eagerly created instance. init must run before createDefaultTab, or the default tab
 * gets a null name. clear resets everything except that title.
 */
package us.renbenix.cc.data.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.WaterPalzaCategroy;
import us.renbenix.cc.bean.WaterPalzaTab;

public class WaterPlazaDataManager {

    private static final WaterPlazaDataManager INSTANCE = new WaterPlazaDataManager();
    private HashMap<String,List<WaterPalzaCategroy>> mWaterPlazaCategroy = new HashMap<String,List<WaterPalzaCategroy>>();
    private List<WaterPalzaTab> mWaterPlazaTabs = new ArrayList<WaterPalzaTab>();
    private HashMap<String,String> mWaterPlazaCategroySp = new HashMap<String,String>();
    /**
     * Starts at 1, and clear restores 1, not 0.
     */
    private int mWaterPlazaTabIndex = 1;
    private String mCommonTitle = null;

    private WaterPlazaDataManager() {
    }

    public static WaterPlazaDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * Merges into an existing list: entries equal to incoming ones are removed, then the incoming
     * ones are appended, so they replace duplicates and move to the end. For example, [A, B, C]
     * plus [B, D] gives [A, C, B, D]. With no list stored yet, the caller's list itself is stored,
     * null included.
     */
    public void addData(String tabName, List<WaterPalzaCategroy> waterPalzaCategroy) {

        List<WaterPalzaCategroy> allCategroyLst = mWaterPlazaCategroy.get(tabName);

        if (allCategroyLst == null) {
            mWaterPlazaCategroy.put(tabName,waterPalzaCategroy);
        } else {
            if (waterPalzaCategroy != null) {
                allCategroyLst.removeAll(waterPalzaCategroy);
                allCategroyLst.addAll(waterPalzaCategroy);
            }

        }

    }

    public void clear() {
        mWaterPlazaTabIndex = 1;
        mWaterPlazaTabs.clear();
        mWaterPlazaCategroySp.clear();
        mWaterPlazaCategroy.clear();
    }

    public WaterPalzaTab createDefaultTab() {
        WaterPalzaTab tab = new WaterPalzaTab();
        tab.setName(mCommonTitle);
        return tab;
    }

    public List<WaterPalzaCategroy> getData(String waterMarkGroup) {
        List<WaterPalzaCategroy> waterPalzaCategroys = mWaterPlazaCategroy.get(waterMarkGroup);
        return waterPalzaCategroys;

    }


    public String getSp(String waterMarkGroup) {
        return mWaterPlazaCategroySp.get(waterMarkGroup);
    }


    public int getTabIndex() {
        return mWaterPlazaTabIndex;
    }

    public List<WaterPalzaTab> getTabs() {
        return mWaterPlazaTabs;
    }

    public void init(Context context) {
        mCommonTitle = context.getResources().getString(R.string.water_common);
    }


    /**
     * Unlike addData, this replaces the contents. An existing list is cleared and refilled in
     * place, so anyone holding it sees the change, and a null argument just empties it. Otherwise
     * the given list is stored as is.
     */
    public void setData(String name, List<WaterPalzaCategroy> waterPalzaCategroy) {

        List<WaterPalzaCategroy> dataLst = mWaterPlazaCategroy.get(name);

        if (dataLst != null) {
            dataLst.clear();
            if (waterPalzaCategroy != null) {
                dataLst.addAll(waterPalzaCategroy);
            }
        } else {
            mWaterPlazaCategroy.put(name,waterPalzaCategroy);
        }
    }

    public void setSp(String key, String sp) {
        mWaterPlazaCategroySp.put(key, sp);
    }

    public void setTabIndex(int index) {
        mWaterPlazaTabIndex = index;
    }

    /**
     * A null argument is ignored and the current tabs are kept. Otherwise the caller's list is
     * stored, and getTabs hands out that same list.
     */
    public void setTabs(List<WaterPalzaTab> data) {
        if (data != null) {
            mWaterPlazaTabs = data;
        }
    }


}
