package us.renbenix.cc.navigate.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.renbenix.Camera360Lib.eventbus.PGEventBus;
import com.renbenix.intent.IntentGalleryActivity;

import java.io.File;

import us.renbenix.MixManager;
import us.renbenix.cc.CCApplication;
import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.R;
import us.renbenix.cc.bean.event.UserBootEvent;
import us.renbenix.cc.common.dataaccess.IDataAccessCallback;
import us.renbenix.cc.data.manager.EventBusManager;
import us.renbenix.cc.push.event.PushMessageEvent;
import us.renbenix.cc.redpoint.RedPointManager;
import us.renbenix.cc.sdk.model.inform.CCInformBean;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.widget.CCToast;

/**
 * The main screen's logic: the interests guide for a user who has not picked any, the unread
 * count on the message tab (kept by RedPointManager, asked from the server on start and after each
 * push), the camera button and the back key.
 */
public class CCNavigatePresenter {

    public interface ICCNavigateView {
        void setPageFeed();

        void setMessageRedPoint(int num);

        void showUserBootFragment(boolean show);

        void userBootPostDataSuccess();
    }

    /** A second back press within this time leaves the main screen. */
    private static final long EXIT_INTERVAL = 2000;

    private Activity mActivity;
    private ICCNavigateView mView;
    private long mLastBackTime;

    public CCNavigatePresenter(Activity activity, ICCNavigateView view) {
        mActivity = activity;
        mView = view;
    }

    public void create() {
        EventBusManager.register(this);
        PGEventBus.getInstance().register(this);

        CCUser user = CCPreferences.getInstance().getCurUser();
        mView.showUserBootFragment(user != null && !user.isLikeTags());

        mView.setMessageRedPoint(RedPointManager.getInstance().getMessageCount());
        refreshRedPoint();
    }

    public void destroy() {
        EventBusManager.unregister(this);
        PGEventBus.getInstance().unregister(this);
        mView = null;
        mActivity = null;
    }

    /** The main screen starts nothing for a result of its own; its pages get theirs directly. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The camera button: the gallery with its camera slot, which goes on to editing; the edited
     * photo is marked as coming from the main screen.
     */
    public void onAddPhotoClick() {
        Intent intent = new Intent(mActivity, IntentGalleryActivity.class);
        Uri output = Uri.fromFile(new File(CCApplication.getFilePath(mActivity) + "/" + "CC_IMG" + "_"
                + System.currentTimeMillis()));
        intent.putExtra("output", output);
        intent.putExtra("type", MixManager.SOURCE_NAVIGATE);
        intent.putExtra(IntentGalleryActivity.KEY_JUMP_TYPE, IntentGalleryActivity.TYPE_JUMP_FROM_CAMERA_ICON);
        mActivity.startActivity(intent);
    }

    /**
     * The first back press only tells that a second one leaves; true while it is taken here.
     */
    public boolean onBackPressDown() {
        long now = System.currentTimeMillis();
        if (now - mLastBackTime > EXIT_INTERVAL) {
            mLastBackTime = now;
            CCToast.show(R.string.navigate_press_again_to_exit, mActivity.getApplicationContext());
            return true;
        }
        return false;
    }

    /** A push brought unread items: show the kept count, then the server's. */
    public void onEvent(PushMessageEvent event) {
        if (mView != null) {
            mView.setMessageRedPoint(RedPointManager.getInstance().getMessageCount());
        }
        refreshRedPoint();
    }

    /** The interests guide has posted the user's choice. */
    public void onEventMainThread(UserBootEvent.PostDataSuccessEvent event) {
        if (mView != null) {
            mView.userBootPostDataSuccess();
        }
    }

    private void refreshRedPoint() {
        RedPointManager.getInstance().refreshFromServer(new IDataAccessCallback<CCInformBean>() {
            @Override
            public void onPreAccess() {
            }

            @Override
            public void onProgress(float rate) {
            }

            @Override
            public void onPostAccess(CCInformBean informBean, Object... params) {
                ICCNavigateView view = mView;
                if (view != null) {
                    view.setMessageRedPoint(RedPointManager.getInstance().getMessageCount());
                }
            }
        });
    }
}
