/*
 * Drives the focus cycle. Callers post message codes, the handler runs process on the given
 * looper, and process picks a branch from the current state. Focusing calls back into FocusManager
 * to start autofocus, show the focus view and take the picture. A delayed timeout message ends a
 * focus that gets no result. A capture asked for during focusing waits for that result, and
 * messages are dropped, not kept, until start() has been called.
 */
package com.renbenix.edit.sdk.camera.focus;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renbenix.edit.sdk.camera.util.CMLogger;

/**
 * Focus cycle of FocusManager, run as messages on one looper so every transition happens on one
 * thread. States are FocusManager's STATE_* names.
 * <p>
 * Messages: 1 touch focus at (arg1, arg2), 11 touch focus without an area, 2 shutter down, 3
 * shutter up (cancel), 4 capture, 5 refocus asked by the motion sensor, 7 focus succeeded, 8 focus
 * failed; 9 is the internal focus timeout.
 */
public class FocusStateMachine {
    private static final String TAG = "FocusStateMachine";

    static final int MSG_TOUCH_FOCUS = 1;
    static final int MSG_SHUTTER_DOWN = 2;
    static final int MSG_SHUTTER_UP = 3;
    static final int MSG_CAPTURE = 4;
    static final int MSG_SENSOR_FOCUS = 5;
    static final int MSG_FOCUS_SUCCESS = 7;
    static final int MSG_FOCUS_FAIL = 8;
    static final int MSG_FOCUS_TIMEOUT = 9;
    static final int MSG_TOUCH_FOCUS_NO_AREA = 11;

    private final String mName;
    private final FocusManager mManager;
    private final Handler mHandler;
    /**
     * Volatile because getState may be read off the looper. After the constructor, only
     * transitionTo writes it.
     */
    private volatile String mState;
    private boolean mStarted;
    /**
     * A focus started by a touch takes the picture when it ends, in touch-to-shoot mode.
     */
    private boolean mSnapAfterFocus;

