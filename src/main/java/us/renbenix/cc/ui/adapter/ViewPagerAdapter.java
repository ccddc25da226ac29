package us.renbenix.cc.ui.adapter;

import android.view.View;

import java.util.List;

/**
 * Pager over a fixed list of views (NavigatePagerAdapter) under the name the chat and guest pages
 * use.
 */
public class ViewPagerAdapter extends NavigatePagerAdapter {

    public ViewPagerAdapter(List<View> views) {
        super(views);
    }
}
