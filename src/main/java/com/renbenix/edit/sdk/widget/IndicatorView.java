/*
 * Highlights one child of this layout as the current page indicator, switching the previously
 * highlighted child back to the off image.
 */
package com.renbenix.edit.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renbenix.edit.sdk.R;

public class IndicatorView extends LinearLayout {
	private ImageView mLastSelectImageView;

	public IndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Children must be ImageViews and index must be in range. Selecting the same index twice turns
	 * it off and then on again, so it stays highlighted.
	 */
	public void setIndex(int index) {
		if (null != mLastSelectImageView) {
			mLastSelectImageView.setImageResource(R.drawable.composite_sdk_guide_indicator_page_off);
		}
		ImageView currentImageView = (ImageView) getChildAt(index);
		currentImageView.setImageResource(R.drawable.composite_sdk_guide_indicator_page_on);
		mLastSelectImageView = currentImageView;
	}
}
