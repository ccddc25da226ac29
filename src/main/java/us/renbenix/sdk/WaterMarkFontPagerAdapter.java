/*
 * Supplies three pages for a view pager that edit a watermark's text: a three-column grid of
 * fonts, a style page with two colour choices, two shadow choices and an opacity slider, and a
 * layout page with two direction choices and line- and word-spacing sliders. The current settings
 * live in this adapter's fields, seeded by the Builder or by setFontParams. They are read only
 * when a page is built. Clicks and slider moves write the fields back and forward each change to
 * the optional WaterMarkFontPagerAdapterClickListener. Because getItemPosition returns
 * POSITION_NONE, a notifyDataSetChanged on the pager rebuilds the pages, so new values from
 * setFontParams appear after that refresh.
 */
package us.renbenix.sdk;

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

import com.renbenix.edit.sdk.R;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;

import java.util.List;

import us.renbenix.edit.sdk.core.watermark.FontEntry;
import us.renbenix.mix.ui.view.SeekBar;
import us.renbenix.util.FontSetApp;
import us.renbenix.util.ViewUtils;

public class WaterMarkFontPagerAdapter extends PagerAdapter
        implements WaterMarkFontSelectListAdapter.FontSelectItemClickListener
        , View.OnClickListener, SeekBar.OnSeekChangeListener {

    /**
     * The opacity slider runs from 0 to 100 in steps of 1. Its label shows the integer part of the
     * value as a percentage.
     */
    private static final int ALPHA_START = 0;
    private static final int ALPHA_END = 100;
    private static final int ALPHA_CIRCLE = 0;
    private static final float ALPHA_STEP = 1F;

    /**
     * The line-spacing range 0 to 100 sets up its slider and is also the clamp that setFontParams
     * applies.
     */
    private static final int FONT_LINE_SPACE_START = 0;
    private static final int FONT_LINE_SPACE_END = 100;
    private static final int FONT_LINE_SPACE_CIRCLE = 0;
    private static final float FONT_LINE_SPACE_STEP = 1F;

    /**
     * The word-spacing range 0 to 100 is used the same way as the line-spacing range, for both the
     * slider and the clamp in setFontParams.
     */
    private static final int FONT_WORD_SPACE_START = 0;
    private static final int FONT_WORD_SPACE_END = 100;
    private static final int FONT_WORD_SPACE_CIRCLE = 0;
    private static final float FONT_WORD_SPACE_STEP = 1F;

    /**
     * This label is assigned when the style page is built, and onSeekChanged rewrites it as the
     * opacity slider moves.
     */
    private TextView mAlphaView;
    private WaterMarkFontPagerAdapterClickListener mClickListener;
    /**
     * The pair helpers are null until their page is built, and each rebuild replaces them. onClick
     * and the layout page's click listener rely on them, which holds because those clicks come
     * only from views on a built page.
     */
    private TwoViewSelectStateChange mColorStateChange;
    private TwoViewSelectStateChange mShadowStateChange;
    private TwoViewSelectStateChange mCompositionStateChange;
    /**
     * This list is passed unchanged to the font grid, so its size sets how many fonts are offered
     * and mFont indexes into it.
     */
    private List<FontEntry> mTypefaceList;


    /**
     * mFont indexes mTypefaceList. mColor 0 selects the white view and 1 the black one. mShadow 0
     * and 1 select shadow1 and shadow2, and mComposition 0 and 1 select the h and v images. Any
     * other value leaves both views of a pair unselected when the page is built.
     */
    private int mFont;
    private int mColor;
    private int mShadow;
    private float mAlpha;
    private float mFontLineSpace;
    private float mWordSpace;
    private int mComposition;


    /**
     * The Builder's defaults are 0 for every setting except opacity, which starts at 100. Spacing
     * is taken as int here and is not clamped, unlike in setFontParams.
     */
    public static class Builder {
        private static final int DEFAULT_FONT_COLOR = 0;
        private static final int DEFAULT_FONT_SHADOW = 0;
        private static final float DEFALUT_FONT_ALPHA = 100;
        private static final int DEFALUT_FONT = 0;
        private static final int DEFAULT_WORD_SPACE = 0;
        private static final int DEFAULT_LINE_SPACE = 0;
        private static final int DEFAULT_COMPOSITION = 0;


        private int mColor = DEFAULT_FONT_COLOR;
        private int mShadow = DEFAULT_FONT_SHADOW;
        private float mAlpha = DEFALUT_FONT_ALPHA;
        private int mFont = DEFALUT_FONT;
        private int mFontLineSpace = DEFAULT_LINE_SPACE;
        private int mWordSpace = DEFAULT_WORD_SPACE;
        private int mComposition = DEFAULT_COMPOSITION;
        private WaterMarkFontPagerAdapterClickListener mClickListener;
        private List<FontEntry> mTypefaceList;

        public Builder setFont(int font) {
            mFont = font;
            return this;
        }

        public Builder setColor(int color) {
            mColor = color;
            return this;
        }

        public Builder setShadow(int shadow) {
            mShadow = shadow;
            return this;
        }

        public Builder setAlpha(float alpha) {
            mAlpha = alpha;
            return this;
        }

        public Builder setFontPagerClickListener(WaterMarkFontPagerAdapterClickListener listener) {
            mClickListener = listener;
            return this;
        }

        public Builder setLineSpace(int space) {
            this.mFontLineSpace = space;
            return this;
        }

        public Builder setWordSpace(int space) {
            this.mWordSpace = space;
            return this;
        }

        public Builder setFontComposition(int composition) {
            this.mComposition = composition;
            return this;
        }

        public Builder setTypeFaceList(List<FontEntry> typefaceList) {
            this.mTypefaceList = typefaceList;
            return this;
        }

        public WaterMarkFontPagerAdapter build() {
            return new WaterMarkFontPagerAdapter(this);
        }



    }

    /**
     * Copies the builder's values without checking them. The font list is stored as the same
     * reference the builder held.
     */
    private WaterMarkFontPagerAdapter(Builder builder) {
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

    /**
     * Spacing values are clamped to 0..100, so a lineSpace of -5 becomes 0 and 130 becomes 100.
     * Every other value, opacity included, is stored as given. Pages already on screen keep their
     * old state until they are rebuilt.
     */
    public void setFontParams(int index, int color, float alpha, int shadow, float lineSpace, float wordSpace, int composition) {
        mFont = index;
        mColor = color;
        mShadow = shadow;
        mAlpha = alpha;
        mFontLineSpace = Math.min(Math.max(lineSpace, FONT_LINE_SPACE_START),FONT_LINE_SPACE_END);
        mWordSpace = Math.min(Math.max(wordSpace, FONT_WORD_SPACE_START),FONT_WORD_SPACE_END);
        mComposition = composition;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    /**
     * POSITION_NONE marks every page as changed, so the pager destroys and recreates all of them
     * on notifyDataSetChanged, and they re-read the fields.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Position 0 is the font grid, 1 the style page and 2 the layout page. Any other position adds
     * the plain empty View created first.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context contaxt = container.getContext();
        View view = new View(contaxt);


        if (position == 0) {
            view = createFontSelectView(contaxt);
        } else if (position == 1) {
            view = creteFontStyleView(contaxt);
        } else if (position == 2) {
            view = creteFontCompositionView(contaxt);
        }

        container.addView(view);
        return view;
    }

    private View createFontSelectView(final Context context) {

        // Three columns per row, so adapter positions 0 to 2 form the first row that the
        // decoration below treats specially.
        GridLayoutManager manager = new GridLayoutManager(context,3,GridLayoutManager.VERTICAL,false);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                int childPos = parent.getChildAdapterPosition(view);


                // The large margin is twice the small one, and the gap between rows is the upper
                // row's bottom plus the lower row's top. Rows 0 and 1 are therefore about 23.3 dp
                // apart, and later rows about 35 dp apart, with the first row also 23.3 dp below
                // the top edge.
                int marginVertical = AlbumUtils.dpToPixel(11.666667F);
                int marginVerticalLarge = AlbumUtils.dpToPixel(23.333334F);

                // first row gets the larger top margin, the other rows the larger bottom margin
                if (childPos <3) {
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.bottom = marginVertical;
                    outRect.top = marginVerticalLarge;
                } else {
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.bottom = marginVerticalLarge;
                    outRect.top =  marginVertical;
                }

            }
        });

        // The grid starts with mFont highlighted and reports taps back to onFontSelectClick.
        WaterMarkFontSelectListAdapter adapter = new WaterMarkFontSelectListAdapter(mFont, mTypefaceList);
        adapter.setFontItemClickListener(this);
        recyclerView.setAdapter(adapter);

        return recyclerView;

    }

    private View creteFontStyleView(final Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.water_mark_font_style, null);

        ImageView colorWhite = (ImageView) view.findViewById(R.id.water_mark_font_style_color_white);
        ImageView colorBlack = (ImageView) view.findViewById(R.id.water_mark_font_style_color_black);
        ImageView shadow1 = (ImageView) view.findViewById(R.id.water_mark_font_style_shadow1);
        ImageView shadow2 = (ImageView) view.findViewById(R.id.water_mark_font_style_shadow2);
        SeekBar alpha = (SeekBar) view.findViewById(R.id.water_mark_font_style_alpha_seek_bar);
        mAlphaView = (TextView) view.findViewById(R.id.water_mark_font_style_alpha_ratio);

        // The helpers are built before the initial selection and before the listeners are
        // attached, because onClick routes through them.
        mColorStateChange = new TwoViewSelectStateChange(colorWhite, colorBlack);
        mShadowStateChange = new TwoViewSelectStateChange(shadow1, shadow2);


        ///初始化 颜色和阴影
        if (mColor == 0) {
            mColorStateChange.changeViewSelectState(colorWhite);
        } else if (mColor == 1) {
            mColorStateChange.changeViewSelectState(colorBlack);
        }

        if (mShadow == 0) {
            mShadowStateChange.changeViewSelectState(shadow1);
        } else if (mShadow == 1) {
            mShadowStateChange.changeViewSelectState(shadow2);
        }


        // The range is set before the value, so mAlpha is placed on a slider already spanning 0 to
        // 100.
        alpha.setSeekLength(ALPHA_START, ALPHA_END, ALPHA_CIRCLE, ALPHA_STEP);
        alpha.setValue(mAlpha);

        // Only the integer part is shown. An opacity of 57.8 is passed as "57" to
        // R.string.percent, and "%" is then appended.
        String alphaStr = context.getString(R.string.percent, String.valueOf(((int) mAlpha)));
        mAlphaView.setText(alphaStr + "%");

        colorWhite.setOnClickListener(this);
        colorBlack.setOnClickListener(this);
        shadow1.setOnClickListener(this);
        shadow2.setOnClickListener(this);
        alpha.setOnSeekChangeListener(this);

        FontSetApp.getInstance(context).changeFonts((ViewGroup) view);

        return view;

    }

    /**
     * Builds the layout page. The text label and the image for each direction map to the same
     * choice, so either one can be tapped.
     */
    private View creteFontCompositionView(final Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.water_mark_font_composition, null);
        final ImageView compositionH = (ImageView) view.findViewById(R.id.water_mark_font_composition_h_img);
        final ImageView compositionV = (ImageView) view.findViewById(R.id.water_mark_font_composition_v_img);
        SeekBar lineSpace = (SeekBar) view.findViewById(R.id.water_mark_font_composition_seekbar_line_space);
        SeekBar wordSpace = (SeekBar) view.findViewById(R.id.water_mark_font_composition_seekbar_word_space);

        // This helper must exist before the click listener below runs, since the listener reads
        // the field rather than a local copy.
        mCompositionStateChange = new TwoViewSelectStateChange(compositionH, compositionV);


        ///初始化 方向
        if (mComposition == 0) {
            mCompositionStateChange.changeViewSelectState(compositionH);
        } else if (mComposition == 1) {
            mCompositionStateChange.changeViewSelectState(compositionV);
        }

        lineSpace.setSeekLength(FONT_LINE_SPACE_START, FONT_LINE_SPACE_END, FONT_LINE_SPACE_CIRCLE, FONT_LINE_SPACE_STEP);
        wordSpace.setSeekLength(FONT_WORD_SPACE_START, FONT_WORD_SPACE_END, FONT_WORD_SPACE_CIRCLE, FONT_WORD_SPACE_STEP);
        lineSpace.setValue(mFontLineSpace);
        wordSpace.setValue(mWordSpace);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.setDelayedClickable(v, 500);
                int id = v.getId();

                if (id == R.id.water_mark_font_composition_h_img ||
                        id == R.id.water_mark_font_composition_h_txt
                        ) {

                    // changeComposition returns at once if compositionH is already selected, so
                    // repeated taps do not notify the listener again.
                    changeComposition(mCompositionStateChange, compositionH, 0);

                }
                else if (id == R.id.water_mark_font_composition_v_img ||
                        id == R.id.water_mark_font_composition_v_txt) {

                    changeComposition(mCompositionStateChange, compositionV, 1);

                }
            }
        };


        view.findViewById(R.id.water_mark_font_composition_h_txt).setOnClickListener(clickListener);
        view.findViewById(R.id.water_mark_font_composition_v_txt).setOnClickListener(clickListener);
        compositionH.setOnClickListener(clickListener);
        compositionV.setOnClickListener(clickListener);

        // One listener serves both spacing sliders and the opacity slider. onSeekChanged tells
        // them apart by view id.
        lineSpace.setOnSeekChangeListener(this);
        wordSpace.setOnSeekChangeListener(this);


        FontSetApp.getInstance(context).changeFonts((ViewGroup) view);
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Called by the font grid, which has already moved its own highlight. Here the index is stored
     * so that a rebuilt grid starts on it, and it is forwarded to the listener.
     */
    @Override
    public void onFontSelectClick(int index) {

        mFont = index;

        if (mClickListener != null) {
            mClickListener.onFontChange(index);
        }
    }

    /**
     * Routes style-page taps by id. White and shadow1 map to index 0, and black and shadow2 to
     * index 1, which are the same values the fields use when the page is built.
     */
    @Override
    public void onClick(View v) {
        ViewUtils.setDelayedClickable(v, 500);

        int id = v.getId();

        if (id == R.id.water_mark_font_style_color_white) {
            changeColor(mColorStateChange, v, 0);
        } else if (id == R.id.water_mark_font_style_color_black) {
            changeColor(mColorStateChange, v, 1);
        } else if (id == R.id.water_mark_font_style_shadow1) {
            changeShadow(mShadowStateChange, v, 0);
        } else if (id == R.id.water_mark_font_style_shadow2) {
            changeShadow(mShadowStateChange, v, 1);
        }

    }


    /**
     * Only onSeekChanged acts on slider input. The start and stop callbacks do nothing.
     */
    @Override
    public void onSeekStarted(float value, float step) {

    }

    /**
     * Opacity is stored as the float value. Spacing is truncated before it is stored, so a value
     * of 42.7 is kept as 42 while the listener receives 42.7.
     */
    @Override
    public void onSeekChanged(View v, float value, float step) {
        int id = v.getId();
        if (id == R.id.water_mark_font_style_alpha_seek_bar) {
            Context context = v.getContext();
            String alphaStr = context.getString(R.string.percent, String.valueOf(((int) value)));
            mAlphaView.setText(alphaStr + "%");
            mAlpha = value;

            if (mClickListener != null) {
                mClickListener.onAlphaChange(value);
            }
        } else if (id == R.id.water_mark_font_composition_seekbar_line_space) {
            mFontLineSpace = (int)value;
            if (mClickListener != null) {
                mClickListener.onFontLineSpaceChange(value);
            }

        } else if (id == R.id.water_mark_font_composition_seekbar_word_space) {
            mWordSpace = (int)value;
            if (mClickListener != null) {
                mClickListener.onFontWordSpaceChange(value);
            }
        }

    }

    @Override
    public void onSeekStopped(float value, float step) {

    }

    /**
     * A tap on the swatch that is already selected returns early, so the field and the listener
     * are touched only on a real change. changeShadow and changeComposition follow the same
     * pattern.
     */
    private void changeColor(TwoViewSelectStateChange stateChange, View selectView, int index) {
        boolean selectedState = selectView.isSelected();

        if (selectedState) {
            return;
        }
        stateChange.changeViewSelectState(selectView);


        mColor = index;

        if (mClickListener != null) {
            mClickListener.onFontColorChange(index);
        }
    }

    private void changeShadow(TwoViewSelectStateChange stateChange, View selectView, int index) {
        boolean selectedState = selectView.isSelected();

        if (selectedState) {
            return;
        }
        stateChange.changeViewSelectState(selectView);


        mShadow = index;

        if (mClickListener != null) {
            mClickListener.onShadowChange(index);
        }
    }

    private void changeComposition(TwoViewSelectStateChange stateChange, View selectView, int index) {
        boolean selectedState = selectView.isSelected();

        if (selectedState) {
            return;
        }
        stateChange.changeViewSelectState(selectView);

        mComposition = index;

        if (mClickListener != null) {
            mClickListener.onCompositionChange(index);
        }
    }


    /**
     * Type arguments are the 0 or 1 indices listed for the fields, and ratio arguments are slider
     * values in 0..100. The index in onFontChange is a position in the font list.
     */
    public interface WaterMarkFontPagerAdapterClickListener {

        void onShadowChange(int type);

        void onCompositionChange(int type);

        void onAlphaChange(float ratio);

        void onFontColorChange(int type);

        void onFontChange(int index);

        void onFontLineSpaceChange(float ratio);

        void onFontWordSpaceChange(float ratio);
    }

}
