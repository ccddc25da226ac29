package us.renbenix.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import us.renbenix.cc.R;

/**
 * A text view in the app's own text field style (textFieldStyle), whose font Calligraphy sets.
 */
public class TextField extends TextView {

    public TextField(Context context) {
        this(context, null);
    }

    public TextField(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.textFieldStyle);
    }

    public TextField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
