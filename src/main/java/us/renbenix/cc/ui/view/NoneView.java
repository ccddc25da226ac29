/*
 * Placeholder view that takes no space and draws nothing: it measures to 0 by 0 and its draw
 * methods are empty.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class NoneView extends View {

    public NoneView(Context context){
        super(context, null);
    }

    public NoneView(Context context, AttributeSet attributeSet){
        super(context, attributeSet, 0);
    }

    public NoneView(Context context, AttributeSet attributeSet, int defStyle){
        super(context, attributeSet, defStyle);
        // Only this constructor switches a visible instance to INVISIBLE; the other two call
        // View's constructors directly and skip it.
        if(getVisibility() == View.VISIBLE){
            setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        setMeasuredDimension(0, 0);
    }

    @Override
    public void draw(Canvas canvas){
    }

    @Override
    protected void onDraw(Canvas canvas){
    }
}
