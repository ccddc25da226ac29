/*
 * Runs the watermark editing part of a photo edit screen. It binds its views, connects the
 * WaterMarkView's focus, delete, double-tap and drag callbacks, and shows one of three bottom
 * panels (text font, shape edit, shape select) for the focused mark. Edits made in a panel are
 * applied to the focused mark, which is then laid out again and redrawn. A RecyclerView of
 * templates and the result of the plaza activity replace the whole template. Instances come from
 * Builder, whose build runs the constructor and then init. init binds the views before any other
 * setup touches them.
 */
package us.renbenix.cc.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pg.view.MarkDeleteListener;
import com.pg.view.MarkDoubleTapListener;
import com.pg.view.MarkDragListener;
import com.pg.view.MarkFocusListener;
import com.pg.view.WaterMarkView;

import java.util.LinkedList;
import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.WaterItem;
import us.renbenix.cc.bean.WaterPalzaCategroy;
import us.renbenix.cc.data.manager.WaterMarkManager;
import us.renbenix.cc.ui.PhotoEditActivity;
import us.renbenix.cc.ui.WaterPlazaActivity;
import us.renbenix.cc.ui.adapter.OnShapeSelectItemClickListener;
import us.renbenix.cc.ui.adapter.TabSelectedAdapter;
import us.renbenix.cc.ui.adapter.VPOnPageChangeAdapter;
import us.renbenix.cc.ui.adapter.WaterMarkAdapter;
import us.renbenix.cc.ui.adapter.WaterMarkFontPagerAdapter;
import us.renbenix.cc.ui.adapter.WaterMarkShapePagerAdapter;
import us.renbenix.cc.ui.view.WaterFontView;
import us.renbenix.cc.ui.view.WaterShapeEditView;
import us.renbenix.cc.ui.view.WaterShapeSelectView;
import us.renbenix.cc.utils.PreferenceUtil;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.handler.WeakHandler;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.cc.utils.helper.TCAgentHelper;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.edit.sdk.core.watermark.FontEntry;
import us.renbenix.edit.sdk.core.watermark.ShapeMark;
import us.renbenix.edit.sdk.core.watermark.TemplateManager;
import us.renbenix.edit.sdk.core.watermark.TextMark;
import us.renbenix.edit.sdk.core.watermark.TypefaceManager;
import us.renbenix.edit.sdk.core.watermark.WaterMarkTemplate;
import us.renbenix.edit.sdk.core.watermark.WatermarkBase;

public class WaterMarkController {

    private static final int TEXT_VISIBLE = 0;
    private static final int TEXT_INVISIBLE = 1;
    /**
     * The view fields below are filled by ButterKnife.inject in init. They are null before that.
     */
    @InjectView(R.id.bottom_water_font_view)
    public WaterFontView mWaterFontView;
    @InjectView(R.id.bottom_shape_select_view)
    public WaterShapeSelectView mWaterShapeSelectView;

    @InjectView(R.id.bottom_shape_edit_view)
    public WaterShapeEditView mWaterShapeEditView;

    public
    @InjectView(R.id.natural_imageview)
    WaterMarkView mWaterMarkView;

    @InjectView(R.id.tv_water_mark)
    public View mWaterMarkAdjust;

    public
    @InjectView(R.id.water_mark_recycle_view)
    RecyclerView mRecyclerView;

    public
    @InjectView(R.id.water_mark_font_view_pager)
    ViewPager mFontViewPager;

    public
    @InjectView(R.id.water_mark_font_edit_text)
    EditText mInputEdit;

    @InjectView(R.id.softkeyboard_view)
    public View mSoftKeyboardView;

    /**
     * Parallel to FONT_TAB_ITEM_TEXT_ICONS: tab i takes text i and icon i. The loop in
     * initWaterMarkFontView walks this array's length, so the icon array must be at least as long.
     */
    private final int[] FONT_TAB_ITEM_TEXTS = new int[]{
            R.string.water_font,
            R.string.water_composition,
            R.string.water_effects
    };

    private final int[] FONT_TAB_ITEM_TEXT_ICONS = new int[]{
            R.drawable.more_menu_font_selector,
            R.drawable.more_menu_composition_selector,
            R.drawable.more_menu_effect_selector
    };

    /**
     * Passed to startActivityForResult when the plaza entry is tapped, and matched again in
     * activityResult.
     */
    private static final int REQUEST_CODE_WATER_PLAZA = 100;

    Context mContext;
    /**
     * Position of the last tapped template. It stays -1 until the first tap, which lets
     * onItemClick show the multi-choice toast only on that first tap. selectWaterTab uses it to
     * scroll back to the item.
     */
    int mLastClickItem = -1;
    WaterMarkAdapter mWaterAdapter;
    List<FontEntry> mTypefaceList;
    /**
     * Set after the first toast is shown, so toastMultiChoice shows at most one toast per
     * controller.
     */
    private boolean mToastVisible;

