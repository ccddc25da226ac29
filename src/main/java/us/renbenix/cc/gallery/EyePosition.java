package us.renbenix.cc.gallery;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.renbenix.edit.sdk.gallery.util.AlbumUtils;

/**
 * Where the user's eye is relative to the screen, from the phone's tilt: turning the phone moves
 * the view point sideways, so the album moves a little against the hand. The eye stays at the user
 * distance in front of the screen.
 */
public class EyePosition {
    public interface EyePositionListener {
        void onEyePositionChanged(float x, float y, float z);
    }

    private static final float USER_DISTANCE_METER = 0.3f;
    /**
     * Radians of turn that move the eye across a whole user distance.
     */
    private static final float MAX_ANGLE = 0.5f;

    private final EyePositionListener mListener;
    private final SensorManager mSensorManager;
    private final Sensor mSensor;
    private final float mUserDistance;
    private float mX;
    private float mY;
    private long mTimestamp = -1;

    private final SensorEventListener mSensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (mTimestamp >= 0) {
                float dt = (event.timestamp - mTimestamp) * 1e-9f;
                // Turning about the y axis moves the eye along x, about the x axis along y.
                mX = clamp(mX + event.values[1] * dt * mUserDistance / MAX_ANGLE);
                mY = clamp(mY + event.values[0] * dt * mUserDistance / MAX_ANGLE);
                mListener.onEyePositionChanged(mX, mY, -mUserDistance);
            }
            mTimestamp = event.timestamp;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public EyePosition(Context context, EyePositionListener listener) {
        mListener = listener;
        mUserDistance = AlbumUtils.meterToPixel(USER_DISTANCE_METER);
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
    }

    private float clamp(float value) {
        return Math.max(-mUserDistance, Math.min(mUserDistance, value));
    }

    /**
     * Puts the eye back in front of the screen's centre.
     */
    public void resetPosition() {
        mX = 0;
        mY = 0;
        mTimestamp = -1;
    }

    public void resume() {
        if (mSensor != null) {
            mSensorManager.registerListener(mSensorListener, mSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void pause() {
        if (mSensor != null) {
            mSensorManager.unregisterListener(mSensorListener);
        }
        resetPosition();
    }
}
