/*
 * Keeps one shared, lazily created holder of feed entries, banners and discover photo ids in
 * memory. init() creates the three lists and fills them from the feed cache and the discover
 * sources. The add methods later replace their contents, and the getters hand out the same live
 * lists. init() must run before any add method, because the lists stay null until then.
 */
package us.renbenix.cc.data.manager;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.bean.AlbumPhoto;
import us.renbenix.cc.bean.Banner;
import us.renbenix.cc.bean.FeedAndFeature;
import us.renbenix.cc.data.model.DiscoverModel;
import us.renbenix.cc.data.model.FeedModel;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.ValidateUtil;

public class MainDataManager {
    private List<FeedAndFeature> mFeedAndFeatures;
    private List<Banner> mBanners;
    private List<Long> mPhotos;
    private static MainDataManager sManager;

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static MainDataManager getInstance() {
        if (sManager == null) {
            sManager = new MainDataManager();
        }
        return sManager;
    }

    /**
     * Clears the banners, then copies in the given list only if ValidateUtil accepts it; otherwise
     * the list stays empty.
     */
    public void addBanners(List<Banner> list) {
        if (mBanners != null) {
            mBanners.clear();
        }
        if (ValidateUtil.isValidate(list)) {
            mBanners.addAll(list);
        }
    }

    public void addFeeds(List<FeedAndFeature> list) {
        if (mFeedAndFeatures != null) {
            mFeedAndFeatures.clear();
        }
        if (ValidateUtil.isValidate(list)) {
            mFeedAndFeatures.addAll(list);
        }
    }

    /**
     * Stores only each photo's album pid, so the discover list holds Long ids rather than
     * AlbumPhoto objects.
     */
    public void addPhotos(List<AlbumPhoto> list) {
        if (mPhotos != null) {
            mPhotos.clear();
        }
        if (ValidateUtil.isValidate(list)) {
            for (AlbumPhoto ldp : list)
                mPhotos.add(ldp.getPhotoAlbum().getPid());
        }
    }

    /**
     * Returns the live list, so callers see later replacements made by addBanners.
     */
    public List<Banner> getBanners() {
        return mBanners;
    }

    public List<Long> getDiscoverPhotos() {
        return mPhotos;
    }

    public List<FeedAndFeature> getFeedAndFeatures() {
        return mFeedAndFeatures;
    }

    /**
     * Errors from each source are only logged, so a list keeps whatever items arrived before the
     * failure.
     */
    public void init() {
        mFeedAndFeatures = new ArrayList<>();
        // The feed cache emits entries one at a time, and each one is appended.
        new FeedModel().getLocalCache()
                .subscribe(mFeedAndFeatures::add, throwable -> Logger.e(throwable));
        mBanners = new ArrayList<>();
        DiscoverModel discoverModel = new DiscoverModel();
        // The banner source emits whole lists, merged with addAll, whereas the photo source emits
        // single ids.
        discoverModel.loadBannerSource().subscribe(mBanners::addAll,
                throwable -> Logger.e(throwable));

        mPhotos = new ArrayList<>();
        discoverModel.loadDataSource().subscribe(mPhotos::add,
                throwable -> Logger.e(throwable));
    }
}
