/*
 * Supplies one WaterPlazaFragment per WaterPalzaTab, created through
 * WaterPlazaFragment.getInstance when the pager asks for a position. The tab list starts null,
 * which gives zero pages. setDatas replaces the list and addDatas extends it.
 */
package us.renbenix.cc.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import us.renbenix.cc.bean.WaterPalzaTab;
import us.renbenix.cc.ui.fragment.WaterPlazaFragment;

public class WaterPlazaPagerAdapter extends FragmentPagerAdapter {

    private List<WaterPalzaTab> mDatas;

    public WaterPlazaPagerAdapter(FragmentManager fm) {

        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        // Relies on mDatas being set; positions come from getCount, which is 0 while the list is
        // null.
        WaterPalzaTab data = mDatas.get(position);
        return WaterPlazaFragment.getInstance(data);
    }

    @Override
    public int getCount() {

        return mDatas == null ? 0 : mDatas.size();
    }

    public void addDatas(List<WaterPalzaTab> datas) {
        // The first call adopts the caller's own list, so later addAll calls also change that
        // caller's list.
        if (mDatas == null) {
            mDatas = datas;
        } else if (datas != null) {
            mDatas.remove(datas);
            mDatas.addAll(datas);
        }
    }

    /**
     * Always reports the item as gone, so the pager rebuilds its pages on every data change.
     *
     * @param object object
     * @return POSITION_NONE
     */
    @Override
    public int getItemPosition(Object object) {

        return POSITION_NONE;
    }

    /**
     * Only swaps the list reference; the pager sees the change after notifyDataSetChanged is
     * called.
     */
    public void setDatas(List<WaterPalzaTab> datas) {

        mDatas = datas;
    }
}
