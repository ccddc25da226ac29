package us.renbenix.edit.sdk.core.model;

/**
 * One parameter of an effect (a row of eft_param): the renderer gets it as "param_key=val" for the
 * command eft_gpu_cmd. Numbers are kept as the text the index file gives.
 */
public class PGParam {
    public String eft_key;
    public String param_key;
    public String param_type;
    public String eft_gpu_cmd;
    public String def_val;
    public String min;
    public String max;
    public String step;
    public String no_eft_val;
    public String val;
    public PGParamDispInfo param_disp_info;
}
