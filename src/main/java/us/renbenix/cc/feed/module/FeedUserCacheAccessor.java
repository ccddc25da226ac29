/*
 * Stores feed users in a database table through FeedUserDBProvider and serves them back for the
 * feed list. Writes are steered by a CMD_CODE integer in the Bundle. Reads pass the caller's extra
 * parameters to the provider's queryAll, and updates match rows by timestamp.
 */
package us.renbenix.cc.feed.module;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import us.renbenix.cc.common.dataaccess.IDataAccessCallback;
import us.renbenix.cc.common.dataaccess.cache.CacheAccessor;
import us.renbenix.cc.common.db.CCDBException;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.model.feed.CCFeedUser;

public class FeedUserCacheAccessor extends CacheAccessor<CCFeedUser> {

    public FeedUserCacheAccessor(Context context) {
        super(new FeedUserDBProvider(context));
    }

    @Override
    public CCFeedUser query(String[] projection, String where, String[] whereArgs, String groupBy, String having, String orderBy, String limit) {
        return null;
    }

    @Override
    public boolean deleteDataByIds(List<String> ids) {
        return false;
    }

    @Override
    public boolean writeData(List<CCFeedUser> entity, IDataAccessCallback<List<CCFeedUser>> callback, Bundle subParams) {
        // subParams must be non-null. Bundle.getInt returns 0 for a missing key, so 0 means no
        // command, and it is thrown to the caller rather than returned as false.
        int cmd = subParams.getInt("CMD_CODE");
        if (cmd == 0) {
            throw new IllegalArgumentException("Access feed cache failed: no cmd code param.");
        }
        // 1: insert, 3: clear, 4: update
        switch (cmd) {
            case CMD_INSERT: {
                try {
                    // An empty list is thrown inside the try, so it ends as a false result rather
                    // than an exception for the caller.
                    if (entity == null || entity.size() <= 0) {
                        throw new IllegalArgumentException("Insert feed cache failed: no data input.");
                    }
                    int count = entity.size();
                    int insertResult = mDBProvider.bulkInsert(entity);
                    // Success requires every row to be inserted; for example, 3 entities with 2
                    // rows written returns false.
                    if (insertResult != count) {
                        return false;
                    }
                    return true;
                } catch (CCDBException e) {
                    e.printStackTrace();
                    return false;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            case CMD_DELETE_ALL: {
                try {
                    // A null selection and null arguments delete every row. Zero deleted rows,
                    // including an already empty table, return false.
                    int clearResult = mDBProvider.delete(null, null);
                    if (clearResult == 0) {
                        return false;
                    }
                    return true;
                } catch (CCDBException e) {
                    e.printStackTrace();
                    return false;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            case CMD_DELETE_HISTORY: {
                // Returns true without touching the database.
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public boolean deleteData(String[] fields, Object... extraParams) {
        return true;
    }

    @Override
    public void updateData(CCFeedUser entity) {
        // Rows are matched on the timestamp column against the entity's feed time, so the entity
        // must be non-null.
        update(entity, "timestamp", new String[]{String.valueOf(entity.getFeedTime())}, true);
    }

    @Override
    public List<CCFeedUser> getData(CCApiCallback<List<CCFeedUser>> callback, Object... extraParams) {
        try {
            // Database errors are printed and turn into a null result.
            return ((FeedUserDBProvider) mDBProvider).queryAll(extraParams);
        } catch (CCDBException e) {
            e.printStackTrace();
        }
        return null;

    }
}
