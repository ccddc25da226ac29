/*
 * Shows adjustment entries in a RecyclerView, each cell sized to a fixed width and showing a name,
 * an icon loaded from a URL, and a value text whose underline appears only when the value is
 * non-empty. Clicking a cell hands the cell view, its position and the entity's info object to the
 * registered listener. initExifData fills entity values from the current effect parameters of a
 * CompositeEffectManager, as step counts, and addAdjustValueAndNotify updates one value and
 * rebinds that cell. Neither addAdjustEntities nor initExifData notifies the adapter, so the view
 * must be refreshed after them.
 */
package us.renbenix.cc.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.InjectView;
import us.renbenix.cc.R;
import us.renbenix.cc.bean.effect.AdjustEntity;
import us.renbenix.cc.data.manager.CompositeEffectManager;
import us.renbenix.cc.utils.SystemUtil;
import us.renbenix.cc.utils.ValidateUtil;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.edit.sdk.core.effect.AutoLevelParam;
import us.renbenix.edit.sdk.core.effect.HslParam;
import us.renbenix.edit.sdk.core.effect.LightParam;
import us.renbenix.edit.sdk.core.effect.PortraitSkinEffect;
import us.renbenix.edit.sdk.core.effect.SharpenParam;
import us.renbenix.edit.sdk.core.effect.VignetteEffect;
import us.renbenix.loader.RenbenixImageLoader;

public class AdjustAdapter extends RecyclerView.Adapter<AdjustAdapter.AdjustViewHolder> {

    /**
     * Owned list; addAdjustEntities copies into it, so the caller's list is not shared.
     */
    private List<AdjustEntity> mAdjustEntities = new ArrayList<>();

    private Context mContext;

    private OnItemClickListener mOnIconItemClickListener;
    private int mItemWidth; // 一个item的大小
    private int mItemHeight; // 一个item的高度
    protected String mLocalStr;
    /**
     * -1 stands for no selection yet; setSelectedPositionAndNotify compares against it.
     */
    private int mSelectedPosition = -1;

    public AdjustAdapter(Context context) {
        mContext = context;
        // The item width comes straight from the dimension resource. The stored height is
        // adjust_item_h minus adjust_item_eh, each truncated to int by its cast before
        // subtracting.
        int width = (int) ResHelper.getDimen(R.dimen.adjust_item_w);
        mItemWidth = width;
        int height = (int) ResHelper.getDimen(R.dimen.adjust_item_h);
        int eh = (int) ResHelper.getDimen(R.dimen.adjust_item_eh);
        mItemHeight = height - eh;
        mLocalStr = SystemUtil.getZhCN();
    }

    public int getItemWidth() {
        return mItemWidth;
    }

    @Override
    public int getItemCount() {
        return mAdjustEntities.size();
    }

    public void addAdjustEntities(List<AdjustEntity> adjustEntities) {
        // Replaces every entry by copying; no change notification is sent here.
        mAdjustEntities.clear();
        mAdjustEntities.addAll(adjustEntities);
    }

