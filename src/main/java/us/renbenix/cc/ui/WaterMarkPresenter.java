/*
 * Turns user edits from a watermark editor into changes on TextMark and ShapeMark objects and
 * pushes the matching state back to an IView. create must run before the text-related methods,
 * since it loads the font list and resources they read. Each change method ignores a null mark or
 * one whose getType string is not the expected "text" or "shape". It then mutates the mark,
 * recomputes it with updateLayout or loadSvg, and asks the view to redraw. focused works the other
 * way, reading a mark's settings into the editing panels, and after destroy no method that touches
 * the view may run.
 */
package us.renbenix.cc.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.edit.sdk.core.watermark.FontEntry;
import us.renbenix.edit.sdk.core.watermark.ShapeMark;
import us.renbenix.edit.sdk.core.watermark.TextMark;
import us.renbenix.edit.sdk.core.watermark.TypefaceManager;
import us.renbenix.edit.sdk.core.watermark.WaterMarkTemplate;
import us.renbenix.edit.sdk.core.watermark.WatermarkBase;

public class WaterMarkPresenter {

    /**
     * Two-state flag passed to the view in the colour slot: 1 means the colour is opaque black
     * (0xFF000000) and 0 means any other colour. shadowChange reads the same two values as shadow
     * off and on.
     */
    private static final int TEXT_VISIBLE = 0;
    private static final int TEXT_INVISIBLE = 1;

    private Resources mResource;
    private IView mView;
    private List<FontEntry> mTypefaceList;

    public WaterMarkPresenter(IView iView) {
        mView = iView;
    }

    public void create(Activity context) {
        mTypefaceList = TypefaceManager.getInstance().getEntries();
        mResource = context.getResources();
    }

    /**
     * Needs a non-empty font list, because the first entry's family is the default font. The mark
     * gets zOrder 1, which focused treats as unsaved text and shows with an empty input. Width and
     * height are read after updateLayout, so centring uses the laid-out size: in a 1080x1920 area
     * a 400x100 mark lands at (340, 910).
     */
    public void createDefaultFontMessage(int width, int height) {
        TextMark mMark = new TextMark();
        mMark.zOrder = 1;
        mMark.setContent(mResource.getString(R.string.default_font_watermark_content));
        mMark.setColor(0xFFFFFFFF);
        mMark.setFontName(mTypefaceList.get(0).getFontFamily());
        mMark.setAlpha(1.0f);
        mMark.setLineSpacing(20);
        mMark.setCharSpacing(20);
        mMark.setLayout(0);
        mMark.setShadow(false);
        mMark.setTextSize(40);
        mMark.updateLayout();
        float x = (width - mMark.getWidth()) / 2.0f;
        float y = (height - mMark.getHeight()) / 2.0f;
        mMark.setTranslation(x, y);
        mView.addTextMark(mMark);
        mView.setMarkFocus(mMark, true);
        mView.invalidateWaterMarkView();
    }

    public void addShapeMark(ShapeMark shape, int width, int height) {
        // Passes half the leftover space on each axis to translateBy; for example, a 200-wide
        // shape in a 720-wide area gets 260 horizontally.
        shape.translateBy((width - shape.getWidth()) / 2.0f, (height - shape.getHeight()) / 2.0f);
        mView.addShapeMark(shape);
        mView.setMarkFocus(shape, true);
        mView.invalidateWaterMarkView();
    }

    public void alphaChange(WatermarkBase watermarkBase, float alpha) {
        if (watermarkBase == null) {
            return;
        }
        if (!watermarkBase.getType().equalsIgnoreCase("text")) {
            return;
        }
        TextMark mMark = (TextMark) watermarkBase;
        mMark.setAlpha(alpha);
        mMark.updateLayout();
        mView.invalidateWaterMarkView();
    }

    public void compositionChange(WatermarkBase watermarkBase, int position) {
        if (watermarkBase == null) {
            return;
        }
        if (!watermarkBase.getType().equalsIgnoreCase("text")) {
            return;
        }
        TextMark mMark = (TextMark) watermarkBase;
        mMark.setLayout(position);
        mMark.updateLayout();
        mView.invalidateWaterMarkView();
    }

