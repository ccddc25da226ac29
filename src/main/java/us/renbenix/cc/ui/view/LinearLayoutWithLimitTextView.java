/*
 * Lays children out in one horizontal row at their natural widths and, when they do not fit,
 * narrows only the child at a configured index to the width the others leave over. The index comes
 * from the first attribute of the view's styleable. A value of -1, or an index past the last
 * child, falls back to plain LinearLayout behavior. onMeasure measures each child unconstrained,
 * then re-measures the limited child at an exact leftover width. onLayout places the children left
 * to right from x = 0, each vertically centered.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import us.renbenix.cc.R;

public class LinearLayoutWithLimitTextView extends LinearLayout {
	private int mLimitChildIndex = -1;
	
	
	public LinearLayoutWithLimitTextView(Context context) {
		this(context, null);
	}

	public LinearLayoutWithLimitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LinearLayoutWithLimitTextView, 0, 0);
		// Read by position 0 of the styleable array; -1 when the attribute is unset turns the
		// limiting off.
		mLimitChildIndex = a.getInt(0, -1);
		a.recycle();
	}

	public LinearLayoutWithLimitTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LinearLayoutWithLimitTextView, defStyle, 0);
		mLimitChildIndex = a.getInt(0, -1);
		a.recycle();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		if (mLimitChildIndex != -1 && mLimitChildIndex <= childCount - 1) {
			int width = r - l;
			int height = b - t;
			int totalWidth = 0;
			for (int i = 0; i < childCount; i++) {
				View childView = getChildAt(i);
				int childWidth = childView.getMeasuredWidth();
				totalWidth = totalWidth + childWidth;
			}
			// After onMeasure has narrowed the limited child, the widths normally sum to the row
			// width, so this branch places every child at its measured width; the other branch
			// recomputes the leftover if they still overflow.
			if (totalWidth <= width) {
				int currentLeft = 0;
				for (int i = 0; i < childCount; i++) {
					View childView = getChildAt(i);
					int childWidth = childView.getMeasuredWidth();
					int childHeight = childView.getMeasuredHeight();
					int currentRight = currentLeft + childWidth;
					// Vertical centering: in a 60 tall row a 40 tall child gets top 10 and bottom
					// 50.
					childView.layout(currentLeft, (height - childHeight) / 2, currentRight, (childHeight + height) / 2);
					currentLeft = currentRight;
				}
			} else {
				int leftWidth = width - (totalWidth - getChildAt(mLimitChildIndex).getMeasuredWidth());
				int currentLeft = 0;
				for (int i = 0; i < childCount; i++) {
					View childView = getChildAt(i);
					int childWidth = childView.getMeasuredWidth();
					int childHeight = childView.getMeasuredHeight();
					int currentRight;
					if (i == mLimitChildIndex) {
						currentRight = currentLeft + leftWidth;
					} else {
						currentRight = currentLeft + childWidth;
					}
					childView.layout(currentLeft, (height - childHeight) / 2, currentRight, (childHeight + height) / 2);
					currentLeft = currentRight;
				}
			}
		} else {
			super.onLayout(changed, l, t, r, b);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int childCount = getChildCount();
		if (mLimitChildIndex != -1 && mLimitChildIndex <= childCount - 1) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// An unspecified spec lets each child report its full natural size in both directions.
			int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			for (int i = 0; i < childCount; i++) {
				View childView = getChildAt(i);
				childView.measure(measureSpec, measureSpec);
			}
			
			int totalWidth = 0;
			int maxHeight = 0;
			for (int i = 0; i < childCount; i++) {
				View childView = getChildAt(i);
				int childWidth = childView.getMeasuredWidth();
				int childHeight = childView.getMeasuredHeight();
				totalWidth = totalWidth + childWidth;
				maxHeight = Math.max(maxHeight, childHeight);
			}
			if (totalWidth > width) {
				View limitView = getChildAt(mLimitChildIndex);
				int limitViewWidth = limitView.getMeasuredWidth();
				// For example a 300 wide row with children of 100, 250 and 50 and limit index 1
				// totals 400, so the limited child gets 300 - 150 = 150.
				limitViewWidth = width - (totalWidth - limitViewWidth);
				limitView.measure(MeasureSpec.makeMeasureSpec(limitViewWidth, MeasureSpec.EXACTLY), measureSpec);
				// Re-measuring at a narrower width can make the child taller, so the row height is
				// updated.
				maxHeight = Math.max(maxHeight, limitView.getMeasuredHeight());
			}
			// Width is taken from the spec size whatever its mode, and height is the tallest
			// child.
			setMeasuredDimension(width, maxHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
