package us.renbenix.cc.ui.listener;

/**
 * An action run on a click, such as a dialog button.
 */
public interface Action1 {
    void call();
}
