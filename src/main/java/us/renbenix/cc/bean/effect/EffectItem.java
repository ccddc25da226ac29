/*
 * Describes one effect by string key, name, pack key and type, with its parameters in a Param that
 * starts null.
 */
package us.renbenix.cc.bean.effect;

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
