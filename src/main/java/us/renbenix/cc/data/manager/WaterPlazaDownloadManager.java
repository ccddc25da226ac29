/*
 * Keeps one downloaded watermark library in a private app directory and replaces it when the
 * server announces a new zip. checkWaterLibUpdate runs the chain: it fetches update info, and
 * checkNeedUpdate looks for a subdirectory named after the zip's base name. downloadWaterLib then
 * saves the zip as waterLib.zip, and unZipDownload extracts it into that directory, records the
 * name in .index and removes everything else. getFileIndex reads .index back so template loading
 * can find the current directory. mDownloadZipName carries the zip name from the download step to
 * the unzip step, and mFileHasUse marks a running update so a second call does nothing.
 */
package us.renbenix.cc.data.manager;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

import us.renbenix.lib.download.DownloadResult;
import us.renbenix.lib.download.DownloadTask;
import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.data.request.ApiResponse;
import us.renbenix.cc.CCApplication;
import us.renbenix.cc.bean.WaterLibCheckUpdate;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.utils.FileUtil;
import us.renbenix.cc.utils.Logger;

public class WaterPlazaDownloadManager {
    private static final String TEMP_FILE_NAME = "waterLib.zip";

    private static final String WATER_DIR = "waterLib";

    /**
     * Static, but assigned in the private constructor, which runs when the class initialises
     * INSTANCE, so CCApplication.gContext must already be set by then.
     */
    private static File sWaterDir;
    private static final String INDEX_FILE = ".index";

    private static final WaterPlazaDownloadManager INSTANCE = new WaterPlazaDownloadManager();

    /**
     * Set in the subscriber's onStart and cleared on completion or error. checkWaterLibUpdate
     * starts nothing while it is true.
     */
    AtomicBoolean mFileHasUse = new AtomicBoolean(false);

    /**
     * Written by downloadWaterLib and read later by unZipDownload to name the target directory and
     * the index entry.
     */
    String mDownloadZipName = null;


    private WaterPlazaDownloadManager() {
        sWaterDir = CCApplication.gContext.getDir(WATER_DIR, Context.MODE_MULTI_PROCESS);

    }

    /**
     * Only tests the reference for null; it does not check that the directory exists on disk.
     */
    private boolean checkDownloadDirExist() {
        File waterLibDir = getWaterLibDir();
        boolean isExist = waterLibDir != null;
        return isExist;
    }

    /**
     * An update is needed only when no directory named after the announced zip's base name exists
     * and any leftover temp zip could be cleared. If the same zip name is already unpacked, the
     * result is false and nothing is downloaded.
     */
    final boolean checkNeedUpdate(WaterLibCheckUpdate checkUpdate) {
        boolean checkNeedUpdate = false;
        if (checkUpdate != null && checkDownloadDirExist()) {
            WaterLibCheckUpdate.WaterLib waterlib = checkUpdate.getWaterlib();
            String zipName = waterlib.getZipName();
            String zipNamePre = FileUtil.getFilePreName(zipName);
            File waterLibDir = getWaterLibDir();
            if (waterLibDir != null) {
                String absolutePath = waterLibDir.getAbsolutePath();
                String filePath = absolutePath + File.separator + zipNamePre;
                File downloadFile = new File(filePath);
                checkNeedUpdate = !downloadFile.exists();
                if (checkNeedUpdate) {
                    checkNeedUpdate = checkTempFile();
                }
            }
        }
        return checkNeedUpdate;
    }

    /**
     * Returns true when there is no temp zip, when its path is not a regular file, or when it was
     * deleted. Returns false when deletion fails, and that vetoes the update.
     */
    private boolean checkTempFile() {
        boolean checkResult = false;
        File waterLibDir = getWaterLibDir();
        if (waterLibDir != null) {
            String absolutePath = waterLibDir.getAbsolutePath();
            String path = absolutePath + File.separator + TEMP_FILE_NAME;
            File file = new File(path);
            checkResult = true;
            if (file.exists() && file.isFile()) {
                checkResult = file.delete();//如果删除成功
            }
        }
        return checkResult;
    }

