package us.renbenix.edit.sdk.core.model;

import java.util.List;

/**
 * An effect package (a row of eft_pkg): type is "Filter" or "Advance", guid identifies the package
 * build, ver_int its version.
 */
public class PGEftPkg {
    public String eft_pkg_key;
    public String guid;
    public String type;
    public String pkg_group_key;
    public int ver_int;
    public PGEftPkgDispInfo eft_pkg_disp_info;
    public List<PGEft> eft_list;
}
