package us.renbenix.cc.utils;

import android.view.View;
import android.view.ViewGroup;

import us.renbenix.cc.gallery.uitl.ViewUtils;

/**
 * Layout helpers on top of ViewUtils (delayed clickability): a view's height and top margin.
 */
public class ViewLayoutUtils extends ViewUtils {

    public static void setViewsHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /** Only for views whose layout params have margins; others are left alone. */
    public static void setViewsTopMargin(View view, int topMargin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            if (marginParams.topMargin != topMargin) {
                marginParams.topMargin = topMargin;
                view.setLayoutParams(marginParams);
            }
        }
    }
}
