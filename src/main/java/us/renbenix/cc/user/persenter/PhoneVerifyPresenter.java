/*
 * Verifies a phone code and runs the 60-second countdown on the resend button. A CountThread posts
 * tick messages to a MyHandler on the main looper and tags each message with itself. The handler
 * updates the button only for messages from the thread currently held in mCountDownThread, so
 * replacing or stopping a thread silences it. resume, pause and resendPhoneVerifyCode start, stop
 * and restart the countdown, sharing mCountDown and mStartProgress with the handler. create must
 * run first because it builds the handler that the thread and pause use.
 */
package us.renbenix.cc.user.persenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.R;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.utils.SystemUtils;
import us.renbenix.cc.user.controller.activity.CCModifyPasswordActivity;
import us.renbenix.cc.user.module.PhoneVerifyModel;
import us.renbenix.cc.user.utils.CCUserUtil;
import us.renbenix.cc.widget.IViewParent;

public class PhoneVerifyPresenter {
    /**
     * Countdown length in seconds; it also bounds the thread's run at 60 × 1000 ms.
     */
    private static final int ONE_MINUTE = 60;
    private static final int MESSAGE_PROGRESS = 0;
    private static final int MESSAGE_PROGRESS_OVER = 1;
    private IView mView;
    private Activity mActivity;
    private PhoneVerifyModel mModel;
    private CountThread mCountDownThread;
    private MyHandler mHandler;
    /**
     * Seconds left on the button; only the handler and pause change it.
     */
    private int mCountDown = ONE_MINUTE;
    private boolean mStartProgress = true;

    public PhoneVerifyPresenter(IView view) {
        mView = view;
        mModel = new PhoneVerifyModel();
    }

    public void create(Activity activity) {
        mActivity = activity;
        // Bound to the main looper, so every button update runs on the UI thread.
        mHandler = new MyHandler(mActivity.getMainLooper());
    }

    /**
     * mStartProgress makes the countdown start on the first resume. Later resumes restart it only
     * when a pause cut it short.
     */
    public void resume() {
        if (mStartProgress) {
            mStartProgress = false;
            // Any previous thread is stopped first, and the handler's identity check then ignores
            // its pending messages.
            if (mCountDownThread != null) {
                mCountDownThread.setRunning(false);
            }
            mCountDownThread = new CountThread();
            mCountDownThread.start();
        }
    }

    public void pause() {
        // Dropping pending ticks keeps button updates from arriving while paused.
        mHandler.removeMessages(MESSAGE_PROGRESS);
        mHandler.removeMessages(MESSAGE_PROGRESS_OVER);
        if (mCountDownThread != null) {
            // A thread that is still alive means the countdown was cut short, so the count is
            // reset to a full minute and flagged to restart on the next resume; a finished
            // countdown is left as it is.
            if (mCountDownThread.isAlive()) {
                mCountDown = ONE_MINUTE;
                mStartProgress = true;
            }
            mCountDownThread.setRunning(false);
            mCountDownThread = null;
        }
    }

