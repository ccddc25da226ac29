/*
 * Shows a swipeable pager of photos that starts with the photo whose id came in the launch intent,
 * and streams more photo ids from the view model into the pager adapter. Each page's photo is
 * looked up by id in the shared photo pool. Loading starts in onLazyLoad with the starting id and
 * goes on as the user scrolls near the end. A finished batch, or a failed one once pages exist,
 * ends in onComplete, which attaches or refreshes the adapter while keeping the current page.
 * Deleting the starting photo, or emptying the adapter, closes the screen.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;

import rx.Observable;

import us.renbenix.cc.exception.ApiException;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.data.model.CommentsModel;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.ui.adapter.CommentViewPagerAdapter;
import us.renbenix.cc.ui.fragment.CommentFragment;
import us.renbenix.cc.utils.ValidateUtil;
import us.renbenix.cc.utils.helper.UIHelper;

public class UserCommentActivity extends CommentActivity {

    private CommentViewPagerAdapter mViewPagerAdapter;

    /**
     * The starting photo id travels under "pid"; parseIntent closes the screen when it is 0 or the
     * intent is null.
     */
    public static void launch(Context context, long pid) {
        Intent intent = new Intent(context, UserCommentActivity.class);
        intent.putExtra("pid", pid);
        context.startActivity(intent);
    }

    /**
     * Runs after each batch of ids, and after a failed batch once pages exist; the adapter is
     * attached only the first time and notified on later calls.
     */
    final void onComplete() {
        showContentView();
        // Read before the adapter changes so the same page can be restored afterwards.
        int currentItem = mViewPager.getCurrentItem();
        // Places the starting id at index 0 before the pager is refreshed.
        mViewPagerAdapter.addPhotoId(0, mPid);
        showOverFlow(currentItem);
        if (mViewPager.getAdapter() == null) {
            mViewPager.setAdapter(mViewPagerAdapter);
        } else {
            mViewPagerAdapter.notifyDataSetChanged();
            //保证添加数据后，界面的位置不会随着改变
            if (currentItem != 0) {
                mViewPager.setCurrentItem(currentItem);
            }
        }
    }

    @Override
    protected Photo currentPhoto() {
        int currentItem = mViewPager.getCurrentItem();
        // The pager position doubles as the index into the adapter's id list.
        Long photoId = mViewPagerAdapter.getPhotos().get(currentItem);
        return PhotoPool.gPhotoPool.getPhoto(photoId);
    }

    @Override
    protected void deleteAlbum(long pid) {
        boolean refresh = false;
        // The adapter's deleteAlbum reports whether its list changed; setting the adapter again
        // rebuilds the pages, and the overflow is then shown for page 0.
        if (mViewPagerAdapter.getCount() > 0) {
            refresh = mViewPagerAdapter.deleteAlbum(pid);
        }
        if (!ValidateUtil.isValidate(mViewPagerAdapter.getPhotos())) {
            finish();
        } else if (refresh) {
            mViewPager.setAdapter(mViewPagerAdapter);
            showOverFlow(0);
        }
    }

    @Override
    public void deletePhoto(long pid) {
        // Deleting the starting photo closes the whole screen instead of removing one page.
        if (pid == mPid) {
            finish();
            return;
        }
        int currentItem = 0;
        if (mViewPagerAdapter.getCount() > 0) {
            currentItem = mViewPager.getCurrentItem();
            // Removes the entry at the page now being viewed.
            mViewPagerAdapter.deletePhoto(currentItem);
        }
        if (!ValidateUtil.isValidate(mViewPagerAdapter.getPhotos())) {
            finish();
        } else {
            mViewPager.setAdapter(mViewPagerAdapter);
            int count = mViewPagerAdapter.getCount();
            // Clamps the page after removal; with 5 pages and page 4 shown, 4 pages remain and
            // page 3 is selected.
            if (currentItem >= count) {
                currentItem = count - 1;
            }
            mViewPager.setCurrentItem(currentItem);
            showOverFlow(currentItem);
        }
    }

    @Override
    protected CommentFragment getCommentFragment(int position) {
        return (CommentFragment) mViewPagerAdapter.getItemFragment(position);
    }

    @Override
    protected Photo getPhoto(int position) {
        Photo photo = null;
        // Returns null while the adapter is empty; otherwise resolves the photo on the current
        // page.
        if (mViewPagerAdapter.getCount() > 0) {
            int currentItem = mViewPager.getCurrentItem();
            Long photoId = mViewPagerAdapter.getPhotos().get(currentItem);
            photo = PhotoPool.gPhotoPool.getPhoto(photoId);
        }
        return photo;
    }

    @Override
    protected void initView() {
        showProgressView();
        // Created and seeded with the starting id before super.initView runs.
        mViewPagerAdapter = new CommentViewPagerAdapter(getSupportFragmentManager());
        mViewPagerAdapter.addPhotoId(mPid);
        super.initView();
    }

    @Override
    protected void loadMoreOnScroll(int position) {
        // Fetches more when the user reaches 50 pages before the end and at least 100 photos are
        // loaded, passing the last loaded photo id.
        if (position == mViewPagerAdapter.getCount() - 50 && mViewPagerAdapter.getCount() >= 100) {
            // With 120 pages this runs when position reaches 70; each emitted id is appended, and
            // the batch ends in onComplete or onNetError.
            Long lastPhotoId = mViewPagerAdapter.getLastPhotoId();
            Observable<Long> longObservable = mViewModel.refreshPhotosByUserId(lastPhotoId);
            addSubscription(longObservable.subscribe(mViewPagerAdapter::addPhotoId,
                    this::onNetError,
                    this::onComplete));
        }
    }

    @Override
    protected void onLazyLoad() {
        Observable<Long> loadPhotosObservable = mViewModel.refreshPhotosByUserId(mPid);
        addSubscription(loadPhotosObservable.subscribe(mViewPagerAdapter::addPhotoId,
                this::onNetError,
                this::onComplete));
    }

    @Override
    protected void onNetError(Throwable throwable) {
        // With no pages yet, the base class handles the error; otherwise an ApiException message
        // is toasted and onComplete still shows the pages already loaded.
        if (mViewPagerAdapter.getCount() <= 0) {
            super.onNetError(throwable);
        } else {
            if (throwable != null && throwable instanceof ApiException) {
                UIHelper.shortToast(((ApiException) throwable).getErrorCode().getMessage());
            }
            onComplete();
        }
    }

    @Override
    protected void parseIntent(Intent intent) {
        if (intent != null) {
            mPid = intent.getLongExtra("pid", 0);
            if (mPid == 0) finish();
        } else {
            finish();
        }

    }
}
