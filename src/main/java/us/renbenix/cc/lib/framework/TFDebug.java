/*
 * Shared switch and log tag for the reveal classes' debug logging.
 */
package us.renbenix.cc.lib.framework;

public interface TFDebug {
    boolean DEBUG = true;
    String TAG = "TRANSITION_DEBUG";
}
