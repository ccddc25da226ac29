/*
 * Stores user id strings in the white_list table and reads them back. Each method opens its own
 * connection through DBService and returns early if it is not open. It runs its work in a
 * transaction whose exceptions are printed and swallowed. An outer finally closes the connection,
 * so it is closed even on the early return. The class does not extend TDBase, so every call is
 * synchronous on the caller's thread.
 */
package us.renbenix.cc.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.utils.ValidateUtil;

public class TDWhiteList {

    public static final String TABLE_NAME = "white_list";

    public static final String ID = "_id";

    public static final String UID = "uid";

    public static synchronized String getDeleteSQL() {
        StringBuilder sqls = new StringBuilder();
        sqls.append("DROP TABLE ").append(TABLE_NAME);
        return sqls.toString();
    }

    public static synchronized String getCreateSQL() {
        StringBuilder sqls = new StringBuilder();
        sqls.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME)
                .append("(").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(UID).append(" VARCHAR(64)")
                .append(")");
        return sqls.toString();
    }

    /**
     * Adds one uid. Nothing is written if the connection is not open, and a failed insert rolls
     * back and is only printed.
     */
    public static void insert(String uid) {
        SQLiteDatabase db = DBService.getWritableDatabase();
        try {
            if (!db.isOpen()) {
                return;
            }
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put(UID, uid);
                db.insertWithOnConflict(TABLE_NAME, UID, values, SQLiteDatabase.CONFLICT_REPLACE);
                db.setTransactionSuccessful();
            } catch(Exception e){
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        } finally {
            DBService.closeDataBase(db);
        }

    }

    /**
     * A list that ValidateUtil rejects returns before any connection is opened. All uids share one
     * transaction, so an exception on any insert rolls back the whole batch.
     */
    public static void insert(List<String> uids){
        if(!ValidateUtil.isValidate(uids)){
            return;
        }
        SQLiteDatabase db = DBService.getWritableDatabase();
        try {
            if (!db.isOpen()) {
                return;
            }
            db.beginTransaction();
            try {
                for(String uid : uids) {
                    ContentValues values = new ContentValues();
                    values.put(UID, uid);
                    db.insertWithOnConflict(TABLE_NAME, UID, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
                db.setTransactionSuccessful();
            } catch(Exception e){
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        } finally {
            DBService.closeDataBase(db);
        }
    }

    /**
     * Returns the non-empty uids in table scan order, skipping rows whose uid is NULL or empty.
     * The list is never null: it is empty when the connection is missing or closed, and it holds
     * whatever was collected before a failure.
     */
    public static List<String> getAll() {
        List<String> uids = new ArrayList<>();
        SQLiteDatabase db = DBService.getReadableDatabase();
        try {
            if (db == null || !db.isOpen()) {
                return uids;
            }
            db.beginTransaction();
            try {
                Cursor cur = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
                while (cur.moveToNext()) {
                    String uid = cur.getString(cur.getColumnIndex(UID));
                    if (!TextUtils.isEmpty(uid)) {
                        uids.add(uid);
                    }
                }
                cur.close();
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        } finally {
            DBService.closeDataBase(db);
        }
        return uids;
    }



}
