/*
 * Runs an editing screen where text and shape watermark marks are laid over content handled by
 * Group2Controller, with a WaterMarkView drawing the marks and a WaterMarkPresenter holding the
 * editing logic. Input from the buttons, the font tab pager, the single-shape panel and the shape
 * pager goes to the presenter along with the mark that mWaterMarkView reports as focused. The
 * presenter calls back through the IView methods to add marks, fill the font panel, move the
 * keyboard and show or hide panels. Showing any one of the three bottom panels through these
 * methods hides the other two. A global layout listener tracks whether the soft keyboard is up,
 * and the keyboard button reads that state.
 */
package us.renbenix.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pg.view.MarkDeleteListener;
import com.pg.view.MarkDoubleTapListener;
import com.pg.view.MarkDragListener;
import com.pg.view.MarkFocusListener;
import com.pg.view.WaterMarkView;
import com.renbenix.edit.sdk.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

import us.renbenix.MixManager;
import us.renbenix.edit.sdk.core.watermark.WatermarkBase;
import us.renbenix.edit.sdk.core.watermark.ShapeMark;
import us.renbenix.edit.sdk.core.watermark.TemplateManager;
import us.renbenix.edit.sdk.core.watermark.TextMark;
import us.renbenix.edit.sdk.core.watermark.FontEntry;
import us.renbenix.edit.sdk.core.watermark.TypefaceManager;
import us.renbenix.edit.sdk.core.watermark.WaterMarkTemplate;
import us.renbenix.mix.ui.view.WaterMarkSingleShapeView;
import us.renbenix.util.FontSetApp;
import us.renbenix.util.ViewUtils;

/**
 * The activity is itself the listener for the mark view, the font pager adapter and the buttons,
 * and it serves as both the presenter's view and the controller's watermark controller.
 */
