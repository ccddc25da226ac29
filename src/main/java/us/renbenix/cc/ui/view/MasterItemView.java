/*
 * Builds a settings-style row entirely in code. A horizontal LinearLayout holds an icon, a label
 * that takes all spare width, two optional right-hand texts and an arrow, and the enclosing
 * FrameLayout lays a divider over its bottom edge. Only the label and the arrow start visible; the
 * icon and both right texts start GONE, and each part is switched by its own set...Visible method
 * taking a View visibility constant. Taps go through the frame's own click listener, which
 * forwards the row to mListener; setItemEnable turns enabled and clickable on or off together.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import us.renbenix.cc.R;

/**
 * A row of the "me" and account screens: an optional icon and a label at the left; at the right
 * a plain text, a text with an arrow, or a bare arrow; a line under it. A tap on the row (while it
 * is enabled) reaches its OnMasterItemClickListener with the row itself.
 */
public class MasterItemView extends FrameLayout {

    public interface OnMasterItemClickListener {
        void onMasterItemClick(View view);
    }

    /**
     * Shared by the bare arrow and by the end of the text-with-arrow, so both show the same glyph.
     */
    private static final String ARROW = "\u203A";

    private final ImageView mLeftIcon;
    private final TextView mText;
    private final TextView mRightText;
    private final TextView mRightTextWithArrow;
    private final TextView mRightArrow;
    private final View mLine;
    private OnMasterItemClickListener mListener;

    public MasterItemView(Context context) {
        this(context, null);
    }

    public MasterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes below are in dp and converted with this factor, e.g. the 15 dp padding becomes 30
        // px at density 2.
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (15 * density);
        int textColor = getResources().getColor(R.color.menu_item_text);
        int grey = getResources().getColor(R.color.gray);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, 0, padding, 0);
        // The row is at least 50 dp tall (150 px at density 3) even with one short line of text.
        row.setMinimumHeight((int) (50 * density));

        mLeftIcon = new ImageView(context);
        mLeftIcon.setVisibility(GONE);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.rightMargin = (int) (10 * density);
        row.addView(mLeftIcon, iconParams);

        mText = textView(context, textColor, 15);
        // Width 0 with weight 1 lets the label take all leftover width, which pushes the
        // right-hand parts to the right edge.
        row.addView(mText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        mRightText = textView(context, grey, 14);
        mRightText.setVisibility(GONE);
        row.addView(mRightText);

        mRightTextWithArrow = textView(context, grey, 14);
        mRightTextWithArrow.setVisibility(GONE);
        row.addView(mRightTextWithArrow);

        // The arrow is the only right-hand part visible from the start, drawn larger than the
        // right texts.
        mRightArrow = textView(context, grey, 18);
        mRightArrow.setText(ARROW);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowParams.leftMargin = (int) (8 * density);
        row.addView(mRightArrow, arrowParams);

        // The row is added before the divider, so the divider is drawn on top of the row's bottom
        // edge.
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mLine = new View(context);
        mLine.setBackgroundColor(getResources().getColor(R.color.divider_line_color));
        // The divider is half a dp but never thinner than 1 px: at density 1.5, 0.75 truncates to
        // 0 and max raises it to 1.
        LayoutParams lineParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.max(1, (int) (0.5f * density)), Gravity.BOTTOM);
        // The divider starts at the content's left padding rather than at the row's edge.
        lineParams.leftMargin = padding;
        addView(mLine, lineParams);

        setClickable(true);
        // Calling setOnClickListener on this view would replace this forwarding listener, so
        // callers register through setOnMasterItemClickListener instead.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The row itself is passed, so one listener shared by several rows can tell
                    // them apart.
                    mListener.onMasterItemClick(MasterItemView.this);
                }
            }
        });
    }

    private static TextView textView(Context context, int color, int sp) {
        TextView textView = new TextView(context);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        // Single line keeps long text from wrapping and changing the row's height.
        textView.setSingleLine(true);
        return textView;
    }

    public void setOnMasterItemClickListener(OnMasterItemClickListener listener) {
        mListener = listener;
    }

    public void setText(int resId) {
        mText.setText(resId);
    }

    public void setLeftDrawableRes(int resId) {
        mLeftIcon.setImageResource(resId);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; INVISIBLE keeps the icon's space and its right
     * margin.
     */
    public void setLeftDrawableVisible(int visibility) {
        mLeftIcon.setVisibility(visibility);
    }

    public void setLineVisible(int visibility) {
        mLine.setVisibility(visibility);
    }

    /** A disabled row takes no taps. */
    public void setItemEnable(boolean enable) {
        setEnabled(enable);
        setClickable(enable);
    }

    public void setRightText(String text) {
        mRightText.setText(text);
    }

    public void setRightTextViewVisible(int visibility) {
        mRightText.setVisibility(visibility);
    }

    public void setRightTextWithArrowText(String text) {
        // Example: "3.2 MB" shows as the text, a space and ARROW; because of string concatenation,
        // a null text shows the word null before the arrow.
        mRightTextWithArrow.setText(text + " " + ARROW);
    }

    public void setRightTextViewWithArrowVisible(int visibility) {
        mRightTextWithArrow.setVisibility(visibility);
    }

    /**
     * mRightTextWithArrow already ends with ARROW, so showing it together with this arrow puts two
     * arrows on the row.
     */
    public void setRightArrowVisible(int visibility) {
        mRightArrow.setVisibility(visibility);
    }
}
