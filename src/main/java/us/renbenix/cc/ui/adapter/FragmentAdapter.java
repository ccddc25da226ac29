/*
 * Adds each page's fragment to the container once, under a name built from its item id. After that
 * it only detaches and reattaches the fragment as the page leaves and returns, so the fragment
 * stays in the manager while its view is dropped. All add, attach and detach calls in one pager
 * update go into a single shared transaction, which finishUpdate commits. setPrimaryItem keeps the
 * menu and user-visible flags true only on the current page.
 */
package us.renbenix.cc.ui.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager of fragments kept in the fragment manager under a tag made from the item id, so a page
 * finds its fragment again by id. Subclasses may change how pages are removed, and reach a page's
 * fragment through getItemFragment.
 */
public abstract class FragmentAdapter extends PagerAdapter {

    protected final FragmentManager mFragmentManager;

    /**
     * Opened lazily by instantiateItem or destroyItem, and set back to null after finishUpdate
     * commits it.
     */
    protected FragmentTransaction mCurTransaction;

    private Fragment mCurrentPrimaryItem;

    public FragmentAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    /**
     * The fragment of a page that the manager holds, or null.
     */
    public Fragment getItemFragment(int position) {
        return mFragmentManager.findFragmentByTag(makeFragmentName(getItemId(position)));
    }

    /**
     * By default the id is the position. Pages that change position need stable ids here, because
     * the tag lookup is made by id.
     */
    public long getItemId(int position) {
        return position;
    }

    protected String makeFragmentName(long id) {
        return "cc:fragment-adapter:" + id;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        String name = makeFragmentName(getItemId(position));
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        // A fragment the manager already holds is reattached rather than recreated, so getItem
        // runs only the first time a tag is seen.
        if (fragment != null) {
            mCurTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            mCurTransaction.add(container.getId(), fragment, name);
        }
        // New pages start with their flags off; setPrimaryItem turns them on for the page that
        // becomes current.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // The fragment is detached, not removed, so it stays registered under its tag for
        // instantiateItem to reattach.
        mCurTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // The commit runs synchronously, so the fragments' views exist right away. Allowing
            // state loss means the commit does not throw after the host's state has been saved.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved; the fragments are found again through the manager by their
        // tags.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
