/*
 * Holds a watermark template, made of a key, title, icon and a list of text, image and shape
 * marks, and converts it to and from JSON. In that JSON, positions and sizes are stored as
 * fractions of the image width or height, so a template saved against one image size can be
 * rebuilt for another. toJson writes each control's fields by its type; fromJson reads the
 * top-level fields and hands the controls array to parseControls, which rebuilds the marks and
 * scales them to the new size. deepCopy, which clone also calls, copies the template together with
 * cloned marks. Conversion errors are logged rather than thrown.
 */
package us.renbenix.edit.sdk.core.watermark;

import android.util.Log;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * WaterMark模板类
 */
public class WaterMarkTemplate implements Cloneable {

    /**
     * 唯一关键词
     */
    private String TAG = "key_default";
    /**
     * 水印包的名称
     */
    private String title = "title_default";
    /**
     * Written to and read from the "icon" JSON field; "icon_null" stays when fromJson finds no
     * icon.
     */
    private String icon = "icon_null";
    /**
     * 水印项
     */
    private LinkedList<WatermarkBase> controls = new LinkedList<WatermarkBase>();


    /**
     * Serialises the template to a JSON string, storing each control's position and size relative
     * to imageWidth and imageHeight so parseControls can scale them to another image size. Any
     * exception is logged and null returned.
     */
    public static String toJson(WaterMarkTemplate watermark, int imageWidth, int imageHeight) {
        String retStr = null;

        try {
            JSONObject templateJson = new JSONObject();

            templateJson.put("title", watermark.getTitle());
            templateJson.put("key", watermark.getKey());
            templateJson.put("icon", watermark.getIcon());

            JSONArray waterControlsJsonArr = new JSONArray();
            for (int i = 0; i < watermark.getControls().size(); ++i) {
                JSONObject controlsJson = new JSONObject();

                WatermarkBase mark = watermark.getControls().get(i);
                String type = mark.getType();

                controlsJson.put("type", type);

                // Every control records the height-to-width ratio of the image it was saved
                // against; parseControls uses it for the vertical position of text and shape
                // marks.
                controlsJson.put("imageHeightWidthRate", (float) imageHeight / (float) imageWidth);

                if (type.equalsIgnoreCase("text")) {
                    TextMark textMark = (TextMark) mark;

                    controlsJson.put("fontName", textMark.getFontName());

                    // Scale is folded into the font size: a text size of 40 at scale 1.5 on a 1200
                    // wide image gives 0.05, which parseControls turns back into size 30 for a 600
                    // wide image.
                    float fontSizeRate = textMark.getTextSize() * textMark.getScale() / (float) imageWidth;
                    controlsJson.put("fontSizeRate", "" + fontSizeRate);

                    // Only the RGB bits are kept. parseControls maps 0 to opaque black and every
                    // other value to opaque white, so 0xFF000000 round-trips as black while
                    // 0xFFFF0000 is written as 16711680 and read back as white.
                    controlsJson.put("textColor", "" + (textMark.getColor() & 0x00FFFFFF)); // R, G, B values

                    controlsJson.put("content", textMark.getContent());

                    // The shadow flag is written as the number 1 or the string "0"; org.json's
                    // getInt in parseControls reads both forms.
                    controlsJson.put("shadow", textMark.isShadow() ? 1 : "0");

                    controlsJson.put("alpha", textMark.getAlpha() + "");

                    controlsJson.put("direct", textMark.getLayout() + "");

                    // Centers are stored as fractions of the image's width and height.
                    controlsJson.put("centerRateX", "" + textMark.getCenterX() / imageWidth);
                    controlsJson.put("centerRateY", "" + textMark.getCenterY() / imageHeight);

                    controlsJson.put("angle", "" + textMark.getRotation());

                    float lineSpacingRate = textMark.getLineSpacing() * textMark.getScale() / (float) imageWidth;
                    float characterSpacingRate = textMark.getCharSpacing() * textMark.getScale() / (float) imageWidth;
                    controlsJson.put("characterSpacingRate", "" + characterSpacingRate);
                    controlsJson.put("linespaceRate", "" + lineSpacingRate);

                } else if (type.equalsIgnoreCase("image")) {
                    ImageMark pictureMark = (ImageMark) mark;

                    // The file path is stored under "key", which parseControls passes to setName.
                    controlsJson.put("key", pictureMark.getFilePath());

                    controlsJson.put("shadow", pictureMark.isShadow() ? 1 : "0");

                    controlsJson.put("centerRateX", "" + pictureMark.getCenterX() / imageWidth);
                    controlsJson.put("centerRateY", "" + pictureMark.getCenterY() / imageHeight);

                    controlsJson.put("angle", "" + pictureMark.getRotation());

                    controlsJson.put("scale", "" + pictureMark.getScale());

                } else if (type.equalsIgnoreCase("shape")) {
                    ShapeMark shapeMark = (ShapeMark) mark;
                    controlsJson.put("key", shapeMark.getName());

                    controlsJson.put("shadow", shapeMark.isShadow() ? 1 : "0");

                    controlsJson.put("centerRateX", "" + shapeMark.getCenterX() / imageWidth);
                    controlsJson.put("centerRateY", "" + shapeMark.getCenterY() / imageHeight);
                    controlsJson.put("angle", "" + shapeMark.getRotation());

                    // Stores the drawn width as a fraction of the image width: a shape 100 wide at
                    // scale 2 on a 1000 wide image gives 0.2, and parseControls rebuilds the width
                    // as 0.2 times the new image width.
                    controlsJson.put("scale", "" + shapeMark.getScale() * shapeMark.getWidth() / imageWidth);// 确定绘画大小

                    controlsJson.put("imageColor", "" + (shapeMark.getTint() & 0x00FFFFFF));
                    controlsJson.put("alpha", "" + shapeMark.getAlpha());

                }

                // A control of any other type is still written, with only its type and the ratio.
                waterControlsJsonArr.put(i, controlsJson);
            }

            templateJson.put("waterControls", waterControlsJsonArr);

            retStr = templateJson.toString();

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("WaterMark", "Error toJson:" + e.getMessage());
            retStr = null;
        }

        return retStr;
    }

