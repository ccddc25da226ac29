/*
 * Pager adapter that turns each Banner in the inherited data list into a new BannerFragment, with
 * a count of zero when the list fails validation.
 */
package us.renbenix.cc.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import us.renbenix.cc.bean.Banner;
import us.renbenix.cc.ui.fragment.BannerFragment;
import us.renbenix.cc.utils.ValidateUtil;

public class BannerAdapter extends AbFragmentPagerAdapter<Banner> {

    public BannerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return ValidateUtil.isValidate(mData) ? mData.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return BannerFragment.newInstance(mData.get(position % mData.size()));
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager drop and recreate all fragments on each
        // data change.
        return POSITION_NONE;
    }
}
