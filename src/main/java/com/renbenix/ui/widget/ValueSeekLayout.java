/*
 * Layout that pairs a seek bar with confirm and cancel buttons and routes all three into one
 * ValueCallback. Value changes arrive with a stopped flag, and the buttons report confirm or
 * cancel. The child views are wired in onFinishInflate, so the seek-bar setters do nothing until
 * inflation finishes.
 */
package com.renbenix.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ValueSeekLayout extends LinearLayout {

    private View mConfirmBtn;
    private View mCancelBtn;
    private SeekBar mSeekBar;

    private ValueCallback mValueCallback;

    public ValueSeekLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // These lookups need the inflated layout to have children with these ids; a missing one
        // gives null, and the listener call after it throws.
        mSeekBar = (SeekBar) findViewById(R.id.seek_bar);
        mSeekBar.setOnSeekChangeListener(new SeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekChanged(float currentValue, float step) {
                if (mValueCallback != null) {
                    // false marks a change still in progress, while onSeekStopped sends true with
                    // the final value.
                    mValueCallback.onValueChanged(currentValue, step, false);
                }
            }

            @Override
            public void onSeekStopped(float currentValue, float step) {
                if (mValueCallback != null) {
                    mValueCallback.onValueChanged(currentValue, step, true);
                }
            }
        });

        mConfirmBtn = findViewById(R.id.confirm_btn);
        mConfirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listeners read mValueCallback at click time, so setValueCallback may be
                // called before or after inflation.
                if (mValueCallback != null) {
                    mValueCallback.onValueConfirmed();
                }
            }
        });

        mCancelBtn = findViewById(R.id.cancel_btn);
        mCancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mValueCallback != null) {
                    mValueCallback.onValueCancelled();
                }
            }
        });
    }

    public void setSeekLength(int startValue, int endValue, int defaultValue, float step) {
        if (mSeekBar != null) {
            mSeekBar.setSeekLength(startValue, endValue, defaultValue, step);
        }
    }

    public void setValue(float value) {
        if (mSeekBar != null) {
            mSeekBar.setValue(value);
        }
    }

    public float getValue(){
        // Returns 0 before inflation instead of failing.
        return mSeekBar != null ? mSeekBar.getValue() : 0f;
    }

    public void reset() {
        if (mSeekBar != null) {
            mSeekBar.reset();
        }
    }

    public void setValueCallback(ValueCallback valueCallback) {
        mValueCallback = valueCallback;
    }

    public interface ValueCallback {
        void onValueConfirmed();

        void onValueCancelled();

        void onValueChanged(float currentValue, float step, boolean stopped);
    }
}
