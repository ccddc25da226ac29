/*
 * Stores photo upload tasks in the SQLite table upload and reads them back as
 * CCBatchUploadPhotoTask objects. Each working method checks the helper, takes the write lock of
 * mLock and opens a database from mOpenHelper. It closes that database in a finally block before
 * releasing the lock, so the shown methods never overlap on the same lock. insertUpload writes
 * rows and stamps each task with its row id as tid, and updateUploadsState later changes state by
 * those ids. queryAll and queryUploadCoverTask select rows and turn each cursor row into a task
 * through parseUpload.
 */
package us.renbenix.cc.photo.module;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renbenix.Camera360Lib.log.GLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import us.renbenix.cc.common.db.CCDBException;
import us.renbenix.cc.common.db.CCDBHelper;
import us.renbenix.cc.common.db.UploadDBProvider;
import us.renbenix.cc.service.model.CCBatchUploadPhotoTask;

/**
 * 照片上传相关的数据库操作
 */
public class PhotoUploadDBProvider extends UploadDBProvider<CCBatchUploadPhotoTask> {

    /**
     * <p/>
     * Constructor
     * </p>
     *
     * @param context context
     */
    public PhotoUploadDBProvider(Context context) {
        super(context);
    }

    @Override
    public int bulkInsert(List<CCBatchUploadPhotoTask> values, CCDBHelper helper) throws CCDBException {
        return 0;
    }

    /**
     * Inserts one row per task and writes each new row id back to the task as its tid. Returns
     * false for a null or empty list without opening the database. Otherwise it returns true only
     * when every insert succeeded; for example, three tasks with one failed insert give 2 != 3 and
     * false.
     */
    @Override
    public boolean insertUpload(List<CCBatchUploadPhotoTask> uploadTasks) throws CCDBException {
        isDBHelperValid();

        boolean ret = false;
        if (uploadTasks != null && uploadTasks.size() > 0) {
            mLock.writeLock().lock();
            try {
                SQLiteDatabase db = mOpenHelper.getWritableDatabase();
                if (db == null) {
                    throw new CCDBException("Failed to open database.");
                }

                int insertCount = 0;
                try {
                    for (CCBatchUploadPhotoTask uploadTask : uploadTasks) {
                        ContentValues cv = new ContentValues();
                        cv.put("timestamp", uploadTask.getTimeStamp());
                        // Photo tasks are stored as type 1 and cover tasks as type 4; any other
                        // type leaves the column unset.
                        if (uploadTask.getType() == CCBatchUploadPhotoTask.UPLOAD_PHOTO) {
                            cv.put("type", 1);
                        } else if (uploadTask.getType() == CCBatchUploadPhotoTask.UPLOAD_COVER) {
                            cv.put("type", 4);
                        }

                        cv.put("aid", uploadTask.getAid());
                        cv.put("oid", uploadTask.getOid());
                        cv.put("params", uploadTask.getParams());
                        long rowId = db.insert("upload", null, cv);
                        // SQLiteDatabase.insert returns -1 on failure, so a failed row is not
                        // counted toward the success check.
                        if (rowId != -1) {
                            insertCount++;
                        }
                        //set tid
                        Cursor cursor = db.rawQuery("select last_insert_rowid() from upload", null);
                        // When the insert failed, the tid stays the string form of -1. Otherwise
                        // the id read back through last_insert_rowid replaces it, narrowed to an
                        // int by getInt.
                        String strid = String.valueOf(rowId);
                        if (rowId != -1 && cursor.moveToFirst()) {
                            strid = String.valueOf(cursor.getInt(0));
                        }
                        cursor.close();
                        uploadTask.setTid(strid);
                    }
                } finally {
                    // The database is closed at the end of every call, so the next call opens it
                    // again.
                    db.close();
                }
                ret = uploadTasks.size() == insertCount;
            } finally {
                mLock.writeLock().unlock();
            }
        }
        return ret;
    }

    /**
     * update
     *
     * @param values        values
     * @param whereClause   whereClause
     * @param selectionArgs selectionArgs
     * @return int
     * @throws CCDBException CCDBException
     */
    @Override
    public int update(CCBatchUploadPhotoTask values, String whereClause, String[] selectionArgs, CCDBHelper helper) throws CCDBException {
        return 0;
    }

    /**
     * 更新状态
     *
     * @param state state
     * @param tids  tids
     * @return boolean
     * @throws CCDBException CCDBException
     */
    public boolean updateUploadsState(int state, List<String> tids) throws CCDBException {
        // Sets the state column on each row whose id is in tids, with one update per id. Returns
        // false for null or empty tids. Otherwise it returns true only if every id matched at
        // least one row; an id with no row makes the result false while the other rows still
        // change.
        isDBHelperValid();

        boolean ret = false;
        if (tids != null && tids.size() > 0) {
            mLock.writeLock().lock();
            try {
                SQLiteDatabase db = mOpenHelper.getWritableDatabase();
                if (db == null) {
                    throw new CCDBException("Failed to open database.");
                }

                int updateCount = 0;
                try {
                    for (String id : tids) {
                        ContentValues cv = new ContentValues();
                        cv.put("state", state);
                        int rows = db.update("upload", cv, "id=? ", new String[]{id});
                        if (rows != 0) {
                            updateCount++;
                        }
                    }
                } finally {
                    db.close();
                }
                ret = tids.size() == updateCount;
            } finally {
                mLock.writeLock().unlock();
            }
        }
        return ret;
    }

