package us.renbenix.cc.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 本地数据库的访问层，主要是对本地数据库的增、删、更新操作以及对查询到的Cursor进行处理。
 * The type Cc database provider.
 *
 * @param <T> the type parameter
 */
public abstract class CCDBProvider<T> {
    private String mTableName;
    /**
     * The M open helper.
     */
    protected CCDBHelper mOpenHelper;
    /**
     * The Lock.
     */
    protected static final ReentrantReadWriteLock mLock = new ReentrantReadWriteLock();

    /**
     * Instantiates a new Cc database provider.
     *
     * @param tableName the table name
     */
    public CCDBProvider(String tableName) {
        // The helper is captured once here. A later DatabaseManager.init or resetDBHelper does not
        // reach this provider, so one built before init keeps a null helper and every call throws.
        mTableName = tableName;
        mOpenHelper = DatabaseManager.getInstance().getHelper();
    }

    /**
     * Is db helper valid.
     *
     * @throws CCDBException the cc db exception
     */
    protected void isDBHelperValid() throws CCDBException {
        // This is checked again on every call because storage can be unmounted, the user can
        // change, or free space can drop to 10 MB after construction. The check may also create
        // the user directory.
        if ((mOpenHelper == null) || !CCDBHelper.isDatabaseDirectoryExist()) {
            throw new CCDBException("mOpenHelper==null or sdcard size not enough");
        }
    }

    /**
     * Bulk insert int.
     *
     * @param values the values
     * @return the int
     * @throws CCDBException the cc db exception
     */
    public int bulkInsert(List<T> values) throws CCDBException {
        int result;
        // The lock is static, so every provider shares it whatever its table. Reads take the write
        // lock too, so all database calls made through providers run one at a time.
        mLock.writeLock().lock();
        try {
            isDBHelperValid();
            result = bulkInsert(values, mOpenHelper);
        } finally {
            mLock.writeLock().unlock();
        }
        return result;
    }

    /**
     * Query all list.
     *
     * @param params the params
     * @return the list
     * @throws CCDBException the cc db exception
     */
    public List<T> queryAll(Object... params) throws CCDBException {
        List<T> result;
        mLock.writeLock().lock();
        try {
            isDBHelperValid();
            result = queryAll(mOpenHelper, params);
        } finally {
            mLock.writeLock().unlock();
        }
        return result;
    }

    /**
     * Query t.
     *
     * @param columns       the columns
     * @param selection     the selection
     * @param selectionArgs the selection args
     * @param groupBy       the group by
     * @param having        the having
     * @param orderBy       the order by
     * @return the t
     * @throws CCDBException the cc db exception
     */
    public T query(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) throws CCDBException {
        return query(columns, selection, selectionArgs, groupBy, having, orderBy, null);
    }

    /**
     * Query t.
     *
     * @param columns       the columns
     * @param selection     the selection
     * @param selectionArgs the selection args
     * @param groupBy       the group by
     * @param having        the having
     * @param orderBy       the order by
     * @param limit         the limit
     * @return the t
     * @throws CCDBException the cc db exception
     */
    public T query(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) throws CCDBException {
        T result;
        mLock.writeLock().lock();
        try {
            isDBHelperValid();
            result = query(columns, selection, selectionArgs, groupBy, having, orderBy, limit, mOpenHelper);
        } finally {
            mLock.writeLock().unlock();
        }
        return result;
    }

    /**
     * Insert long.
     *
     * @param value the value
     * @return the long
     * @throws CCDBException the cc db exception
     */
    public long insert(T value) throws CCDBException {
        long result = -1;
        mLock.writeLock().lock();
        try {
            isDBHelperValid();
            result = insert(value, mOpenHelper);
        } finally {
            mLock.writeLock().unlock();
        }

        return result;
    }

