/*
 * A dialog that shows layout_progressbar in the CCProgressDialog theme. Only the context-only
 * constructor is public, so every instance created from outside the class gets that layout and
 * theme.
 */
package us.renbenix.cc.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import us.renbenix.cc.R;

public class CCProgressDialog extends Dialog {

	private CCProgressDialog(Context context, int theme) {
		super(context, theme);
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_progressbar, null);
		setContentView(view);
	}

	public CCProgressDialog(Context context) {
		this(context, R.style.CCProgressDialog);
	}

	private CCProgressDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	public void setMessage(String message) {
	
	}
}
