/*
 * Stores queued upload tasks as rows of the "upload" SQLite table and removes them again, either
 * by row id, by the id kept on each task, or all at once. Each operation takes the write lock
 * inherited from CCDBProvider and opens a writable database from mOpenHelper. It closes the
 * database in an inner finally and releases the lock in an outer one, so the database is closed
 * before another writer can enter. insertUpload writes each new row id back into its task with
 * setTid, and deleteUpload matches on that id, so tasks must be inserted here before deleteUpload
 * can find them. Subclasses supply parseUpload to turn a cursor row back into a task.
 */
package us.renbenix.cc.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import org.json.JSONException;

import us.renbenix.cc.service.model.CCBatchUploadPhotoTask;
import us.renbenix.cc.service.model.CCUploadCommentTask;
import us.renbenix.cc.service.model.CCUploadLikeTask;
import us.renbenix.cc.service.model.CCUploadTask;

/**
 * 上传缓存数据库管理
 */
public abstract class UploadDBProvider<T extends CCUploadTask> extends CCDBProvider<T> {

    /**
     * The context argument is not used here; only the table name "upload" is passed to the parent.
     */
    public UploadDBProvider(Context context) {
        super("upload");
    }

    /**
     * True only when every task in the list produced a row; a null or empty list returns false
     * without touching the database.
     */
    public boolean insertUpload(List<T> list) throws CCDBException {
        isDBHelperValid();
        boolean result = false;
        int insertNum = 0;

        if (list == null || list.size() <= 0) {
            return false;
        }

        SQLiteDatabase db = null;
        mLock.writeLock().lock();
        try {
            db = mOpenHelper.getWritableDatabase();
            if (db == null) {
                throw new CCDBException("Failed to open database.");
            }
            try {
                for (T task : list) {
                    ContentValues values = new ContentValues();
                    values.put("timestamp", task.getTimeStamp());
                    // Type codes stored in the row are photo upload 1, comment 2, like 3 and cover
                    // upload 4. A task matching none of these, including a batch photo task of any
                    // other type, is stored without a type value.
                    if (task instanceof CCBatchUploadPhotoTask) {
                        if (((CCBatchUploadPhotoTask) task).getType() == CCBatchUploadPhotoTask.UPLOAD_PHOTO) {
                            values.put("type", 1);
                        } else if (((CCBatchUploadPhotoTask) task).getType() == CCBatchUploadPhotoTask.UPLOAD_COVER) {
                            values.put("type", 4);
                        }
                    } else if (task instanceof CCUploadCommentTask) {
                        values.put("type", 2);
                    } else if (task instanceof CCUploadLikeTask) {
                        values.put("type", 3);
                    }
                    values.put("params", task.getParams());

                    // db.insert returns -1 on failure, and only successful inserts count towards
                    // the all-inserted result.
                    long id = db.insert("upload", null, values);
                    if (-1 != id) {
                        insertNum++;
                    }

                    // 返回插入数据的rowId
                    Cursor cursor = db.rawQuery("select last_insert_rowid() from upload", null);
                    // Falls back to the insert result, which is -1 when the insert failed, if the
                    // insert failed or the rowid query returns no row.
                    long strId = id;
                    if (-1 != id && cursor.moveToFirst()) {
                        int ret = cursor.getInt(0);
                        strId = ret;
                    }
                    cursor.close();
                    // A failed insert still updates the task, giving it the tid "-1".
                    task.setTid(String.valueOf(strId));
                }
            } finally {
                db.close();
            }

            // Example: three tasks with one failed insert leave insertNum at 2, so the result
            // stays false even though the other two rows remain written.
            if (list.size() == insertNum) {
                result = true;
            }

        } finally {
            mLock.writeLock().unlock();
        }
        return result;
    }

    /**
     * Deletes one row per id and returns true only if each delete removed at least one row. A
     * duplicate id counts as a miss the second time because its row is already gone, so ["5", "5"]
     * returns false.
     */
    public boolean deleteByIds(List<String> ids) throws CCDBException {
        isDBHelperValid();
        boolean result = true;
        int deleteNum = 0;

        if (ids == null || ids.size() <= 0) {
            return false;
        }

        SQLiteDatabase db = null;
        mLock.writeLock().lock();
        try {
            db = mOpenHelper.getWritableDatabase();
            if (db == null) {
                throw new CCDBException("Failed to open database.");
            }
            try {
                for (String id : ids) {
                    int ret = db.delete("upload", "id=? ", new String[]{id});
                    if (ret != 0) {
                        deleteNum++;
                    }
                }
            } finally {
                db.close();
            }

            if (ids.size() != deleteNum) {
                result = false;
            }

        } finally {
            mLock.writeLock().unlock();
        }
        return result;
    }

    /**
     * Uses the same counting rule as deleteByIds, but the ids come from each task's tid as set by
     * insertUpload.
     */
    public boolean deleteUpload(List<T> list) throws CCDBException {
        isDBHelperValid();
        boolean result = true;
        int deleteNum = 0;

        if (list == null || list.size() <= 0) {
            return false;
        }

        SQLiteDatabase db = null;
        mLock.writeLock().lock();
        try {
            db = mOpenHelper.getWritableDatabase();
            if (db == null) {
                throw new CCDBException("Failed to open database.");
            }
            try {
                for (T task : list) {
                    int ret = db.delete("upload", "id=? ", new String[]{task.getTid()});
                    if (ret != 0) {
                        deleteNum++;
                    }
                }
            } finally {
                db.close();
            }

            if (list.size() != deleteNum) {
                result = false;
            }

        } finally {
            mLock.writeLock().unlock();
        }
        return result;
    }

    /**
     * True only when at least one row was removed, so clearing an already empty table returns
     * false.
     */
    public boolean deleteAll() throws CCDBException {
        isDBHelperValid();
        int delHr = 0;
        mLock.writeLock().lock();
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            if (db == null) {
                throw new CCDBException("Failed to open database.");
            }
            try {
                delHr = db.delete("upload", null, null);
            } finally {
                db.close();
            }
        } finally {
            mLock.writeLock().unlock();
        }
        if (delHr != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Implemented by subclasses to build a task from the cursor's current row; it may throw
     * JSONException while doing so.
     */
    protected abstract T parseUpload(Cursor cursor) throws JSONException;
}
