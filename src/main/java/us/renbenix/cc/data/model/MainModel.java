package us.renbenix.cc.data.model;

import android.text.TextUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.common.network.request.ApiRequest;
import us.renbenix.common.network.request.ApiRequestBuilder;
import us.renbenix.common.download.DownloadListener;
import us.renbenix.common.download.DownloadTask;
import us.renbenix.cc.CCApplication;
import us.renbenix.cc.bean.CheckUpdate;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.utils.FileUtil;
import us.renbenix.cc.utils.Logger;

public class MainModel extends BaseModel {

    public static final String TAG = MainModel.class.getSimpleName();

    public Observable<CheckUpdate> checkUpdate() {
        ApiRequest apiRequest = ApiRequestBuilder.create(CheckUpdate.class).
                url(ApiConstant.CHECK_UPDATE).
                build();

        return RequestPool.gRequestPool.request(apiRequest).filter(response -> {
            return response != null;
        }).map(response -> {
            return response.getData();
        }).observeOn(AndroidSchedulers.mainThread());
    }

    public void downloadApk(String url,DownloadListener callback) {
        if (!TextUtils.isEmpty(url)) {
        	DownloadTask downloadTask=new DownloadTask(CCApplication.gContext, url, FileUtil.getApkPath(),callback);
        	downloadTask.execute();
        }
    }
    public Observable<String> getInfo() {
        ApiRequest apiRequest = ApiRequestBuilder.create(String.class).url(ApiConstant.API_INFORM_ALL).build();
        return RequestPool.gRequestPool.request(apiRequest)
                .map(response -> response.getData())
                .doOnError(throwable -> Logger.e(throwable));
    }
}
