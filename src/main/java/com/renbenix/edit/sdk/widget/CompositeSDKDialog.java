/*
 * Shows a full-screen styled dialog whose title, message and up to two buttons are filled from
 * resource ids stored by the setters and applied once in onCreate. A zero id means unset: a button
 * or title with no text id is hidden, while an unset message leaves the layout's own text in
 * place.
 */
package com.renbenix.edit.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renbenix.edit.sdk.R;

public class CompositeSDKDialog extends Dialog {
	private int mPositiveBtnDrawable;
	private int mPositiveBtnText;
	private View.OnClickListener mPositiveBtnClickListener;
	private int mNegativeBtnDrawable;
	private int mNegativeBtnText;
	private View.OnClickListener mNegativeBtnClickListener;
	private int mTitle;
	private int mMessage;

	public CompositeSDKDialog(Context context) {
		super(context, R.style.CompositeSDKFullScreenDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views exist only after setContentView, so the setters just store values and onCreate,
		// which runs when the dialog is first created, applies them; setter calls made after that
		// do not reach the views.
		setContentView(R.layout.composite_sdk_common_dialog);
		Button positiveBtn = (Button) findViewById(R.id.positive_btn);
		if (0 != mPositiveBtnDrawable) positiveBtn.setBackgroundResource(mPositiveBtnDrawable);
		if (0 != mPositiveBtnText) positiveBtn.setText(mPositiveBtnText);
		else positiveBtn.setVisibility(View.GONE);
		// With a null listener the button gets no click handler at all.
		if (null != mPositiveBtnClickListener) positiveBtn.setOnClickListener(mPositiveBtnClickListener);

		Button negativeBtn = (Button) findViewById(R.id.negative_btn);
		if (0 != mNegativeBtnDrawable) negativeBtn.setBackgroundResource(mNegativeBtnDrawable);
		if (0 != mNegativeBtnText) negativeBtn.setText(mNegativeBtnText);
		else negativeBtn.setVisibility(View.GONE);
		if (null != mNegativeBtnClickListener) negativeBtn.setOnClickListener(mNegativeBtnClickListener);

		TextView title = (TextView) findViewById(R.id.dialog_title);
		if (0 != mTitle) title.setText(mTitle);
		else title.setVisibility(View.GONE);

		TextView message = (TextView) findViewById(R.id.dialog_tv);
		if (0 != mMessage) message.setText(mMessage);
	}

	public void setPositiveBtn(int drawable, int text, View.OnClickListener listener) {
		mPositiveBtnDrawable = drawable;
		mPositiveBtnText = text;
		mPositiveBtnClickListener = listener;
	}

	public void setNegativeBtn(int drawable, int text, View.OnClickListener listener) {
		mNegativeBtnDrawable = drawable;
		mNegativeBtnText = text;
		mNegativeBtnClickListener = listener;
	}

	/**
	 * Overrides Dialog's window-title handling: the id is only kept for the layout's title view
	 * and applied in onCreate.
	 */
	@Override
	public void setTitle(int title) {
		mTitle = title;
	}

	public void setMessage(int message) {
		mMessage = message;
	}
}
