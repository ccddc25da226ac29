/*
 * One effect entry for Gson: four strings that default to empty, and a Param that stays null until
 * set.
 */
package us.renbenix.android.effect.group.sdk.data;

import com.google.gson.annotations.Expose;

public class EffectItem {
    @Expose
    public String key = "";
    @Expose
    public String name = "";
    @Expose
    public String packKey = "";
    @Expose
    public String type = "";
    @Expose
    public Param param;
}
