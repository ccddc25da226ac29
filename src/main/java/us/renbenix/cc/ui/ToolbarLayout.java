/*
 * A LinearLayout that finds its child views once inflation finishes and sends their taps to one
 * listener, treating the icon and text form of each side as one button. Each setter for a side
 * shows one form and hides the other, so after any such call only that form is visible. The child
 * fields are set in onFinishInflate, so the setters and taps work only once that has run.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import us.renbenix.cc.R;

/**
 * The title bar that BaseActivity puts above a screen: a left button (icon or text), a title, a
 * right button (icon or text) and an overflow button shown once a menu is set.
 */
public class ToolbarLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Receives taps: onLeftClick for either left view, onRightClick for either right view,
     * onMenuClick for the overflow button.
     */
    public interface OnToolbarClickListener {
        void onLeftClick(View v);

        void onRightClick(View v);

        void onMenuClick(View v);
    }

    private ImageView mLeftIcon;
    private TextView mLeftTxt;
    private TextView mTitle;
    private ImageView mRightIcon;
    private TextView mRightTxt;
    private ImageView mMenu;
    private View mShadow;
    private OnToolbarClickListener mListener;

    /**
     * Only the inflation constructor exists, so the view comes from XML; the child fields stay
     * null until onFinishInflate.
     */
    public ToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewById searches this layout's children; a missing id leaves its field null, and
        // the setOnClickListener calls below then throw.
        mLeftIcon = (ImageView) findViewById(R.id.toolbar_left_icon);
        mLeftTxt = (TextView) findViewById(R.id.toolbar_left_txt);
        mTitle = (TextView) findViewById(R.id.toolbar_title);
        mRightIcon = (ImageView) findViewById(R.id.toolbar_right_icon);
        mRightTxt = (TextView) findViewById(R.id.toolbar_right_txt);
        mMenu = (ImageView) findViewById(R.id.toolbar_menu);
        mShadow = findViewById(R.id.toolbar_shadow);
        // All five clickable children share this view as their listener; onClick tells them apart
        // by identity.
        mLeftIcon.setOnClickListener(this);
        mLeftTxt.setOnClickListener(this);
        mRightIcon.setOnClickListener(this);
        mRightTxt.setOnClickListener(this);
        mMenu.setOnClickListener(this);
    }

    public void setOnToolbarClickListener(OnToolbarClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is set, or after it is set to null, are dropped.
        if (mListener == null) {
            return;
        }
        if (v == mLeftIcon || v == mLeftTxt) {
            mListener.onLeftClick(v);
        } else if (v == mRightIcon || v == mRightTxt) {
            mListener.onRightClick(v);
        } else if (v == mMenu) {
            mListener.onMenuClick(v);
        }
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    /**
     * Same as setTitle; both names reach the one title view.
     */
    public void setTitleTxt(int resId) {
        setTitle(resId);
    }

    public void setTitleTxt(CharSequence title) {
        setTitle(title);
    }

    /**
     * Switches the left side to icon form, hiding the text view so only one left view is shown and
     * tappable.
     */
    public void setLeftIcon(int resId) {
        mLeftIcon.setImageResource(resId);
        mLeftIcon.setVisibility(VISIBLE);
        mLeftTxt.setVisibility(GONE);
    }

    public void setLeftTxt(CharSequence text) {
        mLeftTxt.setText(text);
        mLeftTxt.setVisibility(VISIBLE);
        mLeftIcon.setVisibility(GONE);
    }

    public void setRightIcon(int resId) {
        mRightIcon.setImageResource(resId);
        mRightIcon.setVisibility(VISIBLE);
        mRightTxt.setVisibility(GONE);
    }

    /**
     * Takes a string resource only; there is no CharSequence form for the right text.
     */
    public void setRightTxt(int resId) {
        mRightTxt.setText(resId);
        mRightTxt.setVisibility(VISIBLE);
        mRightIcon.setVisibility(GONE);
    }

    /**
     * Package-private, so only classes in this package can toggle the overflow button and the
     * shadow.
     */
    void setMenuVisible(boolean visible) {
        mMenu.setVisibility(visible ? VISIBLE : GONE);
    }

    void setShadowVisible(boolean visible) {
        mShadow.setVisibility(visible ? VISIBLE : GONE);
    }
}