    /**
     * 获取相册的封面照片
     *
     * @param albumId albumId
     * @return List<CCBatchUploadPhotoTask>
     * @throws CCDBException CCDBException
     */
    public List<CCBatchUploadPhotoTask> queryUploadCoverTask(int albumId) throws CCDBException {
        // Returns rows of type 1 for the album, newest timestamp first, or null when nothing
        // matches. If parsing a row throws JSONException, the trace is printed and the rows
        // gathered so far are returned.
        isDBHelperValid();

        List<CCBatchUploadPhotoTask> uploadTasks = null;
        mLock.writeLock().lock();
        try {
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            if (db == null) {
                throw new CCDBException("Failed to open database.");
            }

            Cursor c = null;
            try {
                // The int albumId is appended straight into the selection text, so no selection
                // arguments are passed.
                c = db.query("upload", null,
                        "type = 1 and aid = " + albumId, null, null, null, "timestamp desc ");
                if (c != null) {
                    while (c.moveToNext()) {
                        if (uploadTasks == null) {
                            uploadTasks = new ArrayList<CCBatchUploadPhotoTask>();
                        }
                        uploadTasks.add(parseUpload(c));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();
                }
                db.close();
            }
        } finally {
            mLock.writeLock().unlock();
        }
        return uploadTasks;
    }

    /**
     * queryAll
     *
     * @param params parms
     * @return List<CCBatchUploadPhotoTask>
     * @throws CCDBException CCDBException
     */
    @Override
    public List<CCBatchUploadPhotoTask> queryAll(CCDBHelper helper, Object... params) throws CCDBException {

        // Returns rows with state 0 whose type equals params[0], newest first, or null when none
        // match. With no params the type defaults to 0. A first param that is not an Integer makes
        // the cast throw ClassCastException.
        GLogger.i("CCTask", "Start query upload task!");

        isDBHelperValid();

        List<CCBatchUploadPhotoTask> uploadTasks = null;
        mLock.writeLock().lock();
        try {
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            if (db == null) {
                throw new CCDBException("Failed to open database.");
            }

            int type = 0;
            if (params != null && params.length > 0) {
                type = (Integer) params[0];
            }
            Cursor c = null;
            try {
                c = db.query("upload", null,
                        "type = " + type + " and state = 0",
                        null, null, null, "timestamp desc ");
                if (c != null) {
                    while (c.moveToNext()) {
                        if (uploadTasks == null) {
                            uploadTasks = new ArrayList<CCBatchUploadPhotoTask>();
                        }
                        uploadTasks.add(parseUpload(c));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();
                }
                db.close();
            }
        } finally {
            mLock.writeLock().unlock();
        }
        return uploadTasks;
    }

    /**
     * query
     *
     * @param columns       columns
     * @param selection     selection
     * @param selectionArgs selectionArgs
     * @param groupBy       groupBy
     * @param having        having
     * @param sortOrder     sortOrder
     * @param limit         limit
     * @return CCBatchUploadPhotoTask
     * @throws CCDBException CCDBException
     */
    @Override
    public CCBatchUploadPhotoTask query(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder, String limit, CCDBHelper helper) throws CCDBException {
        return null;
    }

    /**
     * insert
     *
     * @param value value
     * @return long
     * @throws CCDBException CCDBException
     */
    @Override
    public long insert(CCBatchUploadPhotoTask value, CCDBHelper helper) throws CCDBException {
        return 0;
    }

    /**
     * parse upload
     *
     * @param c c
     * @return CCBatchUploadPhotoTask
     * @throws JSONException JSONException
     */
    @Override
    protected CCBatchUploadPhotoTask parseUpload(Cursor c) throws JSONException {
        // Builds a task from whichever of params, id, timestamp and oid the cursor holds; a
        // missing column leaves null or 0. The id is read as an int and turned into a string,
        // matching the tid set by insertUpload. Type and aid are not read back.
        String tid = null,
                params = null,
                oid = null;
        long timestamp = 0l;

        int idx = c.getColumnIndex("params");
        if (-1 != idx) {
            params = c.getString(idx);
        }

        idx = c.getColumnIndex("id");
        if (-1 != idx) {
            tid = String.valueOf(c.getInt(idx));
        }

        idx = c.getColumnIndex("timestamp");
        if (-1 != idx) {
            timestamp = c.getLong(idx);
        }

        idx = c.getColumnIndex("oid");
        if (-1 != idx) {
            oid = c.getString(idx);
        }
        CCBatchUploadPhotoTask photoTask = new CCBatchUploadPhotoTask(tid, timestamp, params);
        photoTask.setOid(oid);
        return photoTask;
    }
}
