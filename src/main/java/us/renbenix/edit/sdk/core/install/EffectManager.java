/*
 * Installs effect packages bundled in the app's assets and answers lookups of the installed
 * effects. installBundledEffects copies asset files into internal storage and unzips a face zip.
 * It then passes the effect zips to batchInstall, which unzips each into the effect directory,
 * parses its Index.json into records and resets the database with all of them at once. The lookup
 * methods read through three in-memory maps filled on demand from DAO queries, and batchInstall
 * clears all three after writing. setContext must be given an Application before any install or
 * lookup, since those steps use the stored context.
 */
package us.renbenix.edit.sdk.core.install;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

import us.renbenix.edit.sdk.core.model.EffectConfig;
import us.renbenix.edit.sdk.core.model.EffectInfo;
import us.renbenix.edit.sdk.core.model.EffectParamInfo;
import us.renbenix.edit.sdk.core.model.EffectItem;
import us.renbenix.edit.sdk.core.model.EffectParam;
import us.renbenix.edit.sdk.core.model.EffectRecord;
import us.renbenix.edit.sdk.core.model.EffectType;
import us.renbenix.edit.sdk.core.install.db.writer.DatabaseInstaller;
import us.renbenix.edit.sdk.core.install.db.dao.EffectDao;
import us.renbenix.edit.sdk.core.install.db.dao.EffectTypeDao;
import us.renbenix.edit.sdk.core.install.parser.IndexParser;
import us.renbenix.edit.sdk.core.util.AssetUtils;
import us.renbenix.edit.sdk.core.util.FileUtils;
import us.renbenix.edit.sdk.core.util.Logger;

/**
 * 效果安装管理
 */
public class EffectManager {

    /**
     * 日志TAG
     */
    private final static String TAG = EffectManager.class.getSimpleName();
    /**
     * 单例
     */
    private static final EffectManager INSTANCE = new EffectManager();
    /**
     * 上下文
     */
    private Context context;

    /**
     * Records per effect type, filled by getEffectsByType on the first request for a type and
     * returned from memory afterwards until batchInstall clears it.
     */
    private Map<EffectType, List<EffectRecord>> effectsByType = new HashMap<EffectType, List<EffectRecord>>();
    /**
     * Configs per package key, each list being the result of one query on eft_pkg_key made by
     * getPackageItems.
     */
    private Map<String, List<EffectConfig>> packagesByKey = new HashMap<String, List<EffectConfig>>();
    /**
     * Configs per effect key; getPackageItems fills it with every config of a queried package, and
     * findPackage and getEffectResources add the one config they query, so each of these can spare
     * the others a database query.
     */
    private Map<String, EffectConfig> effectsByKey = new HashMap<String, EffectConfig>();

    /**
     * 构造方法
     */
    private EffectManager() {
    }

    /**
     * Copies every entry of the asset folder path into files/install_file, then returns the copied
     * paths that end in ".zip" and that isInstalled does not reject; non-zip entries are copied
     * too but left out of the list. An IOException while listing or copying is printed and the
     * paths gathered so far are returned, so the result may be partial or empty but is never null.
     */
    private List<String> copyAssetZips(String path, Context context) {
        List<String> zipList = new ArrayList<String>();
        String assetsTempPath = context.getFilesDir() + File.separator + "install_file" + File.separator;
        FileUtils.mkdirs(assetsTempPath);

        try {
            String[] zips = context.getAssets().list(path);
            Logger.debug(TAG, "list zips:" + zips.length);

            for (String zip : zips) {
                String zipPath = assetsTempPath + File.separator + zip;
                AssetUtils.copyAsset(context, path + File.separator + zip, new File(zipPath));
                Logger.debug(TAG, "Copy assets file:" + zip + " to tmp path:" + zipPath);

                if (zipPath.endsWith(".zip") && !isInstalled(zipPath)) {
                    zipList.add(zipPath);
                    Logger.debug(TAG, "Add path to zip list:" + zipPath);
                }
            }
        } catch (IOException e) {

            e.printStackTrace();
        }

        return zipList;
    }

    /**
     * 获取实例
     *
     * @return
     */
    public static EffectManager getInstance() {
        return INSTANCE;
    }

