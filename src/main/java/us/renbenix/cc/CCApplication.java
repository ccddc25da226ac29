/*
 * Bootstraps the app process and tracks its open activities. onCreate first publishes the instance
 * in gContext, then sets up push, the crash handler, the SDKs, image loading, the Volley queue,
 * the picture cache folder, analytics, the IM helper, sharing and the default font. ACTIVITY_LIST
 * is a static stack kept in add order: the last entry counts as the current activity, and the
 * finish and exit helpers walk a copy of it. DataManager, ImageCacheService and ThreadPool are
 * created lazily on first request and reused afterwards.
 */
package us.renbenix.cc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDex;

import com.android.volley.toolbox.Volley;
import com.easemob.EMCallBack;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.renbenix.Camera360Lib.network.HttpRequestQueue;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import renbenix.us.feedback.feedback.FeedBackSDK;
import renbenix.us.push.PushCenter;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import us.renbenix.android.effect.group.sdk.PGCompositeSDKApi;
import us.renbenix.cc.gallery.data.DataManager;
import us.renbenix.cc.gallery.data.ImageCacheService;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import com.renbenix.edit.sdk.gallery.util.ThreadPool;
import us.renbenix.cc.im.CCHXSDKHelper;
import us.renbenix.cc.push.CCPushManager;
import us.renbenix.cc.redpoint.RedPointManager;
import us.renbenix.cc.sdk.CCSdk;
import us.renbenix.cc.utils.ValidateUtil;
import us.renbenix.cc.widget.TextField;
import us.renbenix.edit.sdk.core.PGEditCoreApi;

public class CCApplication extends Application {
    /**
     * Entries are unique and in add order; the last one is treated as the top activity. The list
     * itself is not synchronized.
     */
    private static final List<Activity> ACTIVITY_LIST = new ArrayList<Activity>();
    /**
     * Guards only mImageCacheService. getDataManager and getThreadPool lock on the instance
     * instead, so the two locks never contend.
     */
    private static final Object mLock = new Object();
    private DataManager mDataManager;
    private ThreadPool mThreadPool;
    private IWeiboShareAPI mWeiboShareApi;

    /**
     * Created when the class loads, but initialised only by onInit in onCreate. logout delegates
     * to it.
     */
    public static CCHXSDKHelper hxSDKHelper = new CCHXSDKHelper();

    /**
     * Throws until onCreate has assigned gContext. Anything that calls it earlier fails, including
     * CCPreferences, whose singleton reads getAppContext when its class loads.
     */
    public static CCApplication getAppInstance() {
        if (gContext == null) {
            throw new NullPointerException("App newInstance not create or be terminated");
        }

        return gContext;
    }

    public static Context getAppContext() {
        if (gContext == null) {
            throw new NullPointerException("App newInstance not create or be terminated");
        }

        return gContext.getApplicationContext();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files are loadable by the time any
        // initialisation code touches them.
        MultiDex.install(this);
    }

    public static List<Activity> getActivityList() {
        return ACTIVITY_LIST;
    }

    public static String getFilePath(Context context) {
        String filePath = context.getExternalCacheDir() + "/pictures";
        return filePath;
    }

    /**
     * Builds DCIM/<app_name_cc>/ under public external storage and creates it with any missing
     * parents. Through getAppInstance it needs onCreate to have run.
     */
    public static String getPhotoPathFolder() {
        //获取默认相机的目录
        String rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator;
        File mFile = new File(rootPath + getAppInstance().getString(R.string.app_name_cc) + "/");
        if (!mFile.exists()) {
            mFile.mkdirs();
        }

        return mFile.getAbsolutePath();
    }

    /**
     * Assigned as the first step of onCreate. Static callers such as CCPreferences.putString read
     * it directly.
     */
    public static CCApplication gContext;

    @Override
    public void onCreate() {
        // Set before any SDK init, so code run by those calls can already reach getAppInstance and
        // getAppContext.
        gContext = this;

        PushManager.getInstance().initialize(this.getApplicationContext());

        PushCenter.setListener(CCPushManager.instance());

        PGCompositeSDKApi.initSDK(this);

        // 初始化捕获异常Handler
        CCCrashHandler handler = new CCCrashHandler(this);
        // Installed before most of the later initialisers, so a crash inside them goes to
        // CCCrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(handler);

        // init AlbumUtils
        AlbumUtils.initialize(this);

        // 初始化CCSdk
        CCSdk.init(this, "_360");

        // 反馈
        FeedBackSDK.setNotifyIconRes(R.mipmap.ic_cc_launcher);
        FeedBackSDK.setChannel("_360");

        initImageLoader(getApplicationContext());

        initVolley(getApplicationContext());

        // Creates the same external-cache "pictures" path that getFilePath returns.
        initFilePath(getApplicationContext());

        // red point
        RedPointManager.getInstance().init(this);

        //init talkingData
        TCAgent.init(this);

        hxSDKHelper.onInit(this);
        super.onCreate();
        // 微博
        mWeiboShareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        mWeiboShareApi.registerApp();
        // 微信
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).registerApp("YOUR_WECHAT_APP_ID");
        //初始化 Effects
        PGEditCoreApi.init(getApplicationContext());

