/*
 * Shows adapter items as one horizontal row inside a scroll view and keeps one selected item
 * smoothly scrolled to the center. Each item can optionally be sized to a fixed fraction of the
 * width. The constructor installs an inner horizontal LinearLayout as the only child. setAdapter
 * registers an observer whose callbacks rebuild that row through updateViews, which also restores
 * the selection. Selection and layout both call smoothScrollItemToCenter, which starts a Scroller
 * that computeScroll then advances frame by frame.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import us.renbenix.cc.ui.adapter.LinearHoriAdapter;

public class LinearHoriScrollView extends HorizontalScrollView {

	/**
	 * Length in milliseconds of every centering scroll passed to Scroller.startScroll.
	 */
	private static final int DURATION = 500;

	private LinearLayout mContentParent;
	private LinearHoriAdapter mAdapter;
	private AdapterDataSetObserver mDataSetObserver;
	private Scroller mScroller;
	/**
	 * Per-item width computed in onMeasure from the column count; -1 means items wrap their
	 * content.
	 */
	private int mChildItemWidth = -1;
	private int mChildItemHeight = LayoutParams.MATCH_PARENT;
	private int mEachRowCount = -1;
	/**
	 * Index of the selected item, or -1 for none; it is kept across adapter rebuilds while still
	 * in range.
	 */
	private int mSelectIndex = -1;

	public LinearHoriScrollView(Context context) {
		this(context, null);
	}

	public LinearHoriScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LinearHoriScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mScroller = new Scroller(context);
		this.mContentParent = new LinearLayout(context);
		this.mContentParent.setOrientation(LinearLayout.HORIZONTAL);
		// This call goes through the overridden addView, which passes because no child exists yet;
		// every later addView throws, so the inner row stays the sole child.
		addView(mContentParent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private void checkChildCount() {
		if (getChildCount() > 0) {
			throw new RuntimeException("this view only one child");
		}
    }

	@Override
	public void addView(View child) {
		checkChildCount();
		super.addView(child);
	}

	@Override
	public void addView(View child, int index) {
		checkChildCount();
		super.addView(child, index);
	}

	@Override
	public void addView(View child, int width, int height) {
		checkChildCount();
		super.addView(child, width, height);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		checkChildCount();
		super.addView(child, index, params);
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		checkChildCount();
		super.addView(child, params);
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// Each frame moves to the Scroller's current x and schedules another frame until the final
		// x is reached, then stops the scroller.
		if (mScroller.computeScrollOffset()) {
			int x = mScroller.getCurrX();
			scrollTo(x, 0);
			if (x != mScroller.getFinalX()) {
				postInvalidate();
			} else {
				mScroller.abortAnimation();
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Re-centering after each layout keeps the selected item centered after size changes or
		// rebuilds; the bounds check skips an index past the current item count.
		if (mSelectIndex != -1 && mSelectIndex < mContentParent.getChildCount()) {
			smoothScrollItemToCenter(mSelectIndex);
		}
	}

	// column 수가 지정되어 있으면 width를 column 수로 나누어 child 폭을 구하고, 폭이 바뀌면 adapter를 갱신한다.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mEachRowCount > 0) {
			int preItemWidth = mChildItemWidth;
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// For example a 1080 pixel width with 4 columns gives items 270 wide.
			mChildItemWidth = width / mEachRowCount;
			if (preItemWidth != mChildItemWidth && mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Detaches the previous adapter's observer and clears the row before attaching the new one;
	 * the notify call then reaches the new observer, which rebuilds the row. A null adapter just
	 * leaves the row empty.
	 */
	public void setAdapter(LinearHoriAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		removeAllContentView();
		this.mAdapter = adapter;
		if (mAdapter != null) {
			mDataSetObserver = new AdapterDataSetObserver();
			mAdapter.registerDataSetObserver(mDataSetObserver);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Takes effect at the next measure; a count of zero or less stops recomputing the item width
	 * but keeps the last computed one.
	 */
	public void setColumnCount(int count) {
		this.mEachRowCount = count;
	}

	OnItemClickListener mOnItemClickListener;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	/**
	 * Accepts -1 to clear the selection or the index of an existing item, and throws otherwise;
	 * passing the already selected index does nothing, so it does not re-scroll.
	 */
	public void setSelectItem(int index) {
		int totalChildCount = mContentParent.getChildCount();
		if (index < -1 || index > totalChildCount - 1) {
			throw new RuntimeException("index is not in range");
		}
		if (mSelectIndex != index) {
			unSelectAll();
			mSelectIndex = index;
			if (index != -1) {
				mContentParent.getChildAt(index).setSelected(true);
				smoothScrollItemToCenter(index);
			}
		}
	}

	public void smoothScrollItemToCenter(int index) {
		int totalChildCount = mContentParent.getChildCount();
		if (index < 0 || index > totalChildCount - 1) {
			throw new RuntimeException("index is not in range");
		}
		View targetChild = mContentParent.getChildAt(index);
		int parentWidth = getWidth();
		int barWidth = parentWidth - targetChild.getWidth();
		// With a 1000 wide view and a 200 wide child at left 900, the margin on each side is 400,
		// so the target scroll is 500 and the child shows from 400 to 600 inside the view.
		int targetScrollX = targetChild.getLeft() - barWidth / 2;
		smoothScrollXTo(targetScrollX);
	}

	private void smoothScrollXTo(int x) {
		int maxX = mContentParent.getWidth() - getWidth();
		// Clamps the target between 0 and the scroll at which the row's right edge meets the
		// view's right edge.
		int saftX = Math.min(maxX, Math.max(0, x));
		int scrollX = getScrollX();
		mScroller.startScroll(scrollX, 0, saftX - scrollX, 0, DURATION);
		// The invalidate leads to computeScroll, which drives the animation.
		postInvalidate();
	}

	private View obtainView(final int position) {
		View itemView = null;
		if (mAdapter != null) {
			itemView = mAdapter.getView(position, mContentParent);
			// The listener captures the position at build time and replaces any click listener the
			// adapter set on the item; rebuilding the row refreshes the positions.
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick(LinearHoriScrollView.this, view, position);
					}
				}
			});
		}
		return itemView;
	}

	private void removeAllContentView() {
		mContentParent.removeAllViews();
	}

	final void updateViews() {
		removeAllContentView();
		if (mAdapter != null) {
			int count = mAdapter.getCount();
			for (int i = 0; i < count; i++) {
				View itemView = obtainView(i);
				if (itemView == null) {
					throw new RuntimeException("adapter getView can't be return null");
				}
				mContentParent.addView(itemView, i, getChildParams());
			}
		}
		// Clearing mSelectIndex first keeps setSelectItem from treating the old index as
		// unchanged, so the rebuilt child is selected and centered again; an index past the new
		// count, such as 5 after shrinking to 3 items, clears the selection.
		int oldSelectIndex = mSelectIndex;
		mSelectIndex = -1;
		setSelectItem(oldSelectIndex < mContentParent.getChildCount() ? oldSelectIndex : -1);
	}

	private LinearLayout.LayoutParams getChildParams() {
		// Width is the per-column width once measured, otherwise wrap content; height fills the
		// row.
		int width = mChildItemWidth != -1 ? mChildItemWidth : LayoutParams.WRAP_CONTENT;
		int heigt = mChildItemHeight != -1 ? mChildItemHeight : LayoutParams.MATCH_PARENT;
		return new LinearLayout.LayoutParams(width, heigt);
	}


	/**
	 * Both data change and invalidation rebuild the whole row from the adapter.
	 */
	class AdapterDataSetObserver extends DataSetObserver {

		@Override
		public void onChanged() {
			updateViews();
		}

		@Override
		public void onInvalidated() {
			updateViews();
		}
	}

	public interface OnItemClickListener {
		void onItemClick(LinearHoriScrollView parent, View view, int position);
	}

	/**
	 * Clears the selected state on each item but leaves mSelectIndex unchanged; setSelectItem
	 * updates the index itself.
	 */
	public void unSelectAll() {
		for (int i = 0; i < mContentParent.getChildCount(); i++) {
			View childView = mContentParent.getChildAt(i);
			childView.setSelected(false);
		}
	}
}
