/*
 * Binds FeedLikeItemView's avatar scroller and photo grid fields to children found by id through a
 * ButterKnife Finder, and reset clears both. Each lookup requires the child to be present.
 */
package us.renbenix.cc.ui.view;

import butterknife.ButterKnife.Finder;
import us.renbenix.cc.R;

public class FeedLikeItemView$$ViewInjector {
    public static void inject(Finder finder, final us.renbenix.cc.ui.view.FeedLikeItemView target, Object source) {
        target.mAvatars = (LinearHoriScrollView) finder.findRequiredView(source, R.id.avatars_box, "field 'mAvatars'");
        target.mPhotos = (GridLayout) finder.findRequiredView(source, R.id.like_grid_photos, "field 'mPhotos'");
    }

    public static void reset(us.renbenix.cc.ui.view.FeedLikeItemView target) {
        target.mAvatars = null;
        target.mPhotos = null;
    }
}
