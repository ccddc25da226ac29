package com.renbenix.edit.sdk.camera.focus;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import com.renbenix.edit.sdk.camera.model.CameraManager;
import com.renbenix.edit.sdk.camera.setting.CameraBusinessSettingModel;
import com.renbenix.edit.sdk.camera.setting.CameraSettingModel;
import com.renbenix.edit.sdk.camera.util.CMLogger;
import com.renbenix.edit.sdk.camera.util.CameraModuleUtil;

import java.util.ArrayList;
import java.util.List;

public class FocusManager {
    private static final String TAG = "FocusManager";

    /**
     * These codes are for mHandler; the state machine is a separate queue with its own codes.
     */
    private static final int MSG_START_DISTANCE_CHECKER = 4;
    private static final int MSG_CAPTURE = 5;
    private static final int MSG_HIDE_TOUCH_INDICATOR = 6;
    protected static final int CONTINUOUS_SNAP_MAX_INTERVAL = 1000;

    // delay before the distance checker is started after preview starts.
    protected static final int FIRST_AUTO_FOCUS_DELAY = 2000;

    // the timeout for auto focus
    protected static final int FOCUSING_TIMEOUT = 5000;
    /**
     * last focus success
     */
    private boolean mLastFocusSuccess = true;
    /**
     * the time of the latest capture
     */
    private long mCaptureTime = 0;
    private long mLastCaptureTime = 0;
    private long mFocusFinishTime = 0;
    private long mLastFocusFinishTime = 0;

    private String[] mDefaultFocusModes;
    private int mPreviewWidth;
    private int mPreviewHeight;
    private boolean mIsFocusSupported = true;
    private boolean mFocusAreaSupported;
    private boolean mMeteringAreaSupported;
    private boolean mEnableFocus = true;
    private boolean mIsShutterDownFocus;

    public static final String STATE_IDLE = "STATE_IDLE";
    public static final String STATE_FOCUSING = "STATE_FOCUSING";
    public static final String STATE_SUCCESS = "STATE_SUCCESS";
    public static final String STATE_FAIL = "STATE_FAIL";
    public static final String STATE_FOCUSING_SNAP_ON_FINISH = "STATE_FOCUSING_SNAP_ON_FINISH";

    /**
     * Starts true, so preCheck refuses sensor refocus until setPreviewPause(false) is called.
     */
    private boolean mIsPreviewPause = true;
    private FocusStateMachine mFocusStateMachine;
    private IAutoFocusCallBack mAutoFocusCallBack;
    private boolean mIsCameraRelease = false;

    private List<Camera.Area> mFocusArea; // focus area in driver format
    private List<Camera.Area> mMeteringArea; // metering area in driver format
    private Matrix mMatrix = new Matrix();
    private boolean mCloseSensor;
    private String mFocusMode;
    private Handler mHandler;

    // distance checker listener
    private FocusDistanceChecker.DistanceCheckerListener mDistanceListener =
            new FocusDistanceChecker.DistanceCheckerListener() {

                @Override
                public boolean preCheck() {
                    boolean start = false;
                    // Sensor-driven refocus only while focus is enabled, the sensor is not closed,
                    // the preview is running and the camera is not released. Infinity and macro
                    // modes are excluded.
                    if (mEnableFocus && !mCloseSensor && !mIsPreviewPause && !mIsCameraRelease) {
                        String focusMode = getFocusMode();
                        if (!Camera.Parameters.FOCUS_MODE_INFINITY.equals(focusMode)
                                && !Camera.Parameters.FOCUS_MODE_MACRO.equals(focusMode)) {
                            start = true;
                        }
                    }
                    return start;
                }

                @Override
                public void onDistanceChanged() {
                    String state = mFocusStateMachine.getState();
                    CMLogger.i(TAG, "onDistanceChanged : send message to state machine."
                            + " state = " + state);
                    if (FocusManager.STATE_FOCUSING.equals(state)
                            || FocusManager.STATE_FOCUSING_SNAP_ON_FINISH.equals(state)) {
                        return;
                    }
                    // wait longer after a failed focus before focusing again.
                    float interval = System.currentTimeMillis() - mFocusFinishTime;
                    if (mLastFocusSuccess ? interval < 1600 : interval < 2000) {
                        return;
                    }
                    // While the shutter is held the shutter path drives focus, so a distance
                    // change must not add its own capture.
                    if (mIsShutterDownFocus) {
                        return;
                    }
                    // This is routed through the state machine, not mHandler;
                    // sendMsgToStateMachine tags the message with arg1 = 1.
                    sendMsgToStateMachine(FocusStateMachine.MSG_SENSOR_FOCUS);
                }
            };