    /**
     * 安装文件
     *
     * @param zipPath
     * @param targetPath
     */
    private void installFiles(String zipPath, String targetPath) {
        Logger.info(TAG, "Start install effect resource");
        InstallUtils.unzip(zipPath, targetPath);
        Logger.info(TAG, "Finish install effect resource");
    }

    /**
     * 更新数据库
     *
     * @param operationType
     * @param effectRecords
     */
    private void updateDatabase(OperationType operationType, List<EffectRecord> effectRecords) {
        Logger.info(TAG, "Start update database");
        DatabaseInstaller installer = new DatabaseInstaller(context);

        // All clears the tables with reset before inserting, so the database ends up holding only
        // the given records; a null operation type matches no branch and only the start and finish
        // are logged.
        if (operationType == OperationType.All) {
            Logger.debug(TAG, "Start install operation");
            installer.reset();

            installer.insert(effectRecords);
        } else if (operationType == OperationType.INSERT) {
            Logger.debug(TAG, "Start insert operation");
            installer.insert(effectRecords);
        } else if (operationType == OperationType.UPDATE) {
            Logger.debug(TAG, "Start update operation");
            installer.update(effectRecords);
        } else if (operationType == OperationType.DELETE) {
            Logger.debug(TAG, "Start uninstall operation");
            installer.delete(effectRecords);
        }

        Logger.info(TAG, "Finish update database");
    }

    /**
     * Copies the face asset zips and unzips only the first of them into the face directory;
     * returns true when at least one face zip was found. installBundledEffects ignores this result
     * and goes on to the effects.
     */
    private boolean installFaces(Context context) {
        boolean ok = false;

        List<String> zipList = copyAssetZips("face", this.context);
        if (zipList != null && zipList.size() != 0) {
            String faceDir = EffectPaths.getFaceDir(context);
            FileUtils.mkdirs(faceDir);
            String zipFile = zipList.get(0);
            InstallUtils.unzip(zipFile, faceDir);
            ok = true;
        }

        return ok;
    }

    private boolean isInstalled(String zipPath) {
        return false;
    }

    public List<EffectItem> getPackageItems(String eftKey) {
        List<EffectItem> items = new ArrayList<EffectItem>();
        // On a cache hit no query runs; either way a new list of the configs' items is built for
        // the caller, so adding to or removing from it leaves the cache unchanged.
        if (packagesByKey.containsKey(eftKey)) {
            List<EffectConfig> configs = packagesByKey.get(eftKey);
            for (EffectConfig config : configs) {
                items.add(config.item);
            }
        } else {
            EffectDao dao = new EffectDao(context);
            ContentValues values = new ContentValues();
            values.put("eft_pkg_key", eftKey);
            List<EffectConfig> configs = dao.query(values);
            // Each config is also cached under its own key, so findPackage or getEffectResources
            // for an effect of this package later skip the database.
            for (EffectConfig config : configs) {
                effectsByKey.put(config.key, config);
            }
            packagesByKey.put(eftKey, configs);
            for (EffectConfig config : configs) {
                items.add(config.item);
            }
        }

        return items;
    }

