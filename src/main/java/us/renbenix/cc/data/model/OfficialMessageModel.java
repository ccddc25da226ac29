/*
 * Loads official messages from a local table or from paged server requests, and sends feedback
 * messages. mSp holds the paging cursor returned by the server: refresh clears it, and request
 * sends it, then replaces it with the next one. Because of that shared cursor, loadMore returns
 * the following page only after an earlier request has moved it. Only the first page, requested
 * with an empty cursor, is written to TDOfficialMessage, and loadData reads that table without a
 * network call.
 */
package us.renbenix.cc.data.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.bean.OfficialBean;
import us.renbenix.cc.bean.OfficialPage;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.db.TDOfficialMessage;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.utils.ValidateUtil;

public class OfficialMessageModel {

    /**
     * Paging cursor where null or empty means the first page. It is shared by every caller of this
     * instance and is rewritten in the map step of each response.
     */
    private String mSp;

    private Observable<List<OfficialBean>> request() {
        ApiRequest<OfficialPage> request = ApiRequestBuilder.create(OfficialPage.class)
                .url(ApiConstant.API_MSG_SYSTEM_MESSAGE_LIST)
                .param("sp", mSp)
                .build();

        return RequestPool.gRequestPool.request(request)
                .filter(result -> result != null && result.data != null)
                .map(result -> {
                    // Only the first page is cached locally
                    if (TextUtils.isEmpty(mSp)) {
                        TDOfficialMessage.insert(result.data.getList(), true);
                    }
                    // Assigned after the caching check, so that check still sees the cursor this
                    // request was sent with.
                    mSp = result.data.getSp();
                    return result.data.getList();
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts content as feedback with a fixed cnet value of "wifi" and returns the message list
     * from the response. Unlike request, it does not switch to the main thread itself.
     */
    private Observable<List<OfficialBean>> sendMessageToXc(String content) {
        ApiRequest<OfficialPage> request = ApiRequestBuilder.create(OfficialPage.class)
                .url(ApiConstant.API_SEND_MESSAGE_TO_XC)
                .param("feedback", content)
                .param("cnet", "wifi")
                .build();

        return RequestPool.gRequestPool.request(request)
                .filter(result -> result != null && result.data != null)
                .map(result -> result.data.getList());
    }

    public Observable<List<OfficialBean>> loadData() {
        return TDOfficialMessage.getNewOfficialMessage()
                .filter(officialBeans -> ValidateUtil.isValidate(officialBeans))
                .doOnNext(officialBeans -> {
                    for (OfficialBean officialBean : officialBeans) {
                        PhotoPool.gPhotoPool.addPhoto(officialBean.getBodies());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses whatever cursor the previous request left. Before any request the cursor is null, so
     * the first call fetches the first page and caches it.
     */
    public Observable<List<OfficialBean>> loadMore() {
        return request()
                .filter(officialBeans -> ValidateUtil.isValidate(officialBeans))
                .doOnNext(officialBeans -> {
                    for (OfficialBean officialBean : officialBeans) {
                        PhotoPool.gPhotoPool.addPhoto(officialBean.getBodies());
                    }
                });

    }

    /**
     * action0 must not be null. It runs only for a non-empty list, after its photos are
     * registered. mSp is reset here so the first page is requested.
     */
    public Observable<List<OfficialBean>> refresh(Action0 action0) {
        mSp = null;
        return request()
                .filter(officialBeans -> ValidateUtil.isValidate(officialBeans))
                .doOnNext(officialBeans -> {
                    for (OfficialBean officialBean : officialBeans) {
                        PhotoPool.gPhotoPool.addPhoto(officialBean.getBodies());
                    }
                })
                .doOnNext(officialBeans -> {
                    action0.call();
                });
    }

    /**
     * The sent bean, wrapped in a one-item list, is stored with the false flag, while PhotoPool
     * gets the bodies of the beans the server returns. Nothing is stored when the response carries
     * no data, because the filter drops it first.
     */
    public Observable<List<OfficialBean>> sendMessageToXc(final OfficialBean bean) {
        final List<OfficialBean> list = new ArrayList<>();
        list.add(bean);
        return sendMessageToXc(bean.getContent())
                .doOnNext(officialBeans -> {
                    TDOfficialMessage.insert(list, false);
                    for (OfficialBean officialBean : officialBeans) {
                        PhotoPool.gPhotoPool.addPhoto(officialBean.getBodies());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