    private View mRootView;
    private int mShowWidth;
    private int mShowHeight;
    private WeakHandler mHandler;

    private WaterMarkFontPagerAdapter mFontViewPagerAdapter;
    /**
     * Each callback takes the mark that currently has focus and changes it only if its type is
     * "text" (ignoring case). It then calls updateLayout so the mark's size reflects the change,
     * and invalidates the view so it is drawn again.
     */
    private WaterMarkFontPagerAdapter.WaterMarkFontPagerAdapterClickListener mWaterMarkFontPagerAdapterClickListener = new WaterMarkFontPagerAdapter.WaterMarkFontPagerAdapterClickListener() {
        @Override
        public void onFontChange(int position) {
            WatermarkBase markBase = mWaterMarkView.getFocusedMark();
            // The input box's typeface follows the chosen font even when no text mark has focus.
            // position indexes mTypefaceList.
            mInputEdit.setTypeface(mTypefaceList.get(position).getTypeface());
            if (markBase != null && markBase.getType().equalsIgnoreCase("text")) {
                ((TextMark) markBase).setFontName(mTypefaceList.get(position).getFontFamily());
                ((TextMark) markBase).updateLayout();
                mWaterMarkView.invalidate();
            }
        }

        @Override
        public void onFontColorChange(int colorPosition) {
            // Only two colors exist: position 0 is white, and every other position is black.
            int color;
            if (colorPosition == 0) {
                color = Color.WHITE;
            } else {
                color = Color.BLACK;
            }
            WatermarkBase markBase = mWaterMarkView.getFocusedMark();
            if (markBase != null && markBase.getType().equalsIgnoreCase("text")) {
                ((TextMark) markBase).setColor(color);
                ((TextMark) markBase).updateLayout();
                mWaterMarkView.invalidate();
            }
        }

        @Override
        public void onShadowChange(int layout) {
            boolean shadow;
            // Position 1 turns the shadow on. Position 0 and any other value turn it off.
            if (layout == 0) {
                shadow = false;
            } else if (layout == 1) {
                shadow = true;
            } else {
                shadow = false;
            }

            WatermarkBase markBase = mWaterMarkView.getFocusedMark();
            if (markBase != null && markBase.getType().equalsIgnoreCase("text")) {
                ((TextMark) markBase).setShadow(shadow);
                ((TextMark) markBase).updateLayout();
                mWaterMarkView.invalidate();
            }
        }

        @Override
        public void onCompositionChange(int layout) {
            WatermarkBase markBase = mWaterMarkView.getFocusedMark();
            if (markBase != null && markBase.getType().equalsIgnoreCase("text")) {
                ((TextMark) markBase).setLayout(layout);
                ((TextMark) markBase).updateLayout();
                mWaterMarkView.invalidate();
            }
        }

        @Override
        public void onFontWordSpaceChange(float progress) {
            WatermarkBase markBase = mWaterMarkView.getFocusedMark();
            if (markBase != null && markBase.getType().equalsIgnoreCase("text")) {
                ((TextMark) markBase).setCharSpacing((int) progress);
                ((TextMark) markBase).updateLayout();
                mWaterMarkView.invalidate();
            }
        }

        @Override
        public void onFontLineSpaceChange(float progress) {
            WatermarkBase markBase = mWaterMarkView.getFocusedMark();
            if (markBase != null && markBase.getType().equalsIgnoreCase("text")) {
                ((TextMark) markBase).setLineSpacing(progress);
                ((TextMark) markBase).updateLayout();
                mWaterMarkView.invalidate();
            }
        }

        @Override
        public void onAlphaChange(float alpha) {
            // The slider works on a 0 to 100 scale and marks on 0 to 1, so 50 becomes 0.5.
            // onTextMarkClick does the reverse conversion when it fills the panel.
            float realAlpha = alpha / 100.f;
            WatermarkBase markBase = mWaterMarkView.getFocusedMark();
            if (markBase != null && markBase.getType().equalsIgnoreCase("text")) {
                ((TextMark) markBase).setAlpha(realAlpha);
                ((TextMark) markBase).updateLayout();
                mWaterMarkView.invalidate();
            }
        }
    };

