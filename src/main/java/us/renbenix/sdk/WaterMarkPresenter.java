/*
 * Turns edits from the watermark editing UI into changes on TextMark and ShapeMark objects, and
 * pushes their state back to an IView. create must run before fontChange, createDefaultFontMessage
 * or the text branch of focused, because those read the font list and resources it loads. Each
 * change method checks the mark's type string ("text" or "shape", case-insensitive), casts,
 * updates the mark, recomputes its layout or reloads its shape, and asks the view to redraw.
 * focused works the other way: it copies a mark's properties into the controls and opens the
 * matching panel, or closes every panel when given null. After destroy clears the view reference,
 * any call that reaches mView throws NullPointerException.
 */
package us.renbenix.sdk;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;

import com.renbenix.edit.sdk.R;

import java.util.List;

import us.renbenix.edit.sdk.core.watermark.WatermarkBase;
import us.renbenix.edit.sdk.core.watermark.ShapeMark;
import us.renbenix.edit.sdk.core.watermark.TextMark;
import us.renbenix.edit.sdk.core.watermark.FontEntry;
import us.renbenix.edit.sdk.core.watermark.TypefaceManager;
import us.renbenix.edit.sdk.core.watermark.WaterMarkTemplate;

public class WaterMarkPresenter {
    //表示显示文字
    private static final int TEXT_VISIBLE = 0;
    //表示不显示文字
    private static final int TEXT_INVISIBLE = 1;
    /**
     * Null until create runs. Every font index used by fontChange, createDefaultFontMessage and
     * focused is a position in this list.
     */
    private List<FontEntry> mTypefaceList;
    private IView mView;
    private Resources mResource;

    public WaterMarkPresenter(IView view) {
        mView = view;
    }

    public void create(Activity activity) {
        mTypefaceList = TypefaceManager.getInstance().getEntries();
        mResource = activity.getResources();
    }

    /**
     * 更改字体类型
     *
     * @param index    字体的下标
     * @param waterMark
     */
    public void fontChange(int index, WatermarkBase waterMark) {
        // The input field's typeface changes even when the mark is null or not text; only a text
        // mark gets a new font family and a redraw. An index outside the list throws from get.
        mView.setInputTextTypeFace(mTypefaceList.get(index).getTypeface());
        if (waterMark != null && waterMark.getType().equalsIgnoreCase("text")) {
            TextMark fontWaterMark = (TextMark) waterMark;
            fontWaterMark.setFontName(mTypefaceList.get(index).getFontFamily());
            fontWaterMark.updateLayout();
            mView.invalidateWaterMarkView();
        }
    }

    /**
     * 创建默认字水印
     */
    public void createDefaultFontMessage(int waterViewWidth, int waterViewHeight) {
        // Builds the placeholder text mark with the first font in the list, so the list must not
        // be empty.
        TextMark textMark = new TextMark();
        textMark.zOrder = TEXT_INVISIBLE;
        textMark.setContent(mResource.getString(R.string.click_edit));
        textMark.setColor(Color.WHITE);
        textMark.setFontName(mTypefaceList.get(0).getFontFamily());
        textMark.setAlpha(1.0f);
        textMark.setLineSpacing(20);
        textMark.setCharSpacing(20);
        textMark.setLayout(0);
        textMark.setShadow(false);
        textMark.setTextSize(40);
        // The layout has to be computed before getWidth and getHeight are read, so the centering
        // below uses the measured size. For example, a 1080x720 view and a 400x100 mark give a
        // translation of (340, 310).
        textMark.updateLayout();
        //居中显示
        textMark.setTranslation((waterViewWidth - textMark.getWidth()) / 2.0f, (waterViewHeight - textMark.getHeight()) / 2.0f);

        // The new mark is added, focused and drawn in that order.
        mView.addTextMark(textMark);
        mView.setMarkFocus(textMark, true);
        mView.invalidateWaterMarkView();
    }


