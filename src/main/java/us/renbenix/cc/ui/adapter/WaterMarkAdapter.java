/*
 * Lists watermark choices for a RecyclerView. Position 0 is a plaza entry, position 1 a blank
 * template, and later positions are templates from WaterMarkManager. Plaza templates are used when
 * the manager has valid ones, otherwise the defaults are used, and that choice also decides
 * whether icons load from files or drawables. The selected row shows its divider, and
 * setSelectedPositionAndNotify moves the selection and refreshes both affected rows. Taps go to
 * the OnItemClickListener with the position and the template.
 */
package us.renbenix.cc.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.data.manager.WaterMarkManager;
import us.renbenix.cc.utils.ValidateUtil;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.edit.sdk.core.watermark.WaterMarkTemplate;
import us.renbenix.loader.RenbenixImageLoader;

public class WaterMarkAdapter extends RecyclerView.Adapter<WaterMarkAdapter.ViewHolder> {
    private static final int VIEW_TYPE_PLAZA = 1;
    private static final int VIEW_TYPE_NORMAL = 2;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<WaterMarkTemplate> mWaterMarks = new ArrayList<>();
    private int mItemWidth;
    private int mItemHeight;
    /**
     * Starts at 1, the blank template row, so that row shows its divider until the selection
     * moves.
     */
    private int mSelectedPosition = 1;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Set when plaza templates were found, which makes onBindViewHolder load icons from the plaza
     * directory instead of drawables.
     */
    private boolean mIsWaterPlazaTemplate;

    public WaterMarkAdapter(Context context) {
        mItemWidth = (int) ResHelper.getDimen(R.dimen.edit_picture_item_width);
        // Icon height is the bottom group height minus its menu height. It is paired with
        // mItemWidth as the image load size.
        mItemHeight = (int) ResHelper.getDimen(R.dimen.group_bottom_height) - (int) ResHelper.getDimen(R.dimen.group_bottom_menu);
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initData();
    }

    /**
     * The plaza list is used when it passes ValidateUtil.isValidate, otherwise the default list is
     * used.
     */
    private void initData() {
        List<WaterMarkTemplate> list = WaterMarkManager.getInstance().getWaterPlazaTemplates();
        if (ValidateUtil.isValidate(list)) {
            mIsWaterPlazaTemplate = true;
        } else {
            list = WaterMarkManager.getInstance().getDefaultTemplates();
        }
        mWaterMarks.clear();
        // An empty template goes first so that it lands at position 1, right after the plaza
        // entry.
        mWaterMarks.add(0, new WaterMarkTemplate());
        mWaterMarks.addAll(list);
    }

    @Override
    public int getItemCount() {
        // One extra row for the plaza entry, which has no template: three loaded templates give
        // four entries and five rows.
        return mWaterMarks.size( ) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0) ? VIEW_TYPE_PLAZA : VIEW_TYPE_NORMAL;
    }

    public int getItemWidth() {
        return mItemWidth;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each bind fixes the width and matches the parent's height, replacing whatever params the
        // inflated view carried.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(mItemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.view.setLayoutParams(layoutParams);
        holder.view.setTag(position);

        // Position 0 gets a null template, and any other position p maps to mWaterMarks[p-1].
        final WaterMarkTemplate template = ((position > 0) ? mWaterMarks.get(position - 1) : null);
        if (position > 0) {
            String url = "drawable://" + R.drawable.icon_water_mark_template_default;
            // Position 1 keeps the default drawable. Later rows load the template's icon from the
            // plaza directory's icon folder, or as a drawable looked up by the icon name in the
            // app's package.
            if (position > 1) {
                Resources resources = mContext.getResources();
                String packageName = mContext.getPackageName();
                url = mIsWaterPlazaTemplate ?
                        "file://" + WaterMarkManager.getInstance().getWaterPlazaTemplateDir() + File.separator + "icon" + File.separator + template.getIcon() :
                        "drawable://" + resources.getIdentifier(template.getIcon(), "drawable", packageName);
            }
            RenbenixImageLoader.create(url)
                    .placeholder(R.drawable.icon_water_mark_template_default).size(mItemWidth, mItemHeight).into(holder.icon);
        }
        // Both branches set visibility because holders are recycled between selected and
        // unselected rows.
        if(mSelectedPosition == position) {
            holder.divider.setVisibility(View.VISIBLE);
        }else {
            holder.divider.setVisibility(View.GONE);
        }

        // The plaza row passes a null template to the listener.
        holder.view.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position, template);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        if(VIEW_TYPE_PLAZA == viewType) {
            // Inflated without a parent, so the layout's root params are ignored; onBindViewHolder
            // supplies its own each time.
            View view = mInflater.inflate(R.layout.item_water_mark_plaza, null);
            holder = new ViewHolder(view, viewType);
        }else {
            View view = mInflater.inflate(R.layout.item_water_mark_template, null);
            holder = new ViewHolder(view, viewType);
        }
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * notifyItemChanged only marks rows for rebinding on a later layout pass, so the field is
     * already updated when they bind. Passing the current position does nothing.
     */
    public void setSelectedPositionAndNotify(int position) {
        if(mSelectedPosition != position) {
            notifyItemChanged(mSelectedPosition);
            notifyItemChanged(position);
            mSelectedPosition = position;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.icon) public ImageView icon;
        @InjectView(R.id.divider) public View divider;

        public View view;

        /**
         * Plaza rows look up only the divider and leave icon null, which matches onBindViewHolder
         * touching icon only for positions above 0.
         */
        public ViewHolder(View view, int viewType) {
            super(view);
            this.view = view;
            // view type 2 is a normal watermark item, 1 the plaza entry
            if(VIEW_TYPE_NORMAL == viewType) {
                ButterKnife.inject(this, this.view);
            }else if(VIEW_TYPE_PLAZA == viewType) {
                divider = itemView.findViewById(R.id.divider);
            }
        }
    }

    public interface OnItemClickListener {

        /**
         * The template is null when the plaza entry at position 0 is tapped.
         */
        void onItemClick(View view, int position, WaterMarkTemplate template);
    }
}
