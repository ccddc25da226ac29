package us.renbenix.edit.sdk.core.model;

/**
 * Display information of one parameter of an effect (a row of eft_param_disp_info).
 */
public class PGParamDispInfo extends PGDispInfo {
    public String eft_key;
    public String param_key;
    public int live_preview = 1;

    public boolean isScrollStopMake() {
        return live_preview == 0;
    }
}
