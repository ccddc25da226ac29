/*
 * Drives the filter strip of a photo editor. A horizontal RecyclerView lists filters; tapping an
 * item swaps the filter effect held by the composite effect manager, and a second click path opens
 * a seekbar panel that tunes that filter's opacity. Builder collects the arguments, and the
 * constructor immediately injects the views and reads the current filter, so the root view and
 * manager must be set before build. mPGAbsEffect is the current filter, mLastOpactity is the
 * opacity to restore on exit, and mEffectOpactityMap keeps confirmed opacities per filter name.
 * Renders are requested by sending message codes to the shared handler.
 */
package us.renbenix.cc.ui.controller;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.HashMap;
import java.util.Map;

import us.renbenix.cc.R;
import us.renbenix.cc.data.manager.CompositeEffectManager;
import us.renbenix.cc.ui.PhotoEditActivity;
import us.renbenix.cc.ui.adapter.EffectAdapter;
import us.renbenix.cc.ui.view.AdjustSeekBarLayout;
import us.renbenix.cc.ui.widget.CustomSeekBar;
import us.renbenix.cc.utils.handler.WeakHandler;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.cc.utils.helper.TCAgentHelper;
import us.renbenix.edit.sdk.core.effect.EffectParam;
import us.renbenix.edit.sdk.core.effect.OpacityParam;
import us.renbenix.edit.sdk.core.model.EffectItem;

/**
 * 用于适配滤镜效果的控制类
 *
 */
public class EffectController {
    /**
     * Milliseconds after a drag stops before the value label is hidden; mGoneRunnable allows 200
     * ms of slack on this.
     */
    public static final int HIDE_TEXT_DURATION = 1000;

    /**
     * item点击的位置
     */
    private int mLastClickItem;

    /**
     * 特效效果透明度seekBar
     */
    @InjectView(R.id.effect_seekbar_arrayout)
    public AdjustSeekBarLayout mFirstSeekBarLayout;

    /**
     * 滤镜操作库的抽象子类
     */
    EffectParam mPGAbsEffect;

    /**
     * 滤镜Adapter
     */
    private EffectAdapter mEffectAdapter;

    /**
     * 特效RecyclerView
     */
    @InjectView(R.id.effect_rv)
    public RecyclerView mRecyclerView;

    /**
     * seekbar点击数值显示textView
     */
    @InjectView(R.id.auto_hide_textview)
    public TextView mHideTextView;

