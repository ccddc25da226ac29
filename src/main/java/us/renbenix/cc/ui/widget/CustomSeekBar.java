package us.renbenix.cc.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The seek bar of the editor's panels: a WaterSeekBar (values in steps between a minimum and a
 * maximum, with a default) that reports to its own kind of listener: each value as it changes
 * (with the step, and as a step count) and the value where the finger let go.
 */
public class CustomSeekBar extends WaterSeekBar {

    /** Told of the values; every callback is optional. */
    public interface OnSeekChangeListener {
        /** The value moved to value; step is the size of one step. */
        default void onSeekChanged(float value, float step) {
        }

        /** The finger let go at value. */
        default void onSeekStopped(float value, float step) {
        }

        /** The thumb arrived at a new value, counted in steps. */
        default void onSeekArrive(int progress) {
        }
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekChangeListener(final OnSeekChangeListener listener) {
        if (listener == null) {
            super.setOnSeekChangeListener((WaterSeekBar.OnSeekChangeListener) null);
            return;
        }
        super.setOnSeekChangeListener(new WaterSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekChanged(View view, float value, float step) {
                listener.onSeekChanged(value, step);
                listener.onSeekArrive(step == 0 ? 0 : Math.round(value / step));
            }

            @Override
            public void onSeekStarted(float value, float step) {
            }

            @Override
            public void onSeekStopped(float value, float step) {
                listener.onSeekStopped(value, step);
            }
        });
    }
}
