package com.renbenix.edit.sdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renbenix.edit.sdk.R;

/**
 * A message with a single button that closes it; it uses the confirm dialog's layout without the
 * cancel button.
 */
public class AlertDialog extends DialogBase {

    public AlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.composite_sdk_dialog_logic);

        findViewById(R.id.cancel_btn).setVisibility(View.GONE);
        findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView message = (TextView) findViewById(R.id.dialog_tv);
        message.setText(mTitle);
    }
}
