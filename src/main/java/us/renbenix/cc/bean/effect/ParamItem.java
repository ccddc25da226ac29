/*
 * Holds the string fields shared by parameter items: a key, an effect key and a type, each
 * starting empty.
 */
package us.renbenix.cc.bean.effect;

import com.google.gson.annotations.Expose;

public class ParamItem {
    @Expose
    public String key = "";
    @Expose
    public String effectKey = "";
    @Expose
    public String type = "";
}
