/*
 * A base dialog with a full-screen style that builds mTitle in onCreate from a string resource id
 * and an extra string. Subclasses read mTitle after calling super.onCreate, so both setters must
 * be called before the dialog is first shown.
 */
package com.renbenix.edit.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.renbenix.edit.sdk.R;

public class DialogBase extends Dialog {

    protected String mTitle;

    protected String mExtraMessage;
    protected int mMessage;

    public DialogBase(Context context) {
        super(context, R.style.CompositeSDKFullScreenDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitle = "";
        // With a resource id, the extra string fills the resource's format argument; with id 0,
        // the extra string alone is used and may be null.
        if (mMessage != 0) {
            mTitle = getContext().getString(mMessage, mExtraMessage);
        } else {
            mTitle = mExtraMessage;
        }
    }

    public void setExtraMessage(String mes) {
        mExtraMessage = mes;
    }


    public void setMessage(int text) {
        mMessage = text;
    }
}
