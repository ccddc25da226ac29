/*
 * Stores feed items in the SQLite table "feed", one row per feed holding its type, timestamp,
 * owner and album ids, and the whole feed serialised as JSON. insertFeeds writes rows and queryAll
 * reads them back newest first through parseFeed. updateFeed and deleteFeed find rows by their
 * timestamp, which therefore acts as the row key. deleteOldFeeds trims the table to its five
 * newest rows with distinct timestamps. Each public database method opens a database from
 * mOpenHelper, throws CCDBException when none is returned, and closes it in a finally block, so no
 * connection outlives a call.
 */
package us.renbenix.cc.feed.module;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import us.renbenix.cc.common.db.CCDBException;
import us.renbenix.cc.common.db.CCDBHelper;
import us.renbenix.cc.common.db.CCDBProvider;
import us.renbenix.cc.sdk.model.album.CCAlbumPublishFeed;
import us.renbenix.cc.sdk.model.feed.CCFeed;
import us.renbenix.cc.sdk.model.user.CCUserPublishFeed;
import us.renbenix.cc.sdk.model.user.CCUserRecommendFeed;

public class FeedDBProvider extends CCDBProvider {

    /**
     * For every timestamp that occurs more than once, removes all rows with it except the one with
     * the smallest id; for example, ids 3 and 7 sharing a timestamp leave only id 3. Rows with a
     * unique timestamp are untouched.
     */
    private static final String DELETE_DUPLICATED_RECORDS = "delete from feed where timestamp  in (select  timestamp  from feed  group  by  timestamp   having  count(timestamp) > 1) and id not in (select min(id) from  feed  group by timestamp  having count(timestamp )>1);";
    /**
     * When the table holds more than five rows, deletes every row outside the five with the latest
     * timestamps: with 8 rows the subquery skips the newest 5 and returns the ids of the 3 oldest.
     * With five or fewer rows the first condition is false and nothing is removed.
     */
    private static final String DELETE_OLD_RECORDS = "delete from feed where (select count(*) from feed) > 5 and id in (select id from feed order by timestamp desc limit (select count(*) from feed) offset 5);";

    public FeedDBProvider(Context context) {
        super("feed");
    }

    @Override
    protected int bulkInsert(List values, CCDBHelper helper) throws CCDBException {
        return 0;
    }

    @Override
    protected List queryAll(CCDBHelper helper, Object... param) throws CCDBException {
        return null;
    }

    @Override
    protected Object query(String[] projection, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder, String limit, CCDBHelper helper) throws CCDBException {
        return null;
    }

    @Override
    protected long insert(Object values, CCDBHelper helper) throws CCDBException {
        return 0;
    }

    @Override
    protected int update(Object values, String selection, String[] selectionArgs, CCDBHelper helper) throws CCDBException {
        return 0;
    }

    public static final int LIMIT_ROWS = 5;

    public void deleteOldFeeds() throws CCDBException {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        if (db == null) {
            throw new CCDBException("Failed to open database.");
        }

        try {
            // Duplicates are removed first so that the five rows the second statement keeps carry
            // five different timestamps rather than copies of one feed.
            db.execSQL(DELETE_DUPLICATED_RECORDS);
            db.execSQL(DELETE_OLD_RECORDS);
        } finally {
            db.close();
        }
    }

    /**
     * Removes every feed row whose aid column equals the given album id; the id is bound as an
     * argument rather than written into the SQL text.
     */
    public void deleteFeedsByAlbumId(String aid) throws CCDBException {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        if (db == null) {
            throw new CCDBException("Failed to open database.");
        }

        try {
            String sql = "delete from feed where aid = ?";
            db.execSQL(sql, new Object[]{aid});
        } finally {
            db.close();
        }
    }

