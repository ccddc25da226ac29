/*
 * Runs posted CCTask commands on a single background Worker, created on the first start command
 * and reused afterwards. Start intents carry a command code, an optional Bundle and an immediate
 * flag, while a null intent posts a plain scan. When the worker's loop ends, the service stops
 * itself, and onDestroy interrupts the worker.
 */
package us.renbenix.cc.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

public class CCService extends Service implements Worker.IWorkerListener {

    private Worker mServiceWorker;
    private CCServiceBinder mBinder = new CCServiceBinder();

    public class CCServiceBinder extends Binder {
        /**
         * Lets bound clients in this package reach the running service, so they can post tasks
         * that carry a callback.
         */
        CCService getService() {
            return CCService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mServiceWorker == null) {
            mServiceWorker = new Worker();
            mServiceWorker.setWorkerListener(this);
        }

        if (intent == null) {
            CCTask task = CCTask.getCommand(Constants.CMD_SCAN);
            mServiceWorker.post(task, false);

        } else {
            int cmd = intent.getIntExtra(Constants.PARAM_CMD, Constants.CMD_SCAN);
            Bundle param = intent.getBundleExtra(Constants.PARAM_DATA);

            boolean isImmediate = intent.getBooleanExtra(Constants.PARAM_IMMEDIATE, false);

            post(cmd, param, null, isImmediate);
        }

        // Not sticky: after being killed, the system does not recreate the service on its own.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mServiceWorker != null) {
            mServiceWorker.destroy();
        }
        mServiceWorker = null;

        super.onDestroy();
    }

    /**
     * An unknown command throws from CCTask.getCommand before anything is queued. If no worker
     * exists, because no start command has arrived yet or the service was destroyed, the task is
     * dropped.
     */
    public void post(int command, Bundle param, ITaskCallback callback, boolean isImmediate) {
        CCTask task = CCTask.getCommand(command);
        task.setData(param);
        task.setCallback(callback);

        if (mServiceWorker != null) {
            mServiceWorker.post(task, isImmediate);
        }
    }

    @Override
    public void onPostExecuted(CCTask task) {

    }

    @Override
    public void onAllExecuted() {
        stopSelf();
    }
}
