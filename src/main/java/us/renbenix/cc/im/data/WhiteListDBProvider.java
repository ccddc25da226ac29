/*
 * Keeps user ids in the whitelist SQLite table as a CCDBProvider of String. bulkInsert adds a list
 * in one transaction, insert adds one id after canBeInsert finds it absent, and queryAll returns
 * all ids. Each call opens the writable database and closes it before returning.
 */
package us.renbenix.cc.im.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.common.db.CCDBException;
import us.renbenix.cc.common.db.CCDBHelper;
import us.renbenix.cc.common.db.CCDBProvider;

public class WhiteListDBProvider extends CCDBProvider<String> {
    public WhiteListDBProvider() {
        super("whitelist");
    }

    @Override
    protected int bulkInsert(List<String> values, CCDBHelper dbHelper) throws CCDBException {
        // An empty or null list throws before the try, so this CCDBException reaches the caller.
        // Later failures are printed and count is returned, but endTransaction without
        // setTransactionSuccessful rolls those rows back.
        if (values == null || values.size() <= 0) {
            throw new CCDBException("Failed to insert uid: empty input.");
        }
        int count = 0;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            if (db == null) {
                throw new CCDBException("db is null");
            }
            db.beginTransaction();

            long rowId;
            // Unlike insert, this makes no duplicate check, so ids already in the table are added
            // again. queryAll's distinct collapses rows that match in every column.
            for (String element : values) {
                ContentValues cv = new ContentValues();
                cv.put("uid", element);
                rowId = db.insert("whitelist", null, cv);
                if (-1 != rowId) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return count;
    }

    @Override
    protected List<String> queryAll(CCDBHelper dbHelper, Object... params) throws CCDBException {
        Cursor cursor = null;
        List<String> list = new ArrayList<String>();
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            if (db == null) {
                throw new CCDBException("Failed to open database.");
            }

            String sql = "select distinct * from whitelist where 1=1 ";

            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                // If the result has no uid column, every row is skipped and an empty list is
                // returned.
                int columnIndex = cursor.getColumnIndex("uid");
                if (columnIndex != -1) {
                    list.add(cursor.getString(columnIndex));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    @Override
    protected String query(String[] columns, String selection, String[] selectionArgs,
                                String groupBy, String having, String orderBy,
                                String limit, CCDBHelper ccdbHelper) throws CCDBException {
        return null;
    }

    @Override
    protected long insert(String value, CCDBHelper dbHelper) throws CCDBException {
        long rowId = -1;
        // A null or empty uid throws CCDBException to the caller before the database is opened.
        if(TextUtils.isEmpty(value)){
            throw new CCDBException("Failed to insert uid: empty input.");
        }

        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            if (db == null) {
                throw new CCDBException("db is not null.");
            }

            // Returns -1 when the uid is already stored. Otherwise it returns the SQLite row id,
            // or -1 when the insert fails or an exception is caught.
            if (!canBeInsert(db, value)) {
                return rowId;
            }
            ContentValues cv = new ContentValues();
            cv.put("uid", value);
            rowId = db.insert("whitelist", null, cv);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return rowId;
    }

    @Override
    protected int update(String values, String whereClause, String[] whereArgs,
                         CCDBHelper deHelper) throws CCDBException {
        return -1;
    }

    /**
     * Counts rows with the given uid, using a bound argument. It answers true when none match, and
     * also when the cursor is null or the query throws, so an error lets the insert go ahead.
     */
    private boolean canBeInsert(SQLiteDatabase db, String uid) throws CCDBException {
        boolean canBeInsert = true;
        String[] selectionArgs = {uid};
        int count = 0;
        Cursor cursor = null;
        try {
            String sql = "select distinct * from whitelist where uid=?";
            cursor = db.rawQuery(sql, selectionArgs);
            if (cursor == null) {
                return canBeInsert;
            }
            count = cursor.getCount();
            if (count > 0) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return canBeInsert;
    }
}
