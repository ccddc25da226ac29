package com.renbenix.edit.sdk.camera.focus;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Watches the accelerometer while the preview runs: when the phone has moved away from where the
 * last focus was made, the listener is told to focus again.
 */
public class FocusDistanceChecker implements SensorEventListener {

    /**
     * Change of acceleration, in m/s^2 on any axis, that counts as the phone pointing elsewhere.
     */
    private static final float MOVE_THRESHOLD = 1.5f;

    public interface DistanceCheckerListener {
        /**
         * Whether a refocus may start now.
         */
        boolean preCheck();

        void onDistanceChanged();
    }

    private final SensorManager mSensorManager;
    private final Sensor mSensor;
    private final DistanceCheckerListener mListener;
    private final float[] mCurrentValues = new float[3];
    private final float[] mLastValues = new float[3];
    private boolean mHasLast;
    private boolean mRegistered;

    public FocusDistanceChecker(Context context, DistanceCheckerListener listener) {
        mListener = listener;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public void register() {
        if (!mRegistered && mSensor != null) {
            mRegistered = mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void unRegister() {
        if (mRegistered) {
            mSensorManager.unregisterListener(this);
            mRegistered = false;
        }
    }

    /**
     * Forgets the reference position; the next reading becomes it.
     */
    public void reset() {
        mHasLast = false;
    }

    /**
     * Takes the current reading as the position of the latest focus.
     */
    public void updateLastSensorValues() {
        System.arraycopy(mCurrentValues, 0, mLastValues, 0, 3);
        mHasLast = true;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        System.arraycopy(event.values, 0, mCurrentValues, 0, 3);
        if (!mHasLast) {
            updateLastSensorValues();
            return;
        }
        boolean moved = false;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(mCurrentValues[i] - mLastValues[i]) > MOVE_THRESHOLD) {
                moved = true;
            }
        }
        if (moved && mListener.preCheck()) {
            updateLastSensorValues();
            mListener.onDistanceChanged();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
