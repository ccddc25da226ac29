package us.renbenix.cc.sdk.model.explore;

import us.renbenix.cc.sdk.model.CCBean;

/** A tab of the discover page. */
public class CCExploreTab extends CCBean<CCExploreTab> {

    @Override
    protected boolean isValid(CCExploreTab obj) {
        return true;
    }

}