    public FocusStateMachine(String name, String initialState, FocusManager manager, Looper looper) {
        mName = name;
        mState = initialState;
        mManager = manager;
        mHandler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                // Messages that arrive before start() are consumed here and never replayed.
                if (mStarted) {
                    process(msg);
                }
            }
        };
    }

    public void start() {
        mStarted = true;
    }

    public String getState() {
        return mState;
    }

    public void sendMessage(int what) {
        mHandler.sendEmptyMessage(what);
    }

    public void sendMessage(Message msg) {
        // Copies what, arg1, arg2 and obj into a pooled message aimed at this handler, so the
        // caller's message is not handed to the queue.
        mHandler.sendMessage(Message.obtain(mHandler, msg.what, msg.arg1, msg.arg2, msg.obj));
    }

    public void removeAllPendingMessage() {
        // This also drops any pending focus timeout.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void transitionTo(String state) {
        CMLogger.i(TAG, mName + ": " + mState + " -> " + state);
        mState = state;
    }

    private void startFocus(String nextState) {
        mManager.showFocusViewStart();
        mManager.autoFocus();
        // Clearing the old timeout first keeps only one pending, so a refocus gets the full
        // FOCUSING_TIMEOUT.
        mHandler.removeMessages(MSG_FOCUS_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(MSG_FOCUS_TIMEOUT, FocusManager.FOCUSING_TIMEOUT);
        transitionTo(nextState);
    }

    private void capture() {
        mSnapAfterFocus = false;
        mManager.capture();
        transitionTo(FocusManager.STATE_IDLE);
    }

    /**
     * Ends a focus cycle: records the result, shows it, then takes the picture when one waits.
     */
    private void finishFocus(boolean success, boolean timeout) {
        // Stops a result and a later timeout from both finishing the same cycle.
        mHandler.removeMessages(MSG_FOCUS_TIMEOUT);
        mManager.setFocusSuccess(success);
        mManager.setFocusFinishTime(System.currentTimeMillis());
        if (success) {
            mManager.showFocusViewSuccess(timeout);
        } else {
            mManager.showFocusViewFail(timeout);
        }
        if (timeout && mManager.getAutoFocusCallBack() != null) {
            mManager.getAutoFocusCallBack().cancelAutoFocus();
        }
        // Example: shutter down moves to FOCUSING, capture moves to SNAP_ON_FINISH, and message 7
        // then shoots and returns to IDLE.
        if (FocusManager.STATE_FOCUSING_SNAP_ON_FINISH.equals(mState) || mSnapAfterFocus) {
            capture();
        } else {
            transitionTo(success ? FocusManager.STATE_SUCCESS : FocusManager.STATE_FAIL);
        }
    }

    private void touchFocus(Message msg) {
        // Message 11 keeps whatever focus area was set before.
        if (msg.what == MSG_TOUCH_FOCUS) {
            mManager.setFocusArea(msg.arg1, msg.arg2);
        }
        if (mManager.needFocus()) {
            mSnapAfterFocus = mManager.isTouchSnap();
            startFocus(FocusManager.STATE_FOCUSING);
        } else if (mManager.isTouchSnap()) {
            capture();
        }
    }

    private void process(Message msg) {
        // Read once, so the branch stays fixed while the handlers below change mState.
        String state = mState;
        if (FocusManager.STATE_FOCUSING.equals(state)) {
            switch (msg.what) {
                case MSG_FOCUS_SUCCESS:
                    finishFocus(true, false);
                    break;
                case MSG_FOCUS_FAIL:
                    finishFocus(false, false);
                    break;
                case MSG_FOCUS_TIMEOUT:
                    finishFocus(false, true);
                    break;
                case MSG_CAPTURE:
                    // finishFocus takes the picture when the result or the timeout arrives.
                    transitionTo(FocusManager.STATE_FOCUSING_SNAP_ON_FINISH);
                    break;
                case MSG_SHUTTER_UP:
                    mHandler.removeMessages(MSG_FOCUS_TIMEOUT);
                    mSnapAfterFocus = false;
                    mManager.cancelAutoFocus();
                    transitionTo(FocusManager.STATE_IDLE);
                    break;
                case MSG_TOUCH_FOCUS:
                case MSG_TOUCH_FOCUS_NO_AREA:
                    // The running autofocus is cancelled before touchFocus starts a new one.
                    if (mManager.getAutoFocusCallBack() != null) {
                        mManager.getAutoFocusCallBack().cancelAutoFocus();
                    }
                    touchFocus(msg);
                    break;
                default:
                    break;
            }
        } else if (FocusManager.STATE_FOCUSING_SNAP_ON_FINISH.equals(state)) {
            switch (msg.what) {
                case MSG_FOCUS_SUCCESS:
                    finishFocus(true, false);
                    break;
                case MSG_FOCUS_FAIL:
                    finishFocus(false, false);
                    break;
                case MSG_FOCUS_TIMEOUT:
                    finishFocus(false, true);
                    break;
                // Touches, shutter up and further captures are ignored here, so the waiting
                // picture is still taken.
                default:
                    break;
            }
        } else {
            // STATE_IDLE, STATE_SUCCESS, STATE_FAIL
            switch (msg.what) {
                case MSG_TOUCH_FOCUS:
                case MSG_TOUCH_FOCUS_NO_AREA:
                    touchFocus(msg);
                    break;
                case MSG_SHUTTER_DOWN:
                // These focus without shooting, and a later MSG_CAPTURE then finds STATE_SUCCESS
                // and shoots at once.
                case MSG_SENSOR_FOCUS:
                    if (mManager.needFocus()) {
                        mSnapAfterFocus = false;
                        startFocus(FocusManager.STATE_FOCUSING);
                    }
                    break;
                case MSG_SHUTTER_UP:
                    // Leaving STATE_SUCCESS here means a capture after release focuses again first
                    // when needFocus() is true.
                    transitionTo(FocusManager.STATE_IDLE);
                    break;
                case MSG_CAPTURE:
                    // A focus made while the shutter was held is used as it is.
                    if (FocusManager.STATE_SUCCESS.equals(state) || !mManager.needFocus()) {
                        capture();
                    } else {
                        // From IDLE or FAIL, the camera focuses first and shoots on the result.
                        startFocus(FocusManager.STATE_FOCUSING_SNAP_ON_FINISH);
                    }
                    break;
                default:
                    // Late focus results and timeouts are ignored in these states.
                    break;
            }
        }
    }
}
