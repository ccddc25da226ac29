/*
 * Fetches the splash page from the API, saves its name under "splash_text", then loads each
 * 720x1280 picture it lists through the image loader. When a load completes, the shared listener
 * saves that picture's URI under "splash_pic". The whole chain starts only when getSplashData
 * subscribes.
 */
package us.renbenix.cc.data.model;

import android.graphics.Bitmap;
import android.view.View;

import rx.Observable;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.bean.SplashPage;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.PreferenceUtil;
import us.renbenix.cc.utils.ValidateUtil;
import us.renbenix.loader.RenbenixImageLoader;
import us.renbenix.loader.core.listener.LoadingListenerAdapter;

public class SplashModel {

    /**
     * Shared by every load, so if several pictures match, the one that completes last overwrites
     * "splash_pic".
     */
    LoadingListenerAdapter listener = new LoadingListenerAdapter() {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            PreferenceUtil.putString("splash_pic", imageUri);
        }
    };
    /**
     * 获取开屏数据
     */
    private Observable<SplashPage> request() {

        ApiRequest<SplashPage> request = ApiRequestBuilder.create(SplashPage.class)
                .url(ApiConstant.API_SPLASH)
                .build();
        // A null response or null data is filtered out, so the chain emits nothing and nothing is
        // saved or loaded.
        return RequestPool
                .gRequestPool
                .request(request)
                .filter(response -> response != null && response.data != null)
                .map(response -> response.getData())
                .doOnNext(data -> PreferenceUtil.putString("splash_text", data.getName()));
    }

    /**
     * 获取启动页图片
     */
    public void getSplashData() {

        // The subscriber's onNext is empty because all the work happens in doOnNext; any error
        // along the chain is only logged.
        request()
                .map(splashPage -> splashPage.getPics())
                .filter(pic -> ValidateUtil.isValidate(pic))
                .flatMap(pic -> Observable.from(pic))
                .doOnNext(pic -> {
                    // only the 720x1280 picture is cached for the splash screen
                    if (pic.getWidth() == 720 && pic.getHeight() == 1280) {
                        RenbenixImageLoader.create(pic
                                        .getPicUrl())
                                .setListener(listener)
                                .load();
                    }
                })
                .subscribe(picture -> {
                }, throwable -> Logger.e(throwable));
    }


}
