/*
 * Applies the same cache-accessor contract to CCNotification, wrapping an NtfDBProvider. writeData
 * chooses insert, delete-all or a no-op from the Bundle's "CMD_CODE" entry and reports the outcome
 * as a boolean. getData forwards paging params to the provider unchanged. Database exceptions are
 * printed and become false or null rather than propagating.
 */
package us.renbenix.cc.msg.module;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import us.renbenix.cc.common.dataaccess.IDataAccessCallback;
import us.renbenix.cc.common.dataaccess.cache.CacheAccessor;
import us.renbenix.cc.common.db.CCDBException;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.model.msg.CCNotification;

public class NtfCacheAccessor extends CacheAccessor<CCNotification> {

    public NtfCacheAccessor(Context context) {
        super(new NtfDBProvider(context));
    }

    @Override
    public CCNotification query(String[] projection, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder, String limit) {
        return null;
    }

    @Override
    public boolean writeData(List<CCNotification> datas, IDataAccessCallback<List<CCNotification>> callback, Bundle cmdCode) {
        // A missing key reads as 0, the same as an explicit 0. The resulting
        // IllegalArgumentException reaches the caller because it is thrown outside the try blocks.
        int mCmd = cmdCode.getInt("CMD_CODE");
        if (mCmd == 0) {
            // A command code is required.
            throw new IllegalArgumentException("Access feed cache failed: no cmd code param.");
        }

        // Stays false for codes the switch does not handle.
        boolean status = false;

        switch (mCmd) {
            // insert
            case CMD_INSERT:
                try {
                    if (datas != null && datas.size() > 0) {
                        int dataSize = datas.size();
                        // Success requires one reported write per notification. For example, 3
                        // notifications with a returned count of 2 give false.
                        int result = mDBProvider.bulkInsert(datas);
                        status = result == dataSize;
                    } else {
                        // We does NOT allow no data write/insert expect.
                        throw new IllegalArgumentException("Insert feed cache failed: no data input.");
                    }
                } catch (IllegalArgumentException e) {
                    // Also catches the empty-input exception just above, so null or empty datas
                    // returns false.
                    e.printStackTrace();
                    status = false;
                } catch (CCDBException e) {
                    e.printStackTrace();
                    status = false;
                }
                break;

            // delete all
            case CMD_DELETE_ALL:
                try {
                    int result = mDBProvider.delete(null, null);
                    // Zero deleted rows, as on an empty table, counts as failure.
                    status = result != 0;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    status = false;
                } catch (CCDBException e) {
                    e.printStackTrace();
                    status = false;
                }
                break;

            // no operation
            case CMD_DELETE_HISTORY:
                // Does no database work and always reports success.
                status = true;
                break;

            default:
                break;
        }

        return status;
    }

    @Override
    public boolean deleteDataByIds(List<String> ids) {
        return false;
    }

    @Override
    public boolean deleteData(String[] condition, Object... params) {
        return false;
    }

    @Override
    public void updateData(CCNotification data) {

    }

    @Override
    public List<CCNotification> getData(CCApiCallback<List<CCNotification>> callback, Object... params) {
        List<CCNotification> list = null;
        try {
            // On a CCDBException the error is printed and null is returned, so callers must handle
            // a null list.
            list = mDBProvider.queryAll(params);
        } catch (CCDBException e) {
            e.printStackTrace();
        }
        return list;
    }
}
