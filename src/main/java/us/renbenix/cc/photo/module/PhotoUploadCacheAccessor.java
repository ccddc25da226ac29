/*
 * Wraps a PhotoUploadDBProvider so that photo-upload queries and state updates reach callers
 * without checked database exceptions. The constructor hands a new provider to the base class, and
 * both methods cast the stored provider back to reach its photo-specific calls. On CCDBException
 * they print the trace and fall back to a default result.
 */
package us.renbenix.cc.photo.module;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.common.dataaccess.cache.UploadCacheAccessor;
import us.renbenix.cc.common.db.CCDBException;
import us.renbenix.cc.service.model.CCBatchUploadPhotoTask;

/**
 * 照片更新数据缓存层
 */
public class PhotoUploadCacheAccessor extends UploadCacheAccessor<CCBatchUploadPhotoTask> {

    /**
     * <p/>
     * Constructor
     * </p>
     *
     * @param context context
     */
    public PhotoUploadCacheAccessor(Context context) {
        super(new PhotoUploadDBProvider(context));
    }

    /**
     * 获取相关相册的照片封面记录
     *
     * @param albumId albumId
     * @return List<CCBatchUploadPhotoTask>
     */
    public List<CCBatchUploadPhotoTask> getDataByAlbumId(int albumId) {
        List<CCBatchUploadPhotoTask> tasks;
        try {
            tasks = ((PhotoUploadDBProvider) mDBProvider).queryUploadCoverTask(albumId);
        } catch (CCDBException e) {
            e.printStackTrace();
            // The provider itself returns null when no rows match, so callers can get either null
            // or an empty list.
            tasks = new ArrayList<CCBatchUploadPhotoTask>();
        }
        return tasks;
    }

    /**
     * 更新照片的状态
     *
     * @param state state
     * @param tids  tids
     * @return boolean
     */
    public boolean updateUploadsState(int state, List<String> tids) {
        // Stays false when the update throws, the same result as a partial update.
        boolean ret = false;
        try {
            ret = ((PhotoUploadDBProvider) mDBProvider).updateUploadsState(state, tids);
        } catch (CCDBException e) {
            e.printStackTrace();
        }
        return ret;
    }

}
