/*
 * Front end of the editing SDK: static methods set up the shared key and contexts and install and
 * list effects, while each instance owns one image SDK session and the effects the user chose. Two
 * effect pipelines live side by side: EffectParam objects kept in a priority queue and turned into
 * EffectConfig lists for RenderSession (prepareRender, preparePreview, makeImage), and PGAbsEffect
 * objects kept in a list and turned into PGEft lists for PGRenderStrategy (render, preview). init
 * must run before an instance is built, setSurfaceView before any on-screen render, and onPause
 * and onResume end and rebuild the session.
 */
package us.renbenix.edit.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.androidsdk.PGImageSDK;
import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGShaderHolder;
import us.renbenix.edit.sdk.core.model.EffectConfig;
import us.renbenix.edit.sdk.core.model.EffectInfo;
import us.renbenix.edit.sdk.core.model.EffectParamInfo;
import us.renbenix.edit.sdk.core.model.EffectItem;
import us.renbenix.edit.sdk.core.model.EffectType;
import us.renbenix.edit.sdk.core.effect.CropState;
import us.renbenix.edit.sdk.core.effect.EffectParam;
import us.renbenix.edit.sdk.core.effect.NormalEffect;
import us.renbenix.edit.sdk.core.effect.PGAbsEffect;
import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkg;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;
import us.renbenix.edit.sdk.core.model.PGParamDispInfo;
import us.renbenix.edit.sdk.core.resource.db.loader.PGEftLoader;
import us.renbenix.edit.sdk.core.resource.db.loader.PGEftPkgLoader;
import us.renbenix.edit.sdk.core.strategy.PGRenderStrategy;
import us.renbenix.edit.sdk.core.util.Logger;
import us.renbenix.edit.sdk.core.install.EffectManager;
import us.renbenix.edit.sdk.core.render.RenderSession;

public class PGEditCoreApi {
    /**
     * Context from the constructor; used for the key, the files directory and building the SDK
     * session.
     */
    private Context context;
    /**
     * Encrypted manifest text from the app's EDIT_SDK_KEY meta-data, shared by all instances; null
     * until init or getEffectKey reads it.
     */
    private static String sdkKey;
    /**
     * Null after onPause until onResume rebuilds it; makeImage does nothing while it is null.
     */
    private PGImageSDK imageSdk;
    /**
     * Sorted snapshot of effectQueue, remade by each addEffect(EffectParam); null means no
     * effects, and the build methods then fall back to NormalEffect.
     */
    private Object[] sortedEffects;
    private PGGLSurfaceView surfaceView;
    /**
     * Holds at most one of any set of equal EffectParam objects, because addEffect removes an
     * equal one before offering.
     */
    private PriorityBlockingQueue<EffectParam> effectQueue;
    private CropState editSettings; // 编辑信息
    /**
     * Integer.MAX_VALUE means no background; only other values are passed on as image_background.
     */
    private int background; // 背景
    private boolean ready;
    /**
     * Version handed to each EffectParam when configs are built; starts at 2 and is replaced by
     * the stored preference in the constructor.
     */
    private int precision;
    /**
     * Cleared by EditPreviewHandler and EditResultHandler once a session reports back.
     */
    EditCallback editCallback;
    // Effects composed by the editor menus, in the order they were added.
    private final List<PGAbsEffect> absEffects = new ArrayList<PGAbsEffect>();

    // 编辑对象
    public PGEditCoreApi(Context context) {
        this.context = context;
        this.ready = false;
        this.background = Integer.MAX_VALUE;
        // 11 is only the queue's initial capacity, not a limit.
        this.effectQueue = new PriorityBlockingQueue<EffectParam>(11, new EffectComparator(this));
        precision = 2;

        // 创建会话
        String key = PGEditCoreApi.getEffectKey(context);
        // The key is empty when the manifest fails to decrypt or names another package, and it is
        // still passed to the SDK.
        byte[] shaderFile = PGShaderHolder.getShaderFile(context);
        // PrecisionSettings must already hold a context, which init sets; otherwise this call
        // throws NullPointerException.
        precision = PrecisionSettings.getInstance().getPrecision();
        imageSdk = new PGImageSDK(context, key, shaderFile);
    }

