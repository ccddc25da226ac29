/*
 * Builds the shared SdkEntity, which describes the app, the device, the location signature and the
 * login state. It also runs one-time app-wide startup. initializeApp runs once per instance and
 * initializes analytics, logging, the image loader, the global config, the request pool and the
 * crash handler. It then calls initialize, which recreates the entity and fills its login fields
 * through updateBeforeLogin or updateAfterLogin. The constructor subscribes to "net_change" events
 * so that a missing eid is filled in once a network event arrives. The entity is created only in
 * initialize, so getSdkEntity, the update methods and the network listener all need initialize to
 * have run first.
 */
package us.renbenix.cc.data.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tendcloud.tenddata.TCAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import us.renbenix.a.GlobalConfig;
import us.renbenix.cc.CCApplication;
import us.renbenix.cc.bean.BaseParameterGenerator;
import us.renbenix.cc.bean.SdkEntity;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.bean.event.NetworkChangeEvent;
import us.renbenix.cc.data.db.DBService;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.receiver.MixService;
import us.renbenix.cc.utils.DebugUtil;
import us.renbenix.cc.utils.FileUtil;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.PreferenceUtil;
import us.renbenix.cc.utils.SystemUtil;
import us.renbenix.cc.utils.UEHandler;
import us.renbenix.cc.utils.helper.CircleHXSDKHelper;
import us.renbenix.loader.RenbenixImageLoader;
import us.renbenix.loader.core.log.LoaderLogger;

public class AppInitManager {
    private static AppInitManager sInstance;

    /**
     * Static, so it outlives destroy() and is shared by any later instance.
     */
    private static SdkEntity mSdkEntity;

    /**
     * An instance field, so after destroy() a new instance from getInstance can run initializeApp
     * again. Each new instance also adds another "net_change" subscription.
     */
    private boolean mIsInitialized;

    private AppInitManager() {
        RxBusManager.register(this, "net_change", NetworkChangeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetworkChangeEvent>() {
                    @Override
                    public void call(NetworkChangeEvent networkChangeEvent) {
                        // Acts only when the event data is true and no eid is set yet. It tries
                        // the IMEI first and falls back to the MAC address, and it stores the
                        // result only if one of them is non-empty.
                        if (networkChangeEvent.getData() && TextUtils.isEmpty(mSdkEntity.getEid())) {
                            String eId = SystemUtil.getIMEI();
                            if (TextUtils.isEmpty(eId)) {
                                eId = SystemUtil.getMacAddress();
                            }
                            if (!TextUtils.isEmpty(eId)) {
                                PreferenceUtil.putString("eid", eId);
                                mSdkEntity.setEid(eId);
                            }
                        }
                    }
                });
    }

    public static void destroy() {
        if (sInstance != null) {
            sInstance = null;
        }
    }

