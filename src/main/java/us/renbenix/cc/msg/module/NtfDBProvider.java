/*
 * Stores notifications in the "notification" table and reads them back, on top of the shared
 * CCDBProvider base. bulkInsert first loads every stored nid, then in one transaction updates rows
 * whose nid is already present and inserts the rest. Each row holds nid, type, timestamp and the
 * whole notification serialised as JSON. queryAll returns rows newest timestamp first, optionally
 * paged, and rebuilds each object from its JSON through parseNotification. The single-item insert,
 * update and query overrides return -1 or null, and both working methods close the database they
 * opened.
 */
package us.renbenix.cc.msg.module;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import us.renbenix.cc.common.db.CCDBException;
import us.renbenix.cc.common.db.CCDBHelper;
import us.renbenix.cc.common.db.CCDBProvider;
import us.renbenix.cc.sdk.model.msg.CCNotification;

public class NtfDBProvider extends CCDBProvider<CCNotification> {


    public NtfDBProvider(Context context) {
        // Registers the "notification" table with the base provider; every query in this class
        // also names that table directly.
        super("notification");
    }

    /**
     * 将指定的列表通知保存到数据库（已存在的按 nid 更新）
     */
    @Override
    protected int bulkInsert(List<CCNotification> values, CCDBHelper ccdbHelper) throws CCDBException {
        int insertCount = 0;
        SQLiteDatabase db = null;
        // Null or empty input returns 0 before any database is opened.
        if (null == values || values.size() <= 0) {
            return insertCount;
        }
        try {
            db = ccdbHelper.getWritableDatabase();
            if (null == db) {
                throw new CCDBException("Failed to open database.");
            }
            // Read once before the loop, so an nid that first appears earlier in this same batch
            // is not in the list when a later item repeats it.
            List<String> allNid = queryAllNid(db);
            db.beginTransaction();
            for (CCNotification note : values) {
                String ntfType = note.getType();
                String nid = note.getId();
                String timeStamp = note.getDateTime();
                // The json column is the only source queryAll uses to rebuild a notification, so
                // any field the object serialises must be in this string.
                String noteToString = note.formJsonFromObj(note).toString();
                ContentValues cv = new ContentValues();
                cv.put("nid", nid);
                cv.put("type", ntfType);
                cv.put("timestamp", timeStamp);
                cv.put("json", noteToString);
                long result;
                // An nid already in the table is rewritten in place; any other nid gets a new row.
                if (null != allNid && allNid.contains(String.valueOf(nid))) {
                    result = db.update("notification", cv, "nid = ?", new String[]{String.valueOf(nid)});
                    if (-1L != result) {
                        insertCount++;
                    }
                } else {
                    result = db.insert("notification", null, cv);
                    if (-1 != result) {
                        insertCount++;
                    }
                }

            }
            // Reached only when every item serialised; otherwise endTransaction in the finally
            // block rolls back the whole batch.
            db.setTransactionSuccessful();

        } catch (JSONException e) {
            e.printStackTrace();
            // Reports 0 because the rollback discards rows that were already counted.
            insertCount = 0;
        } finally {
            if (null != db) {
                db.endTransaction();
                db.close();
            }
        }
        return insertCount;
    }


    @Override
    protected CCNotification query(String[] projection, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder, String limit, CCDBHelper ccdbHelper) throws CCDBException {
        return null;
    }

    /**
     * 查询数据库所有的nid
     */
    private List<String> queryAllNid(SQLiteDatabase db) throws CCDBException {
        List<String> nidList = new ArrayList<String>();
        Cursor c = null;
        try {
            String column[] = new String[]{"nid"};
            String sortOrder = "timestamp DESC";
            // Only the nid column is needed; the sort order has no effect on the contains check in
            // bulkInsert.
            c = db.query("notification", column, null, null, null, null, sortOrder);
            if (null != c) {
                while (c.moveToNext()) {
                    String nid = c.getString(c.getColumnIndex("nid"));
                    nidList.add(nid);
                }
            }
        } catch (SQLiteException e) {
            // On a failed query the list stays empty or partial, so bulkInsert treats the missing
            // nids as new and inserts them.
            e.printStackTrace();
        } finally {
            if (null != c) {
                c.close();
            }
        }
        return nidList;
    }

    @Override
    protected long insert(CCNotification value, CCDBHelper ccdbHelper) throws CCDBException {
        return -1;
    }

    @Override
    protected int update(CCNotification values, String selection,
                         String[] selectionArgs, CCDBHelper ccdbHelper) throws CCDBException {
        return -1;
    }


    @Override
    protected List<CCNotification> queryAll(CCDBHelper ccdbHelper, Object... params) throws CCDBException {
        List<CCNotification> notifications = null;
        SQLiteDatabase db = ccdbHelper.getWritableDatabase();
        if (null == db) {
            throw new CCDBException("Failed to open database.");
        }
        Cursor c = null;

        String limitStr = null;
        //根据偏移量及长度分页查询
        if (null != params && params.length > 0) {
            Long offset = (Long) params[0];
            Long length = (Long) params[1];
            limitStr = offset + "," + length;
        }
        try {
            String sortOrder = "timestamp DESC ";
            c = db.query("notification", null, null, null, null, null, sortOrder, limitStr);
            if (null != c) {
                while (c.moveToNext()) {
                    // The list is created lazily, so an empty table yields null rather than an
                    // empty list.
                    if (null == notifications) {
                        notifications = new ArrayList<CCNotification>();
                    }
                    // parseNotification can return null, so entries of the returned list can be
                    // null.
                    notifications.add(parseNotification(c));
                }
            }
        } catch (SQLiteException e) {
            // 查询失败时返回已读取的部分
        } finally {
            if (null != c) {
                c.close();
            }
            if (null != db) {
                db.close();
            }
        }
        return notifications;
    }

    /**
     * Builds one notification from the current cursor row. It returns null when type or json is
     * missing or empty, or when type is not one of "4", "5", "6", "7", "8" or "10". A JSON parse
     * error is only logged, and the object is still returned.
     */
    private CCNotification parseNotification(Cursor c) {
        String type = null;
        String json = null;

        int typeColumnIdx = c.getColumnIndex("type");
        if (-1 != typeColumnIdx) {
            type = c.getString(typeColumnIdx);
        }

        int jsonColumnIdx = c.getColumnIndex("json");
        if (-1 != jsonColumnIdx) {
            json = c.getString(jsonColumnIdx);
        }
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(json)) {
            CCNotification notification = new CCNotification();
            // 未知的通知类型不解析
            if (!type.equals("4")
                    && !type.equals("8")
                    && !type.equals("10")
                    && !type.equals("7")
                    && !type.equals("6")
                    && !type.equals("5")) {
                return null;
            }
            //解析数据
            if (null != notification) {
                try {
                    notification.parseJsonToObj(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return notification;
        }
        return null;
    }
}