public class GroupActivity extends Activity
        implements WaterMarkPresenter.IView, View.OnClickListener, WaterMarkFontPagerAdapter.WaterMarkFontPagerAdapterClickListener, MarkFocusListener, MarkDeleteListener, WaterMarkPresenter.IController, MarkDoubleTapListener, MarkDragListener {
    private WaterMarkFontPagerAdapter mFontViewPagerAdapter;
    private ViewPager mFontViewPager;
    /**
     * Parallel to FONT_TAB_ITEM_TEXT_ICONS: index i of each array describes tab i. The tab loop
     * takes its count from this array only, so both arrays must have the same length.
     */
    private final int[] FONT_TAB_ITEM_TEXTS = {R.string.font, R.string.style, R.string.composition};
    private final int[] FONT_TAB_ITEM_TEXT_ICONS = {R.drawable.icon_water_mark_font_tab_item_font, R.drawable.icon_water_mark_font_tab_item_style, R.drawable.icon_water_mark_font_tab_item_composition};
    /**
     * Owns the rest of the screen; lifecycle, state saving and the back key are forwarded to it.
     */
    private Group2Controller mGroupController;

    // water
    private WaterMarkPresenter mWaterMarkPresenter;
    // water mark view
    private WaterMarkView mWaterMarkView;
    /**
     * Parent of the font and shape buttons. Its visibility doubles as the flag for active
     * watermark editing (see isWaterMarkViewShow). It starts INVISIBLE and is shown by
     * initWaterMarkView(template) or by setWaterMarkBtnVisible.
     */
    private View mWaterMarkBtnParentView;
    // water font view
    private EditText mInputEdit;
    /**
     * Derived only from layout passes, not from show or hide calls, so it changes only after the
     * window has actually resized.
     */
    private boolean mSoftKeyboardShow = false;

    /**
     * Keyboard toggle button; its selected state mirrors mSoftKeyboardShow.
     */
    private View mSoftKeyboardView;
    private View mWaterMarkFontView;

    // water mark single shape color && alpha view
    private WaterMarkSingleShapeView mSingleShapeView;
    // water mark shape view
    private View mWaterMarkShapeRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TCAgent.setReportUncaughtExceptions(true);
        setContentView(R.layout.act_group);

        final View rootView = findViewById(R.id.root_view);
        ViewGroup layout = (ViewGroup) findViewById(R.id.bottom_menu_layout);
        FontSetApp.getInstance(this.getApplicationContext()).changeFonts(layout);
        // Runs on every layout pass and compares the visible window frame with the full root
        // height to infer whether the keyboard is up.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // While the watermark buttons are hidden no detection happens, and
                        // mSoftKeyboardShow keeps its last value.
                        if (!isWaterMarkViewShow()) {
                            return;
                        }
                        boolean oldSoftKeyboardShow = mSoftKeyboardShow;
                        Rect r = new Rect();
                        rootView.getWindowVisibleDisplayFrame(r);
                        int screenHeight = rootView.getRootView().getHeight();
                        // Example: root height 1920 with frame top 72 and bottom 1920 gives 72,
                        // below the threshold, so only the status bar is counted. With frame
                        // bottom 1100, the result is 892 > 100, so the keyboard counts as shown.
                        int heightDifference = screenHeight - (r.bottom - r.top);
                        if (heightDifference > 100) {//软键盘出现
                            if (!mSoftKeyboardShow) {
                                mSoftKeyboardShow = true;
                            }
                        } else {//软键盘收起
                            if (mSoftKeyboardShow) {
                                mSoftKeyboardShow = false;
                            }
                        }

                        // The button's selection is touched only when the state flips, not on
                        // every layout pass.
                        if (oldSoftKeyboardShow != mSoftKeyboardShow) {
                            mSoftKeyboardView.setSelected(mSoftKeyboardShow);
                        }
                    }
                });


        // The mark view is looked up before the controller and presenter are created. The panels
        // are built after presenter.create, and their listeners call mWaterMarkPresenter and
        // mWaterMarkView.
        initWaterMarkView();

        mGroupController = new Group2Controller(this, rootView, savedInstanceState);
        mWaterMarkPresenter = new WaterMarkPresenter(this);
        mGroupController.setWaterMarkController(this);
        mWaterMarkPresenter.create(this);

        initWaterMarkFontView();

        initSingleShapeView();

        initWaterMarkShapeView();

        // Registers this activity with MixManager; onDestroy removes it again.
        MixManager.add(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Guarded, so a save that happens before the controller exists is skipped.
        if (mGroupController != null) {
            mGroupController.onSaveInstanceState(outState);
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mGroupController != null) {
            mGroupController.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down first, then the controller. The activity leaves MixManager
        // before super.onDestroy runs.
        mWaterMarkPresenter.destroy();

        mGroupController.onDestroy();

        MixManager.remove(this);
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        mGroupController.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGroupController.onPause();

    }

    /**
     * Back is always reported as handled (returns true). An open watermark panel is closed first,
     * and only when none is open does the controller get the key. All other keys take the default
     * path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!backEventForWaterMark()) {
                mGroupController.keyCodeBack();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * Checks the panels in a fixed order: single shape, shape list, font. Only the first visible
     * one is closed, with animation, and the mark focus is cleared. Returns false when no panel is
     * visible.
     */
    private boolean backEventForWaterMark() {
        boolean result = true;
        if (mSingleShapeView.getVisibility() == View.VISIBLE) {
            showRootView(mSingleShapeView, false, true);
            waterMarkLoseFocus();
            return result;
        }

        if (mWaterMarkShapeRootView.getVisibility() == View.VISIBLE) {
            showRootView(mWaterMarkShapeRootView, false, true);
            waterMarkLoseFocus();
            return result;
        }

        if (mWaterMarkFontView.getVisibility() == View.VISIBLE) {
            showRootView(mWaterMarkFontView, false, true);
            waterMarkLoseFocus();
            return result;
        }
        result = false;
        return result;
    }


    @Override
    public void onClick(View v) {

        // Each click first goes through ViewUtils.setDelayedClickable with 500 ms, then is
        // dispatched by view id.
        ViewUtils.setDelayedClickable(v, 500);
        int id = v.getId();
        if (id == R.id.water_mark_font_input_ok) {
            saveFontWaterClick();
        } else if (id == R.id.water_mark_font_input_key_board) {
            WaterMarkStatistics.waterMarkFontSoftKeyboardClick(getApplicationContext());
            // The toggle decides from mSoftKeyboardShow, which the layout listener sets, so it
            // follows what is actually on screen.
            if (mSoftKeyboardShow) {
                ViewUtils.hideSoftInput(mInputEdit, getApplicationContext());
            } else {
                ViewUtils.showSoftInput(mInputEdit, getApplicationContext());
            }
        } else if (id == R.id.water_mark_shape_btn) {
            WaterMarkStatistics.editPageShapeButtonClick(getApplicationContext());
            // Any focused mark loses focus and is redrawn before the shape list slides up.
            mWaterMarkView.clearMarkFocus();
            mWaterMarkView.invalidate();
            showRootView(mWaterMarkShapeRootView, true, true);
        } else if (id == R.id.water_mark_font_btn) {
            WaterMarkStatistics.editPageFontButtonClick(getApplicationContext());
            // The presenter receives the mark view's current pixel size for the default text mark.
            mWaterMarkPresenter.createDefaultFontMessage(mWaterMarkView.getWidth(), mWaterMarkView.getHeight());
        } else if (id == R.id.water_mark_font_input) {
            WaterMarkStatistics.waterMarkFontEditTextClick(getApplicationContext());
        }
    }

    @Override
    public void onFontChange(int fontIndex) {
        WaterMarkStatistics.waterMarkFontSingleFontClick(getApplicationContext());
        mWaterMarkPresenter.fontChange(fontIndex, mWaterMarkView.getFocusedMark());
    }

    @Override
    public void onFontColorChange(int color) {
        // The adapter reports colour as an index: 0 becomes white and any other value becomes
        // black, so 1 gives Color.BLACK.
        if (color == 0) {
            color = Color.WHITE;
        } else {
            color = Color.BLACK;
        }

        mWaterMarkPresenter.fontColorChange(mWaterMarkView.getFocusedMark(), color);
    }

    @Override
    public void onShadowChange(int shadow) {
        mWaterMarkPresenter.shadowChange(mWaterMarkView.getFocusedMark(), shadow);
    }

    @Override
    public void onAlphaChange(float alpha) {
        // Alpha arrives on a 0–100 scale and is passed on as 0–1; for example, 50 becomes 0.5f.
        mWaterMarkPresenter.alphaChange(mWaterMarkView.getFocusedMark(), alpha / 100);
    }

    @Override
    public void onCompositionChange(int composition) {
        mWaterMarkPresenter.compositionChange(mWaterMarkView.getFocusedMark(), composition);
    }

    @Override
    public void onFontLineSpaceChange(float lineSpace) {
        // The spacing is truncated to int before reaching the presenter, so 3.7 becomes 3; word
        // spacing below does the same.
        mWaterMarkPresenter.fontLineSpaceChange(mWaterMarkView.getFocusedMark(), (int) lineSpace);
    }

    @Override
    public void onFontWordSpaceChange(float wordSpace) {
        mWaterMarkPresenter.fontWordSpaceChange(mWaterMarkView.getFocusedMark(), (int) wordSpace);
    }

    @Override
    public void onFocused(WatermarkBase mark) {
        mWaterMarkPresenter.focused(mark);
    }

    @Override
    public void setWaterMarkBtnVisible(int visible) {
        if (mWaterMarkBtnParentView != null) {
            mWaterMarkBtnParentView.setVisibility(visible);
        }
    }

    @Override
    public void setTemplateWaterMark(WaterMarkTemplate waterMark) {
        mWaterMarkView.setWaterMark(waterMark);
        mWaterMarkView.invalidate();
    }

    @Override
    public WaterMarkTemplate getWaterMark() {
        return mWaterMarkView.getWaterMark();
    }

    @Override
    public void invalidateWaterMarkView() {
        mWaterMarkView.invalidate();
    }

    @Override
    public void setInputTextTypeFace(Typeface typeFace) {
        mInputEdit.setTypeface(typeFace);
    }

    @Override
    public void setInputText(String text) {
        mInputEdit.setText(text);
        Editable etext = mInputEdit.getText();
        // Moves the cursor to the end of the new text, so "abc" leaves the selection at 3.
        Selection.setSelection(etext, etext.length());
    }

    @Override
    public void setFontParams(int fontIndex, int color, float alpha, int shadow, float lineSpace, float wordSpace, int fontComposition) {
        WaterMarkFontPagerAdapter pagerAdapter = mFontViewPagerAdapter;
        // notifyDataSetChanged makes the pager pages redraw with the new values.
        pagerAdapter.setFontParams(fontIndex, color, alpha, shadow, lineSpace, wordSpace, fontComposition);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFontRootView(boolean show, boolean animation) {
        // Showing this panel hides the other two without animation; hiding it leaves the others as
        // they are.
        showRootView(mWaterMarkFontView, show, animation);
        if (show) {
            showRootView(mWaterMarkShapeRootView, false, false);
            showRootView(mSingleShapeView, false, false);
        }
    }

    @Override
    public void showSingShapeRootView(boolean show, boolean animation) {
        showRootView(mSingleShapeView, show, animation);
        if (show) {
            showRootView(mWaterMarkFontView, false, false);
            showRootView(mWaterMarkShapeRootView, false, false);
        }
    }

    @Override
    public void showShapeRootView(boolean show, boolean animation) {
        showRootView(mWaterMarkShapeRootView, show, animation);
        if (show) {
            showRootView(mWaterMarkFontView, false, false);
            showRootView(mSingleShapeView, false, false);
        }
    }

    @Override
    public void setSingleShapeColor(int color) {
        mSingleShapeView.setColor(color);
    }

    @Override
    public void setSingleShapeAlpha(float alpha) {
        mSingleShapeView.setAlpha(alpha);
    }

    @Override
    public void addTextMark(TextMark mark) {
        mWaterMarkView.addMark(mark);
    }

    @Override
    public void addShapeMark(ShapeMark mark) {
        mWaterMarkView.addMark(mark);
    }

    @Override
    public void setMarkFocus(WatermarkBase mark, boolean focus) {
        // A false focus is ignored here; focus is cleared only through waterMarkLoseFocus or the
        // view's own clearMarkFocus.
        if (focus) {
            mWaterMarkView.setMarkFocus(mark);
        }
    }

    @Override
    public void setfontViewPagerSelect(int position) {
        mFontViewPager.setCurrentItem(position);
    }

    @Override
    public void showSoftKeyboard(boolean show) {
        if (show) {
            ViewUtils.showSoftInput(mInputEdit, getApplicationContext());
        } else {
            ViewUtils.hideSoftInput(mInputEdit, getApplicationContext());
        }
    }

    @Override
    public void onDelete(WatermarkBase mark) {
        // Deleting any mark closes all three panels with animation.
        showRootView(mWaterMarkFontView, false, true);
        showRootView(mSingleShapeView, false, true);
        showRootView(mWaterMarkShapeRootView, false, true);
    }

    /**
     * True only when the button bar exists and is VISIBLE; INVISIBLE or GONE give false.
     */
    private boolean isWaterMarkViewShow() {
        boolean result = false;
        if (mWaterMarkBtnParentView != null) {
            int visible = mWaterMarkBtnParentView.getVisibility();
            if (visible == View.VISIBLE) {
                result = true;
            }
        }
        return result;
    }


    /**
     * Hiding without animation uses INVISIBLE, not GONE, so the panel keeps its layout space. The
     * animated paths go through ViewUtils.
     */
    private void showRootView(View v, boolean show, boolean animation) {
        if (show) {
            if (animation) {
                ViewUtils.showViewFromBottom(v);
            } else {
                v.setVisibility(View.VISIBLE);
            }
        } else {
            if (animation) {
                ViewUtils.hideViewFromBottom(v);
            } else {
                v.setVisibility(View.INVISIBLE);
            }

        }
    }



    private void saveFontWaterClick() {
        // The keyboard and panel are closed before the text is read. Empty text saves nothing, but
        // focus is still cleared.
        ViewUtils.hideSoftInput(mInputEdit, getApplicationContext());
        showRootView(mWaterMarkFontView, false, true);
        String text = mInputEdit.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            WatermarkBase waterMark = mWaterMarkView.getFocusedMark();
            mWaterMarkPresenter.saveFontWater(waterMark, text);
        }
        waterMarkLoseFocus();
    }

    private void initWaterMarkView() {
        mWaterMarkView = (WaterMarkView) findViewById(R.id.water_mark_view);
        mWaterMarkView.setOnFocusChangedListener(this);
        mWaterMarkView.setOnDeletionListener(this);
        mWaterMarkView.setOnDoubleTapListener(this);
        mWaterMarkView.setOnMarkDragListener(this);
    }

    /**
     * Does nothing if the view has not been looked up yet or the template is null. Otherwise it
     * installs the template and reveals the buttons, which also enables keyboard tracking.
     */
    public void initWaterMarkView(WaterMarkTemplate mark) {
        if (mWaterMarkView != null) {
            if (mark != null) {
                mWaterMarkView.setWaterMark(mark);
                mWaterMarkView.invalidate();
                setWaterMarkBtnVisible(View.VISIBLE);
            }
        }
    }

    private void initWaterMarkFontView() {
        List<FontEntry> typefaceInfoList = TypefaceManager.getInstance().getEntries();

        mWaterMarkFontView = findViewById(R.id.water_mark_font_root_view);
        mWaterMarkFontView.setVisibility(View.INVISIBLE);
        // Returning true consumes every touch on the panel, so taps do not fall through to the
        // mark view underneath.
        mWaterMarkFontView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mWaterMarkBtnParentView = findViewById(R.id.water_mark_btn_parent);
        mWaterMarkBtnParentView.setVisibility(View.INVISIBLE);

        findViewById(R.id.water_mark_font_btn).setOnClickListener(this);

        findViewById(R.id.water_mark_shape_btn).setOnClickListener(this);

        mInputEdit = (EditText) findViewById(R.id.water_mark_font_input);
        mInputEdit.setOnClickListener(this);
        // Starts the input with the first font entry's typeface, so the entry list must not be
        // empty or get(0) throws.
        mInputEdit.setTypeface(typefaceInfoList.get(0).getTypeface());
        ImageView iv = (ImageView) findViewById(R.id.water_mark_font_input_fork);
        //删除输入框内文本
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text is throttled the same way as the other buttons.
                v.setClickable(false);
                ViewUtils.setDelayedClickable(v, 500);
                mInputEdit.setText("");
            }
        });
        //输入框软件盘
        mSoftKeyboardView = findViewById(R.id.water_mark_font_input_key_board);
        mSoftKeyboardView.setSelected(false);
        mSoftKeyboardView.setOnClickListener(this);


        //确定 font  View
        findViewById(R.id.water_mark_font_input_ok).setOnClickListener(this);


        TabLayout tabLayout = (TabLayout) findViewById(R.id.water_mark_font_tabs);
        int tabCount = FONT_TAB_ITEM_TEXTS.length;
        TabLayout.Tab tab;
        for (int i = 0; i < tabCount; i++) {
            tab = createFontTab(tabLayout, FONT_TAB_ITEM_TEXTS[i], FONT_TAB_ITEM_TEXT_ICONS[i]);
            // The third argument selects only the first tab (i == 0) when tabs are added.
            tabLayout.addTab(tab, i, i == 0);
        }
        mFontViewPager = (ViewPager) findViewById(R.id.water_mark_font_viewpager);

        // Tab to pager: the position picks the page. The page change listener added below keeps
        // the pager-to-tab direction in sync. Positions 0, 1 and 2 follow the order font, style,
        // composition.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();

                mFontViewPager.setCurrentItem(position);

                if (position == 0) {
                    WaterMarkStatistics.waterMarkFontBarFontClick(getApplicationContext());
                } else if (position == 1) {
                    WaterMarkStatistics.waterMarkFontBarStyleClick(getApplicationContext());
                } else if (position == 2) {
                    WaterMarkStatistics.waterMarkFontBarCompositionClick(getApplicationContext());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        mFontViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Initial values: font 0, colour index 0 (white under the mapping in onFontColorChange),
        // alpha 100, and zero shadow, spacing and composition.
        mFontViewPagerAdapter = createFontPagerAdapter(0, 0, 100, 0, 0, 0, 0);

        // A limit of count − 1 keeps every page alive; for example, 3 pages give a limit of 2.
        mFontViewPager.setOffscreenPageLimit(mFontViewPagerAdapter.getCount() - 1);

        mFontViewPager.setAdapter(mFontViewPagerAdapter);

        FontSetApp.getInstance(getApplicationContext()).changeFonts(tabLayout);
    }

    private WaterMarkFontPagerAdapter createFontPagerAdapter(int font, int defColor, float defAlpha, int defShadow, int defLineSpace, int defWordSpace, int defComposition) {
        List<FontEntry> typefaceInfoList = TypefaceManager.getInstance().getEntries();
        WaterMarkFontPagerAdapter.Builder builder = new WaterMarkFontPagerAdapter.Builder();
        builder.setFont(font);
        builder.setTypeFaceList(typefaceInfoList);
        builder.setColor(defColor);
        builder.setAlpha(defAlpha);
        builder.setShadow(defShadow);
        builder.setFontPagerClickListener(this);
        builder.setLineSpace(defLineSpace);
        builder.setWordSpace(defWordSpace);
        builder.setFontComposition(defComposition);
        return builder.build();
    }

    private TabLayout.Tab createFontTab(TabLayout tabLayout, int tabSName, int resid) {
        TabLayout.Tab tab = tabLayout.newTab();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent; the tab gets a label with the icon drawn to its left.
        View tabView = inflater.inflate(R.layout.water_mark_font_tab_item, null);
        TextView nameTextView = (TextView) tabView.findViewById(R.id.water_mark_font_tab_item_text);
        nameTextView.setText(tabSName);
        nameTextView.setCompoundDrawablesWithIntrinsicBounds(resid, 0, 0, 0);
        tab.setCustomView(tabView);
        return tab;
    }

    private void initSingleShapeView() {
        mSingleShapeView = (WaterMarkSingleShapeView) findViewById(R.id.water_mark_single_shape_root_view);
        mSingleShapeView.setVisibility(View.INVISIBLE);
        // Colour index 0 and alpha 50 are the panel's starting values on the same scales its
        // callbacks report.
        mSingleShapeView.setColor(0);
        mSingleShapeView.setAlpha(50);
        mSingleShapeView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mSingleShapeView.setWaterMarkSingleShapeClickListener(new WaterMarkSingleShapeView.WaterMarkSingleShapeClickListener() {
            @Override
            public void onSingleShapeColorChange(int selectColor) {
                // Same index mapping as the font colour: 0 becomes white, anything else black.
                if (selectColor == 0) {
                    selectColor = Color.WHITE;
                } else {
                    selectColor = Color.BLACK;
                }
                WatermarkBase ma = mWaterMarkView.getFocusedMark();
                mWaterMarkPresenter.singleShapeColorChange(ma, selectColor);
            }

            @Override
            public void onSingleShapeAlphaChange(float selectAlpha) {
                WatermarkBase ma = mWaterMarkView.getFocusedMark();
                // Alpha goes from the 0–100 scale to 0–1, so 80 becomes 0.8f.
                mWaterMarkPresenter.singleShapeAlphaChange(ma, selectAlpha / 100);
            }

            @Override
            public void onSingleShapeLoseFocus() {
                waterMarkLoseFocus();
            }
        });
        FontSetApp.getInstance(getApplicationContext()).changeFonts(mSingleShapeView);
    }


    private void initWaterMarkShapeView() {

        List<ShapeMark> shapeMarkList = TemplateManager.getInstance().getShapes();

        mWaterMarkShapeRootView = findViewById(R.id.water_mark_shape_root_view);
        mWaterMarkShapeRootView.setVisibility(View.INVISIBLE);
        mWaterMarkShapeRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        findViewById(R.id.water_mark_shape_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRootView(mWaterMarkShapeRootView, false, true);
                waterMarkLoseFocus();
            }
        });


        // Shape tabs are plain children of a LinearLayout. The page listener selects the child
        // with the page's index, so the child order must match the page order.
        final LinearLayout shapeTabs = (LinearLayout) findViewById(R.id.water_mark_shape_tabs);

        ViewPager shapeViewpager = (ViewPager) findViewById(R.id.water_mark_shape_viewpager);
        shapeViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one child ends up selected; the rest are cleared.
                int selectedPosition = position;
                int tabCount = shapeTabs.getChildCount();
                for (int i = 0; i < tabCount; i++) {
                    View tabView = shapeTabs.getChildAt(i);
                    if (i == selectedPosition) {
                        tabView.setSelected(true);
                    } else {
                        tabView.setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        WaterMarkShapePagerAdapter adapter = new WaterMarkShapePagerAdapter(shapeMarkList);
        // The same all-pages-alive offscreen limit as the font pager.
        shapeViewpager.setOffscreenPageLimit(adapter.getCount() - 1);
        shapeViewpager.setAdapter(adapter);
        adapter.setOnShapeSelectItemClickListener(new OnShapeSelectItemClickListener() {
            @Override
            public void onShapeSelectClick(ShapeMark shapeMark) {
                int width = mWaterMarkView.getWidth();
                int height = mWaterMarkView.getHeight();
                try {
                    // The picked shape is cloned, so the added mark is separate from the entry in
                    // TemplateManager's list. If cloning throws, nothing is added and only the
                    // stack trace is printed.
                    mWaterMarkPresenter.addShapeMark((ShapeMark) shapeMark.clone(), width, height);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        });

        // Marks the first tab as selected to match page 0; requires at least one tab child.
        shapeTabs.getChildAt(0).setSelected(true);
        FontSetApp.getInstance(getApplicationContext()).changeFonts((ViewGroup) mWaterMarkShapeRootView);
    }

    @Override
    public void onDoubleTapDown(WatermarkBase mark) {
        // A double tap uses the two-argument focused call, while a plain focus change uses the
        // one-argument form.
        mWaterMarkPresenter.focused(mark, true);
    }


    private void waterMarkLoseFocus() {
        // Clears focus and then redraws, so the focus outline disappears right away.
        mWaterMarkView.clearMarkFocus();
        invalidateWaterMarkView();
    }

    @Override
    public void onDrag(WatermarkBase mark) {
        // Dragging any mark hides the keyboard and all three panels at once, without animation.
        showSoftKeyboard(false);
        showFontRootView(false, false);
        showSingShapeRootView(false, false);
        showShapeRootView(false, false);
    }
}
