/*
 * Builds the three pages of a watermark text-settings pager. Page 0 is a three-column font grid,
 * page 1 holds two color choices, two shadow choices and an opacity slider, and page 2 holds a
 * horizontal/vertical layout choice plus line- and word-spacing sliders. Each page is built from
 * the adapter's current fields. User changes write back into those same fields and are forwarded
 * to the optional WaterMarkFontPagerAdapterClickListener. Because getItemPosition returns
 * POSITION_NONE, a data-set change rebuilds every page from the fields, which is how values pushed
 * in through setFontParams reach the screen.
 */
package us.renbenix.cc.ui.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.effect.TwoViewSelectStateChange;
import us.renbenix.cc.ui.widget.WaterSeekBar;
import us.renbenix.cc.utils.PixelUtil;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.edit.sdk.core.watermark.FontEntry;

public class WaterMarkFontPagerAdapter extends PagerAdapter implements View.OnClickListener,
        WaterMarkFontSelectListAdapter.FontSelectItemClickListener, WaterSeekBar.OnSeekChangeListener {

    /**
     * Each slider's range is passed to WaterSeekBar.setSeekLength as start, end, circle and step.
     * All three sliders run from 0 to 100 in steps of 1.
     */
    private static final int ALPHA_START = 0;
    private static final int ALPHA_END = 100;
    private static final int ALPHA_CIRCLE = 0;
    private static final float ALPHA_STEP = 1;
    private static final int FONT_LINE_SPACE_START = 0;
    private static final int FONT_LINE_SPACE_END = 100;
    private static final int FONT_LINE_SPACE_CIRCLE = 0;
    private static final float FONT_LINE_SPACE_STEP = 1;
    private static final int FONT_WORD_SPACE_START = 0;
    private static final int FONT_WORD_SPACE_END = 100;
    private static final int FONT_WORD_SPACE_CIRCLE = 0;
    private static final float FONT_WORD_SPACE_STEP = 1;
    /**
     * The list is shared with the font grid's adapter. A null list gives an empty grid, because
     * that adapter then reports zero items.
     */
    private List<FontEntry> mTypefaceList;
    /**
     * Color, shadow and composition are two-way choices stored as 0 or 1. Any other value leaves
     * both views of that pair unselected when the page is built.
     */
    private int mColor;
    private int mShadow;
    private WaterMarkFontPagerAdapterClickListener mClickListener;
    private float mAlpha;
    private float mFontLineSpace;
    private float mWordSpace;

    private int mComposition;
    private int mFont;
    /**
     * These fields and mAlphaView are assigned only when their page is created. The click and seek
     * callbacks that read them are registered on views of that same page.
     */
    private TwoViewSelectStateChange mColorStateChange;
    private TwoViewSelectStateChange mShadowStateChange;
    private TextView mAlphaView;
    private TwoViewSelectStateChange mCompositionStateChange;

    /**
     * Takes every starting value from the builder. Unset builder fields keep the builder's
     * defaults: opacity 100, zero for the rest, and a null typeface list.
     */
    WaterMarkFontPagerAdapter(Builder builder) {
        mFont = builder.mFont;
        mColor = builder.mColor;
        mShadow = builder.mShadow;
        mAlpha = builder.mAlpha;
        mClickListener = builder.mClickListener;
        mFontLineSpace = builder.mFontLineSpace;
        mWordSpace = builder.mWordSpace;
        mComposition = builder.mComposition;
        mTypefaceList = builder.mTypefaceList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes ViewPager treat every existing page as stale on
        // notifyDataSetChanged. Each page is then destroyed and rebuilt from the current fields.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Positions 0, 1 and 2 map to the font, style and composition pages. Any other position
        // falls back to an empty View.
        Context context = container.getContext();
        View view = new View(context);
        if (position == 0) {
            view = createFontSelectView(context);
        } else if (position == 1) {
            view = creteFontStyleView(context);
        }else if (position == 2) {
            view = creteFontCompositionView(context);
        }
        // The page view itself is the key object returned to ViewPager, which is why
        // isViewFromObject compares by identity.
        container.addView(view);
        return view;
    }

    private View createFontSelectView(Context context) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        RecyclerView view = new RecyclerView(context);
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        view.setVerticalScrollBarEnabled(false);
        view.setLayoutManager(gridLayoutManager);

        // The first row (adapter positions 0–2 in the three-column grid) gets the larger top gap
        // and the smaller bottom gap. Every later row gets the reverse. With 11.67dp and 23.33dp,
        // the gap between rows 0 and 1 is 11.67 + 11.67 = 23.33dp, and between rows 1 and 2 it is
        // 23.33 + 11.67 = 35dp.
        view.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int spaceOne = (int)PixelUtil.dp2px(11.666667f);
                int spaceTwo = (int)PixelUtil.dp2px(23.333334f);

                if (position < 3) {
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.bottom = spaceOne;
                    outRect.top = spaceTwo;
                } else {
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.bottom = spaceTwo;
                    outRect.top = spaceOne;
                }
            }
        });
        // The grid adapter starts with the current mFont index marked and reports taps back
        // through onFontSelectClick.
        WaterMarkFontSelectListAdapter adapter = new WaterMarkFontSelectListAdapter(mFont, mTypefaceList);
        adapter.setFontItemClickListener(this);
        view.setAdapter(adapter);
        return view;
    }

    private View creteFontCompositionView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_wartermark_font_composition, null);
        ImageView horizontalView = (ImageView) view.findViewById(R.id.iv_composition_horizontal);
        ImageView verticalView = (ImageView) view.findViewById(R.id.iv_composition_vertical);

        WaterSeekBar seekBarLineSpace = (WaterSeekBar) view.findViewById(R.id.seek_bar_line_space);
        WaterSeekBar seekBarWordSpace = (WaterSeekBar) view.findViewById(R.id.seek_bar_word_space);

        mCompositionStateChange = new TwoViewSelectStateChange(horizontalView, verticalView);

        // Value 0 marks the horizontal view and value 1 marks the vertical one.
        if (mComposition == 0) {
            mCompositionStateChange.changeViewSelectState(horizontalView);
        } else if (mComposition == 1) {
            mCompositionStateChange.changeViewSelectState(verticalView);
        }

        seekBarLineSpace.setSeekLength(FONT_LINE_SPACE_START, FONT_LINE_SPACE_END, FONT_LINE_SPACE_CIRCLE, FONT_LINE_SPACE_STEP);
        seekBarWordSpace.setSeekLength(FONT_WORD_SPACE_START, FONT_WORD_SPACE_END, FONT_WORD_SPACE_CIRCLE, FONT_WORD_SPACE_STEP);

        // The slider range is set before the stored values are applied.
        seekBarLineSpace.setValue(mFontLineSpace);
        seekBarWordSpace.setValue(mWordSpace);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.setDelayedClickable(v, 500);
                switch (v.getId()) {
                    // Both the image and its text label lead to the same composition change, so
                    // tapping either one selects that layout.
                    case R.id.iv_composition_horizontal:
                        changeComposition(mCompositionStateChange, horizontalView, 0);
                        break;
                    case R.id.iv_composition_vertical:
                        changeComposition(mCompositionStateChange, verticalView, 1);
                        break;
                    case R.id.tv_composition_horizontal:
                        changeComposition(mCompositionStateChange, horizontalView, 0);
                        break;
                    case R.id.tv_composition_vertical:
                        changeComposition(mCompositionStateChange, verticalView, 1);
                        break;
                }
            }
        };

        view.findViewById(R.id.tv_composition_horizontal).setOnClickListener(listener);
        view.findViewById(R.id.tv_composition_vertical).setOnClickListener(listener);
        horizontalView.setOnClickListener(listener);
        verticalView.setOnClickListener(listener);

        seekBarLineSpace.setOnSeekChangeListener(this);
        seekBarWordSpace.setOnSeekChangeListener(this);
        return view;
    }

    /**
     * Acts only when the tapped view is not already selected. Re-tapping the current layout
     * therefore changes nothing and does not notify the listener.
     */
    private void changeComposition(TwoViewSelectStateChange change, View view, int value) {
        if (!view.isSelected()) {
            change.changeViewSelectState(view);
            mComposition = value;
            if (mClickListener != null) {
                mClickListener.onCompositionChange(value);
            }
        }
    }

    private View creteFontStyleView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_wartermark_font_style, null);
        ImageView colorOne = (ImageView) view.findViewById(R.id.iv_font_color_one);
        ImageView colorTwo = (ImageView) view.findViewById(R.id.iv_font_color_two);
        ImageView shadowOne = (ImageView) view.findViewById(R.id.iv_font_shadow_one);
        ImageView shadowTwo = (ImageView) view.findViewById(R.id.iv_font_shadow_two);

        WaterSeekBar seekBar = (WaterSeekBar) view.findViewById(R.id.seekbar);
        // The label is kept in a field so that onSeekChanged can rewrite it while the opacity
        // slider moves.
        mAlphaView = (TextView) view.findViewById(R.id.seekbar_label);
        mColorStateChange = new TwoViewSelectStateChange(colorOne, colorTwo);
        mShadowStateChange = new TwoViewSelectStateChange(shadowOne, shadowTwo);

        if (mColor == 0) {
            mColorStateChange.changeViewSelectState(colorOne);
        } else if (mColor == 1) {
            mColorStateChange.changeViewSelectState(colorTwo);
        }

        if (mShadow == 0) {
            mShadowStateChange.changeViewSelectState(shadowOne);
        } else if (mShadow == 1) {
            mShadowStateChange.changeViewSelectState(shadowTwo);
        }


        seekBar.setSeekLength(ALPHA_START, ALPHA_END, ALPHA_CIRCLE, ALPHA_STEP);
        seekBar.setValue(mAlpha);


        // The label shows the opacity truncated to an integer with a percent sign appended. For
        // example, 42.9 is shown using "42".
        String alpha = context.getString(R.string.common_alpha_value, String.valueOf((int)mAlpha));
        mAlphaView.setText(alpha + "%");

        colorOne.setOnClickListener(this);
        colorTwo.setOnClickListener(this);
        shadowOne.setOnClickListener(this);
        shadowTwo.setOnClickListener(this);
        seekBar.setOnSeekChangeListener(this);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Handles the four color and shadow views of the style page, which register this adapter
     * directly. Taps on the composition page go through that page's own listener instead.
     */
    @Override
    public void onClick(View v) {
        ViewUtils.setDelayedClickable(v, 500);

        switch (v.getId()) {
            case R.id.iv_font_color_one:
                changeColor(mColorStateChange, v, 0);
                break;
            case R.id.iv_font_color_two:
                changeColor(mColorStateChange, v, 1);
                break;
            case R.id.iv_font_shadow_one:
                changeShadow(mShadowStateChange, v, 0);
                break;
            case R.id.iv_font_shadow_two:
                changeShadow(mShadowStateChange, v, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Like changeColor, this ignores a tap on the already-selected shadow, so the listener only
     * hears real changes.
     */
    private void changeShadow(TwoViewSelectStateChange change, View view, int value) {
        if (!view.isSelected()) {
            change.changeViewSelectState(view);
            mShadow = value;
            if (mClickListener != null) {
                mClickListener.onShadowChange(value);
            }
        }
    }


    private void changeColor(TwoViewSelectStateChange change, View view, int value) {
        if (!view.isSelected()) {
            change.changeViewSelectState(view);
            mColor = value;
            if (mClickListener != null) {
                mClickListener.onFontColorChange(value);
            }
        }
    }

    @Override
    public void onFontSelectClick(int position) {
        mFont = position;
        if (mClickListener != null) {
            mClickListener.onFontChange(position);
        }

    }


    @Override
    public void onSeekChanged(View view, float currentValue, float rawValue) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.seekbar: {
                Context context = view.getContext();
                String alpha = context.getString(R.string.common_alpha_value, String.valueOf((int)currentValue));
                mAlphaView.setText(alpha + "%");
                mAlpha = currentValue;
                if (mClickListener != null) {
                    mClickListener.onAlphaChange(currentValue);
                }
            }
            break;
            case R.id.seek_bar_line_space: {
                mFontLineSpace = (int)currentValue;
                if (mClickListener != null) {
                    mClickListener.onFontLineSpaceChange(currentValue);
                }
            }
            break;

            case R.id.seek_bar_word_space: {
                mWordSpace = (int)currentValue;
                if (mClickListener != null) {
                    mClickListener.onFontWordSpaceChange(currentValue);
                }
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onSeekStarted(float currentValue, float rawValue) {
    }

    @Override
    public void onSeekStopped(float currentValue, float rawValue) {
    }


    /**
     * Only overwrites the fields; pages already on screen keep their old state until they are
     * rebuilt. Line and word spacing are clamped into 0–100, so 150 becomes 100 and -5 becomes 0.
     * The other values are stored as given.
     */
    public void setFontParams(int mFont, int mColor, float mFontAlpha, int mFontShadow, float mFontLineSpace, float mWordSpace, int mFontComposition) {

        this.mFont = mFont;
        this.mColor = mColor;
        this.mShadow = mFontShadow;
        this.mAlpha = mFontAlpha;
        this.mFontLineSpace = Math.min(Math.max(mFontLineSpace, FONT_LINE_SPACE_START), FONT_LINE_SPACE_END);
        this.mWordSpace = Math.min(Math.max(mWordSpace, FONT_WORD_SPACE_START), FONT_WORD_SPACE_END);
        this.mComposition = mFontComposition;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    /**
     * Collects the starting values for the adapter. Each setter returns the builder so calls can
     * be chained before build().
     */
    public static class Builder {

        private static final int DEFALUT_FONT = 0;
        private static final float DEFALUT_FONT_ALPHA = 100;
        private static final int DEFAULT_FONT_SHADOW = 0;
        private static final int DEFAULT_FONT_COLOR = 0;
        private static final int DEFAULT_LINE_SPACE = 0;
        private static final int DEFAULT_WORD_SPACE = 0;
        private static final int DEFAULT_COMPOSITION = 0;


        WaterMarkFontPagerAdapterClickListener mClickListener;
        int mColor = DEFAULT_FONT_COLOR;
        int mShadow = DEFAULT_FONT_SHADOW;
        float mAlpha = DEFALUT_FONT_ALPHA;
        int mFont = DEFALUT_FONT;
        int mFontLineSpace = DEFAULT_LINE_SPACE;
        int mWordSpace = DEFAULT_WORD_SPACE;
        int mComposition = DEFAULT_COMPOSITION;
        List<FontEntry> mTypefaceList;

        public Builder setAlpha(float defalutAlpha) {
            this.mAlpha = defalutAlpha;
            return this;
        }

        public Builder setColor(int color) {
            this.mColor = color;
            return this;
        }

        public Builder setFont(int font) {
            this.mFont = font;
            return this;
        }

        public Builder setFontPagerClickListener(WaterMarkFontPagerAdapterClickListener clickListener) {
            this.mClickListener = clickListener;
            return this;
        }

        public Builder setShadow(int shadow) {
            this.mShadow = shadow;
            return this;
        }

        /**
         * Unlike setFontParams, this does not clamp the value into the slider range.
         */
        public Builder setLineSpace(int lineSpace) {
            this.mFontLineSpace = lineSpace;
            return this;
        }

        public Builder setWordSpace(int wordSpace) {
            this.mWordSpace = wordSpace;
            return this;
        }

        public Builder setFontComposition(int composition) {
            this.mComposition = composition;
            return this;
        }

        public WaterMarkFontPagerAdapter build() {
            return new WaterMarkFontPagerAdapter(this);
        }


        public Builder setTypeFaceList(List<FontEntry> typefaceList) {
            this.mTypefaceList = typefaceList;
            return this;
        }
    }

    /**
     * Each callback fires only after the matching field has been updated. The int callbacks carry
     * a font index or a 0/1 choice, and the float callbacks carry the slider's currentValue.
     */
    public interface WaterMarkFontPagerAdapterClickListener {
        void onFontChange(int position);

        void onFontColorChange(int i);

        void onShadowChange(int select);

        void onAlphaChange(float currentValue);

        void onFontLineSpaceChange(float currentValue);

        void onFontWordSpaceChange(float currentValue);

        void onCompositionChange(int newComposition);
    }
}
