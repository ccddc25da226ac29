/*
 * Lets the user press and hold to see the original bitmap, then release to see the effect result
 * again. setOrgBitmap and setEffectImage store the two bitmaps. The view is its own touch listener
 * and swaps the displayed bitmap on down, up and cancel.
 */
package us.renbenix.android.effect.group.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class CompareImageView extends ImageView implements View.OnTouchListener{

    private Bitmap mOrgBitmap;
    private Bitmap mBitmap;


    public CompareImageView(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public CompareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    public void setOrgBitmap(Bitmap orgBitmap) {
        this.mOrgBitmap = orgBitmap;
    }

    public void setEffectImage(Bitmap bitmap) {
        this.mBitmap = bitmap;
        setImageBitmap(bitmap);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without an original, the effect image stays on screen during the press.
                if(mOrgBitmap != null) {
                    setImageBitmap(mOrgBitmap);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setImageBitmap(mBitmap);
                break;
        }
        // Every event is consumed; returning false on DOWN would stop UP and CANCEL from arriving,
        // leaving the original shown.
        return true;
    }
}
