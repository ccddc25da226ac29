/*
 * Stores album feed entries in the "feedalbum" SQLite table, with an aid, type, timestamp,
 * updateNum counter and the entry's JSON per row. Each read or write opens the database under the
 * provider's read or write lock and closes it afterwards. bulkInsert first reads every stored aid
 * with its counter through queryAllAlbumId. Then, for each incoming entry, it either updates the
 * existing row, adding the stored counter to the new one, or inserts a new row, all in one
 * transaction. queryAll returns rows newest first and turns each back into an object through
 * parseFeedUser.
 */
package us.renbenix.cc.feed.module;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.cc.common.db.CCDBException;
import us.renbenix.cc.common.db.CCDBHelper;
import us.renbenix.cc.common.db.CCDBProvider;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.feed.CCFeedUser;
import us.renbenix.cc.sdk.model.feed.CCFeedUserAlbum;

public class FeedAlbumDBProvider extends CCDBProvider<CCFeedUser> {

    public FeedAlbumDBProvider(Context context) {
        super("feedalbum");
    }

    @Override
    protected int bulkInsert(List<CCFeedUser> values, CCDBHelper helper) throws CCDBException {
        isDBHelperValid();
        int count = 0;
        // queryAllAlbumId takes and releases the read lock by itself; the write lock that the
        // caller holds lets it, and the write lock taken here is the same, reentrant one.
        AidMapUpdateNum aidMapUpdateNum = queryAllAlbumId();
        mLock.writeLock().lock();
        try {
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            if (database == null) {
                throw new CCDBException("Failed to open database.");
            }
            try {
                // All rows of the batch are committed together at endTransaction; if
                // setTransactionSuccessful is not reached, the whole batch is rolled back.
                database.beginTransaction();
                for (CCFeedUser value : values) {
                    ContentValues contentValues = new ContentValues();
                    CCFeedUserAlbum feedUserAlbum = (CCFeedUserAlbum) value;
                    String type = feedUserAlbum.getFeedType();
                    long timestamp = feedUserAlbum.getFeedTime();
                    CCAlbum album = feedUserAlbum.getAlbum();
                    int updateNum = feedUserAlbum.getUpdateNum();

                    // Without an album no aid is written, and the entry always takes the insert
                    // branch below.
                    if (album != null) {
                        contentValues.put("aid", album.getAid());
                    }
                    contentValues.put("type", type);
                    contentValues.put("timestamp", timestamp);
                    long insertRet;
                    //有旧数据，首先获取旧数据的update变化数量值，插入到新数据的update字段
                    if (album != null && null != aidMapUpdateNum && aidMapUpdateNum.aids.contains(String.valueOf(album.getAid()))) {
                        // The map entry always exists here, because queryAllAlbumId adds each aid
                        // to both the list and the map. For example, a stored counter of 3 and an
                        // incoming 2 give 5. This value is set on the object before serializing,
                        // so the JSON and the updateNum column agree.
                        int prevUpdate = aidMapUpdateNum.updateNums.get(String.valueOf(album.getAid()));
                        updateNum = updateNum + prevUpdate;
                        feedUserAlbum.setUpdateNum(updateNum);
                        JSONObject jsonObject = feedUserAlbum.formJsonFromObj(feedUserAlbum);
                        String json = jsonObject.toString();
                        contentValues.put("updateNum", updateNum);
                        contentValues.put("json", json);
                        // database.update returns a row count, never -1, so this branch always
                        // passes the check below.
                        insertRet = database.update("feedalbum", contentValues, "aid = ? ", new String[]{String.valueOf(album.getAid())});
                    } else {
                        JSONObject jsonObject = feedUserAlbum.formJsonFromObj(feedUserAlbum);
                        String json = jsonObject.toString();
                        contentValues.put("json", json);
                        contentValues.put("updateNum", updateNum);
                        insertRet = database.insert("feedalbum", null, contentValues);
                    }
                    // Only insert returns -1, when the row could not be written.
                    if (-1 != insertRet) {
                        count++;
                    }
                }
                database.setTransactionSuccessful();

            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
                // The database is closed after every call; the next access reopens it through
                // mOpenHelper.
                database.close();
            }
        } finally {
            mLock.writeLock().unlock();
        }
        return count;
    }


    public void deleteOldFeedAlbum() throws CCDBException {
        isDBHelperValid();

        mLock.writeLock().lock();
        try {

        } finally {
            mLock.writeLock().unlock();
        }
    }


    /**
     * Returns a snapshot of stored aids and their counters, read newest first. It is empty, not
     * null, when the table has no rows or the query returns no cursor.
     */
    private AidMapUpdateNum queryAllAlbumId() throws CCDBException {
        isDBHelperValid();
        mLock.readLock().lock();
        try {
            SQLiteDatabase database = mOpenHelper.getReadableDatabase();
            if (database == null) {
                throw new CCDBException("Failed to open database.");
            }
            Cursor cursor = null;

            AidMapUpdateNum aidMapUpdateNum = new AidMapUpdateNum();
            try {
                cursor = database.query("feedalbum", new String[]{"aid", "updateNum"}, null, null, null, null, "timestamp DESC ");
                if (cursor == null) {
                    return aidMapUpdateNum;
                }
                //读取本地数据库的数据
                while (cursor.moveToNext()) {
                    String aid = cursor.getString(cursor.getColumnIndex("aid"));
                    int updateNum = cursor.getInt(cursor.getColumnIndex("updateNum"));
                    aidMapUpdateNum.aids.add(cursor.getString(cursor.getColumnIndex("aid")));
                    // If an aid appears in several rows, the list holds it more than once, and the
                    // map keeps the counter of the last row read, which is the oldest by
                    // timestamp.
                    aidMapUpdateNum.updateNums.put(aid, updateNum);
                }
                return aidMapUpdateNum;


            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                database.close();
            }
        } finally {
            mLock.readLock().unlock();
        }
    }

