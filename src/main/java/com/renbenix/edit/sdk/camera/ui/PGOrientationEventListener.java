package com.renbenix.edit.sdk.camera.ui;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import com.renbenix.Camera360Lib.utils.SystemUtils;
import com.renbenix.edit.sdk.camera.entity.Rotatable;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to judge device's orientation changed.
 */
public class PGOrientationEventListener extends OrientationEventListener {

    /** Rotatable list. */
    private List<Rotatable> mRotaters = null;

    /** Current activity. */
    private Activity mActivity = null;

    /** phone orientation. */
    private int mOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;

    /** compensation. */
    private int mOrientationCompensation = 0;

    /**
     * Starts true, so events before enable() are dropped. enable() clears it only after the sensor
     * is registered.
     */
    private boolean mDisabled = true;

    /**
     * Constructor.
     * @param context the current context.
     */
    public PGOrientationEventListener(Context context) {
        super(context, SensorManager.SENSOR_DELAY_UI);
        mRotaters = new ArrayList<Rotatable>();
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        mActivity = (Activity) context;
    }

    /**
     * Register.
     * @param rotater the rotater want to register.
     */
    public void register(Rotatable rotater) {
        mRotaters.add(rotater);
    }

    /**
     * Unregister.
     * @param rotater the rotater want to unregister.
     */
    public void unregister(Rotatable rotater) {
        mRotaters.remove(rotater);
    }

    @Override
    public void disable() {
        mDisabled = true;
        super.disable();
    }

    @Override
    public void enable() {
        super.enable();
        mDisabled = false;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN || mDisabled) {
            return;
        }

        mOrientation = SystemUtils.roundOrientation(orientation, mOrientation);
        // Always calculate the up-to-date orientationCompensation.
        int orientationCompensation = (mOrientation +
                SystemUtils.getDisplayRotation(mActivity)) % 360;

        // Rotatables are told only when the combined angle changes, and without animation. The sum
        // wraps at 360, e.g. 270 + 90 gives 0.
        if (mOrientationCompensation != orientationCompensation) {
            mOrientationCompensation = orientationCompensation;
            setOrientationIndicator(mOrientationCompensation, false);
        }
    }

    /**
     * Set orientation.
     * @param degree the rotate degree.
     * @param animation need animation?
     */
    public void setOrientationIndicator(int degree, boolean animation) {
        // The same rotatable registered twice is notified twice. Registering or unregistering from
        // inside setOrientation throws ConcurrentModificationException.
        if (mRotaters != null) {
            for (Rotatable rotater : mRotaters) {
                rotater.setOrientation(degree, animation);
            }
        }
    }
}
