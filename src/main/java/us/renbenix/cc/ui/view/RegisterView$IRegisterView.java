package us.renbenix.cc.ui.view;

public interface RegisterView$IRegisterView {
    public void onWhichRegisterWayBtnClick();

    /**
     * Receives the raw field text, and either value may be empty.
     */
    public void onRegisterBtnClick(String emailStrring, String pwdString);
}