    /**
     * Update int.
     *
     * @param values      the values
     * @param whereClause the where clause
     * @param whereArgs   the where args
     * @return the int
     * @throws CCDBException the cc db exception
     */
    public int update(T values, String whereClause, String[] whereArgs) throws CCDBException {
        int result = 0;
        mLock.writeLock().lock();
        try {
            isDBHelperValid();
            result = update(values, whereClause, whereArgs, mOpenHelper);
        } finally {
            mLock.writeLock().unlock();
        }
        return result;
    }

    /**
     * Delete int.
     *
     * @param whereClause the where clause
     * @param whereArgs   the where args
     * @return the int
     * @throws CCDBException the cc db exception
     */
    public int delete(String whereClause, String[] whereArgs) throws CCDBException {
        int result = 0;
        mLock.writeLock().lock();
        SQLiteDatabase helper = null;
        try {
            isDBHelperValid();
            // delete and getCount open and close the database in this class. The abstract
            // operations receive the helper and open their own connection.
            helper = mOpenHelper.getWritableDatabase();
            result = delete(helper, whereClause, whereArgs);
        } finally {
            if (helper != null) {
                // The database is closed before the lock is released, so no other provider call
                // starts while this connection is open.
                helper.close();
            }
            mLock.writeLock().unlock();
        }

        return result;
    }

    /**
     * Delete int.
     *
     * @param db          the db
     * @param whereClause the where clause
     * @param whereArgs   the where args
     * @return the int
     */
    protected int delete(SQLiteDatabase db, String whereClause, String[] whereArgs) {
        return db.delete(mTableName, whereClause, whereArgs);
    }

    /**
     * Gets count.
     *
     * @return the count
     * @throws CCDBException the cc db exception
     */
    public long getCount() throws CCDBException {
        long result = 0;
        mLock.writeLock().lock();
        SQLiteDatabase helper = null;
        try {
            isDBHelperValid();
            helper = mOpenHelper.getWritableDatabase();
            result = getCount(helper);
        } finally {
            if (helper != null) {
                helper.close();
            }
            mLock.writeLock().unlock();
        }
        return result;
    }

    /**
     * Gets count.
     *
     * @param db the db
     * @return count
     */
    protected long getCount(SQLiteDatabase db) {
        long count = 0;
        Cursor cursor = null;
        try {
            String sql = "select count(*) from " + mTableName;
            cursor = db.rawQuery(sql, null);
            // count(*) always yields exactly one row, so moveToFirst succeeds and column 0 holds
            // the count, which is 0 for an empty table.
            cursor.moveToFirst();
            count = cursor.getLong(0);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }


    /**
     * Bulk insert int.
     *
     * @param values the values
     * @param helper the helper
     * @return the int
     * @throws CCDBException the cc db exception
     */
    protected abstract int bulkInsert(List<T> values, CCDBHelper helper) throws CCDBException;

    /**
     * Query all list.
     *
     * @param helper the helper
     * @param params the params
     * @return the list
     * @throws CCDBException the cc db exception
     */
    protected abstract List<T> queryAll(CCDBHelper helper, Object... params) throws CCDBException;

    /**
     * Query t.
     *
     * @param columns       the columns
     * @param selection     the selection
     * @param selectionArgs the selection args
     * @param groupBy       the group by
     * @param having        the having
     * @param orderBy       the order by
     * @param limit         the limit
     * @param helper        the helper
     * @return the t
     * @throws CCDBException the cc db exception
     */
    protected abstract T query(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, CCDBHelper helper) throws CCDBException;

    /**
     * Insert long.
     *
     * @param value  the value
     * @param helper the helper
     * @return the long
     * @throws CCDBException the cc db exception
     */
    protected abstract long insert(T value, CCDBHelper helper) throws CCDBException;

    /**
     * Update int.
     *
     * @param values      the values
     * @param whereClause the where clause
     * @param whereArgs   the where args
     * @param helper      the helper
     * @return the int
     * @throws CCDBException the cc db exception
     */
    protected abstract int update(T values, String whereClause, String[] whereArgs, CCDBHelper helper) throws CCDBException;

}
