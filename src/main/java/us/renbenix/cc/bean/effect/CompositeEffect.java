/*
 * Holds a list of effect items that starts empty rather than null.
 */
package us.renbenix.cc.bean.effect;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CompositeEffect {
    @Expose
    public List<EffectItem> effectList = new ArrayList<>();
}
