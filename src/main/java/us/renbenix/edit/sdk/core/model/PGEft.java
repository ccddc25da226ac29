package us.renbenix.edit.sdk.core.model;

import java.util.Map;
import java.util.TreeMap;

/**
 * One effect as the renderer runs it (a row of eft): gpu_cmd is the GPU command, preview_cmd the
 * preview one, cpu_cmd a CPU-side description (the watermark's marks). Parameters are keyed as the
 * strategies look them up.
 */
public class PGEft {
    public String eft_key;
    public String eft_pkg_key;
    public String gpu_cmd;
    public String preview_cmd;
    public String cpu_cmd;
    public int live_preview;
    public int time_int;
    public Map<String, PGParam> eft_param_map = new TreeMap<String, PGParam>();
    public PGTexturePkg texture_pkg;
    public PGEftDispInfo eft_disp_info;
}
