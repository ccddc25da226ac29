/*
 * Positions a bubble popup: an arrow image is added in code as child 0, and the content view is
 * the second child. The caller sets the arrow's top point and the content's top-right point, then
 * calls redraw to relayout. onMeasure measures the children within this view's size. onLayout
 * places the arrow centered on the anchor x, with the content directly below it, either centered
 * on the arrow or right-aligned to the content point. Content that would start left of 0 is moved
 * right so that it begins at 0.
 */
package com.renbenix.edit.sdk.camera.ui;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renbenix.edit.sdk.R;

/**
 * 气泡弹出框样式的View.<br/>
 * 气泡分为2个部分,一个是气泡顶部,一个是气泡底部.气泡的真实View是气泡底部,一共有2个孩子,第1个孩子用来显示箭头,第2个孩子用来显示在箭头下面的除了箭头部分(即气泡顶部特征)的View.<br/>
 * 必须设置箭头显示的位置(AncorPoint)和箭头下面的内容布局的位置(ContentTopPoint).<br/>
 * 并且对于气泡显示水平显示方式:需要根据AlignCenter的值来控制,是居中显示,还是右对齐显示.<br/>
 * 如果内容超出左边界,则会向右偏移到左边界处.<br/>
 */
public class CameraMenuBarPopupView extends ViewGroup {

    private static final String TAG = "CameraMenuBarPopupView";

    /**
     * 箭头的View.箭头水平中心对齐AncorPoint的X值
     */
    private ImageView mAncorView = null;

    /**
     * 箭头下面的内容布局对应的View.
     */
    private View mContentView = null;

    /**
     * 箭头的显示位置(必须手动设置),内容布局显示在箭头下面.<br/>
     */
    private Point mAncorTopPoint = null;

    /**
     * 箭头下面的内容布局右上角最顶部点(相对所在父布局)对应的Point的值.<br/>
     * 当需要右对齐气泡框的时候,根据这个Point定义右上角的点,设置箭头下面的内容布局显示位置.
     */
    private Point mContentTopPoint = null;

    /**
     * <p>
     * 标志气泡框(XML中定义的第2个孩子.)布局的位置是否需要居中.
     * </p>
     * 默认是右对齐.
     * <p>
     * 如果设置为true,那么气泡框利用AncorPoint的X值为中心进行居中
     * </p>
     */
    private boolean mAlignCenter = false;

    public CameraMenuBarPopupView(Context context) {
        super(context);

        initCustomedChilds(context);
    }

    public CameraMenuBarPopupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initCustomedChilds(context);
    }

    public CameraMenuBarPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initCustomedChilds(context);
    }

    /**
     * 设置对齐方式<br/>
     * 
     * @param alignCenter
     */
    public void setAlign(boolean alignCenter) {
        mAlignCenter = alignCenter;
    }

    /**
     * 刷新View.
     */
    public void redraw() {
        requestLayout();
    }

    /**
     * 设置箭头的View的显示位置
     * 
     * @param pt
     */
    public void setAncorTopPoint(Point pt) {
        mAncorTopPoint = pt;
    }

    /**
     * 设置气泡中心内容布局的View的显示位置
     * 
     * @param pt
     */
    public void setContentTopPoint(Point pt) {
        mContentTopPoint = pt;
    }

    /**
     * This runs from every constructor and adds the arrow before any XML children. That is why the
     * inflated content ends up at index 1.
     */
    private void initCustomedChilds(Context context) {
        if (mAncorView == null) {
            mAncorView = new ImageView(context);
            LayoutParams vlParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mAncorView.setImageResource(R.drawable.composite_sdk_camera_menubar_popup_ancor);
            addView(mAncorView, vlParams);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // An unspecified width or height is rejected, because the view always takes the full width
        // and height it is given.
        if (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED) {
            throw new IllegalArgumentException("不合法的MeasureSpec mode");
        }

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            // The content view is only picked up here, so onLayout depends on onMeasure having run
            // with at least two children.
            if (i == 1) {
                mContentView = child;
            }

            LayoutParams lp = child.getLayoutParams();

            // Children with a fixed size are measured at exactly it; wrap-content and
            // match-parent ones are bounded by this view's size.
            int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, 0, lp.width);
            int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, 0, lp.height);

            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
        // The view always fills the size it was given, whatever the size of its children.
        setMeasuredDimension(widthSize, heightSize);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Nothing is laid out until both points have been set.
        if (mAncorTopPoint != null && mContentTopPoint != null) {
            int atop, abottom;
            atop = mAncorTopPoint.y;
            abottom = atop + mAncorView.getMeasuredHeight();

            int aleft, aright;
            // This centers the arrow on the anchor x. For example, anchor (200,50) with a 40x20
            // arrow gives left 180, right 220, top 50 and bottom 70.
            aleft = mAncorTopPoint.x - mAncorView.getMeasuredWidth() / 2;
            aright = aleft + mAncorView.getMeasuredWidth();

            int ctop, cbottom;
            // The content top is always the arrow's bottom. Only the x of mContentTopPoint is ever
            // used.
            ctop = abottom;
            cbottom = ctop + mContentView.getMeasuredHeight();

            int cleft, cright;
            if (mAlignCenter) {
                // Centered on the arrow: continuing the example with content 300 wide, the left
                // edge is 180 - 150 + 20 = 50 and the right edge is 350.
                cleft = aleft - mContentView.getMeasuredWidth() / 2 + mAncorView.getMeasuredWidth()
                        / 2;
                cright = cleft + mContentView.getMeasuredWidth();
            } else {
                // Right-aligned: with content x 250, the right edge is 250 and the left edge is
                // -50.
                cright = mContentTopPoint.x;
                cleft = cright - mContentView.getMeasuredWidth();
            }

            mAncorView.layout(aleft, atop, aright, abottom);

            // The content is moved right by the overflow and keeps its width. For example, left
            // -50 and right 250 become left 0 and right 300.
            if (cleft < 0) {
                int travelW = Math.abs(cleft);
                cleft = 0;
                cright += travelW;
            }

            mContentView.layout(cleft, ctop, cright, cbottom);
        }
    }

}