    /**
     * Lazy and unsynchronized; the first call constructs the instance and registers its bus
     * subscription.
     */
    public static AppInitManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppInitManager();
        }
        return sInstance;
    }

    private void setLocationData() {
        long lastTime = PreferenceUtil.getLong("location_time");
        // A stored time of 0 means no saved fix, so a fresh location request starts.
        if (lastTime == 0) {
            LocationManager.getInstance().startLocation();
        } else {
            String lon = PreferenceUtil.getString("lon");
            String lat = PreferenceUtil.getString("lat");
            // The divisor is 3,600,000 ms, one hour, so this value counts whole hours. For
            // example, a fix saved 150 minutes ago gives 2 and triggers relocation.
            int intervalDay = (int) ((System.currentTimeMillis() - lastTime) / (60 * 60 * 1000));
            Logger.e("间隔时间 = " + intervalDay);
            if (intervalDay >= 2) {
                LocationManager.getInstance().startLocation();
            } else {
                if (TextUtils.isEmpty(lon) || TextUtils.isEmpty(lat)) {
                    LocationManager.getInstance().startLocation();
                } else {
                    // A recent fix with both coordinates stored is reused to build the sign pass
                    // without locating again.
                    mSdkEntity.makeSignPass(lon, lat, LoginManager.getInstance().getUid());
                }
            }
        }
    }

    public SdkEntity getSdkEntity() {
        // Builds the sign pass on demand if it is still empty and coordinates have been saved
        // since initialize, for example by a later location result.
        if (TextUtils.isEmpty(mSdkEntity.getSignpass())) {
            String lon = PreferenceUtil.getString("lon");
            String lat = PreferenceUtil.getString("lat");
            if (!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)) {
                mSdkEntity.makeSignPass(lon, lat, LoginManager.getInstance().getUid());
            }

        }

        return mSdkEntity;
    }

    public void initialize() {
        // Each call replaces the entity, so a caller holding the previous object does not see the
        // new values.
        mSdkEntity = new SdkEntity();
        mSdkEntity.setAppName("CameraCircle");
        mSdkEntity.setAppVersion("1.6.1");
        mSdkEntity.setPlatform("android");
        mSdkEntity.setLocale(SystemUtil.getLocationInfo());
        mSdkEntity.setSystemVersion(Build.VERSION.RELEASE);
        // Runs before the login fields are filled; it may build the sign pass right away or start
        // a location request.
        setLocationData();
        if (!LoginManager.getInstance().isLoginValidate()) {
            updateBeforeLogin("wandoujia");
        } else {
            User user = LoginManager.getInstance().getLoginUser();
            updateAfterLogin("wandoujia", PreferenceUtil.getString("push_client_id"),
                    user.getUserId(), user.getToken());
        }
    }

    public void initializeApp(Context context) {
        // The flag is set first, so a repeated call on this instance skips all startup work.
        if (!mIsInitialized) {
            mIsInitialized = true;
            TCAgent.init(context.getApplicationContext());
            TCAgent.setReportUncaughtExceptions(true);
            //init mixService
            if (LoginManager.getInstance().isLoginValidate()) {
                MixService.startMixService(context);
                DBService.init(CCApplication.gContext);
            }

            // 日志初始化
            Logger.initLog(false, FileUtil.getPathByType(FileUtil.TYPE_LOG));

            // 图片加载器初始化
            RenbenixImageLoader.init(context.getApplicationContext(), FileUtil.getPathByType(FileUtil.TYPE_IMAGE_CACHE));
            LoaderLogger.setDebug(DebugUtil.isDebug());
            // 全局参数初始化
            GlobalConfig.init(context.getApplicationContext(), false, new BaseParameterGenerator(),
                    "photoapp.example");

            // 网络请求初始化
            RequestPool.gRequestPool.init();

            // 异常日志
            Thread.setDefaultUncaughtExceptionHandler(new UEHandler(context.getApplicationContext()));
            // Called after GlobalConfig and the request pool are set up, and before the push and
            // chat helpers initialize.
            initialize();

            PushCenterManager.getInstance().init(CCApplication.gContext);

            CircleHXSDKHelper.getInstance().onInit(CCApplication.gContext);

            FileUtil.hideMediaFile();

        }
    }

    public void updateAfterLogin(String channel, String cid, String uid, String token) {
        mSdkEntity.setAppkey(SystemUtil.getMetaData("app_login_key"));
        mSdkEntity.setDevice(Build.MODEL);
        // The eid is resolved from preferences, then the IMEI, then the MAC address. The result is
        // saved back even when it is empty.
        String eid = PreferenceUtil.getString("eid");
        if (TextUtils.isEmpty(eid)) {
            eid = SystemUtil.getIMEI();
        }
        if (TextUtils.isEmpty(eid)) {
            eid = SystemUtil.getMacAddress();
        }
        PreferenceUtil.putString("eid", eid);
        mSdkEntity.setEid(eid);
        // Empty inputs are replaced by fixed placeholder words, so these fields are never left
        // empty.
        mSdkEntity.setChannel(TextUtils.isEmpty(channel) ? "channel" : channel);
        mSdkEntity.setCid(TextUtils.isEmpty(cid) ? "cid" : cid);
        mSdkEntity.setUserId(TextUtils.isEmpty(uid) ? "userid" : uid);
        mSdkEntity.setToken(TextUtils.isEmpty(token) ? "token" : token);
        mSdkEntity.setCertType(DebugUtil.isDebug() ? "testing" : "production");
        mSdkEntity.setDeviceId(TextUtils.isEmpty(eid) ? "eid" : eid);
    }

    /**
     * Fills the fields for a user who is not logged in. It resolves the eid the same way as
     * updateAfterLogin.
     */
    public void updateBeforeLogin(String channel) {
        mSdkEntity.setAppkey(SystemUtil.getMetaData("app_login_key"));
        String eid = PreferenceUtil.getString("eid");
        if (TextUtils.isEmpty(eid)) {
            eid = SystemUtil.getIMEI();
        }
        if (TextUtils.isEmpty(eid)) {
            eid = SystemUtil.getMacAddress();
        }
        PreferenceUtil.putString("eid", eid);
        mSdkEntity.setDeviceId(TextUtils.isEmpty(eid) ? "eid" : eid);
        mSdkEntity.setChannel(channel);
        mSdkEntity.setDevice(Build.MODEL);
        mSdkEntity.setCertType(DebugUtil.isDebug() ? "testing" : "production");
        // Clears the client id, user id and token, so no earlier login data remains after logout
        // or at a cold start.
        mSdkEntity.setCid(null);
        mSdkEntity.setUserId(null);
        mSdkEntity.setToken(null);
    }
}
