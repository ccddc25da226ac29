/*
 * Keeps two views mutually exclusive in their selected state: passing either view selects it and
 * deselects the other, while any other view, including null, changes nothing.
 */
package us.renbenix.sdk;

import android.view.View;

public class TwoViewSelectStateChange {

    private View mOne = null;

    private View mTwo = null;

    public TwoViewSelectStateChange(final View one, final View two) {
        mOne = one;
        mTwo = two;
    }

    /**
     * Returns the passed view first and its partner second, or null when the view is neither of
     * the pair.
     */
    private View[] getView(final View current) {

        View[] target = null;

        if (mOne == current) {
            target = new View[]{mOne, mTwo};
        } else if (mTwo == current) {
            target = new View[]{mTwo, mOne};
        }

        return target;
    }

    public void changeViewSelectState(final View current) {
        View[] views = getView(current);

        if (views != null) {
            views[0].setSelected(true);
            views[1].setSelected(false);
        }

    }
}
