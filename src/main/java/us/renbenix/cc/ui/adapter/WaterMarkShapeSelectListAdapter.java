/*
 * Shows each ShapeMark as an image cell whose picture is the drawable resource named by the mark's
 * label, and reports clicks on a cell to one listener. The list is stored as given, and a null
 * list counts as zero items.
 */
package us.renbenix.cc.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.edit.sdk.core.watermark.ShapeMark;

public class WaterMarkShapeSelectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ShapeMark> mShapes;
    /**
     * Left null until set; while it is null, clicks only run the delay call and reach no one.
     */
    OnShapeSelectItemClickListener mListener;

    public WaterMarkShapeSelectListAdapter(List<ShapeMark> shapes) {

        mShapes = shapes;
    }

    @Override
    public int getItemCount() {

        return mShapes != null ? mShapes.size() : 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder vh = (ViewHolder) holder;

        View itemView = vh.itemView;

        ImageView select = vh.select;

        final ShapeMark shapeMark = mShapes.get(position);
        Context context = itemView.getContext();

        String label = shapeMark.getLabel();
        // The resource id is looked up by name in this app's package at bind time; getIdentifier
        // returns 0 when no drawable has that name.
        int drawable = context.getResources().getIdentifier(label, "drawable", context.getPackageName()); // 获取id
        select.setImageResource(drawable);

        // The mark is captured at each bind, so a recycled cell reports the shape it currently
        // shows.
        itemView.setOnClickListener(v -> {

            // ViewUtils.setDelayedClickable runs on the clicked view with 500 before the listener
            // is told.
            ViewUtils.setDelayedClickable(v, 500);
            if (mListener != null) {
                mListener.onShapeSelectClick(shapeMark);
            }

        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_shape_layout, parent, false);
        return new ViewHolder(inflate);
    }

    public void setOnShapeSelectItemClickListener(OnShapeSelectItemClickListener listener) {

        mListener = listener;
    }

    /**
     * Non-static holder that finds the shape ImageView once for each inflated cell.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView select;

        public ViewHolder(View itemView) {

            super(itemView);
            select = (ImageView) itemView.findViewById(R.id.iv_shape_select);
        }
    }

}
