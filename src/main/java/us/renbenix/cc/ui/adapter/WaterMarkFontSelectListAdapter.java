/*
 * Shows one grid cell per FontEntry, each rendering the sample string in that entry's typeface,
 * with a marker on the cell whose index equals mSelectFont. A tap stores the tapped index, rebinds
 * every cell so the marker moves, and then reports the index to the listener.
 */
package us.renbenix.cc.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.edit.sdk.core.watermark.FontEntry;

public class WaterMarkFontSelectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    FontSelectItemClickListener mFontItemClickListener;
    private List<FontEntry> mTypefaceList;
    /**
     * The selected index is compared against adapter positions. An index outside the list marks no
     * cell.
     */
    int mSelectFont;

    public WaterMarkFontSelectListAdapter(int selectFont, List<FontEntry> typefaceList) {
        this.mSelectFont = selectFont;
        this.mTypefaceList = typefaceList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        TextView fontText = viewHolder.fontText;
        ImageView select = viewHolder.select;

        fontText.setTypeface(mTypefaceList.get(position).getTypeface());
        // Setting the selected state on every bind, not only on the chosen cell, clears stale
        // marks on recycled views.
        select.setSelected(mSelectFont == position);
        fontText.setText(R.string.common_sample);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.setDelayedClickable(v, 500);
                // The index was captured when the cell was bound. notifyDataSetChanged rebinds
                // every cell, so the previously selected cell loses its mark and fresh listeners
                // are attached.
                mSelectFont = position;
                notifyDataSetChanged();
                if (mFontItemClickListener != null) {
                    mFontItemClickListener.onFontSelectClick(position);
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_wartermark_font_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so a missing typeface list simply produces no cells.
        return mTypefaceList == null ? 0 : mTypefaceList.size();
    }

    /**
     * 字体选择监听
     *
     * @param fontItemClickListener
     */
    public void setFontItemClickListener(FontSelectItemClickListener fontItemClickListener) {
        this.mFontItemClickListener = fontItemClickListener;
    }

    public interface FontSelectItemClickListener {
        void onFontSelectClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView fontText;
        public ImageView select;

        public ViewHolder(View itemView) {
            super(itemView);
            fontText = (TextView) itemView.findViewById(R.id.tv_font);
            select = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }
}
