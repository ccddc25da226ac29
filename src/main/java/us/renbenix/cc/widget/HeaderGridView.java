/*
 * Wraps whatever adapter is set in one that puts header cells first, shifting each real position
 * by the number of header cells. A header row's first cell holds the header in a frame measured to
 * the grid's full content width, the other cells of the row are invisible fillers, and header
 * cells are disabled and kept out of view recycling.
 */
package us.renbenix.cc.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with header views above its cells. Each header takes a whole row: its first cell
 * holds the header, stretched across the grid, and the rest of the row stays empty.
 */
public class HeaderGridView extends GridView {

    private final List<View> mHeaders = new ArrayList<>();

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Adds a header row; headers added after setAdapter show at the next data change. */
    public void addHeaderView(View header) {
        mHeaders.add(header);
    }

    public int getHeaderViewCount() {
        return mHeaders.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new HeaderAdapter(adapter));
    }

    private int columns() {
        // Counts of zero or less fall back to one column, so the header cell count and the
        // division in getView stay defined.
        int columns = getNumColumns();
        return columns > 0 ? columns : 1;
    }

    /** Lays its header out as wide as the grid's content, whatever cell it sits in. */
    private class FullWidthFrame extends FrameLayout {
        FullWidthFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid's measured width less its padding: a 720 px grid with 16 px padding each
            // side makes the header exactly 688 px wide, wider than its cell. Before the grid is
            // measured this is not positive and the given spec is kept.
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** The wrapped adapter's cells after one row per header. */
    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter mWrapped;

        HeaderAdapter(ListAdapter wrapped) {
            mWrapped = wrapped;
            // Forwards the wrapped adapter's change and invalidation so the grid refreshes; that
            // refresh also picks up headers added since.
            mWrapped.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int headerCells() {
            // Each header fills a whole row: 2 headers in 3 columns take 6 cells, so position 7 is
            // wrapped item 1.
            return mHeaders.size() * columns();
        }

        @Override
        public int getCount() {
            return headerCells() + mWrapped.getCount();
        }

        @Override
        public Object getItem(int position) {
            int cells = headerCells();
            return position < cells ? null : mWrapped.getItem(position - cells);
        }

        @Override
        public long getItemId(int position) {
            int cells = headerCells();
            return position < cells ? -1 : mWrapped.getItemId(position - cells);
        }

        @Override
        public boolean isEnabled(int position) {
            int cells = headerCells();
            // Header cells, fillers included, are never enabled, which is why areAllItemsEnabled
            // answers false.
            return position >= cells && mWrapped.isEnabled(position - cells);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public int getViewTypeCount() {
            return mWrapped.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int cells = headerCells();
            if (position < cells) {
                // Header cells are kept out of the grid's recycling, so a header frame is never
                // handed back as a convertView for a real item.
                return IGNORE_ITEM_VIEW_TYPE;
            }
            return mWrapped.getItemViewType(position - cells);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int cells = headerCells();
            if (position >= cells) {
                return mWrapped.getView(position - cells, convertView, parent);
            }
            int columns = columns();
            // The header's row is position / columns, and only the row's first cell, position %
            // columns == 0, carries it: with 3 columns, positions 3 to 5 belong to header 1 and
            // only 3 shows it.
            View header = mHeaders.get(position / columns);
            if (position % columns == 0) {
                FullWidthFrame frame = new FullWidthFrame(parent.getContext());
                // A view can have only one parent and each call builds a new frame, so the header
                // is first taken out of the frame it was in.
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                frame.addView(header);
                return frame;
            }
            // the rest of the header's row: empty, as high as the header
            View filler = new View(parent.getContext());
            // Matches the header's last measured height; a header not yet measured gives the
            // filler no minimum.
            filler.setMinimumHeight(header.getMeasuredHeight());
            filler.setVisibility(INVISIBLE);
            return filler;
        }
    }
}
