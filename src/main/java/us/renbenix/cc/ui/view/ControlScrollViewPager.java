/*
 * A ViewPager that stops paging by swipe when setScrollable(false) is called; it then neither
 * intercepts nor consumes touches.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ControlScrollViewPager extends ViewPager {
	

	private boolean mScrollEnable = true;
	
	public ControlScrollViewPager(Context context) {
		super(context);
	}

	public ControlScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(mScrollEnable){		
			try {
			// An exception from ViewPager's interception is printed and treated as not
			// intercepting.
			return super.onInterceptTouchEvent(ev);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(mScrollEnable){
			return super.onTouchEvent(ev);
		}else{
			// Returning false leaves the touch to the parent.
			return false;
		}
	}

	public void setScrollable(boolean scrollable){
		this.mScrollEnable = scrollable;
	}

}