    /**
     * 创建wateonControls(水印项)
     *
     * @param imageWidth
     * @param imageHeight
     * @param waterControlsJson
     * @return
     */
    public static LinkedList<WatermarkBase> parseControls(int imageWidth, int imageHeight,
                                                          String waterControlsJson) {
        LinkedList<WatermarkBase> markItemList = new LinkedList<WatermarkBase>();

        try {
            // The whole array is parsed inside one try, so an exception on any control stops the
            // loop and returns the marks built before it.
            JSONArray waterControlsJsonArr = new JSONArray(waterControlsJson);

            for (int i = 0; i < waterControlsJsonArr.length(); ++i) {
                JSONObject controlsJson = waterControlsJsonArr.getJSONObject(i);

                String type = controlsJson.getString("type");
                WatermarkBase currentMarkItem = null;

                // Read and required for every control, though only text and shape marks use it.
                float imageHeightWidthRate = (float) controlsJson.getDouble("imageHeightWidthRate");

                if (type.equalsIgnoreCase("text")) {
                    TextMark textMark = new TextMark();
                    currentMarkItem = textMark;

                    textMark.setType(type);
                    textMark.setFontName(controlsJson.getString("fontName"));

                    float textSize = (float) controlsJson.getDouble("fontSizeRate") * imageWidth;
                    textMark.setTextSize(textSize);

                    // Zero becomes opaque black and any other stored color opaque white.
                    int color = controlsJson.getInt("textColor") == 0 ? 0xff000000 : 0xffffffff;
                    textMark.setColor(color);

                    String content = controlsJson.getString("content");
                    textMark.setContent(content);

                    boolean isShadow = controlsJson.getInt("shadow") == 1;
                    textMark.setShadow(isShadow);

                    float alpha =  (float)controlsJson.getDouble("alpha");
                    textMark.setAlpha(alpha);

                    int layout = controlsJson.getInt("direct");
                    textMark.setLayout(layout);

                    float centerX = (float) controlsJson.getDouble("centerRateX") * imageWidth;
                    // The vertical position is rebuilt from the saved height-to-width ratio and
                    // the current width: saved at 1000x500 with center Y 250 (ratio 0.5, rate 0.5)
                    // and read for width 2000, centerY is 0.5 × 0.5 × 2000 = 500.
                    float centerY = imageHeightWidthRate * ((float) controlsJson.getDouble("centerRateY") * imageWidth);

                    float linespaceRate =(float) (controlsJson.getDouble("linespaceRate") * imageWidth);
                    textMark.setLineSpacing(linespaceRate);
                    float characterSpacingRate =(float) (controlsJson.getDouble("characterSpacingRate") * imageWidth);
                    textMark.setCharSpacing(characterSpacingRate);

                    // The layout is updated after size, spacing and content are set, so getWidth
                    // and getHeight reflect the text before the mark is rotated and moved by its
                    // center minus half its size.
                    textMark.updateLayout();
                    textMark.applyRotation((float)controlsJson.getDouble("angle"));
                    textMark.translateBy(centerX - textMark.getWidth()/2,
                            centerY - textMark.getHeight()/2);


                } else if (type.equalsIgnoreCase("image")) {

                    ImageMark pictureMark = new ImageMark();
                    currentMarkItem = pictureMark;

                    pictureMark.setType(type);
                    pictureMark.setName(controlsJson.getString("key"));
                    boolean isShadow = controlsJson.getInt("shadow") == 1;
                    pictureMark.setShadow(isShadow);

                    float centerX = (float) controlsJson.getDouble("centerRateX") * imageWidth;

                    // Image marks scale the vertical position by the current image height instead
                    // of the saved ratio.
                    float centerY = (float) controlsJson.getDouble("centerRateY") * imageHeight;

                    pictureMark.translateBy(centerX - pictureMark.getWidth() / 2, centerY - pictureMark.getHeight() / 2);

                    float angle = controlsJson.getInt("angle");
                    pictureMark.applyRotation(angle);

                    pictureMark.setScale((float) controlsJson.getDouble("scale"));

                } else if (type.equalsIgnoreCase("shape")) {
                    ShapeMark shapeMark = new ShapeMark();
                    currentMarkItem = shapeMark;

                    shapeMark.setType(type);

                    shapeMark.setName(controlsJson.getString("key"));
                    int tint = controlsJson.getInt("imageColor") == 0 ? 0xff000000 : 0xffffffff;
                    shapeMark.setTint(tint);

                    float alpha = (float) controlsJson.getDouble("alpha");
                    shapeMark.setAlpha(alpha);

                    boolean isShadow = controlsJson.getInt("shadow") == 1;
                    shapeMark.setShadow(isShadow);

                    float centerX = (float) controlsJson.getDouble("centerRateX") * imageWidth;
                    float centerY = imageHeightWidthRate * ((float) controlsJson.getDouble("centerRateY") * imageWidth);
                    float scaleCenter = (float) controlsJson.getDouble("scale");
                    // 先加载SvgDrawable，那么它就知道自己的长和宽

                    if (shapeMark.loadSvg()) {
                        float originalSize = shapeMark.getDrawable().getIntrinsicWidth();
                        float orjHWRate = shapeMark.getDrawable().getIntrinsicHeight() / originalSize;
                        // Width comes from the stored fraction and height keeps the drawable's
                        // aspect: 0.2 on a 500 wide image gives width 100, and a 24 by 48
                        // intrinsic size gives height 200; scale is reset to 1 because it is
                        // already in the size.
                        shapeMark.width = scaleCenter * imageWidth;
                        shapeMark.height = shapeMark.width * orjHWRate;
                        shapeMark.setScale(1f);
                        shapeMark.applyRotation((float) controlsJson.getDouble("angle"));

                        shapeMark.translateBy(centerX - shapeMark.width / 2,
                                centerY - shapeMark.height / 2);

                    } else {
                        Log.e("WaterMark", "Failed construct ShapeMark from json:prepareSVG() return false");
                        continue;
                    }
                }

                markItemList.add(currentMarkItem);
            }


        } catch (Exception e) {
            e.printStackTrace();
            Log.e("WaterMark", "Failed extractMarkItems()");

        }

        return markItemList;
    }

