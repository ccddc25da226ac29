/*
 * Shows one of several images for a relation code and hides itself for any code outside 0 to 3.
 * setRelation stores the code so that getRelation can return it. onFinishInflate reapplies the
 * stored code (0 unless set earlier) with seek status 0, so an inflated button starts with the
 * follow image.
 */
package us.renbenix.cc.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import us.renbenix.cc.R;

public class CCFollowButton extends ImageView {

    /**
     * Last code given to setRelation; it starts at 0, and unknown codes are stored as well.
     */
    private int mRelation = 0;

    public CCFollowButton(Context context) {
        super(context);
    }

    public CCFollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCFollowButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setRelation(mRelation, 0);
    }

    public int getRelation() {
        return mRelation;
    }

    /**
     * Visibility is reset to VISIBLE first, so a button hidden by an earlier unknown code shows
     * again. Codes 0 and 2 share one image. For code 1, a seek status other than 0 or 1 keeps
     * whatever image was there before. For example, setRelation(5, 0) stores 5 and makes the
     * button INVISIBLE.
     */
    public void setRelation(int relation, int seekStatus) {
        mRelation = relation;
        setVisibility(VISIBLE);
        if (relation == 0) {
            setImageResource(R.drawable.icon_follow_bg);
        } else if (relation == 1) {
            if (seekStatus == 0) {
                setImageResource(R.drawable.icon_seek_follow);
            } else if (seekStatus == 1) {
                setImageResource(R.drawable.icon_ever_notify_bg);
            }
        } else if (relation == 2) {
            setImageResource(R.drawable.icon_follow_bg);
        } else if (relation == 3) {
            setImageResource(R.drawable.icon_private_letter_bg);
        } else {
            setVisibility(INVISIBLE);
        }
    }
}
