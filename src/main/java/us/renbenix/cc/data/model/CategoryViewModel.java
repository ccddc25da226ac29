/*
 * Fetches the category list in a single request and delivers it on the Android main thread.
 */
package us.renbenix.cc.data.model;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.bean.CategoryBean;
import us.renbenix.cc.bean.CategoryPage;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.utils.ValidateUtil;

public class CategoryViewModel {


    public Observable<List<CategoryBean>> request() {
        ApiRequest<CategoryPage> request = ApiRequestBuilder.create(CategoryPage.class)
                .url(ApiConstant.API_CATEGORY).build();

        // A null response or data, or a list that fails the ValidateUtil check, is filtered out,
        // so the stream completes without emitting instead of failing.
        return RequestPool.gRequestPool.request(request)
                .filter(response -> response != null && response.data != null)
                .map(response -> response.data.getCategory())
                .filter(list -> ValidateUtil.isValidate(list))
                .observeOn(AndroidSchedulers.mainThread());    }
}