    /**
     * 创建WaterMarkTemplate
     *
     * @param imageWidth
     * @param imageHeight
     * @param json
     * @return
     */
    public static WaterMarkTemplate fromJson(String json, int imageWidth, int imageHeight) {
        // Always returns a template: key, icon and title keep their defaults when absent, and an
        // exception part-way is logged, leaving whatever was set before it. The controls array is
        // turned back into a string for parseControls.
        WaterMarkTemplate template = new WaterMarkTemplate();

        try {
            JSONObject wmJson = new JSONObject(json);
            if (wmJson.has("waterControls")) {
                LinkedList<WatermarkBase> controls =
                        parseControls(imageWidth, imageHeight, wmJson.getJSONArray("waterControls").toString());
                template.setControls(controls);
            } else {
                Log.e("WaterMark", "no waterControls tag in WaterMark template");
            }
            if (wmJson.has("key")) {
                String templateStr = wmJson.getString("key");
                template.setKey(templateStr);
            }
            if (wmJson.has("icon")) {
                String templateStr = wmJson.getString("icon");
                template.setIcon(templateStr);
            }
            if (wmJson.has("title")) {
                String templateStr = wmJson.getString("title");
                template.setTitle(templateStr);
            }


        } catch (Exception e) {
            e.printStackTrace();
            Log.e("WaterMark", "Failed invoke fromJson()");
        }

        return template;
    }

    public WaterMarkTemplate deepCopy() throws CloneNotSupportedException {

        // super.clone copies key, title and icon by reference, then the controls list is replaced
        // so the copy never shares the original list.
        WaterMarkTemplate result = (WaterMarkTemplate) super.clone();
        result.controls = new LinkedList<WatermarkBase>();
        // Only the mark cloning is inside the try: a failure there is logged and null is returned,
        // while a CloneNotSupportedException from super.clone propagates.
        try {


            // TextMark 单独调用自身的 clone
            for (int i = 0; i < controls.size(); ++i) {

                WatermarkBase mark = controls.get(i);

                // Text marks go through TextMark's own clone; every other type uses the clone
                // reached through WatermarkBase.
                if (mark.getType().equalsIgnoreCase("text")) {
                    result.controls.add((WatermarkBase) ((TextMark) mark).clone());
                } else {
                    result.controls.add((WatermarkBase) mark.clone());
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("WaterMark", e.getMessage());
            result = null;
        }

        return result;


    }

    public void setKey(String key){
        // The key is kept in the TAG field and written to JSON as "key".
        this.TAG = key;
    }

    public void setControls(LinkedList<WatermarkBase> controls) {
        // Stores the given list itself, so later changes to that list show in this template.
        this.controls = controls;
    }

    public String getKey(){
        return TAG;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public LinkedList<WatermarkBase> getControls() {
        return controls;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to deepCopy, so clone also copies the marks and can return null when a mark
        // fails to clone.
        return deepCopy();
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