    public void destroy() {
        if (mCountDownThread != null) {
            mCountDownThread.setRunning(false);
            mCountDownThread = null;
        }
        if (mHandler != null) {
            // Passing null removes every pending message and callback for this handler.
            mHandler.removeCallbacksAndMessages(null);
        }
        mModel.destroy();
        mView = null;
        mActivity = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * login selects the flow. With true, verification counts as sign-in and continues into the
     * app; with false, it confirms a number for the current user and returns to the caller.
     */
    public void phoneVerify(String verifyCode, String phoneNumber, final boolean login) {
        if (!SystemUtils.hasNet(mActivity.getApplicationContext())) {
            mView.onToastShow(R.string.tip_network_error);
            return;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            mView.onToastShow(R.string.please_input_verify_code);
            return;
        }

        mView.onProgressDialogShow();
        mModel.phoneVerifyCode(phoneNumber, verifyCode, new CCApiCallback<CCUser>() {
            @Override
            public void onResponse(CCUser data, Object... params) {
                mView.onProgressDialogHide();
                if (login) {
                    // As in LoginPresenter, params[0] is the account and params[1] the first-use
                    // flag.
                    String account = (String) params[0];
                    if (!TextUtils.isEmpty(account)) {
                        CCPreferences.getInstance().saveCurrentAccount(account);
                    }
                    if (data != null && data.getForgetPass().equals("1")) {
                        gotoModifyPasswordPage(data);
                    } else {
                        Integer firstTimeUse = (Integer) params[1];
                        CCUserUtil.createIntent(data, firstTimeUse);
                        CCUserUtil.preRegisterSuccess(true, mActivity);
                    }
                } else {
                    // When both exist, the verified mobile is copied onto the cached current user
                    // before RESULT_OK is returned to the calling activity.
                    CCUser currentUser = CCPreferences.getInstance().getCurUser();
                    if (currentUser != null && data != null) {
                        currentUser.setMobile(data.getMobile());
                    }
                    Intent intent = new Intent();
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
            }

            @Override
            public void onError(String error) {
                mView.onProgressDialogHide();
                String errorMsg = CCUserUtil.processUserRequestError(error, mActivity.getApplicationContext());
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = mActivity.getString(R.string.tip_network_error);
                }
                mView.onToastShow(errorMsg);
            }
        }, login);
    }

    public void resendPhoneVerifyCode(String phoneNumber) {
        if (!SystemUtils.hasNet(mActivity.getApplicationContext())) {
            mView.onToastShow(R.string.tip_network_error);
            return;
        }

        mView.onProgressDialogShow();
        mModel.sendPhoneVerifyCode(phoneNumber, new CCApiCallback<CCUser>() {
            @Override
            public void onResponse(CCUser data, Object... params) {
                mView.onProgressDialogHide();
                // A successful send restarts the countdown; the old thread is stopped, and the
                // handler discards its late messages.
                if (mCountDownThread != null) {
                    mCountDownThread.setRunning(false);
                }
                mCountDownThread = new CountThread();
                mCountDownThread.start();
            }

            @Override
            public void onError(String error) {
                mView.onProgressDialogHide();
                String errorMsg = CCUserUtil.processUserRequestError(error, mActivity.getApplicationContext());
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = mActivity.getString(R.string.tip_network_error);
                }
                mView.onToastShow(errorMsg);
            }
        });
    }

    /**
     * Same password-change route as LoginPresenter, used when forgetPass is "1".
     */
    private void gotoModifyPasswordPage(CCUser user) {
        CCModifyPasswordActivity.startMe(mActivity, 0, user);
    }


    /**
     * Measures time by polling System.currentTimeMillis in a loop rather than sleeping, and posts
     * a tick whenever more than 1000 ms have passed since the last one. It ends after more than
     * 60000 ms, or when setRunning(false) clears the flag, and then always posts an OVER message,
     * which the handler ignores if this thread is no longer current.
     */
    private class CountThread extends Thread {
        /**
         * volatile, so a setRunning call from the main thread is seen by the loop.
         */
        private volatile boolean mRunning = false;

        public CountThread() {
            mRunning = true;
        }

        public void setRunning(boolean running) {
            mRunning = running;
        }

        @Override
        public void run() {
            long startPoint = System.currentTimeMillis();
            long start = startPoint;
            // Sent before the loop, so the button updates without waiting a second.
            mHandler.obtainMessage(MESSAGE_PROGRESS, this).sendToTarget();
            while (mRunning) {
                long end = System.currentTimeMillis();
                if (end - start > 1000) {
                    start = end;
                    mHandler.obtainMessage(MESSAGE_PROGRESS, this).sendToTarget();
                }
                if (end - startPoint > ONE_MINUTE * 1000) {
                    break;
                }
            }

            mHandler.obtainMessage(MESSAGE_PROGRESS_OVER, this).sendToTarget();
        }
    }

    private class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages from a stopped or replaced thread are dropped; after pause,
            // mCountDownThread is null, so every tagged message is dropped.
            if (msg.obj != mCountDownThread) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_PROGRESS: {
                    mView.setReSendButtonEnable(false);
                    // half-transparent white while counting down
                    mView.setReSendButtonTextColor(0x7FFFFFFF);
                    // Decremented before display: starting from 60, the first tick shows "59s".
                    mCountDown--;
                    String text = mActivity.getString(R.string.resend_count_down, mCountDown + "s");
                    mView.setReSendButtonText(text);
                }
                break;
                case MESSAGE_PROGRESS_OVER: {
                    // Resets to 60 so the next countdown again starts at 59s.
                    mCountDown = ONE_MINUTE;
                    mView.setReSendButtonEnable(true);
                    // opaque white
                    mView.setReSendButtonTextColor(Color.WHITE);
                    mView.setReSendButtonText(mActivity.getString(R.string.resend));
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Resend-button hooks that the countdown drives, on top of the toast and dialog calls from
     * IViewParent.
     */
    public interface IView extends IViewParent {
        public void setReSendButtonText(String string);

        public void setReSendButtonEnable(boolean enable);

        public void setReSendButtonTextColor(int color);
    }
}
