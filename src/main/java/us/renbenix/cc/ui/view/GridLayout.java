/*
 * Shows up to a fixed number of photos as a grid of square, center-cropped image cells. init reads
 * the column count, row count and margin from XML attributes, then creates one child per cell.
 * onMeasure gives every cell an equal share of the width, and onLayout places the cells row by row
 * with itemMargin gaps between them. setData binds a photo list to the cells in order and hides
 * the unused ones. It also wires each cell's click to report the photo, its index and every photo
 * id to the registered listener.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.utils.ValidateUtil;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.loader.RenbenixImageLoader;

public class GridLayout extends ViewGroup {


    /**
     * Columns per row; init replaces this 4 with the attribute value or its fallback, which is
     * also 4.
     */
    private int itemRowViewCount = 4;

    private int rowNum = 2;

    /**
     * Gap between cells, across and down; getDimensionPixelSize returns the fallback 4 unchanged,
     * so the default is 4 px, not 4 dp.
     */
    private int itemMargin = 4;

    /**
     * Kept so click handlers read the latest list when they build the id array.
     */
    private List<Photo> photoList;

    public GridLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void addChildViews() {
        // Exactly itemRowViewCount * rowNum children are added. onLayout reads child row *
        // itemRowViewCount + column, so the two counts must agree. Every constructor calls init,
        // so every instance gets its children.
        for (int i = 0; i < itemRowViewCount * rowNum; i++) {
            SquareImageView v = new SquareImageView(getContext());
            v.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(v);
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // attrs is null for the code-only constructor, so then only theme values and the fallbacks
        // apply.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GridLayout, defStyle, 0);

        itemRowViewCount = a.getInteger(R.styleable.GridLayout_itemRowViewCount, 4);
        rowNum = a.getInteger(R.styleable.GridLayout_rowNum, 2);
        itemMargin = a.getDimensionPixelSize(R.styleable.GridLayout_itemMargin, 4);
        // Recycling must come after every read; addChildViews then relies on the counts just read.
        a.recycle();
        addChildViews();
        // ViewGroups skip onDraw by default; clearing this flag makes onDraw run.
        setWillNotDraw(false);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children declared in XML get margin-capable params, though onLayout never reads margins.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int j = 0; j < rowNum; j++) {
            for (int i = 0; i < itemRowViewCount; i++) {
                View v = getChildAt(j * itemRowViewCount + i);
                // Positions are relative to this view, so l and t are not used. With 267-px cells
                // and a 4-px margin, column 2 of row 1 spans 542 to 809 across and 271 to 538
                // down.
                int mLeft = (v.getMeasuredWidth() + itemMargin) * i;
                int mRight = mLeft + v.getMeasuredWidth();
                int mTop = (v.getMeasuredHeight() + itemMargin) * j;
                int mBottom = mTop + v.getMeasuredHeight();
                v.layout(mLeft, mTop, mRight, mBottom);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Each cell gets an equal share of the width left after the gaps. With 1080 px, 4 columns
        // and a 4-px margin: (1080 - 12) / 4 = 267. Any remainder from the integer division stays
        // empty at the right edge. With two rows the height is 2 * 267 + 4 = 538.
        int imgWidth = (width - itemMargin * (itemRowViewCount - 1)) / itemRowViewCount;
        int height = rowNum * imgWidth + itemMargin * (rowNum - 1);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(imgWidth, MeasureSpec.EXACTLY);
        // The width spec is passed for both dimensions, so each child is measured exactly imgWidth
        // by imgWidth; the incoming height spec is ignored.
        measureChildren(widthMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(width, height);

    }

    public void setData(List<Photo> photoList) {
        this.photoList = photoList;

        // A list that ValidateUtil rejects hides the whole grid, and the cells keep their earlier
        // bindings.
        if (ValidateUtil.isValidate(photoList)) {
            setVisibility(VISIBLE);
            int listSize = photoList.size();
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                final ImageView v = (ImageView) getChildAt(i);
                // The loader size comes from the cell's last measured width.
                int width = v.getMeasuredWidth();
                // With 3 photos and 8 cells, cells 0 to 2 show photos and cells 3 to 7 are gone.
                // With 10 photos, only the first 8 are shown.
                if (i >= listSize) {
                    v.setVisibility(GONE);
                    continue;
                }
                final Photo photo = photoList.get(i);
                Photo.ETag eTag = photo.getEtag();
                v.setVisibility(VISIBLE);
                // The placeholder ORs full alpha into the photo color, so 0x336699 becomes the
                // opaque 0xFF336699.
                RenbenixImageLoader.create(eTag.getPicUrl())
                        .size(width, width)
                        .displayMode(RenbenixImageLoader.MODE_PLAIN)
                        .placeholder(new ColorDrawable((0xff << 24) | eTag.getColor()))
                        .into(v);

                // The tag holds the cell index that the click handler reports.
                v.setTag(i);

                // Each setData call replaces the cell's earlier listener.
                v.setOnClickListener(v1 -> {
                    ViewUtils.setDelayedClickable(v1, 500);
                    if (mOnPhotoListClickListener != null) {
                        // Ids come from the current photoList at click time, so they cover every
                        // photo, including photos with no visible cell.
                        long[] pids = new long[this.photoList.size()];
                        for (int i1 = 0; i1 < pids.length; i1++) {
                            pids[i1] = this.photoList.get(i1).getPid();
                        }

                        mOnPhotoListClickListener.onPhotoListClick(photo, (Integer) v1.getTag(), pids);
                    }
                });
            }
        } else {
            setVisibility(GONE);
        }

    }

    public void setOnPhotoListClickListener(OnPhotoListClickListener onPhotoListClickListener) {
        mOnPhotoListClickListener = onPhotoListClickListener;
    }

    /**
     * Null until a listener is set; a click then does nothing beyond the ViewUtils call.
     */
    private OnPhotoListClickListener mOnPhotoListClickListener;

}
