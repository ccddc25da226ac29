/*
 * Feeds a RecyclerView with filter choices: row 0 is a fixed "original" entry, and rows 1 to n
 * show the effects of the first filter group returned by PGEditCoreApi. The constructor works out
 * the item size and finds the row whose effect matches the filter currently held by the
 * CompositeEffectManager, storing it as the selected row. Binding shows the overlay image
 * (scrollView) only on the selected row. It sends clicks on the whole row and on the overlay to
 * two separate listeners, each given the row index and its EffectItem. Callers move the selection
 * through setSelectedPositionAndNotify.
 */
package us.renbenix.cc.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;
import butterknife.InjectView;
import us.renbenix.cc.R;
import us.renbenix.cc.data.manager.CompositeEffectManager;
import us.renbenix.cc.utils.SystemUtil;
import us.renbenix.cc.utils.ValidateUtil;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.edit.sdk.core.PGEditCoreApi;
import us.renbenix.edit.sdk.core.effect.OpacityParam;
import us.renbenix.edit.sdk.core.model.EffectInfo;
import us.renbenix.edit.sdk.core.model.EffectItem;
import us.renbenix.loader.RenbenixImageLoader;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {
    private OnItemClickListener mOnScrollItemClickListener;
    private OnItemClickListener mOnIconItemClickListener;
    private List<EffectItem> mEffectDisplayList;
    /**
     * Keyed by effect display name; each value colors the name label and, with its alpha reduced,
     * the overlay background.
     */
    private Map<String, Integer> mColorMap;
    private Context mContext;
    /**
     * Holds an adapter row, not a list index; it stays 0, the original row, when no effect
     * matches.
     */
    private int mSelectedPosition;
    private int mItemHeight;
    private int mItemWidth;

    public EffectAdapter(Context context, CompositeEffectManager effectManager) {

        mItemWidth = (int) ResHelper.getDimen(R.dimen.cc_dimen_242);
        int itemSpacing = (int) ResHelper.getDimen(R.dimen.cc_dimen_96);
        int itemName = (int) ResHelper.getDimen(R.dimen.cc_dimen_32);
        // Icon height is the spacing dimension minus the name label's dimension; onBindViewHolder
        // uses it with mItemWidth to resize loaded icons.
        mItemHeight = itemSpacing - itemName;

        mColorMap = new HashMap<String, Integer>() {{
            put("F1", 0xFFA2DCA1);
            put("F2", 0xFF82DFD7);
            put("F3", 0xFF66B7BA);
            put("F4", 0xFF8DDAB7);
            put("F5", 0xFFFFAEAD);
            put("F6", 0xFFBDAAEE);
            put("F7", 0xFF4284A4);
            put("F8", 0xFF4983B5);
            put("F9", 0xFF3984AB);
            put("F10", 0xFFB085BA);
            put("F11", 0xFFE8A4A5);
            put("F12", 0xFF9D9B8F);
        }};

        mContext = context;

        // The Filter slot is looked up by the enum's ordinal, and the cast expects an OpacityParam
        // there; a null result leaves the selection at row 0.
        OpacityParam effect = (OpacityParam) effectManager.getAbsEffect(CompositeEffectManager.Type.Filter.ordinal());

        List<EffectInfo> effectGroupList = PGEditCoreApi.getFilters();
        // When the filter list fails validation, mEffectDisplayList stays null and getItemCount
        // reports only the original row.
        if (ValidateUtil.isValidate(effectGroupList)) {
            mEffectDisplayList = PGEditCoreApi.getEffectsByKey(effectGroupList.get(0).key);

            for (int i = 0, len = mEffectDisplayList.size(); i < len; i++) {
                EffectItem effectItem = mEffectDisplayList.get(i);
                // The first effect whose key equals the current filter name wins; a match at list
                // index 2 selects row 3.
                if (effect != null && effect.getName().equals(effectItem.key)) {
                    // position 0 is the "original" item, so effects are shifted by one
                    mSelectedPosition = i + 1;
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the original row, so an empty or missing list still yields one row.
        return mEffectDisplayList == null ? 1 : mEffectDisplayList.size() + 1;
    }

    public int getItemWidth() {
        return mItemWidth;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    @Override
    public void onBindViewHolder(final EffectViewHolder holder, final int position) {
        // Only the selected row shows the overlay; the transparent reset here may be overwritten
        // by the per-row colors set below.
        if (mSelectedPosition == position) {
            holder.scrollView.setVisibility(View.VISIBLE);
            holder.scrollView.setBackgroundColor(Color.TRANSPARENT);
            holder.scrollView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            holder.scrollView.setVisibility(View.GONE);
        }
        // The view is inflated without a parent, so the root's XML layout params are not applied
        // and the size must be set here.
        RecyclerView.LayoutParams itemLayoutParam = new RecyclerView.LayoutParams(mItemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.view.setLayoutParams(itemLayoutParam);

        // The tag lets code holding only the view recover its row index.
        holder.view.setTag(position);

        final EffectItem effectInfo;
        if (position > 0) {
            // Rows are shifted by one against the list because row 0 has no EffectItem.
            effectInfo = mEffectDisplayList.get(position - 1);
        } else {
            effectInfo = null;
        }

        // The original row uses fixed colors and icon instead of a loaded image.
        if (position == 0) {
            holder.icon.setImageResource(R.drawable.ic_edit_no_filter);
            holder.scrollView.setBackgroundColor(0x6658BCED);
            holder.scrollView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            holder.name.setBackgroundColor(0xFF58BCED);
            holder.name.setText(R.string.ic_effect_original);
        } else if (effectInfo != null) {
            RenbenixImageLoader.create(effectInfo.getIconPath(mContext))
                    .resize(mItemWidth, mItemHeight)
                    .placeholder(R.drawable.ic_edit_no_filter)
                    .into(holder.icon);
            // The name shown depends on the value from SystemUtil.getZhCN(), and that same name is
            // the key into mColorMap.
            String name = effectInfo.getDisplayName(SystemUtil.getZhCN());

            Integer color = mColorMap.get(name);
            holder.name.setBackgroundColor(color);
            holder.name.setText(name);
            // The mask keeps the RGB bits and caps alpha at 0x66, e.g. 0xFFA2DCA1 becomes
            // 0x66A2DCA1.
            holder.scrollView.setBackgroundColor(color & 0x66FFFFFF);
            holder.scrollView.setImageResource(R.drawable.ic_effect_click_focused);
        }

        //icon onClick
        holder.view.setOnClickListener(v -> {
            // The listener is read at click time, so one set after binding still receives clicks;
            // position and effectInfo are fixed when the row was bound.
            if (mOnIconItemClickListener != null) {
                mOnIconItemClickListener.onItemClick(holder.view, position, effectInfo);
            }
        });

        //scrollView onClick
        holder.scrollView.setOnClickListener(v -> {
            if (mOnScrollItemClickListener != null) {
                mOnScrollItemClickListener.onItemClick(holder.scrollView, position, effectInfo);
            }
        });
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cc_effect_item_layout, null);
        return new EffectViewHolder(view);
    }

    public void setOnIconItemClickListener(OnItemClickListener onItemClickListener) {
        mOnIconItemClickListener = onItemClickListener;
    }

    public void setOnScrollItemClickListener(OnItemClickListener listener) {
        mOnScrollItemClickListener = listener;
    }

    /**
     * Both the old and new rows are marked changed so the old one hides its overlay and the new
     * one shows it; an unchanged position triggers no refresh.
     */
    public void setSelectedPositionAndNotify(int position) {
        if (mSelectedPosition != position) {
            notifyItemChanged(mSelectedPosition);
            notifyItemChanged(position);
            mSelectedPosition = position;
        }
    }

    /**
     * Caches the row's child views so binding does no lookups.
     */
    public static class EffectViewHolder extends RecyclerView.ViewHolder {
        public View view;
        @InjectView(R.id.cc_effect_item_imageLayout)
        public RelativeLayout imageLayout;
        @InjectView(R.id.cc_effect_item_icon)
        public ImageView icon;
        @InjectView(R.id.cc_effect_item_scrollView)
        public ImageView scrollView;
        @InjectView(R.id.cc_effect_item_name)
        public TextView name;

        public EffectViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            // Fills the @InjectView fields from itemView by their ids; view keeps the row root for
            // sizing, tagging and clicks.
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * effectItem is null for the original item at position 0.
     */
    public interface OnItemClickListener {
        /**
         * position is the adapter row, so a list index is position minus one.
         */
        void onItemClick(View view, int position, EffectItem effectItem);
    }
}
