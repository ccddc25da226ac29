/*
 * Adapts FeedAlbumDBProvider, built over the "feedalbum" table, to the cache accessor interface
 * for album feed entries. writeData picks an action from the CMD_CODE int in the Bundle: a bulk
 * insert-or-merge, a delete of all rows, or the provider's deleteOldFeedAlbum. It turns database
 * and argument errors into a false result; only a missing command code throws. getData passes its
 * params straight to the provider's queryAll as offset and length, and updateData matches rows by
 * the album's aid.
 */
package us.renbenix.cc.feed.module;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import us.renbenix.cc.common.dataaccess.IDataAccessCallback;
import us.renbenix.cc.common.dataaccess.cache.CacheAccessor;
import us.renbenix.cc.common.db.CCDBException;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.feed.CCFeedUser;
import us.renbenix.cc.sdk.model.feed.CCFeedUserAlbum;

public class FeedAlbumCacheAccessor extends CacheAccessor<CCFeedUser> {

    public FeedAlbumCacheAccessor(Context context) {

        super(new FeedAlbumDBProvider(context));
    }

    /**
     * 增删改数据库数据
     *
     * @param data     添加的数据值
     * @param callback 回调
     * @param params   参数，数据类型为 command
     * @return 返回是否成功
     */
    @Override
    public boolean writeData(List<CCFeedUser> data, IDataAccessCallback<List<CCFeedUser>> callback, Bundle params) {
        // Bundle.getInt returns 0 when the key is absent, so 0 means no command was given; a code
        // that matches no case skips the switch and returns false.
        int cmdCode = params.getInt("CMD_CODE");
        if (0 == cmdCode) {
            throw new IllegalArgumentException("Access feed cache failed: no cmd code param.");
        }
        boolean result = false;
        switch (cmdCode) {

            case CMD_INSERT: {
                try {
                    // Empty or null input is thrown and then caught just below, so the caller gets
                    // false rather than the exception.
                    if (data == null || data.size() <= 0) {
                        throw new IllegalArgumentException("Insert feed cache failed: no data input.");
                    }
                    int size = data.size();
                    int count = mDBProvider.bulkInsert(data);
                    // True only if the provider counted every element. For example, 3 items with
                    // one failed insert give a count of 2, and 2 != 3 yields false.
                    result = (count == size);
                } catch (CCDBException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

            }
            break;
            case CMD_DELETE_ALL: {
                try {
                    //删除数据库中某个类型的数据，如果查询条件是null，删除全部数据
                    int count = mDBProvider.delete(null, null);
                    // Any nonzero row count counts as success, so deleting from an already empty
                    // table reports false.
                    result = (count != 0);
                } catch (CCDBException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            break;
            case CMD_DELETE_HISTORY: {

                try {
                    ((FeedAlbumDBProvider) mDBProvider).deleteOldFeedAlbum();
                    // Success here means only that the provider call returned without an
                    // exception.
                    result = true;
                } catch (CCDBException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            break;
        }

        return result;
    }

    @Override
    public boolean deleteDataByIds(List<String> ids) {
        return false;
    }

    @Override
    public boolean deleteData(String[] conditions, Object... params) {
        return true;
    }


    @Override
    public void updateData(CCFeedUser feed) {
        // The cast requires every feed passed here to be a CCFeedUserAlbum with a non-null album;
        // the row is matched on its aid as a string.
        CCFeedUserAlbum feedUserAlbum = (CCFeedUserAlbum) feed;
        CCAlbum album = feedUserAlbum.getAlbum();
        String aid = String.valueOf(album.getAid());
        update(feed, "aid", new String[]{aid}, true);

    }

    /**
     * 获取数据库数据
     *
     * @param callback 回调
     * @param params   参数，一般为limitOffset和limitLength
     * @return 数据库全局，或者指定的数据
     */

    @Override
    public List<CCFeedUser> getData(CCApiCallback<List<CCFeedUser>> callback, Object... params) {
        List<CCFeedUser> results = null;
        try {
            // A CCDBException leaves results null, which is also what queryAll returns when no
            // rows match, so callers cannot tell the two cases apart.
            results = mDBProvider.queryAll(params);
        } catch (CCDBException e) {
            e.printStackTrace();
        }
        return results;
    }


    @Override
    public CCFeedUser query(String[] projection, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder, String limit) {
        return null;
    }
}
