/*
 * Exposes cache and delete operations for upload tasks, with T limited to CCUploadTask subtypes.
 * Each method with a body passes its arguments straight to the matching inherited AbsDataAccessor
 * method, so results and callback timing come from that base class.
 */
package us.renbenix.cc.common.dataaccess.accesser;

import java.util.List;

import us.renbenix.cc.common.dataaccess.AbsDataAccessor;
import us.renbenix.cc.common.dataaccess.IDataAccessCallback;
import us.renbenix.cc.common.dataaccess.cache.CacheAccessor;
import us.renbenix.cc.common.dataaccess.http.HttpFetcher;
import us.renbenix.cc.service.model.CCUploadTask;

public class UploadDataAccessor<T extends CCUploadTask> extends AbsDataAccessor<T> {

    /**
     * The cache accessor and HTTP fetcher are handed to AbsDataAccessor, which holds them for the
     * inherited calls below.
     */
    public UploadDataAccessor(CacheAccessor cacheAccessor, HttpFetcher httpFetcher) {
        super(cacheAccessor, httpFetcher);
    }



    public void addUploadsToCache(List<T> list, IDataAccessCallback<List<T>> callback) {
        insertCacheData(list,callback);
    }


    public void addUploadsToCache(List<T> tList) {

    }

    /**
     * Returns exactly what the inherited deleteByIds reports for the given ids.
     */
    public boolean deleteUploadByIds(List<String> tids) {
        return deleteByIds(tids);
    }

    public void deleteUploadsFromCache(List<T> tList, IDataAccessCallback<List<T>> callback) {
        deleteCacheData(tList, callback);
    }

    public void getUploadsFromCache(IDataAccessCallback<List<T>> callback, Object... params) {
        getCacheData(callback, params);
    }

}
