/*
 * Serves as the base for watermark descriptions whose position, size, angle, opacity and shadow
 * are stored as rates and flags, plus a type string that selects text or shape. create turns such
 * an item into an editor WatermarkBase: it casts the item to WaterTextItem or WaterShapeItem
 * according to getType, multiplies the rates by maxWidth, then rotates the mark and moves it so
 * its middle lands on the computed centre. The Parcel constructor and writeToParcel handle the
 * shared fields in one fixed order that must stay in step.
 */
package us.renbenix.cc.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import us.renbenix.edit.sdk.core.watermark.ShapeMark;
import us.renbenix.edit.sdk.core.watermark.TextMark;
import us.renbenix.edit.sdk.core.watermark.WatermarkBase;

public abstract class WaterItem implements Parcelable {
    private double centerRateY;
    /**
     * create multiplies centerRateY by both maxWidth and this rate. For example, a rate of 1.5
     * with maxWidth 1000 and centerRateY 0.5 puts the centre at y 750.
     */
    private double imageHeightWidthRate;
    private double centerRateX;
    /**
     * In create, a value of 1 turns the shadow on, and any other value leaves it off.
     */
    private int shadow;
    private double alpha;
    private String type;
    private double angle;

    public double getCenterRateY() {
        return centerRateY;
    }

    public void setCenterRateY(double centerRateY) {
        this.centerRateY = centerRateY;
    }

    public double getImageHeightWidthRate() {
        return imageHeightWidthRate;
    }

    public void setImageHeightWidthRate(double imageHeightWidthRate) {
        this.imageHeightWidthRate = imageHeightWidthRate;
    }

    public double getCenterRateX() {
        return centerRateX;
    }

    public void setCenterRateX(double centerRateX) {
        this.centerRateX = centerRateX;
    }

    public int getShadow() {
        return shadow;
    }

    public void setShadow(int shadow) {
        this.shadow = shadow;
    }

    public double getAlpha() {
        return alpha;
    }

    public void setAlpha(double alpha) {
        this.alpha = alpha;
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Compares the stored string without regard to case, so "Shape" gives TYPE_SHAPE and "TEXT"
     * gives TYPE_TEXT. Null, empty or any other string gives TYPE_UNKOWN.
     */
    public int getType() {
        if (!TextUtils.isEmpty(type)) {
            if (WaterType.SHAPE.equalsIgnoreCase(type)) {
                return WaterType.TYPE_SHAPE;
            }
            if (WaterType.TEXT.equalsIgnoreCase(type)) {
                return WaterType.TYPE_TEXT;
            }
        }
        return WaterType.TYPE_UNKOWN;
    }

    public WaterItem() {
    }

    /**
     * Reads in the same order writeToParcel writes: centerRateY, imageHeightWidthRate,
     * centerRateX, shadow, alpha, type, angle.
     */
    public WaterItem(Parcel in) {
        centerRateY = in.readDouble();
        imageHeightWidthRate = in.readDouble();
        centerRateX = in.readDouble();
        shadow = in.readInt();
        alpha = in.readDouble();
        type = in.readString();
        angle = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(centerRateY);
        dest.writeDouble(imageHeightWidthRate);
        dest.writeDouble(centerRateX);
        dest.writeInt(shadow);
        dest.writeDouble(alpha);
        dest.writeString(type);
        dest.writeDouble(angle);
    }

    // Builds a text or shape watermark laid out against the given width;
    // returns null for other types or when the shape cannot be loaded.
    public static WatermarkBase create(WaterItem item, int maxWidth) {
        if (null != item) {
            int type = item.getType();
            if (type == WaterType.TYPE_TEXT) {
                // The cast assumes any item typed "text" is a WaterTextItem; any other subclass
                // would throw ClassCastException here.
                WaterTextItem textItem = (WaterTextItem) item;
                TextMark watermark = new TextMark();
                watermark.setType("Text");
                watermark.setFontName(textItem.getFontName());
                // The font size is a fraction of maxWidth, so a rate of 0.05 with maxWidth 1000
                // gives a text size of 50.
                watermark.setTextSize(1f * (float) textItem.getFontSizeRate() * maxWidth);
                watermark.setColor(textItem.getTextColor());
                watermark.setContent(textItem.getContent());
                watermark.setShadow(textItem.getShadow() == 1);
                watermark.setAlpha((float) textItem.getAlpha());
                watermark.setLayout(textItem.getDirect());
                float centerX = (float) (textItem.getCenterRateX() * maxWidth * 1);
                float centerY = (float) (textItem.getCenterRateY() * maxWidth * 1 * textItem.getImageHeightWidthRate());
                watermark.setLineSpacing((float) (textItem.getLinespaceRate() * maxWidth * 1));
                watermark.setCharSpacing((float) (textItem.getCharacterSpacingRate() * maxWidth * 1));
                // This runs before the rotation and the centring translation, both of which come
                // after it and read getWidth and getHeight.
                watermark.updateLayout();
                watermark.applyRotation((float) textItem.getAngle());
                // Subtracting half the size puts the mark's middle on the centre point. For
                // example, a mark 100 wide centred at x 200 moves by 150.
                watermark.translateBy(centerX - watermark.getWidth() / 2, centerY - watermark.getHeight() / 2);
                return watermark;
            }
            if (type == WaterType.TYPE_SHAPE) {
                WaterShapeItem shapeItem = (WaterShapeItem) item;
                ShapeMark watermark = new ShapeMark();
                watermark.setType("Shape");
                watermark.setName(shapeItem.getKey());
                watermark.setTint(shapeItem.getImageColor());
                watermark.setAlpha((float) shapeItem.getAlpha());
                watermark.setShadow(shapeItem.getShadow() == 1);

                float centerX = (float) (shapeItem.getCenterRateX() * maxWidth * 1);
                float centerY = (float) (shapeItem.getCenterRateY() * maxWidth * 1 * shapeItem.getImageHeightWidthRate());
                float scale = (float) shapeItem.getScale();
                // The SVG loads after the centre is worked out but before sizing, because the
                // drawable's intrinsic size supplies the aspect ratio. If loading fails, create
                // returns null.
                if (!watermark.loadSvg()) {
                    return null;
                }
                float width = watermark.getDrawable().getIntrinsicWidth();
                float height = watermark.getDrawable().getIntrinsicHeight();
                // The height-to-width ratio comes from the drawable. A drawable 48 wide and 24
                // high gives 0.5, so scale 0.2 with maxWidth 1000 yields a 200 by 100 mark.
                float rate = height / width;
                watermark.setWidth(maxWidth * scale);
                watermark.setHeight(watermark.getWidth() * rate);
                // The scale is already folded into the width set above, so the mark's own scale is
                // set to 1.
                watermark.setScale(1f);
                watermark.applyRotation((float) shapeItem.getAngle());
                watermark.translateBy(centerX - watermark.getWidth() / 2, centerY - watermark.getHeight() / 2);
                return watermark;
            }
        }
        // A null item and any item whose type maps to TYPE_UNKOWN both reach this return.
        return null;
    }

    /**
     * The string constants are matched against the stored type, and the int codes are what getType
     * returns.
     */
    public interface WaterType {
        String SHAPE = "shape";
        String TEXT = "text";

        int TYPE_UNKOWN = 0;
        int TYPE_TEXT = 1;
        int TYPE_SHAPE = 2;
    }

}