    /**
     * Returns true only when every feed produced a row, so an empty list gives true. A
     * JSONException stops the loop early, which leaves the count short and returns false, while
     * rows already inserted stay in the table.
     */
    public boolean insertFeeds(List<CCFeed> feeds) throws CCDBException {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        if (db == null) {
            throw new CCDBException("Failed to open database.");
        }

        int insertedNum = 0;

        try {
            for (CCFeed feed : feeds) {
                ContentValues cv = new ContentValues();

                cv.put("type", feed.getFeedType());
                cv.put("timestamp", feed.getFeedTime());
                // The feed type decides the subclass cast and where oid comes from: both user
                // feeds take it from the user info, album_publish from the album. Any other type
                // is stored without oid or aid.
                if (feed.getFeedType().equals("user_recommend")) {
                    CCUserRecommendFeed recommendFeed = (CCUserRecommendFeed) feed;
                    cv.put("oid", recommendFeed.getUserInfo().getUserId());
                    cv.put("aid", recommendFeed.getAlbum().getAid());
                } else if (feed.getFeedType().equals("user_publish")) {
                    CCUserPublishFeed publishFeed = (CCUserPublishFeed) feed;
                    cv.put("oid", publishFeed.getUserInfo().getUserId());
                    cv.put("aid", publishFeed.getAlbum().getAid());
                } else if (feed.getFeedType().equals("album_publish")) {
                    CCAlbumPublishFeed albumPublishFeed = (CCAlbumPublishFeed) feed;
                    cv.put("oid", albumPublishFeed.getAlbum().getOid());
                    cv.put("aid", albumPublishFeed.getAlbum().getAid());
                }

                // The whole feed is also kept as JSON, and parseFeed rebuilds the object from this
                // column.
                cv.put("json", feed.formJsonFromObj(feed).toString());

                long ret = db.insert("feed", null, cv);
                // SQLiteDatabase.insert returns -1 when the row could not be written, so only
                // successful inserts are counted.
                if (-1 != ret) {
                    insertedNum++;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            db.close();
        }

        return insertedNum == feeds.size();
    }

    /**
     * Returns true only if at least one row was removed, so an already empty table yields false.
     */
    public boolean deleteAll() throws CCDBException {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        if (db == null) {
            throw new CCDBException("Failed to open database.");
        }

        int deletedNum = 0;
        try {
            deletedNum = db.delete("feed", null, null);
        } finally {
            db.close();
        }
        return 0 != deletedNum;
    }

    /**
     * Returns null rather than an empty list when no rows match, because the list is created on
     * the first row. Rows whose type parseFeed does not recognise, or whose JSON fails to parse,
     * are added as null entries.
     */
    public List<CCFeed> queryAll() throws CCDBException {
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        if (db == null) {
            throw new CCDBException("Failed to open database.");
        }

        List<CCFeed> feedList = null;
        Cursor c = null;
        try {
            c = db.query("feed", null, null, null, null, null, "timestamp" +
                    " DESC ");
            if (null == c) {
                return feedList;
            }
            while (c.moveToNext()) {
                if (null == feedList) {
                    feedList = new ArrayList<CCFeed>();
                }
                feedList.add(parseFeed(c));
            }
        } finally {
            if (null != c) {
                c.close();
            }
            db.close();
        }
        return feedList;
    }

    /**
     * Replaces only the json column, in every row whose timestamp equals the feed's time. If
     * several rows share that timestamp, all are rewritten. A serialisation failure is rethrown as
     * CCDBException.
     */
    public void updateFeed(CCFeed feed) throws CCDBException {
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        if (db == null) {
            throw new CCDBException("Failed to open database.");
        }
        Cursor c = null;
        try {
            ContentValues values = new ContentValues();
            values.put("json", feed.formJsonFromObj(feed).toString());
            db.update("feed", values, "timestamp" + " = ?", new String[]{String.valueOf(feed.getFeedTime())});
        } catch (JSONException e) {
            e.printStackTrace();
            throw new CCDBException("Failed to serialise feed.");
        } finally {
            if (null != c) {
                c.close();
            }
            db.close();
        }
    }

    /**
     * A missing column leaves its default: null type, time 0 or null JSON. An unknown or null type
     * returns null before any object is built, and a JSON parse failure also yields null.
     */
    private CCFeed parseFeed(Cursor c) {
        String type = null;
        long time = 0;
        String json = null;

        int index = c.getColumnIndex("type");
        if (-1 != index) {
            type = c.getString(index);
        }
        index = c.getColumnIndex("timestamp");
        if (-1 != index) {
            time = c.getLong(index);
        }
        index = c.getColumnIndex("json");
        if (-1 != index) {
            json = c.getString(index);
        }

        CCFeed feed = null;
        if ("user_recommend".equals(type)) {
            feed = new CCUserRecommendFeed();
        } else if ("user_publish".equals(type)) {
            feed = new CCUserPublishFeed();
        } else if ("album_publish".equals(type)) {
            feed = new CCAlbumPublishFeed();
        } else {
            return feed;
        }

        feed.setFeedType(type);

        try {
            feed.setFeedTime(time);
            feed.parseJsonToObj(json);
        } catch (JSONException e) {
            e.printStackTrace();
            feed = null;
        }

        return feed;
    }

    /**
     * Deletes every row whose timestamp column matches timeStamp, the same key updateFeed uses to
     * find rows.
     */
    public void deleteFeed(String timeStamp) throws CCDBException {
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        if (db == null) {
            throw new CCDBException("Failed to open database.");
        }
        Cursor c = null;
        try {
            db.delete("feed", "timestamp" + " = ?", new String[]{timeStamp});
        } finally {
            if (null != c) {
                c.close();
            }
            db.close();
        }
    }
}
