/*
 * Sorts ShapeMark templates into lists by their group number and serves the lists as ViewPager
 * pages. Each page is a five-column RecyclerView grid of shape icons, built by
 * WaterMarkShapeSelectListAdapter. Every grid adapter reports clicks to this adapter, which
 * forwards them to the one outside listener, so the host gets a single callback whichever page was
 * tapped. The page view itself is returned as the page key.
 */
package us.renbenix.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renbenix.edit.sdk.gallery.util.AlbumUtils;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.edit.sdk.core.watermark.ShapeMark;

public class WaterMarkShapePagerAdapter extends PagerAdapter implements OnShapeSelectItemClickListener {
    private List<ShapeMark> mLineShapes = new ArrayList<ShapeMark>();
    private List<ShapeMark> mShapes = new ArrayList<ShapeMark>();
    private List<ShapeMark> mOtherShapes = new ArrayList<ShapeMark>();
    private List<ShapeMark> mUnkonwShapes = new ArrayList<ShapeMark>();

    private OnShapeSelectItemClickListener mListener;

    /**
     * A null list throws at once. An empty list gives pages with no items.
     */
    public WaterMarkShapePagerAdapter(List<ShapeMark> shapes) {
        if (shapes == null) {
            throw new RuntimeException("shapes can't be null");
        }
        initData(shapes);
    }

    /**
     * Group numbers 0 to 3 go to the four lists in input order. A shape with any other group
     * number is left out of every page.
     */
    private void initData(List<ShapeMark> shapes) {
        int count = shapes.size();
        for (int i = 0; i < count; i++) {
            ShapeMark shape = shapes.get(i);
            int subType = shape.getGroup();
            if (subType == 0) {
                mLineShapes.add(shape);
            } else if (subType == 1) {
                mShapes.add(shape);
            } else if (subType == 2) {
                mOtherShapes.add(shape);
            } else if (subType == 3) {
                mUnkonwShapes.add(shape);
            }
        }
    }

    @Override
    public int getCount() {
        // The ViewPager asks only for positions 0, 1 and 2.
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the view it adds, so identity is the match.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        // A blank view stands in for any position that matches no branch.
        View root = new View(context);
        if (position == 0) {
            root = createShapeSelectView(context, mLineShapes);
        } else if (position == 1) {
            root = createShapeSelectView(context, mShapes);
        } else if (position == 2) {
            root = createShapeSelectView(context, mOtherShapes);
        } else if (position == 3) {
            root = createShapeSelectView(context, mUnkonwShapes);
        }
        // The page is inserted at the child index equal to its position, and destroyItem removes
        // it by that same index.
        container.addView(root, position);
        return root;
    }

    private View createShapeSelectView(Context context, List<ShapeMark> shapes) {
        // Five spans match the width / 5 cell size used in getItemOffsets below.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
        RecyclerView mRecyclerView = new RecyclerView(context);
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mRecyclerView.setVerticalScrollBarEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        int[] colors = new int[]{Color.RED, Color.BLUE, Color.YELLOW};
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int width = parent.getWidth();
                int itemW = width / 5;
                // The offset centers a 36dp icon in a cell one fifth of the grid width. For a
                // 1080px grid where 36dp converts to 108px, itemW is 216 and offset is 54.
                int offset = (itemW - AlbumUtils.dpToPixel(36)) / 2;

                int index = parent.getChildAdapterPosition(view);
                int top1 = AlbumUtils.dpToPixel(8.666667f);
                int top2 = AlbumUtils.dpToPixel(17.333334f);
                // Positions 0 to 4 form the first row, with the larger padding on top. Every later
                // position gets the larger padding below.
                if (index < 5) {
                    outRect.left = 0;

                    // A fixed 20dp left margin goes only to positions 0 and 5. Every other item,
                    // including the first of any row after the second, gets the centering offset.
                    if (index == 0) {
                        outRect.left = AlbumUtils.dpToPixel(20);
                    } else {
                        outRect.left = offset;
                    }

                    outRect.right = 0;
                    outRect.bottom = top1;
                    outRect.top = top2;

                } else {

                    if (index == 5) {
                        outRect.left = AlbumUtils.dpToPixel(20);
                    } else {
                        outRect.left = offset;
                    }

                    outRect.right = 0;
                    outRect.bottom = top2;
                    outRect.top = top1;
                }
            }
        });
        WaterMarkShapeSelectListAdapter itemAdapter = new WaterMarkShapeSelectListAdapter(shapes);
        // This adapter listens to every grid it builds, so clicks arrive through
        // onShapeSelectClick below.
        itemAdapter.setOnShapeSelectItemClickListener(this);
        mRecyclerView.setAdapter(itemAdapter);
        return mRecyclerView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeViewAt(position);
    }

    public void setOnShapeSelectItemClickListener(OnShapeSelectItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onShapeSelectClick(ShapeMark shape) {
        // A click is dropped when no listener has been set.
        if (mListener != null) {
            mListener.onShapeSelectClick(shape);
        }
    }
}
