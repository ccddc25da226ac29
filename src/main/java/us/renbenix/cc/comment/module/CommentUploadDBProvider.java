/*
 * Database provider for cached comment upload tasks, reading rows of the upload table and turning
 * each into a CCUploadCommentTask. queryAll holds the inherited read lock while it opens the
 * readable database, runs the query and parses each row through parseUpload. It releases the lock
 * only after the cursor and database are closed.
 */
package us.renbenix.cc.comment.module;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import us.renbenix.cc.common.db.CCDBException;
import us.renbenix.cc.common.db.CCDBHelper;
import us.renbenix.cc.common.db.UploadDBProvider;
import us.renbenix.cc.service.model.CCUploadCommentTask;

public class CommentUploadDBProvider extends UploadDBProvider<CCUploadCommentTask> {

    public CommentUploadDBProvider(Context context) {
        super(context);
    }

    @Override
    public int bulkInsert(List<CCUploadCommentTask> values, CCDBHelper helper) throws CCDBException {
        return 0;
    }

    @Override
    public List<CCUploadCommentTask> queryAll(CCDBHelper helper, Object... args) throws CCDBException {
        // Stays null when no row matches, so callers get null rather than an empty list.
        List<CCUploadCommentTask> tasks = null;

        isDBHelperValid();
        // Read lock from the base class, held across the query and the close steps.
        mLock.readLock().lock();
        SQLiteDatabase db = null;
        Cursor c = null;

        try {
            db = mOpenHelper.getReadableDatabase();

            if (db == null) {
                throw new CCDBException("Failed to open database.");
            }

            // type 2: comment uploads
            c = db.query("upload", null, "type=? ", new String[]{"2"}, null, null, "timestamp desc ");
            if (c != null) {
                while (c.moveToNext()) {
                    if (tasks == null) {
                        tasks = new ArrayList<CCUploadCommentTask>();
                    }
                    CCUploadCommentTask upload = parseUpload(c);
                    tasks.add(upload);
                }
            }
        } catch (JSONException e) {
            // If parseUpload throws, the loop stops and the rows parsed before it are still
            // returned.
            e.printStackTrace();
        } finally {
            // The nested finally releases the read lock even if closing the cursor or the database
            // throws.
            try {
                if (c != null) {
                    c.close();
                }

                if (db != null) {
                    db.close();
                }
            } finally {
                mLock.readLock().unlock();
            }
        }

        return tasks;
    }

    @Override
    public CCUploadCommentTask query(String[] projection, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder, String limit, CCDBHelper helper) throws CCDBException {
        return null;
    }

    @Override
    public long insert(CCUploadCommentTask value, CCDBHelper helper) throws CCDBException {
        return 0;
    }

    @Override
    public int update(CCUploadCommentTask value, String selection, String[] selectionArgs, CCDBHelper helper) throws CCDBException {
        return 0;
    }

    /**
     * Each column is optional: a missing params or id column leaves null and a missing timestamp
     * leaves 0; the integer id becomes the task id string, so id 17 gives "17".
     */
    @Override
    protected CCUploadCommentTask parseUpload(Cursor c) throws JSONException {
        String params = null;
        int idxParams = c.getColumnIndex("params");
        if (-1 != idxParams) {
            params = c.getString(idxParams);
        }

        String tid = null;
        int idxTidSeq = c.getColumnIndex("id");
        if (-1 != idxTidSeq) {
            tid = String.valueOf(c.getInt(idxTidSeq));
        }

        long timeStamp = 0;
        int idxTimeStamp = c.getColumnIndex("timestamp");
        if (-1 != idxTimeStamp) {
            timeStamp = c.getLong(idxTimeStamp);
        }

        CCUploadCommentTask uploadTask = new CCUploadCommentTask(tid, timeStamp, params);

        return uploadTask;
    }
}