    /**
     * Shape counterpart of the font listener. It acts only on a focused mark of type "shape", and
     * it calls loadSvg after changing alpha or tint so the shape is rendered again.
     */
    private WaterShapeEditView.WaterMarkSingleShapeClickListener WaterMarkSingleShapeClickListener = new WaterShapeEditView.WaterMarkSingleShapeClickListener() {
        @Override
        public void onSingleShapeAlphaChange(float alpha) {
            WatermarkBase markBase = mWaterMarkView.getFocusedMark();
            float realAlpha = alpha / 100.f;
            // Alpha uses the same 0 to 100 to 0 to 1 scaling as text marks, so 30 becomes 0.3.
            if (markBase != null && markBase.getType().equalsIgnoreCase("shape")) {
                //如果没有修改，就不去更新
                if (((ShapeMark) markBase).getAlpha() != realAlpha) {
                    ((ShapeMark) markBase).setAlpha(realAlpha);
                    ((ShapeMark) markBase).loadSvg();
                    mWaterMarkView.invalidate();
                }
            }
        }

        @Override
        public void onSingleShapeColorChange(int color) {
            // Same two-color mapping as text: 0 is white, any other value is black.
            int realColor = color == 0 ? Color.WHITE : Color.BLACK;
            WatermarkBase markBase = mWaterMarkView.getFocusedMark();
            if (markBase != null && markBase.getType().equalsIgnoreCase("shape")) {
                if (((ShapeMark) markBase).getTint() != color) {
                    ((ShapeMark) markBase).setTint(realColor);
                    ((ShapeMark) markBase).loadSvg();
                    mWaterMarkView.invalidate();
                }
            }
        }

        @Override
        public void onSingleShapeLoseFocus() {
            // Closing the shape editor drops focus from the mark but leaves the panel itself
            // unchanged.
            waterMarkLoseFocus();
        }
    };