    /**
     * 当水印获得焦点的时候，弹出水印控制的视图
     * 水印处于选中状态
     *
     * @param waterMark
     */
    public void focused(WatermarkBase waterMark) {
        // Treated as a single click, so the font panel opens with immediately set to true and the
        // keyboard is not shown.
        focused(waterMark, false);
    }

    /**
     * 当水印获得焦点的时候，弹出水印控制的视图
     * 水印处于选中状态
     *
     * @param waterMark
     * @param isDoubleClick 判断这个是否是在双击之后调用的方法
     */
    public void focused(WatermarkBase waterMark, boolean isDoubleClick) {
        if (waterMark != null) {
            if (waterMark.getType().equalsIgnoreCase("text")) {
                TextMark fontWaterMark = (TextMark) waterMark;
                int id = fontWaterMark.zOrder;
                String message = fontWaterMark.getContent();
                int composition = fontWaterMark.getLayout();
                // The mark stores alpha from 0 to 1, while the controls get 0 to 100, so 0.5 is
                // shown as 50.
                float alpha = fontWaterMark.getAlpha() * 100;
                /**
                 * 颜色此处的作用白色为0，黑色为1
                 */
                int color = fontWaterMark.getColor();
                // Only exact Color.BLACK maps to 1. Every other color, not just white, maps to 0.
                int fontColor = 0;
                if (color == Color.BLACK) {
                    fontColor = 1;
                } else {
                    fontColor = 0;
                }
                boolean isShadow = fontWaterMark.isShadow();
                float wordSpace = fontWaterMark.getCharSpacing();
                float lineSpace = fontWaterMark.getLineSpacing();
                //此处用于向界面复制的,它表示当前是哪一种字体
                int fontIndex = 0;
                //通过逻辑寻找，字体
                String fontName = fontWaterMark.getFontName();
                int count = mTypefaceList.size();
                // A linear search by font family. If no family matches, fontIndex stays 0 and the
                // first font is shown.
                for (int i = 0; i < count; i++) {
                    String tempName = mTypefaceList.get(i).getFontFamily();
                    if (tempName.equals(fontName)) {
                        fontIndex = i;
                        break;
                    }
                }

                // Always 0, so focusing a text mark always resets the font view pager to its first
                // tab.
                int currentTabIndex = 0;
                //主要是UI层完成的控制
                mView.setInputTextTypeFace(mTypefaceList.get(fontIndex).getTypeface());
                mView.setfontViewPagerSelect(currentTabIndex);

                //可能状态是不显示文字，如果是不显示文字则为空字符串
                if (id == TEXT_VISIBLE) {
                    mView.setInputText(message);
                } else {
                    mView.setInputText("");
                }

                // The boolean shadow is sent as 0 or 1, the same encoding that shadowChange
                // accepts.
                int finalShadow = 0;
                if (isShadow) {
                    finalShadow = 1;
                }
                mView.setFontParams(fontIndex, fontColor, alpha, finalShadow, lineSpace, wordSpace, composition);
                // After a double click the panel is opened with immediately set to false and the
                // soft keyboard is raised for direct typing.
                if (isDoubleClick) {
                    mView.showFontRootView(true, false);
                    mView.showSoftKeyboard(true);
                } else {
                    mView.showFontRootView(true, true);
                }

            } else if (waterMark.getType().equalsIgnoreCase("shape")) {
                ShapeMark shapeWaterMark = (ShapeMark) waterMark;
                //先设置相应的状态，然后将相应的视图显示出来
                float alpha = shapeWaterMark.getAlpha() * 100;
                // The tint is reduced to the same 0/1 black-or-not index that text colors use.
                int color = shapeWaterMark.getTint();
                int fontColor = 0;
                if (color == Color.BLACK) {
                    fontColor = 1;
                } else {
                    fontColor = 0;
                }
                mView.setSingleShapeAlpha(alpha);
                mView.setSingleShapeColor(fontColor);
                mView.showSingShapeRootView(true, true);
            }
        } else {
            // A null mark means nothing is focused: the keyboard and all three panels are hidden.
            mView.showSoftKeyboard(false);
            mView.showFontRootView(false, true);
            mView.showSingShapeRootView(false, true);
            mView.showShapeRootView(false, true);
        }
    }

