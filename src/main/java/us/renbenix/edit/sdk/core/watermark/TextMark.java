/*
 * A text watermark. Content is split on newlines into lines and drawn one character at a time: in
 * rows left to right, or, with a non-zero layout, in columns top to bottom with the first line
 * rightmost. updateLayout applies size and font to the paint and computes width and height from
 * font metrics and spacing. draw reapplies color, shadow, font, alpha and size, maps each glyph's
 * local anchor through the matrix, then scales and rotates the canvas about that point. setContent
 * must come first, because lines stays null until then.
 */
package us.renbenix.edit.sdk.core.watermark;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

/**
 * 文字水印
 * 文字水印的文字可以是多行，默认排版为横向，如果设置为竖向则竖排，并且每一列的文字，单独进行居中布局。
 * 每个文字可选择字体，颜色可选择，并且支持简单的阴影效果（shadowLayer）。不同文字的颜色和字体无法控制，但是
 * 可以控制全局的透明度（使用paint.setAlpha).设置阴影的时候文字和整个图层都会有阴影效果。
 *
 */
public class TextMark extends WatermarkBase {
	protected String content;
	/**
	 * Defaults to 0. draw later overwrites the alpha channel, so the default renders as black, not
	 * invisible.
	 */
	protected int color;
	/**
	 * 文字大小
	 */
	protected float textSize; 
	
	protected float lineSpacing;
	protected float charSpacing;
	
	protected String fontName;
	
	protected int layout;
	
