/*
 * Splits a list of ShapeMark entries by their group value into five lists and shows each list as
 * one page of a five-page pager. Each page is a five-column RecyclerView grid backed by a
 * WaterMarkShapeSelectListAdapter. Clicks in that grid come back to this class and are passed on
 * to the listener set from outside. Shapes whose group is outside 0 to 4 go into no list and are
 * never shown. The lists are filled once in the constructor, so every page built later shows only
 * the shapes given then.
 */
package us.renbenix.cc.ui.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.utils.PixelUtil;
import us.renbenix.edit.sdk.core.watermark.ShapeMark;

/**
 * 形状的选择
 */
public class WaterMarkShapePagerAdapter extends PagerAdapter implements OnShapeSelectItemClickListener {

    /**
     * Shapes with group 0, shown on page 0; the next four lists hold groups 1 to 4 for pages 1 to
     * 4 in the same order.
     */
    private List<ShapeMark> mLineShapes = new ArrayList<>();
    private List<ShapeMark> mShapes = new ArrayList<>();
    private List<ShapeMark> mOtherShapes = new ArrayList<>();
    private List<ShapeMark> mUnkonwShapes = new ArrayList<>();
    private List<ShapeMark> mUnkonwShapes1 = new ArrayList<>();
    private OnShapeSelectItemClickListener mListener;

    /**
     * A null list is rejected with a RuntimeException, while an empty list gives five empty pages.
     */
    public WaterMarkShapePagerAdapter(List<ShapeMark> shapes) {

        if (shapes == null) {
            throw new RuntimeException("shapes can't be null");
        }
        initData(shapes);

    }

    @Override
    public int getCount() {

        // The count stays five even when some groups have no shapes, so such a group still gets a
        // blank page.
        return 5;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {

        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Context context = container.getContext();
        View view = new View(context);

        // The position picks its list by the same index that initData uses for group numbers; a
        // position past 4 would keep the plain empty View made above.
        if (position == 0) {
            view = createShapeSelectView(context, mLineShapes);
        } else if (position == 1) {
            view = createShapeSelectView(context, mShapes);
        } else if (position == 2) {
            view = createShapeSelectView(context, mOtherShapes);
        } else if (position == 3) {
            view = createShapeSelectView(context, mUnkonwShapes);
        } else if (position == 4) {
            view = createShapeSelectView(context, mUnkonwShapes1);
        }

        // The view itself is returned as the page key, and isViewFromObject matches it by
        // identity.
        container.addView(view, position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeViewAt(position);
    }

    private View createShapeSelectView(Context context, List<ShapeMark> shapes) {

        // Five columns, matching the five-per-row layout that the decoration below works out.
        GridLayoutManager gridLayout = new GridLayoutManager(context, 5, LinearLayoutManager.VERTICAL, false);
        RecyclerView rv = new RecyclerView(context);
        rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rv.setVerticalScrollBarEnabled(false);
        rv.setLayoutManager(gridLayout);

        int[] colors = {0xffff0000, 0xff0000ff, 0xffffff00};


        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                // Spreads five icons across a row: each cell gets a fifth of the parent width, and
                // leftOffset is half the room left after a 36 dp slot. For example, if dp2px(36)
                // gives 108 and the width is 1080, leftOffset is (216 - 108) / 2 = 54 px.
                int viewWidth = parent.getWidth();
                float intervalWidth = PixelUtil.dp2px(36);
                int leftOffset = (int) (viewWidth / 5 - intervalWidth) / 2;
                int pos = parent.getChildAdapterPosition(view);
                int space = (int) PixelUtil.dp2px(8.666667f); // 周围的space
                int space1 = (int) PixelUtil.dp2px(17.333334f); // 周围的space

                // Positions 0 to 4 form the first row, which gets the larger gap on top and the
                // smaller one below; later positions get the reverse. Only positions 0 and 5 get
                // the fixed 20 dp left inset, and every other position uses leftOffset.
                if (pos < 5) {
                    outRect.left = 0;
                    if (pos == 0) {
                        outRect.left = (int) PixelUtil.dp2px(20);
                    } else {
                        outRect.left = leftOffset;
                    }

                    outRect.right = 0;
                    outRect.bottom = space;
                    outRect.top = space1;
                } else {
                    if (pos == 5) {
                        outRect.left = (int) PixelUtil.dp2px(20);
                    } else {
                        outRect.left = leftOffset;
                    }
                    outRect.right = 0;
                    outRect.bottom = space1;
                    outRect.top = space;
                }


            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

            }
        };
        rv.addItemDecoration(decoration);
        // The pager registers itself as each page's click listener, so clicks from any page reach
        // mListener through onShapeSelectClick.
        WaterMarkShapeSelectListAdapter adapter = new WaterMarkShapeSelectListAdapter(shapes);
        adapter.setOnShapeSelectItemClickListener(this);
        rv.setAdapter(adapter);
        return rv;
    }

    @Override
    public void onShapeSelectClick(ShapeMark shape) {

        // Clicks that arrive before a listener is set are dropped.
        if (mListener != null) {
            mListener.onShapeSelectClick(shape);
        }
    }

    public void setOnShapeSelectItemClickListener(OnShapeSelectItemClickListener listener) {

        mListener = listener;
    }

    /**
     * Keeps the input order within each group, and skips any group other than 0 to 4.
     */
    private void initData(List<ShapeMark> shapes) {

        int size = shapes.size();

        for (int i = 0; i < size; i++) {
            ShapeMark shapeMark = shapes.get(i);
            int group = shapeMark.getGroup();
            if (group == 0) {
                mLineShapes.add(shapeMark);
            } else if (group == 1) {
                mShapes.add(shapeMark);
            } else if (group == 2) {
                mOtherShapes.add(shapeMark);
            } else if (group == 3) {
                mUnkonwShapes.add(shapeMark);
            } else if (group == 4) {
                mUnkonwShapes1.add(shapeMark);
            }

        }

    }
}
