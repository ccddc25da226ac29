/*
 * Exposes photo upload task reads and state updates to callers, passing each request to a
 * PhotoUploadCacheAccessor built in the constructor. Both methods cast the base class's stored
 * cache accessor back to that type. The album query delivers its result through the callback on
 * the calling thread, while the state update returns its result directly.
 */
package us.renbenix.cc.photo.module;

import android.content.Context;

import java.util.List;

import us.renbenix.cc.common.dataaccess.IDataAccessCallback;
import us.renbenix.cc.common.dataaccess.accesser.UploadDataAccessor;
import us.renbenix.cc.service.model.CCBatchUploadPhotoTask;

/**
 * 数据提供层
 */
public class PhotoUploadDataAccessor extends UploadDataAccessor<CCBatchUploadPhotoTask> {

    /**
     * <p/>
     * Constructor
     * </p>
     *
     * @param context context
     */
    public PhotoUploadDataAccessor(Context context) {
        super(new PhotoUploadCacheAccessor(context), null);
    }

    /**
     * 获取相册的照片封面任务
     *
     * @param callback callback
     * @param albumId  albumId
     */
    public void getUploadsByAlbumId(final IDataAccessCallback<List<CCBatchUploadPhotoTask>> callback, int albumId) {
        // With a null callback, the query is skipped entirely.
        if (null != callback) {
            PhotoUploadCacheAccessor cacheAccessor = (PhotoUploadCacheAccessor) mCacheAccessor;
            callback.onPostAccess(cacheAccessor.getDataByAlbumId(albumId));
        }
    }

    /**
     * 更新照片s的状态
     *
     * @param state 状态
     * @param tids  任务id数组
     * @return 是否更新成功
     */
    public boolean updateUploadsState(int state, List<String> tids) {
        PhotoUploadCacheAccessor cacheAccessor = (PhotoUploadCacheAccessor) mCacheAccessor;
        return cacheAccessor.updateUploadsState(state, tids);
    }

}