    /**
     * Pairs the list of stored aids, used for membership checks, with a map from each aid to its
     * stored updateNum; both are filled together, so every listed aid has a map entry.
     */
    private class AidMapUpdateNum {

        private List<String> aids;

        private HashMap<String, Integer> updateNums;

        AidMapUpdateNum() {
            updateNums = new HashMap<String, Integer>();
            aids = new ArrayList<String>();
        }
    }

    @Override
    protected List<CCFeedUser> queryAll(CCDBHelper helper, Object... args) throws CCDBException {
        isDBHelperValid();
        mLock.readLock().lock();
        try {
            SQLiteDatabase database = mOpenHelper.getReadableDatabase();
            if (database == null) {
                throw new CCDBException("Failed to open database.");
            }

            Cursor cursor = null;
            List<CCFeedUser> feedUserList = null;
            String limit = null;
            // Args, when given, must be two Longs: offset, then length. For example, (5L, 10L)
            // becomes "5,10", which SQLite reads as skip 5 rows and return at most 10. With no
            // args the query has no limit.
            if (args != null && args.length > 0) {
                Long limitOffest = (Long) args[0];
                Long limitLength = (Long) args[1];
                limit = limitOffest + "," + limitLength;
            }
            try {
                cursor = database.query("feedalbum", null, null, null, null, null, "timestamp DESC ", limit);
                if (cursor == null) {
                    return feedUserList;
                }
                //读取本地数据库的数据
                while (cursor.moveToNext()) {
                    // The list is created on the first row, so a query with no rows yields null
                    // rather than an empty list.
                    if (feedUserList == null) {
                        feedUserList = new ArrayList<CCFeedUser>();
                    }
                    // parseFeedUser can return null, and that null is added to the list as an
                    // element.
                    feedUserList.add(parseFeedUser(cursor));
                }

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                database.close();
            }

            return feedUserList;

        } finally {
            mLock.readLock().unlock();
        }
    }

    @Override
    protected CCFeedUser query(String[] projection, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, CCDBHelper helper) throws CCDBException {
        return null;
    }

    @Override
    protected long insert(CCFeedUser value, CCDBHelper helper) throws CCDBException {
        return 0;
    }

    @Override
    protected int update(CCFeedUser value, String selection, String[] selectionArgs, CCDBHelper helper) throws CCDBException {
        // Values of any other type return 0 without opening the database.
        if (value instanceof CCFeedUserAlbum) {
            isDBHelperValid();
            int count = 0;
            mLock.writeLock().lock();
            try {
                SQLiteDatabase database = mOpenHelper.getReadableDatabase();
                if (database == null) {
                    throw new CCDBException("Failed to open database.");
                }
                try {
                    CCFeedUserAlbum feedUserAlbum = (CCFeedUserAlbum) value;
                    ContentValues cv = new ContentValues();
                    String type = feedUserAlbum.getFeedType();
                    long timestamp = feedUserAlbum.getFeedTime();

                    JSONObject jsonObject = feedUserAlbum.formJsonFromObj(feedUserAlbum);
                    String json = jsonObject.toString();
                    cv.put("updateNum", feedUserAlbum.getUpdateNum());
                    cv.put("json", json);
                    cv.put("type", type);
                    cv.put("timestamp", timestamp);

                    // Returns the number of rows matching selection. Every column value comes from
                    // the passed object, so the stored counter is replaced rather than added to,
                    // unlike in bulkInsert.
                    count = database.update("feedalbum", cv, selection, selectionArgs);
                } catch (JSONException e) {
                    // JSON encoding failed, nothing is updated
                } finally {
                    if (database != null) {
                        database.close();
                    }
                }

            } finally {
                mLock.writeLock().unlock();
            }
            return count;
        } else {
            return 0;
        }
    }

    /**
     * 从数据库行解析FeedAlbum及其Album Json
     */
    private CCFeedUser parseFeedUser(Cursor cursor) {
        // Each column is read by name, and a column absent from the cursor leaves its default:
        // null type, time 0, null JSON.
        String feedType = null;
        long feedTime = 0;
        String feedJson = null;

        int index = cursor.getColumnIndex("type");
        if (-1 != index) {
            feedType = cursor.getString(index);
        }

        index = cursor.getColumnIndex("timestamp");
        if (-1 != index) {
            feedTime = cursor.getLong(index);
        }

        index = cursor.getColumnIndex("json");
        if (-1 != index) {
            feedJson = cursor.getString(index);
        }

        CCFeedUser<CCFeedUserAlbum> feedUserAlbum = null;
        // Only rows of type "album_publish" become objects; any other type, or JSON that fails to
        // parse, gives null.
        if ("album_publish".equals(feedType)) {
            feedUserAlbum = new CCFeedUserAlbum();
            feedUserAlbum.setFeedType(feedType);
            try {
                feedUserAlbum.setFeedTime(feedTime);
                feedUserAlbum.parseJsonToObj(feedJson);
            } catch (JSONException e) {
                e.printStackTrace();
                feedUserAlbum = null;
            }
        }
        return feedUserAlbum;
    }
}
