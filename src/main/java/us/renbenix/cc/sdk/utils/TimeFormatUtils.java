package us.renbenix.cc.sdk.utils;

public class TimeFormatUtils {
}
