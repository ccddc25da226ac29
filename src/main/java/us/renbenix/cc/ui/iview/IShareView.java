package us.renbenix.cc.ui.iview;

/**
 * The screen that a SharePresenter shares from.
 */
public interface IShareView {
}