    public void destroy() {
        mView = null;
    }

    public void focused(WatermarkBase watermarkBase) {
        focused(watermarkBase, false);
    }

    /**
     * For a text mark, the font index comes from a search by family name, the alpha is scaled by
     * 100 for the view (0.5 becomes 50), and the shadow is passed as 1 or 0. With animate set, the
     * font panel opens non-immediately and the soft keyboard is shown; otherwise the panel opens
     * immediately. A null mark hides the keyboard and all three panels.
     */
    public void focused(WatermarkBase watermarkBase, boolean animate) {
        if (watermarkBase != null) {
            if (watermarkBase.getType().equalsIgnoreCase("text")) {
                TextMark mMark = (TextMark) watermarkBase;
                int zOrder = mMark.zOrder;
                String content = mMark.getContent();
                int layout = mMark.getLayout();
                float alpha = mMark.getAlpha();
                int color = mMark.getColor();
                int multiValue = color == -0x1000000 ? TEXT_INVISIBLE : TEXT_VISIBLE;
                boolean shadow = mMark.isShadow();
                float charSpacing = mMark.getCharSpacing();
                float lineSpacing = mMark.getLineSpacing();
                String fontName = mMark.getFontName();
                int size = mTypefaceList.size();
                int i = 0;
                for (; i < size; i++) {
                    if (mTypefaceList.get(i).getFontFamily().equals(fontName)) {
                        break;
                    }
                }
                // unknown font: fall back to the first entry
                if (i == size) {
                    i = 0;
                }
                mView.setInputTextTypeFace(mTypefaceList.get(i).getTypeface());
                mView.setfontViewPagerSelect(0);
                // Only marks whose zOrder is 0, as set by saveFontWater, put their text in the
                // input; the default mark from createDefaultFontMessage (zOrder 1) starts with an
                // empty input.
                if (zOrder == 0) {
                    mView.setInputText(content);
                } else {
                    mView.setInputText("");
                }
                mView.setFontParams(i, multiValue, alpha * 100, shadow ? 1 : 0, lineSpacing, charSpacing, layout);
                if (animate) {
                    mView.showFontRootView(true, false);
                    mView.showSoftKeyboard(true);
                } else {
                    mView.showFontRootView(true, true);
                }
            } else if (watermarkBase.getType().equalsIgnoreCase("shape")) {
                ShapeMark mark = (ShapeMark) watermarkBase;
                float alpha = mark.getAlpha() * 100;
                // The shape's tint is reduced to the same 0/1 flag used for text colour before it
                // reaches setSingleShapeColor.
                int multiValue = mark.getTint() == -0x1000000 ? TEXT_INVISIBLE : TEXT_VISIBLE;
                mView.setSingleShapeAlpha(alpha);
                mView.setSingleShapeColor(multiValue);
                mView.showSingShapeRootView(true, true);
            }
        } else {
            mView.showSoftKeyboard(false);
            mView.showFontRootView(false, true);
            mView.showSingShapeRootView(false, true);
            mView.showShapeRootView(false, true);
        }
    }

    public void shadowChange(WatermarkBase watermarkBase, int position) {
        // Only position 1 turns the shadow on; 0 and any other value turn it off.
        boolean multiValue = position != TEXT_VISIBLE && position == TEXT_INVISIBLE;
        if (watermarkBase == null) {
            return;
        }
        if (!watermarkBase.getType().equalsIgnoreCase("text")) {
            return;
        }
        TextMark mMark = (TextMark) watermarkBase;
        mMark.setShadow(multiValue);
        mMark.updateLayout();
        mView.invalidateWaterMarkView();
    }

    public void fontWordSpaceChange(WatermarkBase watermarkBase, int position) {
        if (watermarkBase == null) {
            return;
        }
        if (!watermarkBase.getType().equalsIgnoreCase("text")) {
            return;
        }
        TextMark mMark = (TextMark) watermarkBase;
        mMark.setCharSpacing(position);
        mMark.updateLayout();
        mView.invalidateWaterMarkView();
    }

