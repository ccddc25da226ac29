package us.renbenix.cc.navigate.presenter;

import android.app.Activity;
import android.content.Intent;

/**
 * TEMP: to be written for real from its callers (placeholder so that the start compiles). 
 * screen compiles here.
 */
public class CCNavigatePresenter {

    public interface ICCNavigateView {
        void setPageFeed();

        void setMessageRedPoint(int num);

        void showUserBootFragment(boolean show);

        void userBootPostDataSuccess();
    }

    private final Activity mActivity;
    private final ICCNavigateView mView;

    public CCNavigatePresenter(Activity activity, ICCNavigateView view) {
        mActivity = activity;
        mView = view;
    }

    public void create() {
    }

    public void destroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onAddPhotoClick() {
    }

    public boolean onBackPressDown() {
        return false;
    }
}
