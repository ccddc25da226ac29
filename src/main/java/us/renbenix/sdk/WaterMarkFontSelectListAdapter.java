/*
 * Shows one row per FontEntry, each drawing a fixed string resource in that entry's typeface with
 * a marker on the selected index. Tapping a row moves the selection, rebinds every row and reports
 * the index to an optional listener.
 */
package us.renbenix.sdk;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbenix.edit.sdk.R;

import java.util.List;

import us.renbenix.edit.sdk.core.watermark.FontEntry;
import us.renbenix.util.ViewUtils;

public class WaterMarkFontSelectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Compared with each row's position when it is bound. A value that matches no position leaves
     * every marker off.
     */
    private int mSelectFont;

    private FontSelectItemClickListener mFontItemClickListener;

    private List<FontEntry> mTypefaceList;

    private class ViewHolder extends RecyclerView.ViewHolder {

        public TextView fontText;

        public ImageView select;

        public ViewHolder(View itemView) {
            super(itemView);

            fontText = (TextView)itemView.findViewById(R.id.water_mark_font_select_item_text);
            select = (ImageView)itemView.findViewById(R.id.water_mark_font_select_item_select);
        }
    }

    public WaterMarkFontSelectListAdapter(int select,List<FontEntry> typefaceList) {
        this.mSelectFont = select;
        this.mTypefaceList= typefaceList;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.water_mark_font_selet_list_item,parent,false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ViewHolder fontHodler = (ViewHolder)holder;
        TextView textView = fontHodler.fontText;
        ImageView select = fontHodler.select;

        textView.setTypeface(mTypefaceList.get(position).getTypeface());

        // Rows are reused, so the marker is set to true or false on every bind rather than only
        // turned on.
        select.setSelected(mSelectFont == position);

        textView.setText(R.string.yong);

        fontHodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ViewUtils.setDelayedClickable(v, 500);
                // The position is captured at bind time. notifyDataSetChanged rebinds all rows,
                // which clears the old marker and sets the new one.
                mSelectFont = position;
                notifyDataSetChanged();
                if (mFontItemClickListener != null){
                    mFontItemClickListener.onFontSelectClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never reads it.
        return mTypefaceList == null ? 0 : mTypefaceList.size();
    }

    public void setFontItemClickListener(FontSelectItemClickListener listener) {
        this.mFontItemClickListener = listener;
    }


    public interface FontSelectItemClickListener {
        void onFontSelectClick(int index);
    }


}
