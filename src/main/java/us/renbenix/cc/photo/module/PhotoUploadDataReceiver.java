/*
 * Relays upload progress inside the app through broadcasts. notifyDataChange sends a "started"
 * and/or "finished" broadcast limited to this package and carrying a CCBatchUploadPhotoTask, and a
 * registered receiver turns each one back into an event flag for its observer. The event values
 * are bit flags, so callers can combine them (1 | 16 = 17) to send or listen for both.
 */
package us.renbenix.cc.photo.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import us.renbenix.cc.service.model.CCBatchUploadPhotoTask;

/**
 * 开始上传
 * 上传完毕
 *
 */
public class PhotoUploadDataReceiver extends BroadcastReceiver {

    /**
     * Extra key under which the task travels in each broadcast.
     */
    public static final String PARAM_KEY_PHOTO = "photo";


    //开始上传
    public static final int EVENT_PHOTO_UPLOAD_STARTED = 1;
    //上传完毕
    public static final int EVENT_PHOTO_UPLOAD_FINISHED = 1 << 4;

    /**
     * Only one observer is kept; each registerCallback replaces it.
     */
    private IPhotoUploadDataObserver mObserver;

    @Override
    public void onReceive(Context context, Intent intent) {
        int event = 0;

        // Each action maps back to its flag; any other action is ignored and the observer is not
        // called.
        String action = intent.getAction();
        if (action.equals("photo_upload_started")) {
            event = EVENT_PHOTO_UPLOAD_STARTED;
        }else if (action.equals("photo_upload_finished")){
            event = EVENT_PHOTO_UPLOAD_FINISHED;
        } else {
            return;
        }

        CCBatchUploadPhotoTask photo = (CCBatchUploadPhotoTask) intent.getSerializableExtra(PARAM_KEY_PHOTO);

        if (mObserver != null) {
            mObserver.onPhotoUploadChanged(event, photo);
        }
    }

    /**
     * Only the flags set in event add actions, so 0 gives an empty filter. From API 33 the
     * receiver is registered as not exported, so only broadcasts from this app reach it.
     */
    public void registerCallback(Context context, int event, IPhotoUploadDataObserver observer) {
        IntentFilter intentFilter = new IntentFilter();
        if ((event & EVENT_PHOTO_UPLOAD_STARTED) != 0) {
            intentFilter.addAction("photo_upload_started");
        }

        if ((event & EVENT_PHOTO_UPLOAD_FINISHED)!=0){
            intentFilter.addAction("photo_upload_finished");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, intentFilter);
        }

        mObserver = observer;
    }

    /**
     * Must use the context passed to registerCallback; Android throws IllegalArgumentException for
     * a receiver that is not registered.
     */
    public void unregisterCallback(Context context) {
        context.unregisterReceiver(this);
    }

    /**
     * With event 17 both broadcasts are sent, "started" first. setPackage delivers them only to
     * this app.
     */
    public static void notifyDataChange(Context context, int event, CCBatchUploadPhotoTask photo) {
        if ((event & EVENT_PHOTO_UPLOAD_STARTED) != 0) {
            Intent intent = new Intent();
            intent.setAction("photo_upload_started");
            intent.setPackage(context.getPackageName());
            intent.putExtra(PARAM_KEY_PHOTO, photo);
            context.sendBroadcast(intent);
        }

        if ((event & EVENT_PHOTO_UPLOAD_FINISHED)!=0){
            Intent intent = new Intent();
            intent.setAction("photo_upload_finished");
            intent.setPackage(context.getPackageName());
            intent.putExtra(PARAM_KEY_PHOTO, photo);
            context.sendBroadcast(intent);
        }
    }

    public interface IPhotoUploadDataObserver {
        void onPhotoUploadChanged(int event, CCBatchUploadPhotoTask photo);
    }
}
