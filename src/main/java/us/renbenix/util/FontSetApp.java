package us.renbenix.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Gives the text views of a layout the app's font (the watermark font shipped in the assets).
 */
public final class FontSetApp {

    private static final String FONT_PATH = "watermark/font/01_fangzheng_lanting_xianhei.ttf";

    private static FontSetApp sInstance;

    private final Typeface mTypeface;

    private FontSetApp(Context context) {
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
        } catch (RuntimeException e) {
            // Without the font file the views keep their own font.
            typeface = null;
        }
        mTypeface = typeface;
    }

    public static synchronized FontSetApp getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FontSetApp(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Sets the font on every TextView inside the group, however deep.
     */
    public void changeFonts(ViewGroup root) {
        if (root == null || mTypeface == null) {
            return;
        }
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(mTypeface);
            } else if (child instanceof ViewGroup) {
                changeFonts((ViewGroup) child);
            }
        }
    }
}
