/*
 * Compile-time constant debug switch, set to false.
 */
package us.renbenix.cc.sdk;

/**
 * 开关调试
 */
public class CCDebug {

    public static final boolean DEBUG = false;
}