    /**
     * A null item stands for the plaza entry. Any other item is a template that replaces the
     * current watermark.
     */
    private WaterMarkAdapter.OnItemClickListener mOnItemClickListener =
            new WaterMarkAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int pos, WaterMarkTemplate item) {
                    // The toast shows only when all of these hold: the tapped position is not 0,
                    // the "toast_water_mark" preference is still false, no template has been
                    // tapped before, and the view is bound.
                    if (pos != 0 && !PreferenceUtil.getBoolean("toast_water_mark") && mLastClickItem == -1
                            && mWaterMarkView != null) {
                        toastMultiChoice();
                    }
                    if (item != null) {
                        mLastClickItem = pos;
                        mWaterAdapter.setSelectedPositionAndNotify(pos);
                        int itemWidth = v.getLayoutParams().width;
                        // This offset scrolls the tapped item to the middle of the screen. For
                        // example, with a 1080 px screen, a 200 px item and a left edge at 700,
                        // the offset is 700 − (540 − 100) = 260, so the item's left edge lands at
                        // 440.
                        int offset = v.getLeft() - (ResHelper.getScreenWidth() / 2 - itemWidth / 2);
                        mRecyclerView.smoothScrollBy(offset, 0);
                        mWaterMarkView.setWaterMark(item);
                        mWaterMarkView.invalidate();
                        // The event name is built from a format string filled with the template's
                        // title.
                        String event = String.format(ResHelper.getString(R.string.tc_event_water_selected), item.getTitle());
                        TCAgentHelper.onEvent(event);
                    } else {
                        //点击了水印广场
                        mRecyclerView.smoothScrollToPosition(0);
                        // mContext must be an Activity. The result arrives at that Activity, which
                        // has to pass it to activityResult for the plaza choice to be applied.
                        Activity activity = (Activity) mContext;
                        Intent waterPlazaIntent = new Intent(activity, WaterPlazaActivity.class);
                        activity.startActivityForResult(waterPlazaIntent, REQUEST_CODE_WATER_PLAZA);
                        activity.overridePendingTransition(R.anim.stay_1s, R.anim.none);
                        TCAgentHelper.onEvent(R.string.tc_event_more_water_plaza);
                    }
                }
            };

    /**
     * Returns null while the view is not bound.
     */
    public WaterMarkTemplate getWaterMark() {
        return mWaterMarkView != null ? mWaterMarkView.getWaterMark() : null;
    }

    /**
     * Same as invalidateWaterMark, but also makes the adjust view visible. A null template or an
     * unbound view makes the call do nothing.
     */
    public void initWaterMarkView(WaterMarkTemplate template) {
        if (mWaterMarkView != null && template != null) {
            mWaterMarkView.setWaterMark(template);
            mWaterMarkView.invalidate();
            if (mWaterMarkAdjust != null && mWaterMarkAdjust.getVisibility() != View.VISIBLE) {
                mWaterMarkAdjust.setVisibility(View.VISIBLE);
            }
        }
    }

    public void invalidateWaterMark(WaterMarkTemplate template) {
        if (mWaterMarkView != null && template != null) {
            mWaterMarkView.setWaterMark(template);
            mWaterMarkView.invalidate();
        }
    }

    /**
     * Focus changes, including a loss of focus reported as null, go to onTextMarkClick without
     * opening the keyboard.
     */
    private MarkFocusListener mOnFocusChangedListener = new MarkFocusListener() {
        @Override
        public void onFocused(WatermarkBase watermarkBase) {
            onTextMarkClick(watermarkBase, false);
        }
    };
    /**
     * Deleting a mark closes all three bottom panels, whatever the mark's type.
     */
    private MarkDeleteListener mOnDeletionListener = new MarkDeleteListener() {
        @Override
        public void onDelete(WatermarkBase watermarkBase) {
            mWaterShapeEditView.hide();
            mWaterShapeSelectView.hide();
            mWaterFontView.hide();
        }
    };
    /**
     * A double tap opens the same panel as a focus change and, for text marks, also shows the soft
     * keyboard.
     */
    private MarkDoubleTapListener mOnDoubleTapListener = new MarkDoubleTapListener() {
        @Override
        public void onDoubleTapDown(WatermarkBase watermarkBase) {
            onTextMarkClick(watermarkBase, true);
        }
    };

    /**
     * Dragging a mark hides the keyboard and all panels so they do not cover the drag.
     */
    private MarkDragListener mOnMarkDragListener = new MarkDragListener() {
        @Override
        public void onDrag(WatermarkBase watermarkBase) {
            UIHelper.hideSoftInput(mInputEdit);
            mWaterShapeEditView.hide();
            mWaterShapeSelectView.hide();
            mWaterFontView.hide();
        }
    };


    /**
     * The typeface list is read once here. The font panel, the input box and onTextMarkClick all
     * index into this one list.
     */
    WaterMarkController(Context context, View rootView, WeakHandler handler, int width, int height) {
        mContext = context;
        mRootView = rootView;
        mHandler = handler;
        mTypefaceList = TypefaceManager.getInstance().getEntries();
        mShowHeight = height;
        mShowWidth = width;
        init();
    }

    private void init() {
        // Binding must come first, because every init method below uses the bound view fields.
        ButterKnife.inject(this, mRootView);
        // WaterMarkManager gets the application context and the display size passed to the
        // Builder, which default to 0 if setShowSize was never called.
        WaterMarkManager.init(mContext.getApplicationContext(), mShowWidth, mShowHeight);
        initWaterMarkFontView();
        initShapeEditView();
        initShapeSelectView();
        initView();
    }

    private void initView() {
        // Connects the four WaterMarkView callbacks to the listener fields declared above.
        mWaterMarkView.setOnFocusChangedListener(mOnFocusChangedListener);
        mWaterMarkView.setOnDeletionListener(mOnDeletionListener);
        mWaterMarkView.setOnDoubleTapListener(mOnDoubleTapListener);
        mWaterMarkView.setOnMarkDragListener(mOnMarkDragListener);
    }

    private void initShapeSelectView() {
        List<ShapeMark> shapeMarkList = TemplateManager.getInstance().getShapes();
        // The "complete" button closes the selector and removes focus from the current mark.
        mWaterShapeSelectView.findViewById(R.id.tv_select_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //通知mWaterMarkView取掉焦点
                mWaterShapeSelectView.hide();
                waterMarkLoseFocus();
            }
        });
        //防止选择滚遮罩层
        mWaterShapeSelectView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The children of this layout act as page indicators. On each page change only the child
        // whose index equals the page position is selected.
        final LinearLayout layout = (LinearLayout) mRootView.findViewById(R.id.softkeyboard_select_images_layout);
        final ViewPager pager = (ViewPager) mRootView.findViewById(R.id.softkeyboard_images_viewpager);
        pager.addOnPageChangeListener(new VPOnPageChangeAdapter() {
            @Override
            public void onPageSelected(int position) {
                int childCount = layout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childView = layout.getChildAt(i);
                    if (i == position) {
                        childView.setSelected(true);
                    } else {
                        childView.setSelected(false);
                    }
                }
            }
        });

        WaterMarkShapePagerAdapter pagerAdapter = new WaterMarkShapePagerAdapter(shapeMarkList);
        int count = pagerAdapter.getCount();
        // Sets the off-screen limit to the page count minus one, so every page other than the
        // current one is kept.
        pager.setOffscreenPageLimit(count - 1);
        pager.setAdapter(pagerAdapter);
        pagerAdapter.setOnShapeSelectItemClickListener(new OnShapeSelectItemClickListener() {
            @Override
            public void onShapeSelectClick(ShapeMark shapeMark) {
                // The shape is placed at the view's current size. For example, a 1000 × 800 view
                // and a 200 × 100 shape give an offset of (400, 350), which centers it.
                int showWidth = mWaterMarkView.getWidth();
                int showHeight = mWaterMarkView.getHeight();

                try {
                    // The mark that is added and focused is the one returned by cloneShape, not
                    // the list entry itself.
                    ShapeMark cloneMark = shapeMark.cloneShape();
                    float tx = (showWidth - cloneMark.getWidth()) / 2.0f;
                    float ty = (showHeight - cloneMark.getHeight()) / 2.0f;
                    cloneMark.translateBy(tx, ty);
                    mWaterMarkView.addMark(cloneMark);
                    mWaterMarkView.setMarkFocus(cloneMark);
                    mWaterMarkView.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //设置默认选中第一个
        View childAt = layout.getChildAt(0);
        // Assumes the indicator layout has at least one child.
        childAt.setSelected(true);
    }

    private void initShapeEditView() {
        // Starts hidden, with color position 0 (white) and alpha 50 on the 0 to 100 scale.
        // onTextMarkClick overwrites both for each focused shape.
        mWaterShapeEditView.setVisibility(View.GONE);
        int shapeColor = 0;
        mWaterShapeEditView.setColor(shapeColor);
        float shapeAlpha = 50.0f;
        mWaterShapeEditView.setAlpha(shapeAlpha);
        mWaterShapeEditView.setWaterMarkSingleShapeClickListener(WaterMarkSingleShapeClickListener);
        //防止编辑形状选择滚遮罩层
        mWaterShapeEditView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * 初始化水印字体界面
     */
    private void initWaterMarkFontView() {
        // Requires mTypefaceList to have at least one entry, because entry 0 sets the input's
        // starting typeface.
        mWaterFontView.setVisibility(View.GONE);
        mInputEdit.setTypeface(mTypefaceList.get(0).getTypeface());
        // Consumes every touch so the touches stop at the font panel and do not reach the views
        // under it.
        mWaterFontView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The unselected state means the keyboard toggle starts in the keyboard-hidden state.
        mSoftKeyboardView.setSelected(false);

        TabLayout tabLayout = (TabLayout) mRootView.findViewById(R.id.water_font_tab_layout);
        for (int i = 0; i < FONT_TAB_ITEM_TEXTS.length; i++) {
            TabLayout.Tab tab = createFontTab(tabLayout, FONT_TAB_ITEM_TEXTS[i], FONT_TAB_ITEM_TEXT_ICONS[i]);
            // Only the first tab is added as selected.
            tabLayout.addTab(tab, i, i == 0);
        }
        // Indexed by tab position, so it needs one entry for each of the tabs added above.
        final int[] tabEventIds = new int[]{
                R.string.tc_event_water_create_font,
                R.string.tc_event_water_create_composition,
                R.string.tc_event_water_create_effects
        };
        tabLayout.setOnTabSelectedListener(new TabSelectedAdapter() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                mFontViewPager.setCurrentItem(position);
                TCAgentHelper.onEvent(tabEventIds[position]);
            }
        });

        // The tab listener moves the pager and the page listener moves the tabs, keeping the two
        // in step in both directions.
        mFontViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Starting values in parameter order: font 0, color position 0 (white), alpha 100, no
        // shadow, line spacing 0, word spacing 0, layout 0.
        mFontViewPagerAdapter = createFontPagerAdapter(0, 0,
                100.f, 0, 0, 0, 0);
        int itemCount = mFontViewPagerAdapter.getCount();
        // Keeps every font panel page other than the current one, as with the shape pager.
        mFontViewPager.setOffscreenPageLimit(itemCount - 1);
        mFontViewPager.setAdapter(mFontViewPagerAdapter);
    }

    private WaterMarkFontPagerAdapter createFontPagerAdapter(int font, int fontColor, float alpha, int shadow, int lineSpace, int wordSpace, int layout) {
        // Reads the entries from TypefaceManager again instead of using mTypefaceList.
        List<FontEntry> fontEntries = TypefaceManager.getInstance().getEntries();
        return new WaterMarkFontPagerAdapter.Builder()
                .setFont(font)
                .setTypeFaceList(fontEntries)
                .setColor(fontColor)
                .setAlpha(alpha)
                .setShadow(shadow)
                .setFontPagerClickListener(mWaterMarkFontPagerAdapterClickListener)
                .setLineSpace(lineSpace)
                .setWordSpace(wordSpace)
                .setFontComposition(layout)
                .build();
    }

    private TabLayout.Tab createFontTab(TabLayout tabLayout, int tab_text, int tab_icon) {
        TabLayout.Tab tab = tabLayout.newTab();
        // Inflated without a parent. The icon sits to the left of the label text.
        View tabView = LayoutInflater.from(mContext).inflate(R.layout.view_tab_layout_label, null);
        TextView label = (TextView) tabView.findViewById(R.id.font_tab_label);
        label.setText(tab_text);
        label.setCompoundDrawablesWithIntrinsicBounds(tab_icon, 0, 0, 0);
        tab.setCustomView(tabView);
        return tab;
    }

    /**
     * 点击水印后显示对应的编辑界面，未选中水印时收起所有编辑界面
     */
    private void onTextMarkClick(WatermarkBase markBase, boolean showSoftInput) {
        // A null mark means focus was lost. In that case the keyboard is hidden after 100 ms and
        // every panel is closed.
        if (markBase != null) {
            if (markBase.getType().equalsIgnoreCase("text")) {
                TextMark textMark = (TextMark) markBase;
                int zOrder = textMark.zOrder;
                String content = textMark.getContent();
                int layout = textMark.getLayout();
                // Converts the stored 0 to 1 alpha to the panel's 0 to 100 scale, so 0.4 becomes
                // 40.
                float alpha = textMark.getAlpha() * 100.0f;
                int color = textMark.getColor();
                // Only black maps to position 1. Any other stored color is shown as position 0
                // (white).
                int colorPosition = 0;
                if (color == Color.BLACK) {
                    colorPosition = 1;
                }
                boolean shadow = textMark.isShadow();
                float charSpacing = textMark.getCharSpacing();
                float lineSpacing = textMark.getLineSpacing();
                String fontName = textMark.getFontName();
                int size = mTypefaceList.size();
                // Finds the first typeface whose family equals the mark's font name. If none
                // matches, index 0 is used.
                int fontIndex = 0;
                for (int i = 0; i < size; i++) {
                    if (mTypefaceList.get(i).getFontFamily().equals(fontName)) {
                        fontIndex = i;
                        break;
                    }
                }
                mInputEdit.setTypeface(mTypefaceList.get(fontIndex).getTypeface());
                mFontViewPager.setCurrentItem(0);
                // Marks made by createFontTextMark have zOrder 1, so the box starts empty instead
                // of holding the default text. Once the complete button sets zOrder to 0, the
                // mark's content is loaded back into the box.
                mInputEdit.setText(zOrder == 0 ? content : "");
                Editable text = mInputEdit.getText();
                // Places the cursor after the last character.
                Selection.setSelection(text, text.length());
                // Loads the focused mark's values into the font panel so its controls match the
                // mark before any edit.
                mFontViewPagerAdapter.setFontParams(fontIndex, colorPosition, alpha, shadow ? 1 : 0,
                        lineSpacing, charSpacing, layout);
                mFontViewPagerAdapter.notifyDataSetChanged();
                showBottomMenu(mWaterFontView);
                if (showSoftInput) {
                    // Runs through mHandler 100 ms later, after the panel has been asked to show.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UIHelper.showSoftInput(mInputEdit);
                        }
                    }, 100L);
                }
            } else if (markBase.getType().equalsIgnoreCase("shape")) {
                ShapeMark shapeMark = (ShapeMark) markBase;
                // Same scaling as text marks: a shape alpha of 0.25 shows as 25.
                float alpha = 100.0f * shapeMark.getAlpha();
                int colorPosition = shapeMark.getTint() == Color.BLACK ? 1 : 0;
                mWaterShapeEditView.setAlpha(alpha);
                mWaterShapeEditView.setColor(colorPosition);
                showBottomMenu(mWaterShapeEditView);
            }
            ((PhotoEditActivity) mContext).hideSeekBar();
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UIHelper.hideSoftInput(mInputEdit);
                }
            }, 100L);
            mWaterFontView.hide();
            mWaterShapeEditView.hide();
            mWaterShapeSelectView.hide();
        }
    }

    @OnClick({R.id.tv_water_font, R.id.tv_water_shape, R.id.softkeyboard_view, R.id.water_mark_complete_button, R.id.water_mark_edit_delete_button})
    public void click(View v) {
        // Every click first passes the view and 1400 to ViewUtils.setDelayedClickable, then is
        // dispatched by id.
        ViewUtils.setDelayedClickable(v, 1400);
        switch (v.getId()) {
            case R.id.tv_water_font: {
                //添加字体水印
                createFontTextMark();
                TCAgentHelper.onEvent(R.string.tc_event_water_create_text_watermark);
            }
            break;
            case R.id.tv_water_shape: {
                // Focus is dropped before the selector opens, so a shape picked from it is added
                // alongside the existing marks.
                mWaterMarkView.clearMarkFocus();
                mWaterMarkView.invalidate();
                //添加形状水印
                showBottomMenu(mWaterShapeSelectView);
                TCAgentHelper.onEvent(R.string.tc_event_more_water_add);
            }
            break;
            case R.id.softkeyboard_view: {
                // The selected state tracks whether the toggle last hid the keyboard. When it is
                // selected, the toggle clears it and hides the keyboard. Otherwise it focuses the
                // input and asks for the keyboard after 200 ms.
                if (mSoftKeyboardView.isSelected()) {
                    mSoftKeyboardView.setSelected(false);
                    UIHelper.hideSoftInput(mInputEdit);
                } else {
                    mInputEdit.requestFocus();
                    UIHelper.showSoftInput(mInputEdit, 200L);
                }
            }
            break;
            case R.id.water_mark_complete_button: {
                UIHelper.hideSoftInput(mInputEdit);
                String txtStr = mInputEdit.getText().toString();
                // Empty input leaves the mark's content unchanged. Either way, focus is removed
                // and the font panel closes.
                if (!TextUtils.isEmpty(txtStr)) {
                    WatermarkBase markBase = mWaterMarkView.getFocusedMark();
                    if (markBase != null && markBase.getType().equalsIgnoreCase("text")) {
                        // Setting zOrder to 0 marks the content as entered by the user, which
                        // makes onTextMarkClick load it back into the input box.
                        if (((TextMark) markBase).zOrder != 0) ((TextMark) markBase).zOrder = 0;
                        ((TextMark) markBase).setContent(txtStr);
                        ((TextMark) markBase).updateLayout();
                        mWaterMarkView.invalidate();
                        mInputEdit.setText("");
                    }
                }
                waterMarkLoseFocus();
                mWaterFontView.hide();
            }
            break;
            case R.id.water_mark_edit_delete_button:
                // Clears only the input box. The mark keeps its content until the complete button
                // is pressed.
                mInputEdit.setText("");
                break;
        }
    }

    /**
     * Clears focus and redraws. The panels stay as they are.
     */
    private void waterMarkLoseFocus() {
        mWaterMarkView.clearMarkFocus();
        mWaterMarkView.invalidate();
    }

    /**
     * Only the plaza request code is handled. On RESULT_OK the template list's selection returns
     * to position 0 and the chosen category becomes the watermark.
     */
    public void activityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_WATER_PLAZA:
                if (resultCode == Activity.RESULT_OK) {
                    mWaterAdapter.setSelectedPositionAndNotify(0);
                    // With RESULT_OK, data must be non-null and carry a "waterCategroy" extra.
                    WaterPalzaCategroy waterCategroy = data.getParcelableExtra("waterCategroy");
                    addWaterPlazaMark(waterCategroy);
                }
                break;
        }
    }

    private void addWaterPlazaMark(WaterPalzaCategroy categroy) {
        // Each item becomes a mark sized from the view's current width. Items for which create
        // returns null are skipped, and a null item list yields a template with no controls.
        List<WaterItem> waterItems = categroy.getWaterItems();
        LinkedList<WatermarkBase> controls = new LinkedList<WatermarkBase>();

        if (waterItems != null) {
            int size = waterItems.size();
            for (int i = 0; i < size; i++) {
                WaterItem waterItem = waterItems.get(i);
                WatermarkBase item = WaterItem.create(waterItem, mWaterMarkView.getWidth());
                if (item != null) {
                    controls.add(item);
                }
            }
        }
        WaterMarkTemplate template = new WaterMarkTemplate();
        // The template's key is the category's water id. The new template replaces whatever was
        // shown before.
        template.setKey(categroy.getWaterId());
        template.setControls(controls);
        mWaterMarkView.setWaterMark(template);
        mWaterMarkView.invalidate();
        if (template != null) {
            String event = String.format(ResHelper.getString(R.string.tc_event_add_water_selected), template.getTitle());
            TCAgentHelper.onEvent(event);
        }
    }

    /**
     * 创建文字水印
     */
    private void createFontTextMark() {
        TextMark textMark = new TextMark();
        // zOrder 1 marks the content as default text, so onTextMarkClick opens with an empty input
        // box.
        textMark.zOrder = 1;
        textMark.setContent(ResHelper.getString(R.string.water_font_default));
        textMark.setColor(Color.WHITE);
        textMark.setFontName(mTypefaceList.get(0).getFontFamily());

        textMark.setAlpha(1.f);
        textMark.setLineSpacing(20.0f);
        textMark.setCharSpacing(20.0f);
        textMark.setLayout(0);
        textMark.setShadow(false);
        textMark.setTextSize(40);
        // updateLayout must run before getWidth and getHeight are read, because the centering
        // below uses the measured size.
        textMark.updateLayout();

        // Centers the mark. For example, a 1080 × 720 view and a 300 × 60 mark give a translation
        // of (390, 330).
        float tx = (mWaterMarkView.getWidth() - textMark.getWidth()) / 2.0f;
        float ty = (mWaterMarkView.getHeight() - textMark.getHeight()) / 2.0f;
        textMark.setTranslation(tx, ty);
        mWaterMarkView.addMark(textMark);
        mWaterMarkView.setMarkFocus(textMark);
        mWaterMarkView.invalidate();
    }


    /**
     * 显示编辑,字体水印之类的选择界面
     */
    private void showBottomMenu(View target) {
        // Targets are compared by reference. The chosen panel is shown after the other two are
        // hidden, and a view that is none of the three changes nothing.
        if (mWaterShapeSelectView == target) {
            mWaterShapeEditView.hide();
            mWaterFontView.hide();
            mWaterShapeSelectView.show();
        } else if (mWaterShapeEditView == target) {
            mWaterFontView.hide();
            mWaterShapeSelectView.hide();
            mWaterShapeEditView.show();
        } else if (mWaterFontView == target) {
            mWaterShapeSelectView.hide();
            mWaterShapeEditView.hide();
            mWaterFontView.show();
        }
    }

    final void toastMultiChoice() {
        if (!mToastVisible) {
            // A custom toast view is used, stretched to the screen width and to the
            // water_toast_height dimension.
            Toast toast = new Toast(mContext);
            View view = View.inflate(mContext, R.layout.include_toast_multi_choice, null);
            TextView textView = ((TextView) view.findViewById(R.id.toast_multi));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            params.width = ResHelper.getScreenWidth();
            params.height = (int) mContext.getResources().getDimension(R.dimen.water_toast_height);
            textView.setLayoutParams(params);
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "watermark/font/01_fangzheng_lanting_xianhei.ttf");
            textView.setTypeface(typeface);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            // With BOTTOM gravity the y offset lifts the toast from the bottom edge. For example,
            // 1920 − 60 − 120 = 1740 px places it just below the status bar.
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (int) (ResHelper.getScreenHeight() - ResHelper.getStatusBarHeight() - ResHelper.getDimen(R.dimen.water_toast_height)));
            toast.show();
            mToastVisible = true;
        }
    }

    /**
     * Hides every panel that is up, not just the first one found. Returns true if at least one was
     * up, so the caller knows the back press was consumed.
     */
    public boolean onBackPressed() {
        boolean result = false;
        if (mWaterFontView.isUp()) {
            mWaterFontView.hide();
            result = true;
        }

        if (mWaterShapeEditView.isUp()) {
            mWaterShapeEditView.hide();
            result = true;
        }

        if (mWaterShapeSelectView.isUp()) {
            mWaterShapeSelectView.hide();
            result = true;
        }

        if (result) {
            return result;
        }
        return false;
    }

    public void selectWaterTab() {
        // The adapter is created once and attached only if the RecyclerView holds a different one,
        // so repeated calls keep the current selection.
        if (mWaterAdapter == null) {
            mWaterAdapter = new WaterMarkAdapter(mContext);
            mWaterAdapter.setOnItemClickListener(mOnItemClickListener);
        }
        if (mRecyclerView.getAdapter() != mWaterAdapter) {
            mRecyclerView.setAdapter(mWaterAdapter);
        }
        // The scroll is skipped only when position 0 was the last tap. With -1 it still runs and
        // scrolls toward the start.
        if (mLastClickItem != 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Distance that centers the last tapped item. For example, position 3, item
                    // width 200 and screen width 1080 give 600 − 440 = 160 px.
                    float x = (mLastClickItem) * mWaterAdapter.getItemWidth() - (ResHelper.getScreenWidth() - mWaterAdapter.getItemWidth()) / 2f;
                    mRecyclerView.smoothScrollBy((int) x, 0);
                }
            }, 200);
        }
    }

    public void destroy() {
        // Once multiple selection has been used, the preference is saved as true. From then on the
        // onItemClick check never shows the toast again.
        if (!PreferenceUtil.getBoolean("toast_water_mark") && mWaterMarkView.isMultiSelected())
            PreferenceUtil.putBoolean("toast_water_mark", true);
    }

    /**
     * Collects the constructor arguments. Fields that are never set stay null or 0 and are passed
     * on as they are.
     */
    public static class Builder {
        private
        @NonNull
        Context context;

        private
        @Nullable
        View rootView;

        private int showWidth;
        private int showHeight;
        private
        @Nullable
        WeakHandler handler;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public WaterMarkController build() {
            // Building runs the constructor, which immediately binds views and initializes
            // everything through init.
            return new WaterMarkController(this.context, this.rootView, this.handler, showWidth, showHeight);
        }

        public Builder setHandler(@Nullable WeakHandler handler) {
            this.handler = handler;
            return this;
        }

        public Builder setRootView(@Nullable View rootView) {
            this.rootView = rootView;
            return this;
        }

        /**
         * Width and height are the display size passed to WaterMarkManager.init.
         */
        public Builder setShowSize(int width, int height) {
            showHeight = height;
            showWidth = width;
            return this;
        }
    }
}
