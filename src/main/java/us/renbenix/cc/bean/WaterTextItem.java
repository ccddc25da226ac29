/*
 * Extends WaterItem with text styling: a color, an int direct, a font name, three double rates and
 * the content string. writeToParcel writes the parent's fields and then these seven in a fixed
 * order, and the Parcel constructor reads them back in that order after super(in), so CREATOR can
 * rebuild a WaterTextItem from a parcel.
 */
package us.renbenix.cc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WaterTextItem extends WaterItem {

    private int textColor;
    private int direct;
    private String fontName;
    /**
     * The three rates are plain doubles stored as given; nothing here checks their range.
     */
    private double characterSpacingRate;
    private double fontSizeRate;
    private double linespaceRate;
    private String content;

    public int getTextColor() {
        return textColor;
    }

    public int getDirect() {
        return direct;
    }

    public double getCharacterSpacingRate() {
        return characterSpacingRate;
    }

    public double getFontSizeRate() {
        return fontSizeRate;
    }

    public double getLinespaceRate() {
        return linespaceRate;
    }

    public String getContent() {
        return content;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public void setCharacterSpacingRate(double characterSpacingRate) {
        this.characterSpacingRate = characterSpacingRate;
    }

    public void setFontSizeRate(double fontSizeRate) {
        this.fontSizeRate = fontSizeRate;
    }

    public void setLinespaceRate(double linespaceRate) {
        this.linespaceRate = linespaceRate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's data must come first because the Parcel constructor runs super(in) before
        // reading any text field; a new field must be added at the same position in both methods.
        super.writeToParcel(dest, flags);
        dest.writeInt(textColor);
        dest.writeInt(direct);
        dest.writeString(fontName);
        dest.writeDouble(characterSpacingRate);
        dest.writeDouble(fontSizeRate);
        dest.writeDouble(linespaceRate);
        dest.writeString(content);
    }

    public WaterTextItem() {
        super();
    }

    public WaterTextItem(Parcel in) {
        super(in);
        // Reads two ints, a string, three doubles and a string in the order they were written;
        // reading a double where an int was written would shift every later value.
        textColor = in.readInt();
        direct = in.readInt();
        fontName = in.readString();
        characterSpacingRate = in.readDouble();
        fontSizeRate = in.readDouble();
        linespaceRate = in.readDouble();
        content = in.readString();
    }

    public static final Creator<WaterTextItem> CREATOR = new Creator<WaterTextItem>() {
        @Override
        public WaterTextItem createFromParcel(Parcel source) {
            return new WaterTextItem(source);
        }

        @Override
        public WaterTextItem[] newArray(int size) {
            return new WaterTextItem[size];
        }
    };

}
