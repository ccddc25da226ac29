/*
 * Scales a view through a list of keyframe scales, 200 ms per keyframe, blending linearly between
 * them about the view's centre; with a null list the base identity scale runs.
 */
package us.renbenix.cc.ui.anim;

import android.graphics.Matrix;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

/**
 * para 1.输入插值变化时，提供一个默认动画效果
 * <p>
 * 2.动画周期是固定的，目前是200ms一个点
 */
public class CollectAnim extends ScaleAnimation {

    /**  插值变化周期(毫秒)*/
    private final long INTERVAL = 200L;

    /**
     * 插值数组
     */
    private float[] changes;

    private float pivotX;
    private float pivotY;

    public CollectAnim(float... changes) {
        super(1.0f, 1.0f, 1.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        this.changes = changes;

        if(this.changes != null){
            // Three keyframes give 600 ms; fill-after keeps the final scale once the animation
            // ends.
            setDuration(this.changes.length * INTERVAL);
            setFillAfter(true);
        }
    }

    /**
     * 默认插值  放大2倍，缩小到0.8，再放大到1。
     * 缩小比较快。
     */
    public static CollectAnim newDefault(){
        return new CollectAnim(2, 0.8f, 1);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if(this.changes == null){
            super.applyTransformation(interpolatedTime, t);
        }else{
            // With keyframes 2, 0.8, 1 and progress 0.5, time is 1.5, so segment 1 blends 2 toward
            // 0.8 by half, giving 1.4.
            float time = interpolatedTime * changes.length;  //当前动画的总时间段
            int index = (int) time; //当前阶段
            float step = time - index; //当前阶段中的比例
            final int size = changes.length;
            float left, right;
            // The first segment starts from scale 1; index reaches size only at full progress,
            // where step is 0 and the last keyframe holds.
            if(index <= 0){
                left = 1;
                right = changes[index];
            }else if(index >= size){
                left = changes[index - 1];
                right = 1;
            }else{
                left = changes[index - 1];
                right = changes[index];
            }

            float scale = left + (right - left) * step;
            Matrix matrix = t.getMatrix();
            matrix.setScale(scale, scale, pivotX, pivotY);
        }
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.pivotX = width / 2;
        this.pivotY = height / 2;
    }
}