    /**
     * main handler.
     */
    private class MainHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Registration happens only here, FIRST_AUTO_FOCUS_DELAY after
            // startFirstFocusAfterStartPreview.
            case MSG_START_DISTANCE_CHECKER:
                CMLogger.i(TAG, "start sensor now");
                if (mFocusDistanceChecker != null) {
                    mFocusDistanceChecker.register();
                }
                break;
            case MSG_CAPTURE:
                capture();
                break;
            case MSG_HIDE_TOUCH_INDICATOR:
                if (mAutoFocusCallBack != null) {
                    mAutoFocusCallBack.clear();
                }
                break;

            default:
                CMLogger.w(TAG, "Invalid message:" + msg.what);
            }
        }
    }

    private FocusDistanceChecker mFocusDistanceChecker;
    private boolean mFocusSuccess = true;

    /**
     * constructor.
     *
     * @param context            context.
     * @param defaultFocusModels default focus modes.
     */
    public FocusManager(Context context, String[] defaultFocusModels) {
        // Kept as given; initFocusMode walks it in order, so array order is the priority. A null
        // array throws there when no saved mode exists.
        mDefaultFocusModes = defaultFocusModels;

        // The state machine runs on the context's main looper, so its transitions run on the main
        // thread. MainHandler uses the calling thread's looper, so this constructor must run on a
        // thread that has one.
        mFocusStateMachine = new FocusStateMachine("FocusStateMachine", STATE_IDLE, this,
                context.getMainLooper());
        mFocusStateMachine.start();
        mHandler = new MainHandler();
        mFocusDistanceChecker = new FocusDistanceChecker(context, mDistanceListener);
    }

    /**
     * set focus call back.
     *
     * @param autoFocusCallBack focus call back.
     */
    public void setFocusCallBack(IAutoFocusCallBack autoFocusCallBack) {
        mAutoFocusCallBack = autoFocusCallBack;
    }

    /**
     * get focus call back.
     *
     * @return IAutoFocusCallBack.
     */
    protected IAutoFocusCallBack getAutoFocusCallBack() {
        return mAutoFocusCallBack;
    }

    /**
     * Init focus parameters.
     *
     * @param previewWidth preview width
     * @param previewHeight preview Height
     */
    public void initializeFocusParameters(int previewWidth, int previewHeight) {
        mPreviewWidth = previewWidth;
        mPreviewHeight = previewHeight;

        CameraSettingModel model = CameraSettingModel.instance();
        mIsFocusSupported = isSupported(Camera.Parameters.FOCUS_MODE_AUTO,
                model.getSupportedFocusModes());
        mFocusAreaSupported = model.isFocusAreaSupported();
        mMeteringAreaSupported = model.isMeteringAreaSupported();

        CMLogger.i(TAG, "mPreviewWidth = " + mPreviewWidth
                + "mPreviewHeight = " + mPreviewHeight);
        CMLogger.i(TAG, "mIsFocusSupported = " + mIsFocusSupported
                + " mFocusAreaSupported  = " + mFocusAreaSupported
                + "mMeteringAreaSupported = " + mMeteringAreaSupported
                + "settingModel.getSupportedFocusModes() = "
                + model.getSupportedFocusModes());
        // Initialize mMatrix.
        Matrix matrix = new Matrix();
        Point previewSize = new Point(previewWidth, previewHeight);
        CameraModuleUtil.prepareMatrix(matrix, false, 90, previewSize.x, previewSize.y);
        // Inverted so that calculateTapArea can map preview-space rectangles through mMatrix into
        // driver coordinates; this assumes a back-facing, unmirrored preview at 90 degrees until
        // setMatrix replaces it.
        matrix.invert(mMatrix);
    }

    /**
     * reset sensor value.
     */
    public void resetSensorValue() {
        // With the last result marked failed, the next sensor refocus waits the longer 2000 ms.
        mLastFocusSuccess = false;
        if (mFocusDistanceChecker != null) {
            mFocusDistanceChecker.reset();
        }
    }

    /**
     * judge if should capture after focus is finished.
     *
     * @return boolean.
     */
    protected boolean isShutterDownFocus() {
        return mIsShutterDownFocus;
    }

    /**
     * set if need to judge whether should capture after focus is finished.
     *
     * @param isShutterDown boolean.
     */
    protected void setShutterDownFocus(boolean isShutterDown) {
        mIsShutterDownFocus = isShutterDown;
    }

    /**
     * judge whether last focus is success.
     *
     * @return boolean.
     */
    public boolean isLastFocusSuccess() {
        return mLastFocusSuccess;
    }

    /**
     * judge whether current focus is success.
     *
     * @return boolean.
     */
    public boolean isFocusSuccess() {
        return mFocusSuccess;
    }

    /**
     * set whether focus is success, keeping the previous result as the last one.
     *
     * @param focusSuccess boolean.
     */
    public void setFocusSuccess(boolean focusSuccess) {
        // The current result becomes the last one before being replaced.
        mLastFocusSuccess = mFocusSuccess;
        mFocusSuccess = focusSuccess;
    }

    /**
     * get the time of the latest capture.
     *
     * @return long time.
     */
    public long getCaptureTime() {
        return mCaptureTime;
    }

    /**
     * set the time of the latest capture.
     *
     * @param time long
     */
    protected void setCaptureTime(long time) {
        // Same shift: the previous capture time moves to mLastCaptureTime.
        mLastCaptureTime = mCaptureTime;
        mCaptureTime = time;
    }

    /**
     * get the time of the capture before the latest one.
     *
     * @return long time.
     */
    public long getLastCaptureTime() {
        return mLastCaptureTime;
    }

    /**
     * get time when focus cycle is finished(get result from callback).
     *
     * @return long
     */
    public long getFocusFinishTime() {
        return mFocusFinishTime;
    }

    /**
     * set time when focus cycle is finished(get result from callback).
     *
     * @param time long.
     */
    public void setFocusFinishTime(long time) {
        // Same shift for finish times.
        mLastFocusFinishTime = mFocusFinishTime;
        mFocusFinishTime = time;
    }

    /**
     * get time before current focus cycle is finished(get result from callback).
     *
     * @return long
     */
    public long getLastFocusFinishTime() {
        return mLastFocusFinishTime;
    }

    /**
     * judge is support touch screen to take picture.
     *
     * @return boolean
     */
    public boolean isTouchSnap() {
        return CameraBusinessSettingModel.instance().getTouchScreenTakePic();
    }

    /**
     * get current state of the focus state machine.
     *
     * @return string
     */
    public String getState() {
        return mFocusStateMachine.getState();
    }

    /**
     * capture.
     */
    public void capture() {
        if (mAutoFocusCallBack != null) {
            mAutoFocusCallBack.capture();
        }
        // The time is recorded even when no callback is set.
        setCaptureTime(System.currentTimeMillis());
    }

    /**
     * start the first focus at the beginning of starting preview.
     */
    public void startFirstFocusAfterStartPreview() {
        CMLogger.i(TAG, "start sensor mIsFocusSupported =" + mIsFocusSupported);
        if (mIsFocusSupported) {
            CameraManager.CameraProxy cameraProxy = CameraManager.instance().getCamera();
            if (cameraProxy != null) {
                CMLogger.i(TAG, "cameraProxy.getFacing() = " + cameraProxy.getFacing());
                // The front camera never gets sensor-driven focus; the checker is unregistered and
                // no delayed start is queued.
                if (cameraProxy.getFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    CMLogger.i(TAG, "mFocusDistanceChecker.unRegister()");
                    mFocusDistanceChecker.unRegister();
                    return;
                }
            }
            // Dropping any pending start restarts the 2000 ms delay, so repeated preview starts
            // register the checker once, 2 s after the last call.
            if (mHandler.hasMessages(MSG_START_DISTANCE_CHECKER)) {
                mHandler.removeMessages(MSG_START_DISTANCE_CHECKER);
            }
            mHandler.sendEmptyMessageDelayed(MSG_START_DISTANCE_CHECKER,
                    FIRST_AUTO_FOCUS_DELAY);
            mLastFocusFinishTime = System.currentTimeMillis();
        }
    }

    private void sendMsgToStateMachine(int msg) {
        CMLogger.i(TAG, "send msg to state machine : " + msg);
        Message message = new Message();
        message.what = msg;
        message.arg1 = 1;
        mFocusStateMachine.sendMessage(message);
    }

    /**
     * init focus mode.
     * check if camera supports focus area.
     */
    public String initFocusMode() {
        CameraSettingModel settingModel = CameraSettingModel.instance();
        List<String> supportedFocusModes = settingModel.getSupportedFocusModes();
        // Once a touch area exists on a camera that supports focus areas, auto mode is forced,
        // unless macro is the current mode. Otherwise the order is: saved mode, then the first
        // supported entry of mDefaultFocusModes, then auto, then the saved mode even if
        // unsupported. The result can be null.
        if (mFocusAreaSupported && mFocusArea != null
                && !Camera.Parameters.FOCUS_MODE_MACRO.equals(mFocusMode)) {
            mFocusMode = Camera.Parameters.FOCUS_MODE_AUTO;
        } else { // Use the saved focus mode, or the first supported default one.
            mFocusMode = settingModel.getFocusMode();
            if (mFocusMode == null) {
                for (int i = 0; i < mDefaultFocusModes.length; i++) {
                    String mode = mDefaultFocusModes[i];
                    if (isSupported(mode, supportedFocusModes)) {
                        mFocusMode = mode;
                        break;
                    }
                }
            }
        }
        if (!isSupported(mFocusMode, supportedFocusModes)) {
            if (isSupported(Camera.Parameters.FOCUS_MODE_AUTO,
                    settingModel.getSupportedFocusModes())) {
                mFocusMode = Camera.Parameters.FOCUS_MODE_AUTO;
            } else { // Use the default focus mode and hope for the best.
                mFocusMode = settingModel.getFocusMode();
            }
        }
        return mFocusMode;
    }

    /**
     * judge if support the focus mode.
     *
     * @param value   focus mode value
     * @param list    supported focus modes.
     * @return boolean  support or not.
     */
    public static boolean isSupported(String value, List<String> list) {
        // A null list counts as unsupported.
        return list != null && (list.indexOf(value) >= 0);
    }

    /**
     * set focus mode.
     *
     * @param focusMode focus mode.
     */
    public void setFocusMode(String focusMode) {
        mFocusMode = focusMode;
    }

    /**
     * get focus mode.
     *
     * @return string.
     */
    protected String getFocusMode() {
        // A null or empty mode falls back to the saved setting and is cached in mFocusMode.
        // needAutoFocusCall dereferences the result, so it must not be null there.
        if (TextUtils.isEmpty(mFocusMode)) {
            mFocusMode = CameraSettingModel.instance().getFocusMode();
        }
        return mFocusMode;
    }

    /**
     * triggle auto focus.
     */
    protected void autoFocus() {
        if (mEnableFocus) {
            if (mAutoFocusCallBack != null) {
                mAutoFocusCallBack.autoFocus();
            }
            if (mFocusDistanceChecker != null) {
                // The sensor baseline is refreshed after triggering, so the next distance change
                // is measured from where this focus was requested.
                mFocusDistanceChecker.updateLastSensorValues();
            }
        }
    }

    /**
     * initialize focus areas.
     *
     * @param focusAreaW  w.
     * @param focusAreaH  h.
     * @param x       x.
     * @param y       y.
     * @param width   width.
     * @param height  height.
     */
    @TargetApi(14)
    private void initializeFocusAreas(int focusAreaW, int focusAreaH, int x, int y, int width,
                                      int height) {
        // Created lazily as a single area of weight 1; the rect is overwritten in place on each
        // tap. resetTouchFocus drops the list back to null.
        if (mFocusArea == null) {
            mFocusArea = new ArrayList<Camera.Area>();
            mFocusArea.add(new Camera.Area(new Rect(), 1));
        }

        // Convert the coordinates to driver format.
        calculateTapArea(focusAreaW, focusAreaH, 1f, x, y, width, height, mFocusArea.get(0).rect);
    }

    /**
     * initialize metering area.
     *
     * @param meteringAreaW width.
     * @param meteringAreaH height.
     * @param x         x.
     * @param y         y.
     * @param width     width.
     * @param height    height.
     */
    @TargetApi(14)
    private void initializeMeteringAreas(int meteringAreaW, int meteringAreaH, int x, int y,
                                         int width, int height) {
        if (mMeteringArea == null) {
            mMeteringArea = new ArrayList<Camera.Area>();
            // Same lazy single-area list; calculateTapArea below makes the metering box 1.5 times
            // the focus box.
            mMeteringArea.add(new Camera.Area(new Rect(), 1));
        }

        // Convert the coordinates to driver format.
        calculateTapArea(meteringAreaW, meteringAreaH, 1.5f, x, y, width, height,
                mMeteringArea.get(0).rect);
    }

    /**
     * calculate tap area.
     *
     * @param areaWidth  width.
     * @param areaHeight area height.
     * @param multiple   area multiple.
     * @param x          x.
     * @param y          y.
     * @param width      width.
     * @param height     height.
     * @param rect       rect
     */
    public void calculateTapArea(int areaWidth, int areaHeight, float multiple, int x, int y,
                                 int width, int height, Rect rect) {
        // Example: areaWidth 100 with multiple 1.5 gives 150; a tap at x = 30 in a 1080-wide
        // preview gives left = clamp(30 - 75, 0, 930) = 0, so the box spans 0..150 and stays
        // inside the preview before it is mapped.
        int areaWidthTemp = (int) (areaWidth * multiple);
        int areaHeightTemp = (int) (areaHeight * multiple);
        int left = CameraModuleUtil.clamp((x - areaWidthTemp / 2), 0, width - areaWidthTemp);
        int top = CameraModuleUtil.clamp((y - areaHeightTemp / 2), 0, height - areaHeightTemp);

        RectF rectF = new RectF(left, top, left + areaWidthTemp,
                top + areaHeightTemp);
        // mMatrix is the inverse built in initializeFocusParameters or setMatrix, so this maps
        // preview coordinates into driver format; until one of them runs it is the identity.
        mMatrix.mapRect(rectF);
        CameraModuleUtil.rectFToRect(rectF, rect);
    }

    /**
     * whether need trigger auto focus for some case check.
     *
     * @return boolean
     */
    protected boolean needAutoFocusCall() {
        String focusMode = getFocusMode();
        CMLogger.i(TAG, "focusMode = " + focusMode);
        // Infinity, fixed and EDOF modes have no focus cycle to trigger.
        return !(focusMode.equals(Camera.Parameters.FOCUS_MODE_INFINITY)
                || focusMode.equals(Camera.Parameters.FOCUS_MODE_FIXED)
                || focusMode.equals(Camera.Parameters.FOCUS_MODE_EDOF));
    }

    /**
     * auto focus callback.
     *
     * @param success is auto focus success.
     */
    public void onAutoFocus(boolean success) {
        CMLogger.i(TAG, "onAutoFocus is success = " + success);
        // This is written directly, bypassing the current/last shift in setFocusSuccess. The
        // finish time feeds the throttle in onDistanceChanged.
        mLastFocusSuccess = success;
        mFocusFinishTime = System.currentTimeMillis();
        if (success) {
            // Success and failure reach the state machine as two distinct messages.
            mFocusStateMachine.sendMessage(FocusStateMachine.MSG_FOCUS_SUCCESS);
        } else {
            mFocusStateMachine.sendMessage(FocusStateMachine.MSG_FOCUS_FAIL);
        }
    }

    /**
     * reset touch focus.
     */
    public void resetTouchFocus() {
        if (mAutoFocusCallBack != null) {
            mAutoFocusCallBack.onResetFocusArea();
            mAutoFocusCallBack.clear();
        }
        mFocusArea = null;
        mMeteringArea = null;
    }

    /**
     * cancel auto focus.
     */
    protected void cancelAutoFocus() {
        CMLogger.v(TAG, "Cancel autofocus.");
        resetTouchFocus();
        if (mAutoFocusCallBack != null) {
            mAutoFocusCallBack.cancelAutoFocus();
        }
    }

    /**
     * on touch event.
     *
     * @param focusSize          offset added to the event position.
     * @param event              motion event.
     * @param isServiceSupported whether touch focus is supported.
     * @return boolean.
     */
    public boolean onTouch(Point focusSize, MotionEvent event, boolean isServiceSupported) {
        CMLogger.i(TAG, "onTouch");
        mIsShutterDownFocus = false;
        CMLogger.i(TAG, "mFocusAreaSupported =" + mFocusAreaSupported
                + " mFocusArea = " + mFocusArea);
        // Without area support and no existing area, or when the caller reports touch focus
        // unsupported, a message without coordinates is sent. Otherwise arg1/arg2 carry the tap
        // point plus the focusSize offset, rounded.
        if ((!mFocusAreaSupported && mFocusArea == null) || !isServiceSupported) {
            mFocusStateMachine.sendMessage(FocusStateMachine.MSG_TOUCH_FOCUS_NO_AREA);
        } else {
            Message msg = new Message();
            msg.what = FocusStateMachine.MSG_TOUCH_FOCUS;
            msg.arg1 = Math.round(focusSize.x + event.getX());
            msg.arg2 = Math.round(focusSize.y + event.getY());
            mFocusStateMachine.sendMessage(msg);
        }
        return true;
    }

    /**
     * shutter down.
     */
    public void onShutterDown() {
        // The flag is set before needFocus, so it blocks sensor captures even when no focus
        // request is sent.
        mIsShutterDownFocus = true;
        if (needFocus()) {
            mFocusStateMachine.sendMessage(FocusStateMachine.MSG_SHUTTER_DOWN);
        }
    }

    /**
     * shutter up.
     */
    public void onShutterUp() {
        Log.i(TAG, "onShutterUp " + "MSG_CANCEL_FOCUS");
        CameraManager.CameraProxy cameraProxy = CameraManager.instance().getCamera();
        if (cameraProxy != null) {
            // For the front camera, shutter-up is ignored entirely and mIsShutterDownFocus stays
            // set.
            if (cameraProxy.getFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return;
            }
        }
        mIsShutterDownFocus = false;
        mFocusStateMachine.sendMessage(FocusStateMachine.MSG_SHUTTER_UP);
    }

    /**
     * whether need to focus.
     *
     * @return boolean.
     */
    protected boolean needFocus() {
        // False while a focus is in progress, when auto focus is unsupported, in a mode without a
        // focus cycle, or on the front camera.
        boolean needFocus = mIsFocusSupported
                && !STATE_FOCUSING.equals(mFocusStateMachine.getState())
                && needAutoFocusCall();
        if (needFocus) {
            CameraManager.CameraProxy cameraProxy = CameraManager.instance().getCamera();
            if (cameraProxy != null
                    && cameraProxy.getFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                needFocus = false;
            }
        }
        return needFocus;
    }

    /**
     * set focus area.
     */
    protected void setFocusArea(int x, int y) {
        // Without a callback nothing changes: no areas, no indicator, no parameter update.
        if (mAutoFocusCallBack != null) {
            Point focusSize = mAutoFocusCallBack.getFocusSize();
            int focusAreaW = focusSize.x;
            int focusAreaH = focusSize.y;
            CMLogger.i("test", "focusWidth=" + focusAreaW + "focusHeight" + focusAreaH
                    + "mPreviewWidth=" + mPreviewWidth + "mPreviewHeight=" + mPreviewHeight + " x / "
                    + x + "/ y = " + y);

            Point previewSize = new Point(mPreviewWidth, mPreviewHeight);
            int previewWidth = previewSize.x;
            int previewHeight = previewSize.y;
            if (mFocusAreaSupported) {
                initializeFocusAreas(focusAreaW, focusAreaH, x, y, previewWidth, previewHeight);
            }
            if (mMeteringAreaSupported) {
                initializeMeteringAreas(focusAreaW, focusAreaH, x, y, previewWidth, previewHeight);
            }
            CMLogger.i("test", "x = " + x + "Y =  " + y);
            mAutoFocusCallBack.onSetFocusArea(x, y, previewWidth, previewHeight);

            updateFocusParameters();
        }
    }

    /**
     * update focus parameters.
     */
    public void updateFocusParameters() {
        CameraSettingModel settingModel = CameraSettingModel.instance();
        // The lists are null after resetTouchFocus, so no areas are pushed, but updateParameters
        // still runs.
        if (mFocusAreaSupported && mFocusArea != null) {
            settingModel.setFocusAreas(mFocusArea);
        } else {
            CMLogger.d(TAG, "updateFocusParameters : setFocusAreas unsupported.");
        }

        if (mMeteringAreaSupported && mMeteringArea != null) {
            CMLogger.d(TAG, "upDateFocusParameters  :  meter area " + mMeteringArea);
            settingModel.setMeteringAreas(mMeteringArea);
        } else {
            CMLogger.d(TAG, "updateFocusParameters : setMeteringAreas unsupported.");
        }

        settingModel.updateParameters(8);
    }

    /**
     * set matrix for capability.
     *
     * @param mirror   true or false
     * @param captureOrientation orientation.
     */
    public void setMatrix(boolean mirror, int captureOrientation) {
        // Before the preview size is known, the existing matrix is kept.
        if (mPreviewHeight != 0 && mPreviewWidth != 0) {
            Matrix matrix = new Matrix();
            CMLogger.e("Focus", "Update matrix:" + mPreviewWidth + "/" + mPreviewHeight);
            CameraModuleUtil.prepareMatrix(matrix, mirror, captureOrientation, mPreviewWidth,
                    mPreviewHeight);
            matrix.invert(mMatrix);
        }
    }

    /**
     * capture process.
     */
    public void doCapture() {
        // While already waiting to snap on focus finish, a second capture request is not sent.
        if (!mFocusStateMachine.getState().equals(
                STATE_FOCUSING_SNAP_ON_FINISH)) {
            mIsShutterDownFocus = false;
            mFocusStateMachine.sendMessage(FocusStateMachine.MSG_CAPTURE);
        }
    }

    /**
     * stop sensor.
     */
    public void stopSensor() {
        // Cancelling the pending start keeps the checker from registering again after being
        // stopped.
        if (mHandler.hasMessages(MSG_START_DISTANCE_CHECKER)) {
            mHandler.removeMessages(MSG_START_DISTANCE_CHECKER);
        }
        mFocusDistanceChecker.unRegister();
    }

    /**
     * close sensor focus.
     *
     * @param closSensorFocus close sensor focus or not.
     */
    public void closeSensorFocus(boolean closSensorFocus) {
        mCloseSensor = closSensorFocus;
        CMLogger.i(TAG, "closeSensorFocus : " + mCloseSensor);
    }

    /**
     * show focus view success.
     *
     * @param isDelay show focus with delay.
     */
    protected void showFocusViewSuccess(boolean isDelay) {
        if (mAutoFocusCallBack != null) {
            mAutoFocusCallBack.showSuccess(isDelay);
        }
    }

    /**
     * show focus view fail.
     *
     * @param isDelay show focus with delay.
     */
    protected void showFocusViewFail(boolean isDelay) {
        if (mAutoFocusCallBack != null) {
            mAutoFocusCallBack.showFail(isDelay);
        }
    }

    /**
     * show focus view start.
     */
    protected void showFocusViewStart() {
        if (mAutoFocusCallBack != null) {
            mAutoFocusCallBack.showStart();
        }
    }

    /**
     * set focus enable or not.
     *
     * @param enabled boolean.
     */
    public void setFocusEnable(boolean enabled) {
        mEnableFocus = enabled;
    }

    /**
     * set preview has been paused or not.
     *
     * @param isPause boolean.
     */
    public void setPreviewPause(boolean isPause) {
        mIsPreviewPause = isPause;
    }

    /**
     * set camera released or not.
     *
     * @param isReleaseCamera boolean.
     */
    public void setCameraRelease(boolean isReleaseCamera) {
        CMLogger.i(TAG, "setCameraRelease isReleaseCamera" + isReleaseCamera);
        mIsCameraRelease = isReleaseCamera;
        // On release, queued state machine messages are dropped so none run against the released
        // camera.
        if (isReleaseCamera && mFocusStateMachine != null){
            mFocusStateMachine.removeAllPendingMessage();
        }
    }
}
