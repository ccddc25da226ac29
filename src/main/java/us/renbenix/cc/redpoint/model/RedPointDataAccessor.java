/*
 * Combines the red-point cache accessor and HTTP fetcher into one accessor that hands out a single
 * inform bean. Network results go through getHttpData, which turns the fetcher's CCApiCallback
 * calls into IDataAccessCallback calls. The public helpers then reduce each list to its first
 * element. writeData stores one bean by wrapping it in a list for the cache accessor.
 */
package us.renbenix.cc.redpoint.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.common.dataaccess.AbsDataAccessor;
import us.renbenix.cc.common.dataaccess.IDataAccessCallback;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.model.inform.CCInformBean;

public class RedPointDataAccessor extends AbsDataAccessor<CCInformBean> {


    public RedPointDataAccessor(Context context) {
        super(new RedPointCacheAccessor(context),
                new RedPointHttpFetcher(context));
    }

    /**
     * Delivers only the first bean, and only when the list is non-empty. On an empty list or a
     * failed request (null list) the caller's callback is not invoked, unlike
     * getInformDataFromCache, which reports a miss as null.
     */
    public void getInformDataFromHttpServer(final IDataAccessCallback<CCInformBean> callback) {
        getHttpData(new IDataAccessCallback<List<CCInformBean>>() {
            @Override
            public void onPreAccess() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onPostAccess(List<CCInformBean> data, Object... params) {
                if (data != null && data.size() > 0) {
                    CCInformBean informBean = data.get(0);
                    if (callback != null) {
                        callback.onPostAccess(informBean);
                    }
                }
            }
        });

    }

    @Override
    protected void getHttpData(IDataAccessCallback<List<CCInformBean>> callback, Object... params) {
        if (callback != null) {
            // onPreAccess fires before the fetcher is checked, so it is sent even when there is no
            // fetcher and no onPostAccess follows.
            callback.onPreAccess();
        }

        if (mHttpFetcher != null) {
            mHttpFetcher.getData(new CCApiCallback<List<CCInformBean>>() {

                @Override
                public void onResponse(List<CCInformBean> data, Object... respParams) {
                    if (callback != null) {
                        callback.onPostAccess(data, respParams);
                    }
                }

                @Override
                public void onError(String msg) {
                    if (callback != null) {
                        // Errors reach the callback as a null list; the message text is dropped.
                        callback.onPostAccess(null);
                    }
                }
            }, params);
        }
    }

    public void getInformDataFromCache(final IDataAccessCallback<CCInformBean> callback) {
        getCacheData(new IDataAccessCallback<List<CCInformBean>>() {
            @Override
            public void onPreAccess() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onPostAccess(List<CCInformBean> data, Object... params) {
                // Empty or null cache data becomes onPostAccess(null, params), so this path
                // reports a miss instead of staying silent.
                if (data != null && data.size() > 0) {
                    CCInformBean informBean = data.get(0);
                    if (callback != null) {
                        callback.onPostAccess(informBean, params);
                    }
                } else {
                    if (callback != null) {
                        callback.onPostAccess(null, params);
                    }
                }
            }
        });
    }

    public void writeData(CCInformBean informBean) {
        List<CCInformBean> list = new ArrayList<>();
        list.add(informBean);
        // No callback or Bundle is passed, and the boolean result of the write is ignored.
        mCacheAccessor.writeData(list, null, null);
    }

}
