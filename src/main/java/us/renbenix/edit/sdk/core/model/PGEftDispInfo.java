package us.renbenix.edit.sdk.core.model;

/**
 * Display information of an effect (a row of eft_disp_info). An effect that cannot preview live
 * (live_preview 0) is rendered only when its slider stops.
 */
public class PGEftDispInfo extends PGDispInfo {
    public String eft_key;
    public String eft_pkg_key;
    public int live_preview = 1;

    public boolean isScrollStopMake() {
        return live_preview == 0;
    }
}
