/*
 * Pages through the comment views of an album's photos, starting at the photo picked by the
 * launching screen. The intent carries an array of photo ids and a start index. The first server
 * load fills the adapter and, in onComplete, attaches it to the pager and jumps to that index.
 * Later loads add more ids as the user nears the end. Photos are resolved from ids through the
 * shared photo pool. Deleting a photo or an album rebuilds the pager and closes the screen once no
 * ids remain.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;

import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.data.model.CommentsModel;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.ui.adapter.CommentViewPagerAdapter;
import us.renbenix.cc.ui.fragment.CommentFragment;
import us.renbenix.cc.utils.ValidateUtil;

public class AlbumCommentActivity extends CommentActivity {

	public static void launch(Context context, int index, long... pids) {

		Intent intent = new Intent(context, AlbumCommentActivity.class);
		intent.putExtra("pids", pids);
		intent.putExtra("index", index);
		context.startActivity(intent);
	}

	/**
	 * Start position in mPids, and the page selected on the first load.
	 */
	private int mIndex;
	private long[] mPids;
	private CommentViewPagerAdapter mViewPagerAdapter;

	@Override
	protected void parseIntent(Intent intent) {

		if (intent != null) {
			mIndex = intent.getIntExtra("index", 0);
			mPids = intent.getLongArrayExtra("pids");
			if (mPids != null && mPids.length > 0) {
				// Assumes index is within the array. An out-of-range index throws, and a missing
				// or empty array finishes the screen.
				mPid = mPids[mIndex];
			} else {
				finish();
			}

		} else {
			finish();
		}
	}

	@Override
	protected void initView() {

		showProgressView();
		mViewPagerAdapter = new CommentViewPagerAdapter(getSupportFragmentManager());
		// The adapter is filled before super.initView, but it is only attached to the pager in
		// onComplete.
		mViewPagerAdapter.addPhotoIds(mPids);
		super.initView();
	}

	@Override
	protected Photo getPhoto(int position) {

		Photo photo;
		// Uses the pager's current page; returns null while the adapter is empty.
		if (mViewPagerAdapter.getCount() > 0) {
			int currentItem = mViewPager.getCurrentItem();
			Long pid = mViewPagerAdapter.getPhotos().get(currentItem);
			photo = PhotoPool.gPhotoPool.getPhoto(pid);
		} else {
			photo = null;
		}
		return photo;
	}

	@Override
	protected void loadMoreOnScroll(int position) {

		// Loads the next page when position reaches 50 before the end with at least 100 photos
		// loaded, paging from the last loaded id.
		if (position == mViewPagerAdapter.getCount() - 50 && mViewPagerAdapter.getCount() >= 100) {
			// Example: with 120 ids loaded, this runs when the user reaches position 70.
			Long lastPhotoId = mViewPagerAdapter.getLastPhotoId();
			addSubscription(mViewModel.refreshPhotosByAlbumId(lastPhotoId).subscribe(
					mViewPagerAdapter::addPhotoId, this::onNetError, this::onComplete));
		}
	}

	@Override
	protected void onLazyLoad() {

		// Loads the album's ids starting from the opening photo's id.
		addSubscription(mViewModel.refreshPhotosByAlbumId(mPid).subscribe(
				mViewPagerAdapter::addPhotoId, this::onNetError, this::onComplete));

	}

	@Override
	protected Photo currentPhoto() {

		int currentItem = mViewPager.getCurrentItem();
		Long pid = mViewPagerAdapter.getPhotos().get(currentItem);
		return PhotoPool.gPhotoPool.getPhoto(pid);
	}

	@Override
	protected CommentFragment getCommentFragment(int position) {

		return (CommentFragment)mViewPagerAdapter.getItemFragment(position);
	}

	@Override
	protected void deleteAlbum(long aid) {

		boolean deleted = false;
		if (mViewPagerAdapter.getCount() > 0) {
			deleted = mViewPagerAdapter.deleteAlbum(aid);
		}

		// Finishes the screen when no photo ids remain after the album is removed.
		if (!ValidateUtil.isValidate(mViewPagerAdapter.getPhotos())) {
			finish();
			return;
		}

		if (deleted) {
			mViewPager.setAdapter(mViewPagerAdapter);
			showOverFlow(0);
		}
	}

	@Override
	public void deletePhoto(long pid) {

		// With an empty adapter, position stays 0 and the given pid is kept.
		int position = 0;
		if (mViewPagerAdapter.getCount() > 0) {
			position = mViewPager.getCurrentItem();
			pid = mViewPagerAdapter.deletePhoto(position);
		}
		PhotoPool.gPhotoPool.getPhoto(pid);

		if (!ValidateUtil.isValidate(mViewPagerAdapter.getPhotos())) {
			finish();
			return;
		}

		mViewPager.setAdapter(mViewPagerAdapter);
		int max = mViewPagerAdapter.getCount();
		// Clamps to the new last page, e.g. deleting page 4 of 5 leaves 4 pages, so page 3 is
		// shown.
		if (position >= max) {
			position = max - 1;
		}
		mViewPager.setCurrentItem(position);
		showOverFlow(position);
	}

	final void onComplete() {

		showContentView();
		int currentItem = mViewPager.getCurrentItem();
		// The opening photo is inserted first on the first load, which sets the adapter and
		// jumps to mIndex, while later loads keep the current page.
		if (mViewPager.getAdapter() == null) {
			mViewPagerAdapter.addPhotoId(0, mPid);
			mViewPager.setAdapter(mViewPagerAdapter);
			mViewPager.setCurrentItem(mIndex);
			showOverFlow(mIndex);
		} else {
			mViewPagerAdapter.notifyDataSetChanged();
			showOverFlow(currentItem);
			if (currentItem != 0) {
				mViewPager.setCurrentItem(currentItem);
			}
		}
	}

	@Override
	protected void onNetError(Throwable e) {

		// Only reports an error while nothing is loaded, so a failed later page load leaves the
		// shown photos untouched.
		if (mViewPagerAdapter.getCount() <= 0) {
			super.onNetError(e);
		}
	}
}