    /**
     * 单个字水印排版具体逻辑处理的类
     *
     * @param waterMark
     * @param wordspace
     */
    public void fontWordSpaceChange(WatermarkBase waterMark, int wordspace) {
        if (waterMark != null && waterMark.getType().equalsIgnoreCase("text")) {
            TextMark fontWaterMark = (TextMark) waterMark;
            // The int from the control is widened to float, so 12 is stored as 12.0.
            fontWaterMark.setCharSpacing((float) wordspace);
            fontWaterMark.updateLayout();
            mView.invalidateWaterMarkView();
        }
    }

    /**
     * 单个字水印排版具体逻辑处理的类
     *
     * @param waterMark
     * @param linespace
     */
    public void fontLineSpaceChange(WatermarkBase waterMark, int linespace) {
        if (waterMark != null && waterMark.getType().equalsIgnoreCase("text")) {
            TextMark fontWaterMark = (TextMark) waterMark;
            // The line spacing is stored as a float, and focused passes it back to setFontParams
            // unchanged.
            fontWaterMark.setLineSpacing((float) linespace);
            fontWaterMark.updateLayout();
            mView.invalidateWaterMarkView();
        }
    }

    /**
     * 单个字水印排版具体逻辑处理的类
     *
     * @param waterMark
     * @param composition
     */
    public void compositionChange(WatermarkBase waterMark, int composition) {
        if (waterMark != null && waterMark.getType().equalsIgnoreCase("text")) {
            TextMark fontWaterMark = (TextMark) waterMark;
            // The composition int is stored as the mark's layout, and focused reads it back the
            // same way.
            fontWaterMark.setLayout(composition);
            fontWaterMark.updateLayout();
            mView.invalidateWaterMarkView();
        }
    }

    /**
     * 字水印透明度处理类
     *
     * @param waterMark 文字水印
     * @param alpha
     */
    public void alphaChange(WatermarkBase waterMark, float alpha) {
        if (waterMark != null && waterMark.getType().equalsIgnoreCase("text")) {
            TextMark fontWaterMark = (TextMark) waterMark;
            // The value is stored as given. focused reads it back multiplied by 100, so a stored
            // 0.8 appears as 80.
            fontWaterMark.setAlpha(alpha);
            fontWaterMark.updateLayout();
            mView.invalidateWaterMarkView();
        }
    }

    /**
     * 具体字水印改变的实现类
     *
     * @param waterMark
     * @param shadow
     */
    public void shadowChange(WatermarkBase waterMark, int shadow) {
        // Only 0 and 1 are mapped. Any other value leaves isShadow false, so it turns the shadow
        // off.
        boolean isShadow = false;
        //0代表没有阴影
        if (shadow == 0) {
            isShadow = false;
        } else if (shadow == 1) {   //1代表有阴影
            isShadow = true;
        }
        if (waterMark != null && waterMark.getType().equalsIgnoreCase("text")) {
            TextMark fontWaterMark = (TextMark) waterMark;
            fontWaterMark.setShadow(isShadow);
            fontWaterMark.updateLayout();
            mView.invalidateWaterMarkView();
        }
    }

    /**
     * 更改字水印文字颜色
     *
     * @param waterMark
     * @param fontColor
     */
    public void fontColorChange(WatermarkBase waterMark, int fontColor) {
        if (waterMark != null && waterMark.getType().equalsIgnoreCase("text")) {
            TextMark fontWaterMark = (TextMark) waterMark;
            fontWaterMark.setColor(fontColor);
            fontWaterMark.updateLayout();
            mView.invalidateWaterMarkView();
        }
    }

    /**
     * 保存字水印
     *
     * @param waterMark
     * @param text
     */
    public void saveFontWater(WatermarkBase waterMark, String text) {
        if (waterMark != null && waterMark.getType().equalsIgnoreCase("text")) {
            TextMark fontWaterMark = (TextMark) waterMark;
            //判断当字水印所显示的是默认文字，如果为默认文字把标记变为显示文字
            if (fontWaterMark.zOrder != TEXT_VISIBLE) {
                fontWaterMark.zOrder = TEXT_VISIBLE;
            }
            fontWaterMark.setContent(text);
            fontWaterMark.updateLayout();
            mView.invalidateWaterMarkView();
            mView.setInputText("");
        }
    }

