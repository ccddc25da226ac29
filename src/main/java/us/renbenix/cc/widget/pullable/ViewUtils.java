/*
 * Static helpers that read a child's vertical size and offset; both need MarginLayoutParams, or
 * the cast fails.
 */
package us.renbenix.cc.widget.pullable;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils
{
    public static int getDeltaY(View view )
    {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return view.getMeasuredHeight() + view.getPaddingBottom() + view.getPaddingTop() + lp
            .bottomMargin + lp.topMargin;
    }

    public static int getDeltaTop( View view )
    {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Top offset only: padding top plus top margin.
        return view.getPaddingTop() + lp.topMargin;
    }
}
