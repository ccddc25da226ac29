package us.renbenix.cc.ui.view;

public interface SearchTabLayout$OnSearchTabClickListener {
        /**
         * The index is 0 for the left (album) tab and 1 for the right (user) tab.
         */
        public void onSearchTabClick(int index);
    }
