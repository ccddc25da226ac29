/*
 * Base parameter record with key, effect key and type strings, each empty by default.
 */
package us.renbenix.android.effect.group.sdk.data;

import com.google.gson.annotations.Expose;

public class ParamItem {
    @Expose
    public String key = "";
    @Expose
    public String effectKey = "";
    @Expose
    public String type = "";
}
