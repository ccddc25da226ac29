/*
 * Steps a reveal screen implements: configure, reveal, then load static and live content.
 */
package us.renbenix.cc.lib.framework;

public interface IMaterialTransition {
    CCRevealTransitionConfig initConfig();
    void playReveal();
    void loadDeadUI();
    void loadLiveUI();
    void requestLoadLiveUI();
}
