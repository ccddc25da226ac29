/*
 * Static entry point that stores the Application and an album helper for the rest of the SDK,
 * launches the camera screen and installs effect resources. initSDK must run before
 * getDataManager, getImageCacheService or getThreadPool, since all three delegate to the helper it
 * creates. initData reports start at once and finish when the core effect install calls back.
 * doCopyData and copyAndUnzip lay out an effect database plus per-type icon and texture folders
 * under app storage from bundled raw and asset files.
 */
package us.renbenix.android.effect.group.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.renbenix.Camera360Lib.utils.AssetsUtils;
import com.renbenix.Camera360Lib.utils.FileUtils;
import com.renbenix.Camera360Lib.utils.UnzipUtils;
import com.renbenix.edit.sdk.R;
import com.renbenix.edit.sdk.camera.CameraActivity;
import com.renbenix.edit.sdk.camera.setting.PGCameraPreferences;
import com.renbenix.edit.sdk.camera.util.CameraModuleUtil;
import com.renbenix.edit.sdk.gallery.AlbumAppImpl;
import com.renbenix.edit.sdk.gallery.data.DataManager;
import com.renbenix.edit.sdk.gallery.data.ImageCacheService;
import com.renbenix.edit.sdk.gallery.util.ThreadPool;

import java.io.File;

import us.renbenix.edit.sdk.core.InstallListener;
import us.renbenix.edit.sdk.core.PGEditCoreApi;

public class PGCompositeSDKApi {

    private static final String TAG = PGCompositeSDKApi.class.getSimpleName();
    private static final String PG_COMPOSITE_SDK_API_INSTALLS = "pg_composite_sdk_installs";
    /**
     * Created by the first initSDK call and reused afterwards; it stays null until then.
     */
    private static AlbumAppImpl mAlbumAppImpl;

    public static final String PG_EDIT_SDK_SHADER_CHECKED = "PG_EDIT_SDK_SHADER_CHECKED";
    public static final String PG_EDIT_SDK_DATA_INIT = "PG_EDIT_SDK_DATA_INIT";
    public static final String PG_EDIT_SDK_DATA_INIT_STAR = "PG_EDIT_SDK_DATA_INIT_STAR";
    public static final String PG_EDIT_SDK_SHADER_CHECK_RESULT = "PG_EDIT_SDK_SHADER_CHECK_RESULT";

    private static Application sAppInstance = null;
    /**
     * Overwritten by internalStart on every camera launch, so it reflects the most recent
     * startCamera call.
     */
    public static boolean is_save_org = false;


    /**
     * Callback pair for initData: onInitStart fires before installation begins and onInitFinish
     * after the install listener reports completion, whatever result code it carries.
     */
    public interface InitDataCallback {
        void onInitStart();

        void onInitFinish();
    }

    /**
     * Repeated calls replace the stored Application and rerun the preference and camera-module
     * setup, but the album helper is built and initialised only once.
     */
    public static void initSDK(Application application) {
        sAppInstance = application;

        PGCameraPreferences.initInApp();
        CameraModuleUtil.init(application);
        if (mAlbumAppImpl == null) {
            mAlbumAppImpl = new AlbumAppImpl();
            mAlbumAppImpl.init(application);
        }
    }

    public static Application getAppContext() {
        return sAppInstance;
    }

    /**
     * Dereferences the helper directly, so calling this before initSDK throws
     * NullPointerException.
     */
    public static synchronized DataManager getDataManager() {
        return mAlbumAppImpl.getDataManager();
    }

    public static ImageCacheService getImageCacheService() {
        return mAlbumAppImpl.getImageCacheService();
    }

    public static  synchronized ThreadPool getThreadPool(){
        return mAlbumAppImpl.getThreadPool();
    }
    /**
     * 启动相机
     *
     * @param activity
     * @param isSaveOrg    是否保存原始照片
     */
    public static void startCamera(Activity activity, boolean isSaveOrg) {
        internalStart(activity, CameraActivity.class, isSaveOrg);
    }

    /**
     * The save-original choice is kept in a static field rather than as an intent extra, so the
     * intent itself carries nothing.
     */
    private static void internalStart(Activity activity, Class clazz, boolean isSaveOrg) {
        is_save_org = isSaveOrg;
        Intent intent = new Intent(activity, clazz);
        activity.startActivity(intent);
    }

    private static void doCopyData(Context context) {
        // The parent folders are created first so the raw effect database has a directory to be
        // copied into.
        String db_parent = context.getDatabasePath("effect.db").getParent();
        FileUtils.checkFolder(db_parent);
        FileUtils.checkFolder(context.getFilesDir().getAbsolutePath());
        FileUtils.copyToFile(context.getResources().openRawResource(R.raw.effect),
                context.getDatabasePath("effect.db"));

        //先释放 合成效果文件
        File effect = new File(context.getFilesDir(), "effect");

        //滤镜
        File filter = new File(effect, "filter");
        copyAndUnzip(context, filter);

        //光效
        File lighting = new File(effect, "lighting");
        copyAndUnzip(context, lighting);

        //边框
        File frame = new File(effect, "frame");
        copyAndUnzip(context, frame);

        //合成
        File composite = new File(effect, "composite");
        copyAndUnzip(context, composite);
    }

    private static void copyAndUnzip(Context context, File subEffect) {
        try {
            //TYPE为FILTER/LIGHTING/FRAME/COMPOSITE
            //将effect/type/icon/*.*解压到filter/lighting/frame/composite/
            String sub = subEffect.getName().toLowerCase();
            File iconFile = new File(subEffect, "icon" + File.separator + "icon.zip");
            AssetsUtils.copyAssetsFileTo
                    (context, "init" + File.separator + sub + File.separator + "icon" + File.separator + "icon.zip", iconFile);
            // The exists check skips unpacking when the asset copy produced no file.
            if (iconFile.exists()) {
                UnzipUtils.unzip(iconFile.getAbsolutePath(), iconFile.getParentFile().getAbsolutePath() + File.separator);
                FileUtils.deleteFile(iconFile);
            }

            //将effect/type/texture/*.*解压到filter/lighting/frame/composite/
            File textureFile = new File(subEffect, "texture" + File.separator + "texture.zip");
            AssetsUtils.copyAssetsFileTo
                    (context, "init" + File.separator + sub + File.separator + "texture" + File.separator + "texture.zip", textureFile);
            if (textureFile.exists()) {
                UnzipUtils.unzip(textureFile.getAbsolutePath(), textureFile.getParentFile().getAbsolutePath() + File.separator);
                FileUtils.deleteFile(textureFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initData(Context context, final InitDataCallback callback) {
        if (callback != null) {
            callback.onInitStart();
        }
        // The result code is ignored, so onInitFinish is called whether or not installation
        // succeeded.
        PGEditCoreApi.installEffects(new InstallListener() {
            @Override
            public void onInstallStart() {

            }

            @Override
            public void onInstallFinish(int resultCode) {
                if (callback != null) {
                    callback.onInitFinish();
                }
            }
        });


    }
}