    @Override
    public AdjustViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent ignores the layout_ attributes on the item's root, which is
        // why onBindViewHolder sets explicit layout params on every bind.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_adjust, null);
        return new AdjustViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdjustViewHolder holder, final int position) {
        // The width is the fixed item width and the height fills the RecyclerView. These params
        // are set on each bind, so recycled views get the same size.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                mItemWidth, RecyclerView.LayoutParams.MATCH_PARENT);
        holder.view.setLayoutParams(layoutParams);
        holder.view.setTag(position);
        final AdjustEntity entity = mAdjustEntities.get(position);
        // A null entry stops here, after sizing and tagging but before the text, icon and click
        // listener are updated.
        if (entity == null) {
            return;
        }
        holder.name.setText(entity.getName());

        RenbenixImageLoader.create(entity.getUrl()).into(holder.icon);

        holder.value.setText(entity.getValue());
        // INVISIBLE rather than GONE keeps the line's space, so cells with and without a value
        // keep the same layout.
        if (TextUtils.isEmpty(entity.getValue())) {
            holder.downLine.setVisibility(View.INVISIBLE);
        } else {
            holder.downLine.setVisibility(View.VISIBLE);
        }
        // The listener reports the position and entity captured at this bind. The null check lets
        // clicks happen before any listener is set.
        holder.view.setOnClickListener(v -> {
            if (mOnIconItemClickListener != null) {
                mOnIconItemClickListener.onItemClick(holder.view, position, entity.getInfo());
            }
        });
    }

    public void setOnIconItemClickListener(OnItemClickListener onItemClickListener) {
        mOnIconItemClickListener = onItemClickListener;
    }

    /**
     * Notifies both the old and the new position so each rebinds, then stores the new one; passing
     * the current position does nothing.
     */
    public void setSelectedPositionAndNotify(int selectedPosition) {
        if (mSelectedPosition != selectedPosition) {
            notifyItemChanged(mSelectedPosition);
            notifyItemChanged(selectedPosition);
            mSelectedPosition = selectedPosition;
        }
    }


    /**
     * Positions outside 0..count-1 are ignored silently; otherwise only that one cell is rebound.
     */
    public void addAdjustValueAndNotify(int position, String value) {
        if (position >= 0 && position < getItemCount()) {
            mAdjustEntities.get(position).setValue(value);
            notifyItemChanged(position);
        }
    }

    /**
     * 初始化 "高级"相关项的进度
     */
    public void initExifData(CompositeEffectManager compositeEffectManager) {
        // Nothing happens unless ValidateUtil accepts the entity list. Each effect is fetched by
        // its Type ordinal and cast to its parameter class, and a null effect leaves its keys
        // untouched.
        if (ValidateUtil.isValidate(mAdjustEntities)) {
            PortraitSkinEffect portraitSkinEffect = (PortraitSkinEffect) compositeEffectManager
                    .getAbsEffect(CompositeEffectManager.Type.EnhanceSkin.ordinal());
            LightParam lightEffect = (LightParam) compositeEffectManager
                    .getAbsEffect(CompositeEffectManager.Type.AdvanceBase.ordinal());
            VignetteEffect vignetteEffect = (VignetteEffect) compositeEffectManager
                    .getAbsEffect(CompositeEffectManager.Type.AdvanceVignette.ordinal());
            HslParam hslEffect = (HslParam) compositeEffectManager
                    .getAbsEffect(CompositeEffectManager.Type.AdvanceHSL.ordinal());
            AutoLevelParam hdrEffect = (AutoLevelParam) compositeEffectManager
                    .getAbsEffect(CompositeEffectManager.Type.EnhanceHdr.ordinal());
            SharpenParam sharpenParam = (SharpenParam) compositeEffectManager
                    .getAbsEffect(CompositeEffectManager.Type.Sharpen.ordinal());

            // Every written value is a step count: the parameter divided by its step and rounded.
            // For example, a saturation of 0.3 with a step of 0.01 gives about 30.0, shown as
            // "30". Keys are matched case-sensitively, and a zero result keeps the entity's
            // existing value.
            for (AdjustEntity item : mAdjustEntities) {
                String key = item.getKey();
                // Entities without a key are not tied to any effect and are skipped.
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                if (lightEffect != null) {
                    if (key.equals("Saturation")) {
                        // 饱和度
                        int defaultValue = Math.round(lightEffect.getSaturation() / lightEffect.getSaturationStep());
                        if (defaultValue != 0) {
                            item.setValue(defaultValue + "");
                        }
                    } else if (key.equals("Vibrance")) {
                        int defaultValue = Math.round(lightEffect.getVibrance() / lightEffect.getVibranceStep());
                        if (defaultValue != 0) {
                            item.setValue(defaultValue + "");
                        }
                    } else if (key.equals("Exposure")) {
                        int defaultValue = Math.round(lightEffect.getExposure() / lightEffect.getExposureStep());
                        if (defaultValue != 0) {
                            item.setValue(defaultValue + "");
                        }
                    } else if (key.equals("Temperature")) {
                        int defaultValue = Math.round(lightEffect.getTemperature() / lightEffect.getTemperatureStep());
                        if (defaultValue != 0) {
                            item.setValue(defaultValue + "");
                        }
                    } else if (key.equals("Hue")) {
                        int defaultValue = Math.round(lightEffect.getHue() / lightEffect.getHueStep());
                        if (defaultValue != 0) {
                            item.setValue(defaultValue + "");
                        }
                    } else if (key.equals("Contrast")) {
                        // 对比度
                        int defaultValue = Math.round(lightEffect.getContrast() / lightEffect.getContrastStep());
                        if (defaultValue != 0) {
                            item.setValue(defaultValue + "");
                        }
                    }
                }
                // 高级磨皮
                if (portraitSkinEffect != null) {
                    if (key.equals("EnhanceSkin")) {
                        int defaultValue = Math.round(portraitSkinEffect.getStrength() / portraitSkinEffect.getStrengthStep());
                        // Only positive results are written here, so a zero or negative strength
                        // keeps the existing value. The light keys above differ: there, negatives
                        // such as "-15" are shown.
                        if (defaultValue > 0) {
                            item.setValue(defaultValue + "");
                        }
                    }
                }
                // 暗角
                if (vignetteEffect != null) {
                    if (key.equals("vignetteStrong")) {
                        // The vignette strength is divided by the vignette range step, not by a
                        // strength step.
                        int defaultValue = Math.round(vignetteEffect.getVignetteStrong() / vignetteEffect.getVignetteRangeStep());
                        if (defaultValue > 0) {
                            item.setValue(defaultValue + "");
                        }
                    } else if (key.equals("centerStrong")) {
                        int defaultValue = Math.round(vignetteEffect.getCenterStrong() / vignetteEffect.getCenterStrongStep());
                        if (defaultValue > 0) {
                            item.setValue(defaultValue + "");
                        }
                    }
                }
                // 层次
                if (hdrEffect != null && key.equals("Level")) {
                    // Level reads the highlight of the auto level parameter, not the HSL highlight
                    // used for the Highlight key below.
                    int defaultValue = Math.round(hdrEffect.getHighlight() / hdrEffect.getHighlightStep());
                    if (defaultValue != 0) {
                        item.setValue(defaultValue + "");
                    }
                }
                // 锐化
                if (sharpenParam != null && key.equals("Sharpen")) {
                    int defaultValue = Math.round(sharpenParam.getSharpness() / sharpenParam.getSharpnessStep());
                    if (defaultValue != 0) {
                        item.setValue(defaultValue + "");
                    }
                }
                // 高光
                if (hslEffect != null && key.equals("Highlight")) {
                    int defaultValue = Math.round(hslEffect.getHighlight() / hslEffect.getHighlightStep());
                    if (defaultValue != 0) {
                        item.setValue(defaultValue + "");
                    }
                } else if (hslEffect != null && key.equals("Shadow")) {
                    // 阴影
                    int defaultValue = Math.round(hslEffect.getShadow() / hslEffect.getShadowStep());
                    if (defaultValue != 0) {
                        item.setValue(defaultValue + "");
                    }
                }
            }
        }
    }

    /**
     * Holds the cell root and the four child views bound by id.
     */
    public static class AdjustViewHolder extends RecyclerView.ViewHolder {

        public View view;

        @InjectView(R.id.alt_value_line)
        public View downLine;

        @InjectView(R.id.alt_effect_value)
        public TextView value;

        @InjectView(R.id.alt_effect_cname)
        public TextView name;

        @InjectView(R.id.alt_effect_thumb)
        public ImageView icon;

        /**
         * ButterKnife fills the annotated fields from the item view by id; they stay null until
         * inject runs, so it must stay in the constructor.
         */
        public AdjustViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Receives the clicked cell view, its bound position and the entity's info object.
     */
    public interface OnItemClickListener {

        public void onItemClick(View view, int position, Object object);
    }
}
