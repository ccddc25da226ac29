package us.renbenix.cc.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import us.renbenix.cc.common.dataaccess.IDataAccessCallback;
import us.renbenix.cc.redpoint.RedPointManager;
import us.renbenix.cc.sdk.model.inform.CCInformBean;

/**
 * Started for each push that is shown: RedPointManager asks the server for the unread counts of
 * the message center, then the service stops.
 */
public class CCPushManagerService extends Service {

    public static void startMe(Context context, CCPushManager.CCJumpType jumpType, int type, String msg) {
        context.startService(new Intent(context, CCPushManagerService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        RedPointManager.getInstance().refreshFromServer(new IDataAccessCallback<CCInformBean>() {
            @Override
            public void onPreAccess() {
            }

            @Override
            public void onProgress(float rate) {
            }

            @Override
            public void onPostAccess(CCInformBean informBean, Object... params) {
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }
}
