package us.renbenix.cc.lib.framework;

import android.support.v4.app.FragmentManager;

import java.util.List;

import us.renbenix.cc.widget.CCBaseFragment;
import us.renbenix.cc.widget.ListFragmentPagerAdapter;

/**
 * The pages of the main screen's pager: one CCBaseFragment each, in list order.
 */
public class CCViewPagerItemAdapter extends ListFragmentPagerAdapter<CCBaseFragment> {

    public CCViewPagerItemAdapter(FragmentManager fm, List<CCBaseFragment> fragments) {
        super(fm, fragments);
    }
}
