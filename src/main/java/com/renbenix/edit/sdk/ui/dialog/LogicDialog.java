/*
 * A confirm/cancel dialog whose layout and button wiring are set up in onCreate. The positive
 * listener and label are read only there, so they must be set before the first show. Without a
 * listener the confirm button just dismisses; cancel always dismisses.
 */
package com.renbenix.edit.sdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renbenix.edit.sdk.R;

public class LogicDialog extends DialogBase {

    private View.OnClickListener mPositiveBtnClickListener;
    private String mPositiveBtnMes;

    public LogicDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.composite_sdk_dialog_logic);

        TextView positiveBtn = (TextView) findViewById(R.id.confirm_btn);
        // A supplied listener replaces the default dismiss, so it must close the dialog itself, as
        // DialogManager's does.
        if (mPositiveBtnClickListener != null) {
            positiveBtn.setOnClickListener(mPositiveBtnClickListener);
        } else {
            positiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        // A null or empty label keeps the text from the layout.
        if(!TextUtils.isEmpty(mPositiveBtnMes)){
            positiveBtn.setText(mPositiveBtnMes);
        }

        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView message = (TextView) findViewById(R.id.dialog_tv);
        // mTitle was built by DialogBase.onCreate above, from the message id and extra string.
        message.setText(mTitle);
    }

    public void setPositiveBtn(View.OnClickListener listener) {
        mPositiveBtnClickListener = listener;
    }

    public void setPositiveBtnMessage(String mes){
        mPositiveBtnMes = mes;
    }
}