    /**
     * SeekBar滑动数值改变监听
     */
    private CustomSeekBar.OnSeekChangeListener mOpactitySeekChangeListener = new CustomSeekBar.OnSeekChangeListener() {

        // Hides the label only when no drag is in progress and the tag timestamp is more than 800
        // ms old. Example: the tag is stamped at t=0 in onSeekStopped, the runnable runs at
        // t=1000, and 1000 > 800, so the label is hidden.
        private Runnable mGoneRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isScroll) {
                    // The tag is a Long stamped by onSeekChanged or onSeekStopped before this
                    // runnable can be posted.
                    long tag = (long) mHideTextView.getTag();
                    if (System.currentTimeMillis() - tag > HIDE_TEXT_DURATION - 200) {
                        mHideTextView.setVisibility(View.GONE);
                        mHideTextView.setTag(System.currentTimeMillis());
                    }
                }
            }
        };
        // True from a seek change until the next stop, which keeps the pending hide from firing
        // mid-drag.
        private boolean isScroll;

        @Override
        public void onSeekChanged(float progress, float max) {
            // Effects whose display info asks to render on stop skip this step; otherwise the
            // opacity is applied live and an advance render is requested. mSelectedEffectInfo is
            // set only by the adapter's scroll-item click.
            if (mSelectedEffectInfo != null && !mSelectedEffectInfo.dispInfo.isScrollStopMake()) {
                ((OpacityParam) mPGAbsEffect).setOpacity((int) progress);
                mHandler.sendEmptyMessage(PhotoEditActivity.WHAT_MAKE_PHOTO_ADVANCE);
            }
            // Cancels a pending hide so the label stays visible while the user drags.
            mHandler.removeCallbacks(mGoneRunnable);
            // Passes the ratio progress/max; setAutoHideTextViewValue truncates it to an int for
            // display.
            setAutoHideTextViewValue(progress / max);
            mHideTextView.setTag(System.currentTimeMillis());
            isScroll = true;
        }

        @Override
        public void onSeekStopped(float progress, float max) {
            // Restamps the tag so the runnable's age check measures from the stop, then schedules
            // the hide 1000 ms later.
            mHideTextView.setTag(System.currentTimeMillis());
            mHandler.postDelayed(mGoneRunnable, HIDE_TEXT_DURATION);
            isScroll = false;
            // For render-on-stop effects, the final opacity is applied only here, once per drag.
            if (mSelectedEffectInfo != null && mSelectedEffectInfo.dispInfo.isScrollStopMake()) {
                ((OpacityParam) mPGAbsEffect).setOpacity((int) progress);
                mHandler.sendEmptyMessage(PhotoEditActivity.WHAT_MAKE_PHOTO_ADVANCE);
            }
        }
    };

    /**
     * Setters return the builder for chaining. build passes any unset field as null, and the
     * constructor uses the root view and manager immediately.
     */
    public static class Builder {
        private Context context;
        private CompositeEffectManager compositeEffectManager;
        private View rootView;
        private WeakHandler handler;

        public Builder(Context context) {
            this.context = context;
        }

        public EffectController build() {
            return new EffectController(context, rootView, handler, compositeEffectManager);
        }

        public Builder setEffectManager(CompositeEffectManager effectManager) {
            this.compositeEffectManager = effectManager;
            return this;
        }

        public Builder setHandler(WeakHandler handler) {
            this.handler = handler;
            return this;
        }

        public Builder setRootView(View rootView) {
            this.rootView = rootView;
            return this;
        }
    }

    /**
     * Filter name to confirmed opacity; when a filter is tapped again, its new OpacityParam starts
     * from this value.
     */
    Map<String, Integer> mEffectOpactityMap = new HashMap<>();
    /**
     * Opacity restored by onAdjustMenuExitClick. It is updated when the panel opens, on confirm,
     * and when a new filter is created.
     */
    int mLastOpactity;
    /**
     * Confirm keeps the current opacity as the new baseline and records it under the filter's
     * name; exit reverts to the baseline instead.
     */
    private IOnChoseClickListener mOnSeekBarLayoutClickListener = new IOnChoseClickListener() {
        @Override
        public void onConfirmClick(View view) {
            hideSeekBarLayout();
            if (mPGAbsEffect != null) {
                OpacityParam opacityParam = (OpacityParam) mPGAbsEffect;
                mLastOpactity = opacityParam.getOpacity();
                mEffectOpactityMap.put(mPGAbsEffect.getName(), opacityParam.getOpacity());
            }
        }

        @Override
        public void onExitClick(View view) {
            onAdjustMenuExitClick();
        }
    };


    private Context mContext;
    private View mRootView;
    private CompositeEffectManager mCompositeEffectManager;
    WeakHandler mHandler;
    EffectItem mSelectedEffectInfo;

    /**
     * initEffect runs here, so view binding and reading of the current filter happen during
     * construction.
     */
    public EffectController(Context context, View rootView, WeakHandler handler, CompositeEffectManager effectManager) {
        mContext = context;
        mRootView = rootView;
        mCompositeEffectManager = effectManager;
        this.mHandler = handler;
        initEffect();
    }

    /**
     * 滤镜改善与特效的退出的，交替同一处理方法
     */
    final void onAdjustMenuExitClick() {
        // Shared by the exit button and the back key: hides the panel, puts back the opacity from
        // before the edit and re-renders.
        hideSeekBarLayout();
        if (mPGAbsEffect != null) {
            ((OpacityParam) mPGAbsEffect).setOpacity(mLastOpactity);
            mHandler.sendEmptyMessage(PhotoEditActivity.WHAT_MAKE_PHOTO_ADVANCE);
        }
    }

    /**
     * Shows the label if it is hidden, then writes the value cast to int, which truncates toward
     * zero.
     */
    final void setAutoHideTextViewValue(float progressPercent) {
        if (mHideTextView.getVisibility() != View.VISIBLE) {
            mHideTextView.setVisibility(View.VISIBLE);
        }
        final int value = (int) progressPercent;
        mHideTextView.setText(value + "");
    }

    /**
     * 显示seekbar
     */
    private void showSeekBarLayout() {
        // With no current filter, re-reads it from the manager; if the manager also has none, the
        // panel is not shown.
        if (mPGAbsEffect == null) {
            setPGAbsEffect();
        }
        if (mPGAbsEffect == null) {
            return;
        }

        OpacityParam opacityParam = (OpacityParam) mPGAbsEffect;
        // Detaches the listener while the bar is configured, so setting the initial value cannot
        // reach the opacity listener and trigger a render.
        mFirstSeekBarLayout.setOnSeekChangeListener(null);
        mFirstSeekBarLayout.setSeekBar(0, 100, 0, 1.0f, opacityParam.getOpacity());
        mFirstSeekBarLayout.setOnSeekChangeListener(mOpactitySeekChangeListener);
        mFirstSeekBarLayout.setOnSeekBarLayoutClickListener(mOnSeekBarLayoutClickListener);
        mFirstSeekBarLayout.setTitleName(R.string.edit);
        // Records the opacity at opening so that exit can revert to it.
        mLastOpactity = opacityParam.getOpacity();
        int layoutTrans = (int) ResHelper.getDimen(R.dimen.cc_default_seekbar_animate_height);
        mFirstSeekBarLayout.show(layoutTrans);
    }

    public void hideSeekBarLayout() {
        // Uses the same dimension that showSeekBarLayout animates with, so the panel slides back
        // by the same distance.
        int animateHeight = (int) ResHelper.getDimen(R.dimen.cc_default_seekbar_animate_height);
        mFirstSeekBarLayout.hide(animateHeight);
    }

    /**
     * 初始化滤镜配置信息
     */
    public void initEffect() {
        // Fills the @InjectView fields from the root view; every later use of the views depends on
        // this running first.
        ButterKnife.inject(this, mRootView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setSmoothScrollbarEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The filter slot may be empty. If it holds an effect, its opacity becomes the baseline
        // and is recorded; otherwise the baseline is 100.
        mPGAbsEffect = mCompositeEffectManager.getAbsEffect(CompositeEffectManager.Type.Filter.ordinal());
        OpacityParam opacityParam = (OpacityParam) mPGAbsEffect;
        if (opacityParam != null) {
            mLastOpactity = opacityParam.getOpacity();
            mEffectOpactityMap.put(mPGAbsEffect.getName(), opacityParam.getOpacity());
        } else {
            mLastOpactity = 100;
        }
        // Registered here as well as in showSeekBarLayout, so confirm and exit work even before
        // the panel is first shown.
        mFirstSeekBarLayout.setOnSeekBarLayoutClickListener(mOnSeekBarLayoutClickListener);
    }


    public boolean onBackPressed() {

        // While the panel is visible, back acts as exit (reverting opacity) and consumes the
        // event; otherwise it returns false so the caller handles back.
        if (mFirstSeekBarLayout.getVisibility() == View.VISIBLE) {
            onAdjustMenuExitClick();
            return true;
        }

        return false;

    }

    public void selectEffectTab() {
        // Analytics string ids indexed by adapter position, so a tapped position must be below 13.
        int[] sIds = new int[] {
                R.string.event_003_edit_summer,
                R.string.event_003_edit_warm,
                R.string.event_003_edit_vitality,
                R.string.event_003_edit_japanese,
                R.string.event_003_edit_blue,
                R.string.event_003_edit_green,
                R.string.event_003_edit_fresh,
                R.string.event_003_edit_vintage,
                R.string.event_003_edit_mild,
                R.string.event_003_edit_christmas,
                R.string.event_003_edit_cinema,
                R.string.event_003_edit_fashion,
                R.string.event_003_edit_filter_full
        };
        // The adapter and its listeners are created only on the first call; later calls just
        // reattach the adapter and re-center the selection.
        if (mEffectAdapter == null) {
            mEffectAdapter = new EffectAdapter(mContext, mCompositeEffectManager);
            mLastClickItem = mEffectAdapter.getSelectedPosition();
            mEffectAdapter.setOnIconItemClickListener(new EffectAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, final int position, EffectItem info) {
                    mLastClickItem = position;
                    mEffectAdapter.setSelectedPositionAndNotify(position);
                    // Scrolls the tapped item to the screen center. Example: screen 1080, item
                    // width 200, left 700 gives distance 440 and scroll 260, leaving the item
                    // spanning 440 to 640, centered on 540.
                    int itemWidth = view.getLayoutParams().width;
                    int left = view.getLeft();
                    int distance = ResHelper.getScreenWidth() / 2 - itemWidth / 2;
                    int scallX = left - distance;
                    mRecyclerView.smoothScrollBy(scallX, 0);

                    // A null item or a key ending in "None" means the original photo: the filter
                    // slot is cleared and the current effect dropped.
                    if (info == null || info.key.endsWith("None")) {
                        //原图
                        mCompositeEffectManager.clearEffect(CompositeEffectManager.Type.Filter.ordinal());
                        mPGAbsEffect = null;
                    } else {
                        // 滤镜发生改变时才重新创建
                        if (mPGAbsEffect == null || !info.key.equals(mPGAbsEffect.getName())) {
                            mPGAbsEffect = new OpacityParam();
                            mPGAbsEffect.setName(info.key);
                            Integer opacity = mEffectOpactityMap.get(info.key);
                            if (opacity != null) {
                                ((OpacityParam) mPGAbsEffect).setOpacity(opacity);
                            }
                            mCompositeEffectManager.setEffect(mPGAbsEffect);
                            mLastOpactity = ((OpacityParam) mPGAbsEffect).getOpacity();
                        }
                    }
                    // A reload is requested in every branch, then the analytics event for this
                    // position is sent.
                    mHandler.sendEmptyMessage(PhotoEditActivity.RELOAD_EFFECT_PHOTO);
                    TCAgentHelper.onEvent(sIds[position]);
                }
            });
            mEffectAdapter.setOnScrollItemClickListener(new EffectAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, EffectItem info) {
                    // Position 0 never opens the panel; any other position records its item and
                    // opens the opacity seekbar.
                    if (position != 0) {
                        mSelectedEffectInfo = info;
                        showSeekBarLayout();
                    }
                }
            });
        }

        // Reassigns the adapter only when it is not already attached, avoiding a full rebind of
        // the list.
        if (mRecyclerView.getAdapter() != mEffectAdapter) {
            mRecyclerView.setAdapter(mEffectAdapter);
        }
        // After a 200 ms delay, scrolls by the selected item's left offset minus the margin that
        // centers it. Example: position 5, width 200, screen 1080 gives 1000 - 440 = 560.
        if (mLastClickItem != 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    float scrollx = mLastClickItem * mEffectAdapter.getItemWidth() - (ResHelper.getScreenWidth() - mEffectAdapter.getItemWidth()) / 2.0f;
                    mRecyclerView.smoothScrollBy((int) scrollx, 0);
                }
            }, 200);
        }
    }


    /**
     * Re-reads the current filter from the manager's filter slot, which may be null.
     */
    public void setPGAbsEffect() {
        mPGAbsEffect = mCompositeEffectManager.getAbsEffect(CompositeEffectManager.Type.Filter.ordinal());
    }
}
