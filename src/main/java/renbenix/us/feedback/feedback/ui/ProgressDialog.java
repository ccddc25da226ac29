/*
 * Shows a progress overlay with an optional tip line. The tip view exists only after inflation, so
 * setProgressTips also saves the string id for onFinishInflate to apply later.
 */
package renbenix.us.feedback.feedback.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import renbenix.us.feedbacklib.R;

public class ProgressDialog extends RelativeLayout {
	private TextView mTipsTv;
	private int mTipsId;
	
	public ProgressDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTipsTv = (TextView)findViewById(R.id.progress_tips);
        // A zero id means no tip was requested, so the tip view keeps its inflated visibility.
        if (mTipsId != 0) {
            mTipsTv.setText(mTipsId);
            mTipsTv.setVisibility(VISIBLE);
        }
    }

    @Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true takes every touch, so views under the overlay get none.
		return true;
	}
	
	public void setProgressTips(int strId){
		if (mTipsTv != null) {
			mTipsTv.setText(strId);
            mTipsTv.setVisibility(VISIBLE);
		}
		mTipsId = strId;
	}

	public void disableProgressTips(){
		if (mTipsTv != null) {
            mTipsTv.setVisibility(GONE);
		}
	}
}