    /**
     * Keeps the .index file and the one subdirectory named groupName. Every other file, the temp
     * zip included, is deleted, and so is every other subdirectory with its contents.
     */
    final void deleteWaterLibOther(String groupName) {
        File waterLibDir = getWaterLibDir();
        if (waterLibDir != null) {
            File[] waterChilds = waterLibDir.listFiles();
            if (waterChilds != null) {
                for (File listFile : waterChilds) {
                    if (listFile.isFile()) {
                        boolean equals = INDEX_FILE.equals(listFile.getName());
                        if (!equals) {
                            listFile.delete();
                        }
                    } else if (listFile.isDirectory()) {
                        String dirPath = listFile.getName();
                        boolean needDelete = !groupName.equals(dirPath);
                        if (needDelete) {
                            FileUtil.deleteFile(listFile);
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps the blocking DownloadTask.execute in a cold Observable. The download runs on the
     * subscribing thread on each subscription, and any exception becomes onError.
     */
    private Observable<DownloadResult> downloadFile(final DownloadTask downloadTask) {

        return Observable.create(new Observable.OnSubscribe<DownloadResult>() {
            @Override
            public void call(Subscriber<? super DownloadResult> subscriber) {
                try {
                    subscriber.onNext(downloadTask.execute());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }

        });

    }


    /**
     * getTempFile returns null only without a library directory, and checkNeedUpdate has already
     * ruled that out in the update chain.
     */
    final Observable<DownloadResult> downloadWaterLib(WaterLibCheckUpdate checkUpdate) {
        WaterLibCheckUpdate.WaterLib waterlib = checkUpdate.getWaterlib();
        File tempFile = getTempFile();
        mDownloadZipName = waterlib.getZipName();
        DownloadTask downloadTask = new DownloadTask(CCApplication.gContext, waterlib.getUrl(), tempFile.getAbsolutePath());
        return downloadFile(downloadTask);
    }


    public static WaterPlazaDownloadManager getInstance() {
        return INSTANCE;
    }

    final File getTempFile() {
        File waterLibDir = getWaterLibDir();
        File tempFile = null;
        if (waterLibDir != null) {
            String absolutePath = waterLibDir.getAbsolutePath();
            String path = absolutePath + File.separator + TEMP_FILE_NAME;
            tempFile = new File(path);
        }
        return tempFile;
    }

    final File getWaterLibIndex() {
        File waterLibDir = getWaterLibDir();
        File file = null;
        if (waterLibDir != null) {
            String absolutePath = waterLibDir.getAbsolutePath();
            String path = absolutePath + File.separator + INDEX_FILE;
            file = new File(path);
        }
        return file;
    }

    /**
     * The target directory gets the same base name that checkNeedUpdate looks for, so after a
     * finished unzip, later checks for that zip report no update.
     */
    final Observable<String> unZipDownload(DownloadResult result) {

        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String downloadZipName = mDownloadZipName;
                    File tempDownloadFile = getTempFile();
                    File waterLibDir = getWaterLibDir();
                    if (waterLibDir != null) {

                        String absolutePath = waterLibDir.getAbsolutePath();
                        String waterLibDirName = FileUtil.getFilePreName(downloadZipName);
                        String path = absolutePath + File.separator + waterLibDirName;

                        File waterLibNewDir = new File(path);
                        // The target must resolve strictly inside the library directory. A name
                        // such as .. that resolves to its parent fails this check, and then
                        // nothing is deleted or created; only the temp zip is removed.
                        boolean insideLibDir = isInsideDir(waterLibDir, waterLibNewDir);
                        if (insideLibDir) {
                            FileUtil.deleteFile(waterLibNewDir);
                        }

                        // mkdirs runs only after the inside check passed and the old copy was
                        // removed. If it returns false, the temp zip is simply discarded.
                        boolean mkdirDir = insideLibDir && waterLibNewDir.mkdirs();
                        if (mkdirDir) {
                            try {
                                FileUtil.upZipFile(tempDownloadFile, waterLibNewDir.getAbsolutePath());
                                // The index is written only after extraction succeeds, so until
                                // then readers still get the previous directory. That directory is
                                // deleted only in the next step.
                                FileUtil.writeFile(getWaterLibIndex(), waterLibDirName.getBytes("utf-8"));
                                deleteWaterLibOther(waterLibDirName);
                                tempDownloadFile.delete();
                            } catch (IOException e) {
                                e.printStackTrace();
                                FileUtil.deleteFile(waterLibNewDir);
                                tempDownloadFile.delete();
                            }
                        } else {
                            tempDownloadFile.delete();
                        }
                    } else {
                        tempDownloadFile.delete();
                    }

                    // Emitted on every branch that does not throw, including those that only
                    // delete the temp zip.
                    subscriber.onNext("unzip success");
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }

            }

        });

    }

    /**
     * Does nothing while an update is running. Responses without data, updates that aren't needed
     * and downloads whose code is not 0 are filtered out, which completes the chain without
     * reaching unZipDownload.
     */
    public void checkWaterLibUpdate() {
        boolean checkUseing = fileHasUses();
        if (!checkUseing) {//文件未使用中
            ApiRequest<WaterLibCheckUpdate> request = ApiRequestBuilder.create(WaterLibCheckUpdate.class).url(ApiConstant.CHECK_WATER_MARK_UPDATE).build();

            RequestPool.gRequestPool.request(request).filter(new
                    Func1<ApiResponse, Boolean>() {
                        @Override
                        public Boolean call(ApiResponse apiResponse) {
                            return apiResponse != null && apiResponse.data != null;
                        }
                    }).map(new Func1<ApiResponse, WaterLibCheckUpdate>() {
                @Override
                public WaterLibCheckUpdate call(ApiResponse apiResponse) {
                    return (WaterLibCheckUpdate) apiResponse.getData();
                }
            }).filter(new Func1<WaterLibCheckUpdate, Boolean>() {
                @Override
                public Boolean call(WaterLibCheckUpdate checkUpdate) {
                    boolean needUpdate =  checkNeedUpdate(checkUpdate);
                    return needUpdate;
                }
            }).switchMap(new Func1<WaterLibCheckUpdate, Observable<DownloadResult>>() {
                @Override
                public Observable<DownloadResult> call(WaterLibCheckUpdate checkUpdate) {
                    return downloadWaterLib(checkUpdate);
                }
            }).filter(new Func1<DownloadResult, Boolean>() {
                @Override
                public Boolean call(DownloadResult result) {
                    boolean downloadSuccess = result.code == 0;
                    return downloadSuccess;
                }
            }).switchMap(new Func1<DownloadResult, Observable<String>>() {
                @Override
                public Observable<String> call(DownloadResult result) {
                    return unZipDownload(result);
                }
            }).subscribe(new rx.Subscriber<String>() {
                @Override
                public void onCompleted() {
                    // Also reached when a filter dropped the item, so the flag is cleared whenever
                    // the chain ends normally.
                    mFileHasUse.set(false);
                }

                @Override
                public void onError(Throwable throwable) {
                    throwable.printStackTrace();
                    mFileHasUse.set(false);
                }

                @Override
                public void onNext(String result) {
                    Logger.e("test", "result=" + result);
                }

                @Override
                public void onStart() {
                    mFileHasUse.set(true);
                }
            });

        }
    }


    public boolean fileHasUses() {
        return mFileHasUse.get();
    }

    /**
     * Returns the directory name written by unZipDownload. Returns null when the directory
     * reference is null or .index cannot be read, as before any successful unzip.
     */
    public String getFileIndex() {
        String index = null;
        File waterLibIndex = getWaterLibIndex();
        if (waterLibIndex != null) {
            try {
                index =new String(FileUtil.readFile(waterLibIndex),"utf-8");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return index;
    }

    public File getWaterLibDir() {
        return sWaterDir;
    }

    /**
     * Compares canonical paths with a trailing separator, so both the directory itself and
     * siblings sharing its prefix fail. For dir /d/waterLib, /d/waterLib2/x is rejected and
     * /d/waterLib/x is accepted.
     */
    private static boolean isInsideDir(File dir, File child) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String childPath = child.getCanonicalPath();
        return childPath.startsWith(dirPath + File.separator);
    }


}