    public List<EffectInfo> getEffectsByType(EffectType type) {
        List<EffectInfo> items = new ArrayList<EffectInfo>();

        if (effectsByType.containsKey(type)) {
            List<EffectRecord> records = effectsByType.get(type);
            for (EffectRecord record : records) {
                items.add(record.info);
            }
        } else {
            EffectTypeDao dao = new EffectTypeDao(context);
            ContentValues values = new ContentValues();
            values.put("type", type.name());

            List<EffectRecord> records = dao.query(values);
            effectsByType.put(type, records);
            for (EffectRecord record : records) {
                items.add(record.info);
            }
        }

        return items;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 设置上下文
     *
     * @param context
     */
    public void setContext(Context context) {
        // Only an Application instance is accepted; any other Context, such as an Activity, throws
        // IllegalArgumentException and the stored context stays as it was.
        if (context instanceof Application) {
            this.context = context;
        } else {
            throw new IllegalArgumentException("Require application context!");
        }
    }

    /**
     * 安装特效资源包
     *
     * @param zipList
     */
    public boolean batchInstall(List<String> zipList) throws IOException, JSONException {
        // A null list logs an error and returns false; an empty list still resets the database
        // with no records and returns true. All zips share one effect directory, and their records
        // are written in a single All operation only after every zip has been unzipped and parsed,
        // so a failure on any zip returns false with the database untouched, while files of zips
        // already extracted stay on disk.
        Logger.info(TAG, "Start batch install!");

        if (zipList != null) {
            List<EffectRecord> effectRecords = new ArrayList<EffectRecord>();

            for (String zipFile : zipList) {
                Logger.debug(TAG, "Start install zip:" + zipFile);

                String targetPath = InstallUtils.ensureEffectDir(context);
                installFiles(zipFile, targetPath);
                Logger.debug(TAG, "Start read index.json");
                // readFileText throws IOException when the index file is absent, which leaves
                // batchInstall before any database write.
                String indexContent = InstallUtils.readFileText(targetPath + InstallUtils.getZipFolderName(zipFile) + "Index.json");

                Logger.debug(TAG, "Start parse index.json for usage");
                // The usage is only checked here for a value; parseUsageType throws instead of
                // returning when a required key is missing or the usage names no OperationType
                // constant, and the records below are written with All whatever the usage says.
                OperationType operationType = InstallUtils.parseUsageType(indexContent);
                if (operationType == null) {
                    Logger.error(TAG, "Batch install error, parse usage failed!");
                    return false;
                }

                Logger.debug(TAG, "Start parse index.json");
                List<EffectRecord> tmpEffectRecords = new IndexParser().parse(indexContent);
                // A null or empty parse result for any one zip aborts the whole batch with false.
                if (tmpEffectRecords != null && tmpEffectRecords.size() > 0) {
                    effectRecords.addAll(tmpEffectRecords);
                } else {
                    Logger.error(TAG, "Batch install error, parse install data failed!");
                    return false;
                }
            }

            updateDatabase(OperationType.All, effectRecords);

            // Clears the type, package and effect caches so the next lookups read the new records.
            effectsByType.clear();
            packagesByKey.clear();
            effectsByKey.clear();

            Logger.info(TAG, "Finish batch install!");

            return true;
        }

        Logger.error(TAG, "Batch install error, no zip package found!");

        return false;
    }

    public EffectConfig findPackage(String pkgKey) {
        EffectConfig config;

        if (effectsByKey.containsKey(pkgKey)) {
            config = effectsByKey.get(pkgKey);
        } else {
            EffectDao dao = new EffectDao(context);
            ContentValues values = new ContentValues();
            values.put("eft_key", pkgKey);
            config = dao.queryOne(values);

            // The query result is cached under the requested key, so later calls with the same
            // key, here or in getEffectResources, return it without querying.
            effectsByKey.put(pkgKey, config);
        }

        return config;
    }

    public boolean installBundledEffects() {
        boolean ok = false;

        installFaces(context);

        List<String> zipList = copyAssetZips("effects", context);
        try {
            // Only JSONException and IOException are caught and turned into false; other runtime
            // exceptions from batchInstall reach the caller.
            ok = getInstance().batchInstall(zipList);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ok;
    }

    public List<EffectParamInfo> getEffectResources(String key) {
        List<EffectParamInfo> infos;
        // Collects the info of each parameter in the config's params map, skipping parameters
        // whose info is null, in the map's iteration order. On a cache miss the config is queried
        // by eft_key and cached for later calls and for findPackage.
        if (effectsByKey.containsKey(key)) {
            EffectConfig config = effectsByKey.get(key);
            infos = new ArrayList<EffectParamInfo>();
            Set<Map.Entry<String, EffectParam>> entrySet = config.params.entrySet();
            for (Map.Entry<String, EffectParam> entry : entrySet) {
                EffectParam param = entry.getValue();
                if (param.info != null) {
                    infos.add(param.info);
                }
            }

        } else {
            EffectDao dao = new EffectDao(context);
            ContentValues values = new ContentValues();
            values.put("eft_key", key);
            EffectConfig config = dao.queryOne(values);

            effectsByKey.put(key, config);

            infos = new ArrayList<EffectParamInfo>();
            Set<Map.Entry<String, EffectParam>> entrySet = config.params.entrySet();
            for (Map.Entry<String, EffectParam> entry : entrySet) {
                EffectParam param = entry.getValue();
                if (param.info != null) {
                    infos.add(param.info);
                }
            }
        }

        return infos;
    }

}
