package us.renbenix.cc.widget;

/**
 * What every presenter of the older screens asks of its view: the blocking progress dialog and
 * toasts.
 */
public interface IViewParent {

    void onProgressDialogShow();

    void onProgressDialogHide();

    void onToastShow(String message);

    void onToastShow(int resId);
}
