/*
 * Builds three comment-action dialogs on the current foreground activity, and all three follow the
 * same steps. Each inflates a layout and binds buttons that run the caller's action and then
 * dismiss. Each can be cancelled by the back key or an outside touch. Each sizes its window to the
 * screen width less a margin on both sides and a fixed height, then shows it. The variants differ
 * only in layout and in the actions they offer: delete only, reply and delete, or reply only.
 */
package us.renbenix.cc.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.R;
import us.renbenix.cc.ui.listener.Action1;

public class DialogUtil {

    public static void showOnlyDeleteCommentDialog(Action1 clickDelete) {
        // Uses whichever activity CCApplication reports as current, so the dialog attaches to that
        // screen rather than to a context the caller supplies.
        Activity context = CCApplication.getCurrentActivity();
        final Dialog d = new Dialog(context, R.style.CommentDeleteDialog);
        View lay = View.inflate(context, R.layout.vw_only_delete_dialog, null);
        // The caller's action runs before dismiss, so the dialog is still showing while the
        // callback executes.
        lay.findViewById(R.id.dialog_delete).setOnClickListener(v -> {
            clickDelete.call();
            d.dismiss();
        });
        lay.findViewById(R.id.dialog_cancel).setOnClickListener(v -> d.dismiss());

        d.setContentView(lay);
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(true);

        int margin = context.getResources().getDimensionPixelSize(R.dimen.dialog_width_margin);
        int windowWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The width leaves the margin on both sides: a 1080 px screen with a 48 px margin gives
        // 1080 - 96 = 984 px.
        int dialogWidth = windowWidth - 2 * margin;
        // getDimension returns a pixel float, and the cast drops the fraction, so 150.75 becomes
        // 150.
        int dialogHeight = (int) context.getResources().getDimension(R.dimen.dialog_reply_height);

        Window win = d.getWindow();
        // The window attributes are read, changed and then passed back through setAttributes,
        // which applies the new size.
        WindowManager.LayoutParams params = win.getAttributes();
        params.height = dialogHeight;
        params.width = dialogWidth;
        win.setAttributes(params);

        d.show();
    }

    /**
     * Follows the same flow as the delete-only dialog, but adds a reply button and uses the
     * dialog_height dimension instead of dialog_reply_height.
     */
    public static void showDeleteCommentDialog(Action1 clickReply, Action1 clickDelete) {
        Activity context = CCApplication.getCurrentActivity();
        final Dialog d = new Dialog(context, R.style.CommentDeleteDialog);
        View lay = View.inflate(context, R.layout.vw_dialog, null);
        lay.findViewById(R.id.dialog_reply).setOnClickListener(v -> {
            clickReply.call();
            d.dismiss();
        });
        lay.findViewById(R.id.dialog_delete).setOnClickListener(v -> {
            clickDelete.call();
            d.dismiss();
        });
        lay.findViewById(R.id.dialog_cancel).setOnClickListener(v -> d.dismiss());

        d.setContentView(lay);
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(true);

        int margin = context.getResources().getDimensionPixelSize(R.dimen.dialog_width_margin);
        int windowWidth = context.getResources().getDisplayMetrics().widthPixels;
        int dialogWidth = windowWidth - 2 * margin;
        int dialogHeight = (int) context.getResources().getDimension(R.dimen.dialog_height);

        Window win = d.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.height = dialogHeight;
        params.width = dialogWidth;
        win.setAttributes(params);

        d.show();
    }

    /**
     * Reply-only variant, which uses the same dialog_reply_height as the delete-only dialog.
     */
    public static void showReplyCommentDialog(Action1 clickReply) {
        Activity context = CCApplication.getCurrentActivity();
        final Dialog d = new Dialog(context, R.style.CommentDeleteDialog);
        View lay = View.inflate(context, R.layout.vw_reply_dialog, null);
        lay.findViewById(R.id.dialog_reply).setOnClickListener(v -> {
            clickReply.call();
            d.dismiss();
        });
        lay.findViewById(R.id.dialog_cancel).setOnClickListener(v -> d.dismiss());

        d.setContentView(lay);
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(true);

        int margin = context.getResources().getDimensionPixelSize(R.dimen.dialog_width_margin);
        int windowWidth = context.getResources().getDisplayMetrics().widthPixels;
        int dialogWidth = windowWidth - 2 * margin;
        int dialogHeight = (int) context.getResources().getDimension(R.dimen.dialog_reply_height);

        Window win = d.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.height = dialogHeight;
        params.width = dialogWidth;
        win.setAttributes(params);

        d.show();
    }
}