	private String[] lines; //换行单位
	
	
	public TextMark() {
		super();
		type = "Text";
		
		textSize = 40;
		
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);
	}
	
	private void drawHorizontal(Canvas canvas) {
		Paint.FontMetrics metrics = paint.getFontMetrics();
		
		for (int i = 0; i < lines.length; i++) {
			// Rows are stacked by full metric height plus lineSpacing. For example, a bottom-top
			// of 50 and spacing 10 place row 2 at 120.
			float lineY = i * (metrics.bottom - metrics.top + lineSpacing);
			
			for (int j = 0; j < lines[i].length(); j++) {
				// x is the right edge of character j plus the spacing before it. The glyph is
				// drawn centered half its own width left of this anchor, so its right edge lands
				// on the anchor.
				float x = paint.measureText(lines[i], 0, j + 1) + charSpacing * j;
				float[] anchor = new float[]{x, lineY};
				
				matrix.mapPoints(anchor);
				
				canvas.save();
				canvas.scale(scale, scale, anchor[0], anchor[1]);
				canvas.rotate(rotation, anchor[0], anchor[1]);
				
				// metrics.top is negative, so subtracting it sets the baseline below the anchor,
				// putting the glyph's top at the anchor.
				canvas.drawText(lines[i], j, j + 1, anchor[0] - paint.measureText(lines[i], j , j+ 1) / 2, anchor[1] - metrics.top, paint);
				canvas.restore();
			}
		}
	}
	
	private float measureWidthUpTo(int index) {
		float width = 0;
		for (int i = 0; i <= index ; i++) {
			if (lines[i].length() > 0) {
				width += measureMaxCharWidth(lines[i]);
			}
		}
		return width;
	}
	
	private void drawVertical(Canvas canvas) {
		Paint.FontMetrics metrics = paint.getFontMetrics();
		
		for (int i = 0; i < lines.length; i++) {
			// Empty columns are skipped but still count in lineSpacing * index, so a blank line
			// leaves a gap of spacing only.
			if (lines[i] == null || lines[i].length() < 1) continue;
			int index = lines.length - 1 - i;
			
			// x is the right edge of this column: the widths of this and all later lines, plus the
			// spacing between them.
			float x = measureLinesWidth(index) + lineSpacing * index;
			
			for (int j = 0; j < lines[i].length(); j++) {
				// In columns, charSpacing separates characters vertically and lineSpacing
				// separates columns.
				float y = j * (metrics.bottom - metrics.top + charSpacing);
				
				float[] anchor = new float[] {x, y};
				matrix.mapPoints(anchor);
				
				canvas.save();
				canvas.scale(scale, scale, anchor[0], anchor[1]);
				canvas.rotate(rotation, anchor[0], anchor[1]);
				
				canvas.drawText(lines[i], j, j + 1, anchor[0] - paint.measureText(lines[i], j , j+ 1) / 2, anchor[1] - metrics.top, paint);
				canvas.restore();
			}
		}
	}
	
	/**
	 * 计算index及其左边一共占用了多少列的宽度
	 */
	private float measureLinesWidth(int index) {
		float width = 0;
		
		for (int i = lines.length - 1; i >= lines.length - 1 - index; i--) {
			if (lines[i].length() > 0) {
				width += measureMaxCharWidth(lines[i]);
			}
		}
		
		return width;
	}
	
	/**
	 * 单个字符的最大宽度
	 */
	private float measureMaxCharWidth(String line) {
		float width = 0;
		
		for (int i = 0 ; i < line.length(); i++) {
			float w = paint.measureText(line, i, i + 1);
			// A column is as wide as its widest single glyph.
			if (w > width) width = w;
		}
		
		return width;
	}
	
	private void measureLayout() {
		if (content == null) {
			Log.e("TextMark", "have no content in TextWaterMark");
			return;
		}
		
		// The paint must already hold the final size and typeface, or the metrics and measurements
		// below are wrong.
		paint.setTextSize(textSize);
		if (fontName != null) {
			Typeface typeface = TypefaceManager.getInstance().getTypeface(fontName);
			if (typeface != null) paint.setTypeface(typeface);
		}
		
		Paint.FontMetrics metrics = paint.getFontMetrics();
		float lineHeight = metrics.bottom - metrics.top;
		
		if (layout == 0) { //横向
			float width = 0;
			for (int i = 0; i < lines.length; i++) {
				// Row width counts spacing only between characters. For example, three 20-wide
				// glyphs with charSpacing 4 give 60 + 8 = 68.
				float lineWidth = paint.measureText(lines[i]) + charSpacing * (lines[i].length() - 1);
				if (width < lineWidth) width = lineWidth;
			}
			
			setWidth(width); //最大的宽度
			
			// For example, 2 lines of height 50 with lineSpacing 10 give 110.
			setHeight(lines.length * lineHeight + lineSpacing * (lines.length - 1)); //总高度
		} else {
			//找到最长的一列
			int maxLength = 0; //最长的一列
			
			for (int i = 0; i < lines.length; i++) {
				if (maxLength < lines[i].length()) 
					maxLength = lines[i].length(); 
			}
			
			setHeight(maxLength * lineHeight + charSpacing * (maxLength -1));
			// Total width is the sum of every non-empty column's widest glyph plus spacing between
			// all columns.
			setWidth(measureWidthUpTo(lines.length - 1) + lineSpacing * (lines.length - 1));
		}
	}
	
	@Override 
	protected Object clone() throws CloneNotSupportedException {
		TextMark copy = (TextMark) super.clone();
		
		copy.fontName = fontName == null ? null : new String(fontName);
		copy.content = this.content == null ? null : new String(this.content);
		
		return copy;
	}
	
	public void setFontName(String fontName) {
		this.fontName = fontName;
	}
	
	public String getFontName() {
		return this.fontName;
	}
	
	/**
	 * 
	 * @param layout 0 左右 1 上下
	 */
	public void setLayout(int layout) {
		this.layout = layout;
	}
	
	public void setContent(String content) {
		if (content == null) {
			Log.e("TextMark", "content = null in setContent");
			return;
		}
		
		if (!content.equals(this.content)) {
			this.content = content;
			
			// String.split drops trailing empty strings, so trailing newlines add no lines, while
			// blank lines in between stay as empty strings.
			lines = this.content.split("\n");
		}
	}
	
	public void setColor(int color) {
		this.color = color;
	}
	
	public void setTextSize(float size) {
		textSize = size;
	}
	
	public void setLineSpacing(float size) {
		lineSpacing = size;
	}
	
	public void setCharSpacing(float size) {
		charSpacing = size;
	}
	
	public float getTextSize() {
		return textSize;
	}
	
	public int getColor() {
		return color;
	}
	
	public String getContent() {
		return content;
	}
	
	public int getLayout() {
		return layout;
	}
	
	public float getLineSpacing() {
		return lineSpacing;
	}
	
	public float getCharSpacing() {
		return charSpacing;
	}
	
	public void updateLayout() {
		measureLayout();
	}

	@Override
	public void draw(Canvas canvas) {
		paint.setColor(color);
		if(isShadow()) {
			if (layout == 0) { //横向
				// The shadow offset is 5 to the right for rows and 5 downward for columns, each
				// with blur 3.
				paint.setShadowLayer(3, 5, 0, Color.GRAY);
			} else {
				paint.setShadowLayer(3, 0, 5, Color.GRAY);
			}
		} else {
			// A zero radius removes any shadow layer left from an earlier draw.
			paint.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
		}
		
        if(fontName!=null){
            Typeface typeface = TypefaceManager.getInstance().getTypeface(fontName);
            if (typeface != null) paint.setTypeface(typeface);        	
        }

		// setAlpha replaces the alpha channel that setColor set, so the color's own alpha is
		// ignored. For example, alpha 0.5 gives 127.
		paint.setAlpha((int)(alpha * 255));
		paint.setTextSize(textSize);
		if (layout == 0) { //横向
			drawHorizontal(canvas);
		} else {
			drawVertical(canvas);
		}
	}
}
