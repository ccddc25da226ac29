/*
 * Binds each ShapeMark of one group to a grid cell whose icon is the drawable named by the shape's
 * label. A tap on a cell is reported to the listener with that shape. The adapter keeps the list
 * it is given rather than a copy, and a null list shows no items.
 */
package us.renbenix.sdk;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renbenix.edit.sdk.R;

import java.util.List;

import us.renbenix.edit.sdk.core.watermark.ShapeMark;
import us.renbenix.util.ViewUtils;

public class WaterMarkShapeSelectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnShapeSelectItemClickListener mListener;
    private List<ShapeMark> mShapes;

    public WaterMarkShapeSelectListAdapter(List<ShapeMark> shapes) {
        mShapes = shapes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.water_mark_shape_selet_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        View rootView = holder.itemView;
        ImageView selectView = viewHolder.select;
        final ShapeMark shapeMark = mShapes.get(position);

        Context context = rootView.getContext();
        String name = shapeMark.getLabel();
        String pkg = context.getPackageName();
        //为当前的icon设置对应的icon
        int resId = context.getResources().getIdentifier(name, "drawable", pkg);
        selectView.setImageResource(resId);


        // mListener is read when the click happens, not when the cell is bound, so a listener set
        // after binding still gets the click.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.setDelayedClickable(v, 500);
                if (mListener != null) {
                    mListener.onShapeSelectClick(shapeMark);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        return mShapes != null ? mShapes.size() : 0;
    }

    public void setOnShapeSelectItemClickListener(OnShapeSelectItemClickListener listener) {
        mListener = listener;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView select;

        public ViewHolder(View itemView) {
            super(itemView);
            // The ImageView is looked up once per holder and reused on every bind.
            select = (ImageView) itemView.findViewById(R.id.water_mark_shape_select_item_select);
        }
    }
}
