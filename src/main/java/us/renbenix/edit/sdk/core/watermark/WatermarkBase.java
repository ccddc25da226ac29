/*
 * Shared state and geometry for all watermarks. Each mark is a width-by-height rectangle in its
 * own coordinates, placed on the canvas by one Matrix that accumulates translation, rotation about
 * the mapped center, and uniform scaling. The scalar fields translateX, translateY, rotation and
 * scale track what has been applied, and ShapeMark and TextMark read rotation and scale again in
 * draw. containsPoint maps a canvas point back through the inverse matrix to hit-test it against
 * the rectangle.
 */
package us.renbenix.edit.sdk.core.watermark;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

/**
 * 封装了各种Water mark的公共属性和操作，draw方法时应该先根据各种属性构造画笔，然后画出图形。
 * 关于位置，尺寸信息，所有水印均可以认为是一个width,height的矩形，都支持平移、缩放和旋转。因此操作的时候应该注意现将坐标转为矩形坐标，然后
 * 使用matrix变换坐标，最后转为画布坐标。如下：
 * float[] mapPoint = new float[]{50,50};
 * matrix.mapPoints(mapPoint) //将位于矩形图形坐标系中的点变换到画布坐标系中
 * 
 * containsPoint,是用对方逆矩阵对原始点做变换，如果落在了矩形内，则表示被包含了。
 *
 */
public abstract class WatermarkBase implements Cloneable {
	protected String type;
	
	protected float width;
	protected float height;
	
	protected float translateX = 0; //当前平移
	protected float translateY = 0;
	
	protected float rotation = 0;
	protected float scale = 1;
	protected float alpha = 1;
	
	protected boolean shadow;
	
	public int zOrder;
	
	protected Matrix matrix = new Matrix();
	/**
	 * A scratch matrix reset and refilled on each containsPoint call.
	 */
	protected Matrix inverseMatrix = new Matrix();
	
	protected Rect bounds = new Rect(); //边界
	
	protected Paint paint = new Paint();  //画笔
	
	public abstract void draw(Canvas canvas);
	
	@Override
	protected Object clone() throws CloneNotSupportedException {
		WatermarkBase copy = (WatermarkBase) super.clone();
		// matrix and bounds are copied, so moving the copy leaves the original unchanged. paint
		// and inverseMatrix are not copied by Object.clone, so both objects share them.
		copy.matrix = new Matrix(this.matrix); //拷贝一份matrix
		copy.bounds = new Rect(this.bounds);
		
		return copy;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public void setTranslation(float x, float y) {
		// Only the difference from the stored translation is posted. For example,
		// setTranslation(100, 50) after translateBy(30, 0) posts (70, 50).
		matrix.postTranslate(x - translateX, y - translateY);
		this.translateX = x;
		this.translateY = y;
	}
	
	public void setRotation(float degree) {
		float[] anchor = new float[] {getWidth() / 2, getHeight() / 2};
		matrix.mapPoints(anchor); //文字内部点的座标是以左上为原点的，所以将中心点从矩形坐标转为画布坐标
		matrix.postRotate(degree - rotation, anchor[0], anchor[1]);
		rotation = degree;
	}
	
	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}
	
	public void setWidth(float width) {
		this.width = width;
	}
	
	public void setHeight(float height) {
		this.height = height;
	}
	
	public void setShadow(boolean shadow) {
		this.shadow = shadow;
	}
	
	public boolean containsPoint(float x, float y) {
		float[] points = new float[]{x, y};
		inverseMatrix.reset();
		// A matrix that cannot be inverted, such as after setScale(0), makes every point miss.
		if (!matrix.invert(inverseMatrix)) {
			Log.e("WaterMark", "Failed invert matrix");
		} else {
			inverseMatrix.mapPoints(points);
			// The 15-unit margin is in local units, so it grows with scale. At scale 2 it covers
			// 30 canvas pixels.
			if (points[0] >= -15 
					&& points[0] <= width + 15
					&& points[1] >= -15
					&& points[1] <= height + 15) {
				return true;
			}
			return false;
		}
		
		return false;
	}
	
	public void setScale(float scale) {
		float anchor[] = new float[]{width / 2, height / 2};
		matrix.mapPoints(anchor);
		matrix.postScale(scale, scale, anchor[0], anchor[1]);
		// scale multiplies with each call: setScale(2) followed by setScale(1.5) leaves 3. The
		// argument is a factor, not an absolute size.
		this.scale *= scale;
	}

	public void translateBy(float dx, float dy) {
		// translateX and translateY sum only the translations. After a rotation or scale about the
		// center, they no longer give the rectangle's canvas origin.
		translateX += dx;
		translateY += dy;
		matrix.postTranslate(dx, dy);
	}
	
	public float getCenterX() {
		float[] anchor = new float[]{width / 2, height / 2};
		matrix.mapPoints(anchor);
		return anchor[0];
	}
	
	public float getCenterY() {
		float[] anchor = new float[]{width / 2, height / 2};
		matrix.mapPoints(anchor);
		
		return anchor[1];
	}
	
	public float[] getCenterPoint() {
		float[] anchor = new float[]{width / 2, height / 2};
		matrix.mapPoints(anchor);
		
		return anchor;
	}
	
	public float getWidth() {
		return width;
	}
	
	public float getHeight() {
		return height;
	}
	
	public float getRotation() {
		return rotation;
	}
	
	public float getScale() {
		return scale;
	}
	
	public float getAlpha() {
		return alpha;
	}
	
	public Matrix getMatrix() {
		return matrix;
	}
	
	public String getType() {
		return type;
	}
	
	public boolean isShadow() {
		return shadow;
	}

	
	/**
	 * Totals within 3 degrees of 0, 90, 180 or 270 snap to that angle: at 85, rotateBy(3) gives 88
	 * and ends at 90. A mark already within 3 degrees of the angle turns by the step, so small steps
	 * can leave it.
	 */
	public void rotateBy(float deg) {
		if (Math.abs(rotation + deg) <= 3 && Math.abs(rotation) > 3) {
			setRotation(0);
		} else if (Math.abs(rotation + deg - 90) <= 3 && Math.abs(rotation - 90) > 3) {
			setRotation(90);
		} else if (Math.abs(rotation + deg - 180) <= 3 && Math.abs(rotation - 180) > 3) {
			setRotation(180);
		} else if (Math.abs(rotation + deg - 270) <= 3 && Math.abs(rotation - 270) > 3) {
			setRotation(270);
		} else {
			applyRotation(deg);
		}
	}
	
	public void applyRotation(float degree) {
		rotation += degree;
		// Java's % keeps the dividend's sign: 370 becomes 10, but -10 stays -10. rotation
		// therefore ranges over (-360, 360).
		rotation %= 360;
		float[] anchor = new float[] {width / 2, height / 2};
		matrix.mapPoints(anchor);
		matrix.postRotate(degree, anchor[0], anchor[1]);
	}
}
