/*
 * Title bar whose title text and back button come from its inflated XML children; a tap on the
 * back button is forwarded to an optional listener. onFinishInflate looks up the children, so
 * setTiTleText works only after inflation.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import us.renbenix.cc.R;

public class LoginTitleView extends RelativeLayout {
    private TextView mTitleText;
    private ImageView mTitleBackBtn;

    public LoginTitleView(Context context) {
        super(context);
    }

    public LoginTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void hideBackBtn() {
        // Does nothing while the back button has not been found yet.
        if (mTitleBackBtn != null) {
            mTitleBackBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitleText = (TextView) findViewById(R.id.title_text);
        mTitleBackBtn = (ImageView) findViewById(R.id.title_back_btn);
        // In the layout editor preview no click listener is attached.
        if (!isInEditMode()) {
            mTitleBackBtn.setOnClickListener(v -> {
                // The listener is read at click time, so it can be set before or after inflation.
                if (mTitleClickListener != null) {
                    mTitleClickListener.onLeftBackClick();
                }
            });
        }
    }

    private OnLoginTitleClickListener mTitleClickListener;

    public void setOnLoginTitleClickListener(OnLoginTitleClickListener l) {
        this.mTitleClickListener = l;
    }

    public interface OnLoginTitleClickListener {
        void onLeftBackClick();
    }

    public void setTiTleText(int resId) {
        mTitleText.setText(resId);
    }

    public void setTiTleText(CharSequence text) {
        mTitleText.setText(text);
    }
}
