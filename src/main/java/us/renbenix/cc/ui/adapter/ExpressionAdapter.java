/*
 * Turns each string item into an ImageView by looking up a drawable of that name in the app's
 * package, reusing the recycled cell when the grid offers one.
 */
package us.renbenix.cc.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Cells of the emoji grid: each item names a drawable (a smiley, or the delete key), shown as a
 * square image.
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

    /**
     * Cell side in dp; at density 2.0 it becomes 80 px, at 1.5 it becomes 60 px.
     */
    private static final int CELL_DP = 40;

    /**
     * getView builds its own ImageView and never inflates the given resource.
     */
    public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are cast to ImageView, as this adapter only makes those; size and scale
        // type are set only on new ones.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(getContext());
            int size = (int) (CELL_DP * getContext().getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        // getIdentifier returns 0 when no drawable has that name, and setImageResource(0) leaves
        // the cell with no image.
        int resId = getContext().getResources().getIdentifier(getItem(position), "drawable",
                getContext().getPackageName());
        imageView.setImageResource(resId);
        return imageView;
    }
}
