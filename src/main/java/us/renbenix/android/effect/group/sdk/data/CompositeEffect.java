/*
 * Gson-exposed list of EffectItem entries, starting empty rather than null.
 */
package us.renbenix.android.effect.group.sdk.data;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CompositeEffect {
    @Expose
    public List<EffectItem> effectList = new ArrayList<EffectItem>();
}
