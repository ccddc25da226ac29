/*
 * A fragment pager adapter that shows one CommentFragment per photo id in an ordered list. The
 * add, delete and get methods change or read that list; getItem, instantiateItem and getItemId map
 * pager positions to the ids. getItemPosition always reports POSITION_NONE. destroyItem removes a
 * page's fragment only when it is not visible to the user.
 */
package us.renbenix.cc.ui.adapter;

import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.ui.fragment.CommentFragment;
import us.renbenix.cc.utils.ValidateUtil;

public class CommentViewPagerAdapter extends FragmentAdapter {

	private List<Long> mPhotos = new ArrayList<Long>();

	public CommentViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Long is unboxed for the == check, so ids are compared by value; a match is replaced in
	 * place, keeping its position, and a new id is appended.
	 */
	public void addIndexPhoto(long id) {
		int sizeLen = mPhotos.size();
		if (sizeLen > 0) {
			boolean isContaion = false;
			for (int i = 0; i < sizeLen; i++) {
				Long ids = mPhotos.get(i);
				if (ids == id) {
					isContaion = true;
					mPhotos.remove(i);
					mPhotos.add(i, id);
				}
			}
			if (!isContaion) {
				mPhotos.add(id);
			}
		} else {
			mPhotos.add(id);
		}

	}

	public void addPhotoId(int position, Long photoId) {
		if (!mPhotos.contains(photoId)) {
			mPhotos.add(position, photoId);
		}
	}

	public void addPhotoId(Long photoId) {
		if (!mPhotos.contains(photoId)) {
			mPhotos.add(photoId);
		}
	}

	/**
	 * Replaces the whole list; a null or empty argument leaves it unchanged.
	 */
	public void addPhotoIds(long... ids) {
		if (ids != null && ids.length > 0) {
			mPhotos.clear();
			for (long id : ids) {
				mPhotos.add(Long.valueOf(id));
			}
		}
	}

	/**
	 * Removes every photo whose album id in PhotoPool matches; the index ends at the new size, so
	 * for 5 photos with 2 matching it ends at 3, and 3 < 5 returns true.
	 */
	public boolean deleteAlbum(long id) {
		int albumLength = mPhotos.size();
		int index = 0;
		// the index only advances past photos that were kept
		while (index < mPhotos.size()) {
			Long photoId = mPhotos.get(index);
			if (id == PhotoPool.gPhotoPool.getPhoto(photoId).getAid()) {
				mPhotos.remove(index);
			} else {
				index++;
			}
		}
		return index < albumLength;
	}

	/**
	 * Valid positions run from 0 to size - 1; any other position returns null without changing the
	 * list.
	 */
	public Long deletePhoto(int position) {
		int size = mPhotos.size();
		size -= 1;
		if (position >= 0 && position <= size) {
			return mPhotos.remove(position);
		}
		return null;
	}

	/**
	 * The transaction is started lazily and shared with getItemFragment; fragments visible to the
	 * user are kept.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}
		Fragment fragment = (Fragment) object;
		boolean visible = fragment.getUserVisibleHint();
		if (!visible) {
			mCurTransaction.remove(fragment);
		}
	}

	@Override
	public int getCount() {
		return mPhotos.size();
	}

	@Override
	public Fragment getItem(int position) {
		return CommentFragment.newInstance(mPhotos.get(position));
	}

	/**
	 * Looks up an already added fragment by the tag built from the photo id; findFragmentByTag
	 * returns null when there is none.
	 */
	@Override
	public Fragment getItemFragment(int position) {
		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}
		long itemId = getItemId(position);
		String name = makeFragmentName(itemId);
		Fragment fragment = mFragmentManager.findFragmentByTag(name);
		return fragment;
	}

	/**
	 * Positions outside the list map to Integer.MAX_VALUE instead of throwing.
	 */
	@Override
	public long getItemId(int position) {
		if (ValidateUtil.isValidate(mPhotos) && position < mPhotos.size()) {
			long id = mPhotos.get(position);
			return id;
		} else {
			return Integer.MAX_VALUE;
		}
	}

	@Override
	public int getItemPosition(Object object) {
		return FragmentAdapter.POSITION_NONE;
	}

	/**
	 * Throws when the list is empty, because index -1 is read.
	 */
	public Long getLastPhotoId() {
		return mPhotos.get(mPhotos.size() - 1);
	}

	public Long getPhoto(int position) {
		if (position >= 0 && position < mPhotos.size()) {
			return mPhotos.get(position);
		}
		return null;
	}

	public List<Long> getPhotos() {
		return mPhotos;
	}

	public void initialArray(int i) {
		if (mPhotos != null)
			return;
		mPhotos = new ArrayList<Long>();
		for (int index = 0; index < i; index++) {
			mPhotos.add((long) 0);
		}
	}

	/**
	 * After super returns a fragment, sets on it the photo id stored at this position.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		CommentFragment fragment = (CommentFragment) super.instantiateItem(container, position);
		long photoId = mPhotos.get(position);
		fragment.setPhotoId(photoId);
		return fragment;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		try {
			super.unregisterDataSetObserver(observer);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