    /**
     * Takes the first run of length consecutive digits in the renderer string as the version; with
     * length 3, "GPU 330 rev" gives 330, "12345" gives 123, and no match leaves 0, which is below
     * every threshold in checkGpuSupport.
     */
    private static int parseGpuVersion(String string_render, int length) {
        int version = 0;
        Logger.log("", "get gpu check result render:" + string_render);
        Pattern pattern = Pattern.compile("\\d{" + length + "}");
        Matcher matcher = pattern.matcher(string_render);
        if (matcher.find()) {
            String string_version = matcher.group();
            Logger.log("", "get gpu check result version:" + string_version);
            try {
                version = Integer.valueOf(string_version);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    /**
     * 初始化 EditSDK 将自动提取 AndroidManifest 文件中的 KEY
     *
     * @param context Application 上下文
     */
    public static void init(Context context) {
        // Only an Application context is accepted, since PrecisionSettings keeps it in a
        // singleton.
        if (!(context instanceof Application)) {
            throw new IllegalArgumentException("Require application context!");
        }
        // Null when the meta-data is missing; getEffectKey then tries to read it again.
        sdkKey = readEffectKey(context);
        EffectManager.getInstance().setContext(context);
        PrecisionSettings.getInstance().setContext(context);
    }

    /**
     * 异步安装滤镜
     */
    public static void installEffects(InstallListener listener) {
        InstallTask task = new InstallTask(listener);
        // AsyncTask.execute must be called on the UI thread, and a task runs only once, so each
        // call makes a new task.
        task.execute();
    }

    /**
     * 读取渲染引擎的key
     */
    public static String getEffectKey(Context context) {
        // The key is read lazily when init was not called, but it is decrypted anew on every call
        // through a fresh EffectManifest.
        if (sdkKey == null) {
            sdkKey = PGEditCoreApi.readEffectKey(context);
        }
        EffectManifest manifest = new EffectManifest();
        // Empty string when decryption or parsing fails or the package name differs from the
        // manifest's bundleId.
        return manifest.getEffectKey(sdkKey, context);
    }

    /**
     * 获取滤镜列表
     */
    public static List<EffectInfo> getFilters() {
        EffectManager manager = EffectManager.getInstance();
        return manager.getEffectsByType(EffectType.Filter);
    }

    /**
     * 获取特效列表
     */
    public static List<EffectInfo> getAdvanceEffects() {
        EffectManager manager = EffectManager.getInstance();
        return manager.getEffectsByType(EffectType.Advance);
    }

    /**
     * 获取某个key下的所有效果列表
     */
    public static List<EffectParamInfo> getEffectInfos(String key) {
        EffectManager manager = EffectManager.getInstance();
        return manager.getEffectResources(key);
    }

    /**
     * 获取某个key下的所有效果列表
     */
    public static List<EffectItem> getEffectsByKey(String key) {
        EffectManager manager = EffectManager.getInstance();
        return manager.getPackageItems(key);
    }

    // 从 manifestMetadata 中读取 key/value 数据
    private static String readEffectKey(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            ApplicationInfo ai = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // When the app declares no meta-data, metaData is null and this throws
            // NullPointerException, which is caught below and turned into a null result.
            return bundle.getString("EDIT_SDK_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 清空所有特效、滤镜参数
     */
    public void clearEffects() {
        // Resets only the EffectParam pipeline; the PGAbsEffect list used by render and preview is
        // left as is (see clearEffect).
        effectQueue.clear();
        sortedEffects = null;
    }

    /**
     * 在渲染线程中读取渲染结果生成 Bitmap 回调，并输出到屏幕
     */
    public void renderScreen(int width, int height, final EditCallback callback) {

        // surfaceView must be set first; RenderAction then runs on the GL render thread and calls
        // the callback from there.
        surfaceView.renderAction(new RenderAction(this, callback, width, height));
    }

    public void preparePreview(Bitmap originImage, int orientation, final EditCallback callback) {

        // --------输入数据--------
        Logger.log("PGEditCoreApi", "Prepare effect for preview");
        // Uses the simple configs, unlike prepareRender, which builds the full ones.
        List<EffectConfig> effectParams = buildPreviewList();
        RenderSession<Bitmap, List<EffectConfig>, Bitmap> session = new RenderSession<Bitmap, List<EffectConfig>, Bitmap>();
        // 设置回调
        session.setListener(new EditPreviewHandler(this, callback));

        // 输入缓冲区数据
        Bundle inputOptions = new Bundle();
        inputOptions.putString("image_format", "input_format_file_path");
        inputOptions.putInt("orientation", orientation);
        // The background is sent only when it differs from the MAX_VALUE sentinel.
        if (Integer.MAX_VALUE != background) {
            inputOptions.putInt("image_background", background);
        }
        if (editSettings != null) {
            PGRect rect = editSettings.getRect();
            if (rect != null) {
                inputOptions.putSerializable("input_adjust_rect", rect);
            }
            // Mirror options are sent only when editSettings reports a flip.
            if (editSettings.isFlipped()) {
                inputOptions.putSerializable("input_mirror_x", editSettings.isRotated());
                inputOptions.putSerializable("input_mirror_y", editSettings.isLocked());
            }
        }
        session.setInput(originImage, inputOptions);
        Bundle outputOptions = new Bundle();
        outputOptions.putInt("orientation", orientation);
        // The output is a 1x1 ARGB_8888 bitmap; whatever the SDK delivers comes back through the
        // listener set above. Rendering then runs off screen on imageSdk rather than on the GL
        // view.
        session.setOutput(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), outputOptions);

        // 请求渲染
        session.renderOnSdk(imageSdk, effectParams);
    }

     /**
     * 准备好输入、输出数据并设置回调接口，在 GL 视图上渲染
     */
    public void prepareRender(Bitmap originImage, Rect rect, final EditCallback callback) {

        // --------输入数据--------
        Logger.log("PGEditCoreApi", "Prepare effect for render");
        // Full configs are built here for the on-screen result.
        List<EffectConfig> effectParams = buildRenderList();
        RenderSession<Bitmap, List<EffectConfig>, Rect> session = new RenderSession<Bitmap, List<EffectConfig>, Rect>();
        // 设置回调
        session.setListener(new EditResultHandler(this, callback));

        // 输入缓冲区数据
        Bundle inputOptions = new Bundle();
        if (Integer.MAX_VALUE != background) {
            inputOptions.putInt("image_background", background);
        }
        if (editSettings != null) {
            PGRect pgRect = editSettings.getRect();
            if (pgRect != null) {
                inputOptions.putSerializable("input_adjust_rect", pgRect);
            }
            if (editSettings.isFlipped()) {
                inputOptions.putSerializable("input_mirror_x", editSettings.isRotated());
                inputOptions.putSerializable("input_mirror_y", editSettings.isLocked());
            }
        }
        session.setInput(originImage, inputOptions);

        // 输出数据
        Bundle outOptions = new Bundle();
        // The output target is the given rect on the GL view, with mirror 0.
        outOptions.putInt("mirror", 0);
        Object[] bitmaps = {rect, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)};
        // Rendering then happens on surfaceView, so setSurfaceView must have been called.
        session.setOutput(rect, outOptions);

        // 请求渲染
        session.renderOnView(surfaceView, effectParams);
    }

    /**
     * 生成图片
     */
    public void makeImage(Object originData, String effectKey, int orientation, final EditCallback callback) {

        // While onPause has ended the session, nothing is rendered and the callback is never
        // called.
        if (imageSdk != null) {

            // The output file is named by the current time in milliseconds inside the app's files
            // directory, as <files>/<millis>.jpg; SaveResultHandler deletes it after saving.
            String path = context.getFilesDir().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
            RenderSession<Object, List<EffectConfig>, String> session = new RenderSession<Object, List<EffectConfig>, String>();
            session.setListener(new SaveResultHandler(this, originData, effectKey, callback, path));

            // --------输入数据--------
            Logger.log("PGEditCoreApi", "Prepare effect for make");
            // Makes the image with the same simple configs as preparePreview.
            List<EffectConfig> effectParams = buildPreviewList();

            // 输入缓冲区数据
            Bundle inputOptions = new Bundle();
            inputOptions.putString("image_format", "input_format_file_path");
            inputOptions.putInt("orientation", orientation);
            if (Integer.MAX_VALUE != background) {
                inputOptions.putInt("image_background", background);
            }
            if (editSettings != null) {
                PGRect rect = editSettings.getRect();
                if (rect != null) {
                    inputOptions.putSerializable("input_adjust_rect", rect);
                }
                if (editSettings.isFlipped()) {
                    inputOptions.putSerializable("input_mirror_x", editSettings.isRotated());
                    inputOptions.putSerializable("input_mirror_y", editSettings.isLocked());
                }
            }
            session.setInput(originData, inputOptions);
            Bundle outputOptions = new Bundle();
            outputOptions.putInt("orientation", orientation);
            session.setOutput(path, outputOptions);

            // 请求渲染
            session.renderOnSdk(imageSdk, effectParams);
        }
    }

    /**
     * 根据 GPU 的厂商和渲染器字符串中的版本号判断 GPU 是否满足要求，结果记录在 EffectItem.gpuSupported
     */
    public void checkGpuSupport(String vendor, String string_render) {

        // Vendor names must match exactly. Versions are read as 3 digits, except Hisilicon, which
        // uses 2 and must exceed 16. For example, Qualcomm with 330 in the renderer text passes
        // because 330 >= 220, while 210 fails.
        if ("ARM".equals(vendor) && parseGpuVersion(string_render, 3) >= 400) {
            EffectItem.gpuSupported = true;
        } else if ("Imagination Technologies".equals(vendor) && parseGpuVersion(string_render, 3) >= 544) {
            EffectItem.gpuSupported = true;
        } else if ("Qualcomm".equals(vendor) && parseGpuVersion(string_render, 3) >= 220) {
            EffectItem.gpuSupported = true;
        } else if ("Hisilicon Technologies".equals(vendor) && parseGpuVersion(string_render, 2) > 16) {
            EffectItem.gpuSupported = true;
        } else {
            // 默认不支持
            EffectItem.gpuSupported = false;
        }
    }

    /**
     * 设置GL渲染的视图
     */
    public void setSurfaceView(PGGLSurfaceView surface) {
        surfaceView = surface;
        // A null view is stored but gets no key.
        if (surfaceView != null) {
            surfaceView.setKey(PGEditCoreApi.getEffectKey(context));
        }
    }

    /**
     * 逐渐添加特效和滤镜参数（注：叠加会影响性能）
     */
    public void addEffect(EffectParam ep) {
        // The check uses equals, so an equal param is replaced by the new one rather than kept
        // twice.
        if (effectQueue.contains(ep)) {
            effectQueue.remove(ep);
        }
        effectQueue.offer(ep);
        // toArray returns the queue in no particular order, so the snapshot is sorted again by the
        // elements' natural ordering.
        sortedEffects = effectQueue.toArray();
        Arrays.sort(sortedEffects);
    }

    public List<EffectConfig> buildRenderList() {

        List<EffectConfig> effects = new ArrayList<EffectConfig>();
        // With nothing added, or after clearEffects, one NormalEffect config is sent, so the list
        // never comes back empty.
        if (sortedEffects == null) {
            effects.add(new NormalEffect().buildConfig());
            Logger.log("PGEditCoreApi", "No effect added use normal effect!");
        } else {
            for (Object obj : sortedEffects) {
                EffectParam param = (EffectParam) obj;
                // Sets the precision on the stored param objects themselves before each build.
                param.setVersion(precision);
                effects.add(param.buildConfig());
                Logger.log("PGEditCoreApi", "Add effect:" + param.getName());
            }
        }
        return effects;
    }

    public List<EffectConfig> buildPreviewList() {

        List<EffectConfig> effects = new ArrayList<EffectConfig>();
        if (sortedEffects == null) {
            // Same fallback as buildRenderList, but with buildSimpleConfig for previews and makes.
            effects.add(new NormalEffect().buildSimpleConfig());
            Logger.log("PGEditCoreApi", "No effect added use normal effect!");
        } else {
            for (Object obj : sortedEffects) {
                EffectParam param = (EffectParam) obj;
                param.setVersion(precision);
                effects.add(param.buildSimpleConfig());
                Logger.log("PGEditCoreApi", "Add effect:" + param.getName());
            }
        }
        return effects;
    }

    /**
     * Installed filter packages (type Filter).
     */
    public static List<PGEftPkgDispInfo> loadFilterPkgs() {
        return loadPkgs(EffectType.Filter);
    }

    /**
     * Installed adjustment packages (type Advance).
     */
    public static List<PGEftPkgDispInfo> loadAdvancePkgs() {
        return loadPkgs(EffectType.Advance);
    }

    private static List<PGEftPkgDispInfo> loadPkgs(EffectType type) {
        ContentValues condition = new ContentValues();
        // Rows are filtered by the enum's name, e.g. "Filter" or "Advance".
        condition.put("type", type.name());
        List<PGEftPkgDispInfo> result = new ArrayList<PGEftPkgDispInfo>();
        // Uses EffectManager's context, which init sets; packages without display info are
        // skipped.
        for (PGEftPkg pkg : new PGEftPkgLoader(EffectManager.getInstance().getContext()).loadList(condition)) {
            if (pkg.eft_pkg_disp_info != null) {
                result.add(pkg.eft_pkg_disp_info);
            }
        }
        return result;
    }

    /**
     * The effects of an installed package as the menus show them.
     */
    public static List<PGEftDispInfo> loadEffects(String pkgKey) {
        ContentValues condition = new ContentValues();
        // Effects are matched by eft_pkg_key, and those lacking display info are skipped.
        condition.put("eft_pkg_key", pkgKey);
        List<PGEftDispInfo> result = new ArrayList<PGEftDispInfo>();
        for (PGEft eft : new PGEftLoader(EffectManager.getInstance().getContext()).loadList(condition)) {
            if (eft.eft_disp_info != null) {
                result.add(eft.eft_disp_info);
            }
        }
        return result;
    }

    /**
     * The adjustable parameters of an installed effect as the menus show them.
     */
    public static List<PGParamDispInfo> loadAdvances(String eftKey) {
        return new PGEftLoader(EffectManager.getInstance().getContext()).loadParamDispInfos(eftKey);
    }

    /**
     * Makes a new SDK session (after onPause) and hands the GL view the effect key again.
     */
    public void onResume(Activity activity, PGGLSurfaceView surface) {
        // A new session is built only when onPause ended the old one; the shader file is read
        // through the activity here.
        if (imageSdk == null) {
            imageSdk = new PGImageSDK(context, PGEditCoreApi.getEffectKey(context), PGShaderHolder.getShaderFile(activity));
        }
        // Reapplies the key, since the view passed in may be a new one.
        setSurfaceView(surface);
    }

    /**
     * Ends the SDK session; makeImage and preview render nothing until onResume.
     */
    public void onPause() {
        if (imageSdk != null) {
            // Set to null afterwards so that onResume rebuilds the session and makeImage skips.
            imageSdk.destroySDK();
            imageSdk = null;
        }
    }

    /**
     * Removes the editor's composed effects.
     */
    public void clearEffect() {
        // Clears only the PGAbsEffect list; the EffectParam queue needs clearEffects.
        absEffects.clear();
    }

    public void addEffect(PGAbsEffect effect) {
        // Effects are kept in order of addition, which is the order buildEfts lists them; adding
        // the same effect twice lists it twice.
        absEffects.add(effect);
    }

    // The renderer's form of the composed effects; effects that build none (such as a filter that
    // is not installed) are left out.
    private List<PGEft> buildEfts(boolean forMake) {
        List<PGEft> efts = new ArrayList<PGEft>();
        for (PGAbsEffect effect : absEffects) {
            // forMake picks buildMakeEft (used by preview) or buildRenderEft (used by render).
            PGEft eft = forMake ? effect.buildMakeEft() : effect.buildRenderEft();
            if (eft != null) {
                efts.add(eft);
                Logger.log("PGEditCoreApi", "Add effect:" + effect.getEffectKey());
            }
        }
        return efts;
    }

    private PGRenderStrategy.IPGRenderStrategyCallback toStrategyCallback(final EditCallback callback) {
        return new PGRenderStrategy.IPGRenderStrategyCallback() {
            @Override
            public void onRenderStrategyFinish(int result, Object data) {
                // A null callback is allowed, and results are then dropped.
                if (callback != null) {
                    callback.onEditFinish(result, data);
                }
            }
        };
    }

    private Bundle inputOptions() {
        Bundle inputOptions = new Bundle();
        // Only the background goes in here; crop and mirror from editSettings are not passed on
        // this path.
        if (Integer.MAX_VALUE != background) {
            inputOptions.putInt("image_background", background);
        }
        return inputOptions;
    }

    /**
     * Renders the composed effects on the GL view into rect; the callback gets the rect, or -1.
     */
    public void render(Bitmap originImage, Rect rect, final EditCallback callback) {
        PGRenderStrategy<Bitmap, List<PGEft>, Rect> strategy = new PGRenderStrategy<Bitmap, List<PGEft>, Rect>();
        strategy.setRenderStrategyCallback(toStrategyCallback(callback));
        strategy.setInputImage(originImage, inputOptions());
        Bundle outOptions = new Bundle();
        outOptions.putInt("mirror", 0);
        strategy.setOutputImage(rect, outOptions);
        // Needs setSurfaceView to have been called first.
        strategy.renderImage(surfaceView, buildEfts(false));
    }

    /**
     * Renders the composed effects off screen; the callback gets the result bitmap, or -1.
     */
    public void preview(Bitmap originImage, int orientation, final EditCallback callback) {
        PGRenderStrategy<Bitmap, List<PGEft>, Bitmap> strategy = new PGRenderStrategy<Bitmap, List<PGEft>, Bitmap>();
        strategy.setRenderStrategyCallback(toStrategyCallback(callback));
        Bundle inputOptions = inputOptions();
        // Orientation goes into both the input and output options, as in preparePreview.
        inputOptions.putInt("orientation", orientation);
        strategy.setInputImage(originImage, inputOptions);
        Bundle outputOptions = new Bundle();
        outputOptions.putInt("orientation", orientation);
        strategy.setOutputImage(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), outputOptions);
        // Processed off screen on imageSdk with the make form of each effect.
        strategy.processImage(imageSdk, buildEfts(true));
    }
}