    /**
     * 单个形状状态方法的颜色的相关更改
     *
     * @param color
     */
    public void singleShapeColorChange(WatermarkBase waterMark, int color) {
        if (waterMark != null && waterMark.getType().equalsIgnoreCase("shape")) {
            ShapeMark shapeWaterMark = (ShapeMark) waterMark;
            // When the tint is unchanged, no reload or redraw happens. Otherwise the tint is set
            // before loadSvg runs.
            if (shapeWaterMark.getTint() != color) {
                shapeWaterMark.setTint(color);
                shapeWaterMark.loadSvg();
                mView.invalidateWaterMarkView();
            }
        }
    }

    /**
     * 更改形状的透明度
     *
     * @param alpha
     */
    public void singleShapeAlphaChange(WatermarkBase waterMark, float alpha) {
        if (waterMark != null && waterMark.getType().equalsIgnoreCase("shape")) {
            ShapeMark shapeWaterMark = (ShapeMark) waterMark;
            // Exact float comparison. Only a value identical to the current alpha skips the reload
            // and redraw.
            if (shapeWaterMark.getAlpha() != alpha) {
                shapeWaterMark.setAlpha(alpha);
                shapeWaterMark.loadSvg();
                mView.invalidateWaterMarkView();
            }
        }
    }

    /**
     * 计算当前mark应该放置的位置
     */
    public void addShapeMark(ShapeMark shapeMark, int waterViewWidth, int waterViewHeight) {
        int groupWidth = waterViewWidth;
        int groupHeight = waterViewHeight;
        // Centering offsets: a 1000x800 view and a 200x100 shape give (400, 350). These are passed
        // to translateBy, not setTranslation.
        float centerX = (groupWidth - shapeMark.getWidth()) / 2.0f;
        float centerY = (groupHeight - shapeMark.getHeight()) / 2.0f;
        shapeMark.translateBy(centerX, centerY);

        //添加当前mark
        mView.addShapeMark(shapeMark);
        //设置当前的Mark为选中的状态
        mView.setMarkFocus(shapeMark, true);

        mView.invalidateWaterMarkView();
    }

    public void destroy() {
        // Only the view reference is released; the font list and resources stay in place.
        mView = null;
    }

    /**
     * The contract for a host that exposes the current WaterMarkTemplate, accepts a new one and
     * sets the watermark button's visibility.
     */
    public interface IController {
        /**
         * 获取当前的水印
         *
         * @return
         */
        WaterMarkTemplate getWaterMark();

        /**
         * 设置相关的水印的一些信息
         */
        void setTemplateWaterMark(WaterMarkTemplate templateWaterMark);

        /**
         * 设置水印按钮是否显示
         */
        void setWaterMarkBtnVisible(int visible);
    }

    /**
     * The callbacks the presenter drives. In setFontParams and setSingleShapeColor, the color is 0
     * for anything but black and 1 for black; shadow is 0 or 1; alpha is on the 0 to 100 scale
     * that focused produces.
     */
    public interface IView {
        void setInputTextTypeFace(Typeface typeface);

        void setInputText(String text);

        void addTextMark(TextMark textMark);

        void addShapeMark(ShapeMark shapeMark);

        void setMarkFocus(WatermarkBase currentTextMark, boolean focus);

        void invalidateWaterMarkView();

        void showSoftKeyboard(boolean show);

        void showFontRootView(boolean show, boolean immediately);

        void showSingShapeRootView(boolean show, boolean immediately);

        void showShapeRootView(boolean show, boolean immediately);

        void setFontParams(int fontIndex, int fontColor, float alpha, int shadow, float linespace, float wordspace, int cposition);

        void setfontViewPagerSelect(int index);

        void setSingleShapeAlpha(float alpha);

        void setSingleShapeColor(int color);
    }


}
