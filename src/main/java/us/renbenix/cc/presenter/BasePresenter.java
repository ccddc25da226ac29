/*
 * Holds the view for subclass presenters until destroy sets it to null.
 */
package us.renbenix.cc.presenter;

public abstract class BasePresenter<IView> {
    protected IView mIView;

    public BasePresenter(IView iview) {
        mIView = iview;
    }
    public void destroy(){
        mIView = null;
    }
}
