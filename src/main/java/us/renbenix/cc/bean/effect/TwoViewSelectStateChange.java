/*
 * Keeps two views mutually exclusive in selected state: passing either one selects it and
 * deselects the other.
 */
package us.renbenix.cc.bean.effect;

import android.view.View;

public class TwoViewSelectStateChange {
    private View mOne;
    private View mTwo;

    public TwoViewSelectStateChange(View one, View two){
        mOne = one;
        mTwo = two;
    }

    /**
     * Puts the given view first and its partner second, matching by identity; returns null when v
     * is neither view.
     */
    private View[] getView(View v){
        View [] views = null;
        if(mOne == v){
            views = new View[]{mOne, mTwo};
        }else if(mTwo == v){
            views = new View[]{mTwo, mOne};
        }
        return views;
    }

    /**
     * Does nothing for a view that was not given to the constructor.
     */
    public void changeViewSelectState(View v){
        View [] views = getView(v);
        if(null != views){
            views[0].setSelected(true);
            views[1].setSelected(false);
        }
    }
}
