/*
 * Adapts the generic cache-accessor contract to the local upload queue by forwarding each call to
 * the database provider it was built with. Reads go through queryAll and id-based deletes through
 * deleteByIds, while writeData picks insert, per-task delete or delete-all from a command code
 * carried in a Bundle. Database errors are printed and turned into a false or null result instead
 * of being thrown. Every method except getData casts the provider to UploadDBProvider, so the
 * provider passed in must be one.
 */
package us.renbenix.cc.common.dataaccess.cache;

import android.os.Bundle;

import java.util.List;

import us.renbenix.cc.common.dataaccess.IDataAccessCallback;
import us.renbenix.cc.common.db.CCDBException;
import us.renbenix.cc.common.db.CCDBProvider;
import us.renbenix.cc.common.db.UploadDBProvider;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.service.model.CCUploadTask;

/**
 * 本地上传缓存
 */
public class UploadCacheAccessor<T extends CCUploadTask> extends CacheAccessor<T> {

    public UploadCacheAccessor(CCDBProvider provider) {
        super(provider);
    }

    @Override
    public T query(String[] columns, String selection,
                   String[] selectionArgs, String groupBy, String having, String orderBy,
                   String limit) {
        return null;
    }

    /**
     * Returns the provider's rows as a typed list through an unchecked cast, or null when queryAll
     * throws CCDBException.
     */
    @Override
    public List<T> getData(CCApiCallback<List<T>> callback, Object... params) {
        List<T> tasks = null;
        try {
            tasks = (List<T>) mDBProvider.queryAll(params);
        } catch (CCDBException e) {
            e.printStackTrace();
        }
        return tasks;
    }

    @Override
    public boolean deleteData(String[] ids, Object... params) {
        return false;
    }

    @Override
    public void updateData(T data) {

    }

    /**
     * True only when the provider removed a row for every id, and false on a database error.
     */
    @Override
    public boolean deleteDataByIds(List<String> ids) {
        boolean result = false;
        try {
            result = ((UploadDBProvider<T>) mDBProvider).deleteByIds(ids);
        } catch (CCDBException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean writeData(List<T> data, IDataAccessCallback<List<T>> callback, Bundle params) {
        boolean result = false;
        // Bundle.getInt yields 0 when CMD_CODE is absent, so a missing code and an explicit 0 are
        // both rejected. This exception is raised outside the try blocks, so it reaches the
        // caller.
        int cmd = params.getInt("CMD_CODE");
        if (cmd == 0) {
            throw new IllegalArgumentException("Access upload cache failed: no cmd code param.");
        }
        switch (cmd) {
            case CMD_INSERT:
                try {
                    // A null or empty list becomes an IllegalArgumentException, which the catch
                    // below turns into a false return, so empty input never reaches the database.
                    if (data != null && data.size() > 0) {
                        result = ((UploadDBProvider<T>) mDBProvider).insertUpload(data);
                    } else {
                        throw new IllegalArgumentException("Insert upload cache failed: no data input.");
                    }
                } catch (CCDBException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    return false;
                }
                break;
            case CMD_DELETE:
                try {
                    if (data != null && data.size() > 0) {
                        result = ((UploadDBProvider<T>) mDBProvider).deleteUpload(data);
                    } else {
                        throw new IllegalArgumentException("Delete upload cache failed: no data input.");
                    }
                } catch (CCDBException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    return false;
                }
                break;
            case CMD_DELETE_ALL:
                try {
                    result = ((UploadDBProvider<T>) mDBProvider).deleteAll();
                } catch (CCDBException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    return false;
                }
                break;
            // Unrecognised command codes fall through with result still false.
            default:
                break;
        }
        return result;
    }
}
