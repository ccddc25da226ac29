/*
 * Shows comments for a list of photo ids in a ViewPager, one CommentFragment page per photo. The
 * launch overloads all end in the long-array version, which puts the ids, the starting index and
 * the relation flag into the intent. parseIntent reads them back and finishes when there are no
 * ids. initView then builds a CommentViewPagerAdapter from them and opens the starting page. The
 * delete methods remove entries from the adapter, reset it on the pager, and finish the activity
 * once no photos remain.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.ui.adapter.CommentViewPagerAdapter;
import us.renbenix.cc.ui.fragment.CommentFragment;
import us.renbenix.cc.utils.ValidateUtil;

public class NormalCommentActivity extends CommentActivity {

    /**
     * Starting page; parseIntent overwrites it with the "index" extra, which launch has already
     * clamped to zero or more.
     */
    protected int mIndex = 0;

    protected long[] mPids;

    protected CommentViewPagerAdapter mViewPagerAdapter;

    protected boolean mIsNotShowRelation;

    public static void launch(Context context, int index, List<Long> photoIds) {
        launch(context, index, false, photoIds);
    }

    /**
     * Copies the boxed list into a primitive array because the intent extra is stored as a long
     * array.
     */
    public static void launch(Context context, int index, boolean isNotShowRelation, List<Long> photoIds){
        long[] pids = new long[photoIds.size()];
        for(int i = 0; i<pids.length; i++){
            pids[i] = photoIds.get(i);
        }
        launch(context, index, isNotShowRelation, pids);
    }

    public static void launch(Context context, int index, boolean isNotShowRelation, long... photoIds) {
        Intent intent = new Intent(context, NormalCommentActivity.class);
        intent.putExtra("pids", photoIds);
        // A negative index is clamped, so -1 opens page 0.
        intent.putExtra("index", index < 0 ? 0 : index);
        intent.putExtra("isNotShowRelation", isNotShowRelation);
        context.startActivity(intent);
    }

    public static void launch(Context context, int index, long... photoIds) {
        launch(context, index, false, photoIds);
    }

    @Override
    protected boolean hasBaseLayout() {
        return false;
    }

    @Override
    protected void parseIntent(Intent intent) {
        if (intent == null) {
            finish();
            return;
        } else {
            mIndex = intent.getIntExtra("index", 0);
            mPids = intent.getLongArrayExtra("pids");
            mIsNotShowRelation = intent.getBooleanExtra("isNotShowRelation", false);
        }
        // A null or empty id array finishes the activity here, so initView is not expected to
        // build an empty adapter.
        if (mPids == null || mPids.length <= 0) {
            finish();
            return;
        }
    }

    @Override
    protected CommentFragment getCommentFragment(int index) {
        return (CommentFragment) mViewPagerAdapter.getItemFragment(index);
    }

    /**
     * Looks up the id at the pager's current item, not at the given index, and resolves it through
     * PhotoPool. Returns null when the adapter is empty.
     */
    @Override
    protected Photo getPhoto(int index) {
        Photo photo = null;
        if(mViewPagerAdapter.getCount() >0){
            long photoId = mViewPagerAdapter.getPhotos().get(mViewPager.getCurrentItem());
            photo = PhotoPool.gPhotoPool.getPhoto(photoId);
        }
        return photo;
    }

    @Override
    protected Photo currentPhoto() {
        Photo photo = null;
        Long photoId = mViewPagerAdapter.getPhotos().get(mViewPager.getCurrentItem());
        if (photoId != null) {
            photo = PhotoPool.gPhotoPool.getPhoto(photoId);
        }
        return photo;
    }

    @Override
    protected void deleteAlbum(long photoId) {
        boolean isDelete = false;
        if(mViewPagerAdapter.getCount() > 0){
            isDelete = mViewPagerAdapter.deleteAlbum(photoId);
        }
        // The activity finishes once the adapter's photo list no longer passes ValidateUtil.
        // Otherwise the adapter is set again on the pager only if something was removed, and the
        // overflow is shown for page 0.
        if (!ValidateUtil.isValidate(mViewPagerAdapter.getPhotos())) {
            finish();
        } else {
            if (isDelete) {
                mViewPager.setAdapter(mViewPagerAdapter);
                showOverFlow(0);
            }
        }
    }

    /**
     * Removes the page at the current position, not the passed id; the id returned by the adapter
     * replaces the parameter.
     */
    @Override
    public void deletePhoto(long photoId) {
        int nextPosition = 0;
        if(mViewPagerAdapter.getCount() > 0){
            nextPosition = mViewPager.getCurrentItem();
            photoId = mViewPagerAdapter.deletePhoto(nextPosition);
        }

        PhotoPool.gPhotoPool.getPhoto(photoId);
        if (!ValidateUtil.isValidate(mViewPagerAdapter.getPhotos())) {
            finish();
        } else {
            mViewPager.setAdapter(mViewPagerAdapter);
            int count = mViewPagerAdapter.getCount();
            // Keeps the position in range after removal. For example, with 3 pages on page 2,
            // deleting leaves 2 pages, so 2 becomes 1; on page 0 the position stays 0.
            nextPosition = nextPosition >= count ? count - 1 : nextPosition;
            mViewPager.setCurrentItem(nextPosition);
            showOverFlow(nextPosition);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mViewPagerAdapter = new CommentViewPagerAdapter(getSupportFragmentManager());
        // mPids must be set by parseIntent before this runs, because the adapter is filled from
        // it.
        mViewPagerAdapter.addPhotoIds(mPids);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setCurrentItem(mIndex);
        showOverFlow(mIndex);
    }
}
