/*
 * Adapts the message table to the CacheAccessor contract by wrapping a MsgDBProvider. writeData
 * picks its action from a command code in a Bundle, and getData reads a page of cached messages
 * through the provider. Database errors are printed and turned into a false or null result instead
 * of being thrown.
 */
package us.renbenix.cc.msg.module;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import us.renbenix.cc.common.dataaccess.IDataAccessCallback;
import us.renbenix.cc.common.dataaccess.cache.CacheAccessor;
import us.renbenix.cc.common.db.CCDBException;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.model.msg.CCMessage;

public class MsgCacheAccessor extends CacheAccessor<CCMessage> {

    public MsgCacheAccessor(Context context) {
        super(new MsgDBProvider(context));
    }

    @Override
    public CCMessage query(String[] projection, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder, String limit) {
        return null;
    }

    @Override
    public boolean writeData(List<CCMessage> datas, IDataAccessCallback<List<CCMessage>> callback, Bundle cmdCode) {
        // Bundle.getInt returns 0 when "CMD_CODE" is absent, so a missing key and an explicit 0
        // both reach this exception. It is thrown outside any try block, so it propagates to the
        // caller.
        int mCmd = cmdCode.getInt("CMD_CODE");
        if (mCmd == 0) {
            // A command code is required.
            throw new IllegalArgumentException("Access feed cache failed: no cmd code param.");
        }

        // Stays false for any code the switch does not match.
        boolean status = false;

        switch (mCmd) {
            // insert
            case CMD_INSERT:
                try {
                    if (datas != null && datas.size() > 0) {
                        int dataSize = datas.size();
                        // Status is true only when the returned count equals the list size. For
                        // example, 5 messages with a count of 4 gives false.
                        int result = mDBProvider.bulkInsert(datas);
                        status = result == dataSize;
                    } else {
                        // We does NOT allow no data write/insert expect.
                        throw new IllegalArgumentException("Insert feed cache failed: no data input.");
                    }
                } catch (IllegalArgumentException e) {
                    // Also catches the empty-input exception thrown just above, so a null or empty
                    // list returns false instead of propagating.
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
                    // A delete that removes no rows, as on an already empty table, reports false.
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
    public void updateData(CCMessage data) {
    }

    @Override
    public List<CCMessage> getData(CCApiCallback<List<CCMessage>> callback, Object... params) {
        List<CCMessage> list = null;
        try {
            // params are passed through unchanged, and the provider reads them as a Long offset
            // followed by a Long length. On a CCDBException the error is printed and null is
            // returned.
            list = mDBProvider.queryAll(params);
        } catch (CCDBException e) {
            e.printStackTrace();
        }

        return list;
    }
}