    public void fontLineSpaceChange(WatermarkBase watermarkBase, int position) {
        if (watermarkBase == null) {
            return;
        }
        if (!watermarkBase.getType().equalsIgnoreCase("text")) {
            return;
        }
        TextMark mMark = (TextMark) watermarkBase;
        mMark.setLineSpacing(position);
        mMark.updateLayout();
        mView.invalidateWaterMarkView();
    }

    public void fontColorChange(WatermarkBase watermarkBase, int color) {
        if (watermarkBase == null) {
            return;
        }
        if (!watermarkBase.getType().equalsIgnoreCase("text")) {
            return;
        }
        TextMark mMark = (TextMark) watermarkBase;
        mMark.setColor(color);
        mMark.updateLayout();
        mView.invalidateWaterMarkView();
    }

    public void fontChange(int position, WatermarkBase watermarkBase) {
        // The input's typeface changes even when no text mark is focused, and position must be a
        // valid index into the font list.
        mView.setInputTextTypeFace(mTypefaceList.get(position).getTypeface());
        if (watermarkBase == null) {
            return;
        }
        if (!watermarkBase.getType().equalsIgnoreCase("text")) {
            return;
        }
        TextMark mMark = (TextMark) watermarkBase;
        mMark.setFontName(mTypefaceList.get(position).getFontFamily());
        mMark.updateLayout();
        mView.invalidateWaterMarkView();
    }

    public void saveFontWater(WatermarkBase watermarkBase, String content) {
        if (watermarkBase == null) {
            return;
        }
        if (!watermarkBase.getType().equalsIgnoreCase("text")) {
            return;
        }
        TextMark mMark = (TextMark) watermarkBase;
        // Resetting zOrder to 0 marks the text as saved, so focusing the mark later shows its
        // content in the input; the input itself is cleared at the end.
        if (mMark.zOrder != 0) {
            mMark.zOrder = 0;
        }
        mMark.setContent(content);
        mMark.updateLayout();
        mView.invalidateWaterMarkView();
        mView.setInputText("");
    }

    public void singleShapeAlphaChange(WatermarkBase watermarkBase, float alpha) {
        if (watermarkBase == null) {
            return;
        }
        if (!watermarkBase.getType().equalsIgnoreCase("shape")) {
            return;
        }
        ShapeMark mMark = (ShapeMark) watermarkBase;
        // An unchanged alpha skips the SVG reload and the redraw.
        if (mMark.getAlpha() != alpha) {
            mMark.setAlpha(alpha);
            mMark.loadSvg();
            mView.invalidateWaterMarkView();
        }
    }

    public void singleShapeColorChange(WatermarkBase watermarkBase, int color) {
        if (watermarkBase == null) {
            return;
        }
        if (!watermarkBase.getType().equalsIgnoreCase("shape")) {
            return;
        }
        ShapeMark mMark = (ShapeMark) watermarkBase;
        // As with alpha, an unchanged tint skips the reload and the redraw.
        if (mMark.getTint() != color) {
            mMark.setTint(color);
            mMark.loadSvg();
            mView.invalidateWaterMarkView();
        }
    }

    public interface IController {
        WaterMarkTemplate getWaterMark();

        void setWaterMarkBtnVisible(int visibility);

        void setTemplateWaterMark(WaterMarkTemplate template);
    }

    public interface IView {

        void setfontViewPagerSelect(int position);

        /**
         * typePositon is an index into the font list, color is the 0/1 flag, alpha is on a 0 to
         * 100 scale and shadow is 1 or 0, matching what focused sends.
         */
        void setFontParams(int typePositon, int color, float alpha, int shadow, float lineSpacing,
                           float charSpacing, int layout);

        void setInputText(String content);

        void setInputTextTypeFace(Typeface typeface);

        void showFontRootView(boolean show, boolean immediately);

        void showSingShapeRootView(boolean show, boolean immediately);

        void showShapeRootView(boolean show, boolean immediately);

        void setSingleShapeAlpha(float alpha);

        /**
         * Receives the 0/1 flag computed in focused, not a colour value.
         */
        void setSingleShapeColor(int disable);

        void setMarkFocus(WatermarkBase mWatermarkBase, boolean focus);

        void invalidateWaterMarkView();

        void showSoftKeyboard(boolean show);

        void addTextMark(TextMark mMark);

        void addShapeMark(ShapeMark mark);

    }
}
