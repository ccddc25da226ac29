/*
 * Holds at most one dialog of each kind (alert, spinner progress, list select and confirm) for one
 * context. Each show method first dismisses the currently showing dialog of that kind, then
 * builds, configures and shows a new one. A context must be given through the constructor or
 * setContext before any show call, because every dialog is built with mContext.
 */
package com.renbenix.edit.sdk.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import java.util.List;

public class DialogManager {

    /**
     * Receives the string of the row the user tapped.
     */
    public interface onItemClickListen {
        void onItemClick(String item);
    }

    public interface OnLogicConfirmListen {
        void onConfirm();
    }

    /**
     * Stays null after the no-argument constructor until setContext is called.
     */
    private Context mContext;

    private ProgressDialog mWaitDialog;
    private SelectDialog mSelectDialog;
    private LogicDialog mLogicDialog;
    private AlertDialog mAlertDialog;

    public DialogManager() {
    }

    public DialogManager(Context context) {
        mContext = context;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void showAlertDialog(int messageID, String extraMes) {
        dismissAlertDialog();
        mAlertDialog = new AlertDialog(mContext);
        // Back presses and taps outside do not close this alert.
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setMessage(messageID);
        mAlertDialog.setExtraMessage(extraMes);
        mAlertDialog.show();
    }

    public void dismissAlertDialog() {
        if (mAlertDialog != null) {
            if (mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
        }
    }

    public void showProcessDialog() {
        dismissProcessDialog();
        mWaitDialog = new ProgressDialog(mContext);
        mWaitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mWaitDialog.setCancelable(false);
        mWaitDialog.setCanceledOnTouchOutside(false);
        mWaitDialog.show();
    }

    public void dismissProcessDialog() {
        if (mWaitDialog != null) {
            if (mWaitDialog.isShowing()) {
                mWaitDialog.dismiss();
            }
        }
        // Only the progress reference is cleared; the other dismiss methods keep their old
        // instance, which the next show replaces.
        mWaitDialog = null;
    }

    public void showSelectDialog(int messageID, String extraMes, List<String> data, int selection,
            final onItemClickListen listener) {
        dismissSelectDialog();
        mSelectDialog = new SelectDialog(mContext);
        mSelectDialog.setMessage(messageID);
        mSelectDialog.setExtraMessage(extraMes);
        mSelectDialog.setCancelable(false);
        mSelectDialog.setCanceledOnTouchOutside(false);
        mSelectDialog.setList(data);
        // A negative selection leaves SelectDialog's default of -1, so no row shows the selected
        // icon.
        if (selection >= 0) {
            mSelectDialog.setSelection(selection);
        }

        // Adapts the dialog's callback to the manager's listener; a null listener is allowed and
        // the tap then only closes the dialog.
        mSelectDialog.setListItemClick(new SelectDialog.OnListItemClick() {
            @Override
            public void onClick(String data) {
                if (listener != null) {
                    listener.onItemClick(data);
                }
            }
        });
        mSelectDialog.show();
    }

    public void dismissSelectDialog() {
        if (mSelectDialog != null) {
            if (mSelectDialog.isShowing()) {
                mSelectDialog.dismiss();
            }
        }
    }

    public void showLogicDialog(int messageID, String extraMes,
            final OnLogicConfirmListen listener) {
        dismissLogicDialog();
        mLogicDialog = new LogicDialog(mContext);
        mLogicDialog.setMessage(messageID);
        mLogicDialog.setExtraMessage(extraMes);
        // Outside taps don't close it, but unlike the other dialogs here it is not made
        // non-cancelable, so the back key can still close it.
        mLogicDialog.setCanceledOnTouchOutside(false);

        mLogicDialog.setPositiveBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying. A listener that opens a new confirm dialog replaces
                // mLogicDialog, and dismissing afterwards would close that new dialog.
                mLogicDialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        mLogicDialog.show();
    }


    public void dismissLogicDialog() {
        if (mLogicDialog != null) {
            if (mLogicDialog.isShowing()) {
                mLogicDialog.dismiss();
            }
        }
    }
}
