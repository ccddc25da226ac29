/*
 * A container that stacks a list-like view over an EmptyViewWithCover, both filling the padded
 * area. The constructor adds the empty view first and the list from createListView second. It then
 * hands the empty view's inner view to setReallyEmptyView, so the subclass can wire it to the
 * list. Touch events and scroll queries are passed on to the list, and any further addView is
 * refused once two children exist. The cover and icon setters pass straight through to the empty
 * view.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public abstract class EmptyContainer<T extends ViewGroup> extends ViewGroup {

    private EmptyViewWithCover mEmptyView;

    protected T mListView;

    /**
     * Index of the child that getChildDrawingOrder places last; it is -1 until the first measure
     * sets it to 1, the list's index.
     */
    private int mListIndex = -1;

    public EmptyContainer(Context context) {
        super(context);
        addListAndEmptyView();
    }

    public EmptyContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        addListAndEmptyView();
    }

    public EmptyContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addListAndEmptyView();
    }

    /**
     * Runs inside the constructor, so createListView is called before any subclass field is
     * initialised and may only rely on getContext(). The empty view goes in at index 0 and the
     * list at index 1.
     */
    private void addListAndEmptyView() {
        mEmptyView = new EmptyViewWithCover(getContext());
        ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        addView(mEmptyView, params1);

        mListView = createListView();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mListView, params);
        setReallyEmptyView(mEmptyView.getEmptyView());
    }

    /**
     * Throws once two children are present, so the two adds in addListAndEmptyView pass and any
     * third add fails.
     */
    private void checkChildCount() {
        if (getChildCount() > 1) {
            throw new RuntimeException("only two child");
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
    public void addView(View child, int index, LayoutParams params) {
        checkChildCount();
        super.addView(child, index, params);
    }

    @Override
    public void addView(View child, LayoutParams params) {
        checkChildCount();
        super.addView(child, params);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return mListView.canScrollHorizontally(direction);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mListView.canScrollVertically(direction);
    }

    public abstract T createListView();

    /**
     * Every event goes straight to the list's dispatchTouchEvent, bypassing the empty view and
     * this group's own handling.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return mListView.dispatchTouchEvent(ev);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int pos) {
        if (mListIndex < 0) {
            return pos;
        } else if (pos == childCount - 1) {
            return mListIndex;
        } else {
            return pos >= mListIndex ? pos + 1 : pos;
        }
    }

    public T getListView() {
        return mListView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mListView.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = (r - l) - getPaddingLeft() - getPaddingRight();
        int height = (b - t) - getPaddingTop() - getPaddingBottom();
        mListView.layout(left, top, left + width, top + height);
        mEmptyView.layout(left, top, width + left, height + top);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets this group's own size from the specs. Each child is then measured
        // to exactly that size minus padding.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int measureHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        mListView.measure(
                MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY));
        mEmptyView.measure(
                MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY));
        mListIndex = 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mListView.onTouchEvent(ev);
    }

    public void setEmptyCoverBackground(int color) {
        mEmptyView.setEmptyCoverBackground(color);
    }

    public void setEmptyCoverVisible(int visiable) {
        mEmptyView.setEmptyCoverVisible(visiable);
    }

    public void setEmptyIcon(int resId) {
        mEmptyView.setEmptyIcon(resId);
    }

    /**
     * A null view is ignored. Otherwise the replacement is put into the empty view and passed to
     * the subclass again, because the list still refers to the old view.
     */
    public void setEmptyView(View view) {
        if (view != null) {
            mEmptyView.setEmptyView(view);
            setReallyEmptyView(mEmptyView.getEmptyView());
        }
    }

    /**
     * Subclasses attach the given view as the list's own empty view.
     */
    protected abstract void setReallyEmptyView(View view);
}
