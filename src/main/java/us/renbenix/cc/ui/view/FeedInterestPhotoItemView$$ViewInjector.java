/*
 * Binds the three public view fields of FeedInterestPhotoItemView to children found by id through
 * a ButterKnife Finder, and reset sets them back to null. Each lookup uses findRequiredView, which
 * is given a field description for its error message.
 */
package us.renbenix.cc.ui.view;

import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import us.renbenix.cc.R;

public class FeedInterestPhotoItemView$$ViewInjector {
    public static void inject(Finder finder, final us.renbenix.cc.ui.view.FeedInterestPhotoItemView target, Object source) {
        target.mPhotos = (GridLayout) finder.findRequiredView(source, R.id.gridPhotos, "field 'mPhotos'");
        target.mBigPhoto = (ImageView) finder.findRequiredView(source, R.id.big_photo, "field 'mBigPhoto'");
        // mTitleView is bound to the big_photo_area id and is kept as a plain View.
        target.mTitleView = finder.findRequiredView(source, R.id.big_photo_area, "field 'mTitleView'");
    }

    public static void reset(us.renbenix.cc.ui.view.FeedInterestPhotoItemView target) {
        target.mPhotos = null;
        target.mBigPhoto = null;
        target.mTitleView = null;
    }
}
