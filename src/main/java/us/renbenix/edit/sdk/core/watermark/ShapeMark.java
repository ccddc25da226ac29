/*
 * A vector-shape watermark loaded from an SVG asset named after the shape. setName fixes the path,
 * and loadSvg parses it into a PictureDrawable using the current tint and alpha.
 * updateSizeFromDrawable copies the drawable's intrinsic size. draw paints the picture into
 * bounds, which translateBy recomputes from translation and size, scaled and rotated about the
 * mapped center.
 */
package us.renbenix.edit.sdk.core.watermark;

import android.graphics.Canvas;
import android.graphics.drawable.PictureDrawable;
import android.util.Log;

/**
 * 矢量图类型水印。
 * 因为矢量图片缩放时不会失真，所以不需要像图片水印，在draw时要关心width和height，在setWidth和setHeight时要动态修改
 * 矩阵变换，矢量图片只需要转换缩放和旋转就可以了。平移由于bounds的边界变化，所以update后就好了。
 *
 */
public class ShapeMark extends WatermarkBase {
	private String svgPath;
	
	private String label;
	private String name;
	/**
	 * Defaults to opaque white. It is read only in loadSvg, so set it before parsing.
	 */
	private int tint = 0xFFFFFFFF;
	
	/**
	 * 同种类的group号相同。
	 */
	private int group;
	
	private PictureDrawable drawable;
	
	public ShapeMark() {
		super();
		
		type = "Shape";
	}
	
	public void setName(String shapeName) {
		this.name = shapeName;
		svgPath = "watermark/svg/" + shapeName + ".svg";
	}
	
	public String getName() {
		return this.name;
	}
	
	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		
		// The center of the local rectangle, mapped into canvas space, serves as the pivot for
		// both scale and rotation.
		float[] anchor = new float[]{width / 2, height / 2};
		matrix.mapPoints(anchor);
		
		canvas.scale(scale, scale, anchor[0], anchor[1]);
		
		canvas.rotate(rotation, anchor[0], anchor[1]);
		
		drawable.setAlpha((int) (alpha * 255));
		// bounds holds only translation and size, so scale and rotation come from the canvas
		// transform above.
		canvas.drawPicture(drawable.getPicture(), bounds);
		canvas.restore();
	}

	public boolean loadSvg() {
		try {
			// The SVG is read from the classpath under /assets/ rather than through an
			// AssetManager. Any exception returns false and leaves drawable unchanged.
			drawable = com.b.a.d.a(this.getClass().getResourceAsStream("/assets/" + svgPath), tint, alpha).a();
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("ShapeMark", "Failed parse svg file:" + svgPath + "," + e.getMessage());
			return false;
		}
	}
	
	public void updateSizeFromDrawable() {
		if (drawable != null) {
			setWidth(drawable.getIntrinsicWidth());
			setHeight(drawable.getIntrinsicHeight());
		} else {
			setWidth(0);
			setHeight(0);
		}
	}
	
	public String getLabel() {
		return label;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	@Override
	public void translateBy(float x, float y) {
		super.translateBy(x, y);
		// Bounds are truncated to int from the translation and current size. TemplateManager calls
		// translateBy(0, 0) after resizing just to refresh them.
		bounds.left = (int) translateX;
		bounds.right = (int) (translateX + width);
		bounds.top = (int) translateY;
		bounds.bottom = (int) (translateY + height);
	}
	
	public void setTint(int tint) {
		this.tint = tint;
	}
	
	public int getTint() {
		return tint;
	}
	
	public PictureDrawable getDrawable() {
		return drawable;
	}
	
	public void setGroup(int group) {
		this.group = group;
	}
	
	public int getGroup() {
		return group;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return cloneShape();
	}
	
	public ShapeMark cloneShape() throws CloneNotSupportedException {
		ShapeMark copy = (ShapeMark)super.clone();

		// This needs a loaded drawable; with a null drawable it throws NullPointerException. The
		// copy gets its own PictureDrawable built on the same Picture.
		copy.drawable = new PictureDrawable(this.drawable.getPicture());
		
		copy.tint = this.tint;
		copy.group = this.group;
		copy.name = this.name;
		copy.svgPath = this.svgPath;

		return copy;
	}
}
