/*
 * Service that hosts the photo Binder and sets up shared modules when it is created. Clients reach
 * it by binding, and each onBind returns a new MixBinder. When clients unbind, the service
 * releases LocalPhotoManager and stops itself.
 */
package us.renbenix.cc.receiver;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.Nullable;

import us.renbenix.cc.data.manager.AppInitManager;
import us.renbenix.cc.data.manager.LocalPhotoManager;
import us.renbenix.edit.sdk.core.PGEditCoreApi;

public class MixService extends Service {
    public static void bindMixService(Context context, ServiceConnection connection) {
        Intent intent = new Intent(context, MixService.class);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public static void startMixService(Context context) {
        Intent intent = new Intent(context, MixService.class);
        context.startService(intent);
    }

    public static void stopMixService(Context context) {
        LocalPhotoManager.destroy();
        Intent intent = new Intent(context, MixService.class);
        context.stopService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new MixBinder(this);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Runs once every client has disconnected; it destroys the photo data and stops the
        // service, even if it was started with startMixService.
        stopMixService(this);
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if its process is killed while
        // started; the intent is ignored.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化本地图片
        LocalPhotoManager.getInstance().initialize();

        //其他模块初始化
        AppInitManager.getInstance().initializeApp(this);
        PGEditCoreApi.init(this.getApplicationContext());
    }
}