        // default font
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("watermark/font/01_fangzheng_lanting_xianhei.ttf")
                .setFontAttrId(R.attr.fontPath)
                .addCustomStyle(TextField.class, R.attr.textFieldStyle)
                .build());

        TCAgent.setReportUncaughtExceptions(true);

    }

    /**
     * mkdir is not recursive, so the folder is created only when the external cache directory
     * itself exists.
     */
    private void initFilePath(Context context) {
        String filePath = context.getExternalCacheDir() + "/pictures";
        File f = new File(filePath);
        if (!f.exists()) {
            f.mkdir();
        }
    }

    private void initVolley(Context context) {
        HttpRequestQueue.setInstance(Volley.newRequestQueue(context));
    }

    //图片缓存
    public void initImageLoader(Context context) {
        FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();

        File cacheDir = StorageUtils.getCacheDirectory(this);
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(fileNameGenerator)
                .diskCache(new RandomTempDiskCache(cacheDir, null, fileNameGenerator))
                .tasksProcessingOrder(QueueProcessingType.LIFO);

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(builder.build());
        ImageLoader.getInstance().handleSlowNetwork(true);
    }


    /**
     * Lazy singleton per application instance. It is synchronized on this, so concurrent first
     * calls still create only one DataManager.
     */
    public synchronized DataManager getDataManager() {
        if (mDataManager == null) {
            mDataManager = new DataManager(this);
        }

        return mDataManager;
    }

    private ImageCacheService mImageCacheService;

    /**
     * Same lazy pattern as getDataManager, but it locks on the static mLock.
     */
    public ImageCacheService getImageCacheService() {
        synchronized (mLock) {
            if (mImageCacheService == null) {
                mImageCacheService = new ImageCacheService(this);
            }
            return mImageCacheService;
        }
    }

    public synchronized ThreadPool getThreadPool() {
        if (mThreadPool == null) {
            mThreadPool = new ThreadPool();
        }

        return mThreadPool;
    }

    /**
     * 退出登录
     *
     * @param emCallBack 回调
     */
    public void logout(final EMCallBack emCallBack) {
        hxSDKHelper.logout(emCallBack);
    }

    /**
     * The duplicate check keeps each activity once. A new activity goes to the end and so becomes
     * the one getCurrentActivity returns.
     */
    public void addActivity(Activity activity) {
        if (!ACTIVITY_LIST.contains(activity)) {
            ACTIVITY_LIST.add(activity);
        }
    }

    /**
     * remove(Object) drops the first matching entry; with no duplicates, that is the only one.
     */
    public void removeActivity(Activity activity) {
        if (ACTIVITY_LIST.contains(activity)) {
            ACTIVITY_LIST.remove(activity);
        }
    }

    /**
     * Returns the last tracked activity, or null whenever ValidateUtil.isValidate rejects the
     * list.
     */
    public static Activity getCurrentActivity() {
        return ValidateUtil.isValidate(ACTIVITY_LIST) ? ACTIVITY_LIST.get(ACTIVITY_LIST.size() - 1) : null;
    }

    /**
     * Returns the same live list as getActivityList, not a copy.
     */
    public static List<Activity> getActivities() {
        return ACTIVITY_LIST;
    }

    /**
     * The activity below the current one, or null when fewer than two are tracked.
     */
    public static Activity getTop2Activity() {
        return ACTIVITY_LIST.size() > 1 ? ACTIVITY_LIST.get(ACTIVITY_LIST.size() - 2) : null;
    }

    public static void finishAllActivity() {
        // Iterates a snapshot, so an activity that removes itself while finishing cannot cause a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<Activity>(ACTIVITY_LIST)) {
            activity.finish();
        }
    }

    /**
     * Finishes every tracked activity except the current one.
     */
    public static void finishNoTopActivity() {
        // The top activity is captured once before the loop. Entries are compared by identity, so
        // only that exact instance is kept.
        Activity top = getCurrentActivity();
        for (Activity activity : new ArrayList<Activity>(ACTIVITY_LIST)) {
            if (activity != top) {
                activity.finish();
            }
        }
    }

    public static void exit() {
        finishAllActivity();
        // The process is killed right after the finish requests are issued.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
