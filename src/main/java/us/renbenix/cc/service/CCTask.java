/*
 * Base class for the service's commands. Each task is a Runnable carrying an input Bundle, an
 * optional callback and a result Bundle. getCommand maps a command code from Constants to a fresh
 * subclass instance. CCService sets the data and callback before handing the task to Worker, whose
 * single thread calls run.
 */
package us.renbenix.cc.service;

import android.os.Bundle;

import us.renbenix.cc.service.command.CCApplyAlbumTask;
import us.renbenix.cc.service.command.CCTaskBatchUploadPhoto;
import us.renbenix.cc.service.command.CCTaskExit;
import us.renbenix.cc.service.command.CCTaskScan;
import us.renbenix.cc.service.command.CCTaskUploadAlbumCover;
import us.renbenix.cc.service.command.CCTaskUploadComment;
import us.renbenix.cc.service.command.CCTaskUploadLike;
import us.renbenix.cc.service.command.CCTaskUploadPhoto;

public abstract class CCTask implements Runnable {

    protected static final String TAG = CCTask.class.getName();

    /**
     * Zero-length array that serves as a per-task object to synchronize on.
     */
    protected final byte[] lock = new byte[0];
    protected ITaskCallback callback;
    protected Bundle bundle;
    protected Bundle resultBundle;

    protected boolean isSucceed = true;

    public void setCallback(ITaskCallback callback) {
        this.callback = callback;
    }

    public void setData(Bundle param) {
        bundle = param;
    }

    public Bundle getData() {
        return bundle;
    }

    public Bundle getResult() {
        return resultBundle;
    }

    /**
     * Every call builds a new task. Codes with no case here, CMD_INVALID among them, throw
     * UnsupportedOperationException, so callers must pass one of the listed commands.
     */
    public static CCTask getCommand(int cmd) {
        CCTask task;
        switch (cmd) {
            case Constants.CMD_SCAN:
                task = new CCTaskScan();
                break;

            case Constants.CMD_EXIT:
                task = new CCTaskExit();
                break;

            case Constants.CMD_UPLOAD_PHOTO:
                task = new CCTaskUploadPhoto();
                break;

            case Constants.CMD_UPLOAD_COMMENT:
                task = new CCTaskUploadComment();
                break;

            case Constants.CMD_UPLOAD_LIKE:
                task = new CCTaskUploadLike();
                break;

            case Constants.CMD_UPLOAD_ALBUM_COVER:
                task = new CCTaskUploadAlbumCover();
                break;

            case Constants.CMD_APPLY_ALBUM:
                task = new CCApplyAlbumTask();
                break;

            case Constants.CMD_BATCH_UPLOAD_PHOTO:
                task = new CCTaskBatchUploadPhoto();
                break;

            default:
                throw new UnsupportedOperationException("Unsupported command:" + cmd);
        }

        return task;
    }

    /**
     * Called on the Worker thread, one task at a time, after setData and setCallback have been
     * applied.
     */
    public abstract void run();
}
