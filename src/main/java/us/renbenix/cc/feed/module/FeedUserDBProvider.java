/*
 * Stores feed-user items as rows of the "feeduser" SQLite table: one row per item with its type,
 * timestamp, full JSON and, when present, album and photo ids in "aid" and "pid". The write
 * methods (bulkInsert, insert) turn each item into JSON with formJsonFromObj. queryAll reads rows
 * back newest first and rebuilds the matching subclass through parseFeedUser. Each method opens
 * the database from the given helper and closes it before returning. bulkInsert replaces the whole
 * table rather than adding to it.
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
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.feed.CCFeedUser;
import us.renbenix.cc.sdk.model.feed.CCFeedUserPublish;
import us.renbenix.cc.sdk.model.feed.CCFeedUserRecommend;
import us.renbenix.cc.sdk.model.feed.CCFeedUserTopicRecommand;

/**
 * Feed model db data provider.
 */
public class FeedUserDBProvider extends CCDBProvider<CCFeedUser> {

    public FeedUserDBProvider(Context context) {
        super("feeduser");
    }

    @Override
    protected int bulkInsert(List<CCFeedUser> feeds, CCDBHelper dbHelper) throws CCDBException {
        int rowsInserted = 0;
        SQLiteDatabase database = null;

        try {

            database = dbHelper.getWritableDatabase();
            if (null == database) {
                throw new CCDBException("Failed to open database.");
            }
            // A null where clause removes every row, so after this call the table holds only the
            // batch being written now.
            delete(database, null, null);
            // The inserts run in one transaction, so the whole batch is committed at once when
            // setTransactionSuccessful is reached.
            database.beginTransaction();
            for (CCFeedUser feed : feeds) {
                ContentValues value = new ContentValues();
                String type_str = feed.getFeedType();
                long timestamp_l = feed.getFeedTime();
                String json_str = null;
                // The stored JSON holds the whole item, and parseFeedUser rebuilds the item from
                // it; the other columns exist for sorting and for matching rows in deletes and
                // updates.
                json_str = feed.formJsonFromObj(feed).toString();

                // Only publish and recommend items carry an album, and only publish items carry a
                // photo, so rows of other types leave "aid" and "pid" unset.
                if (feed instanceof CCFeedUserPublish) {
                    CCAlbum album = ((CCFeedUserPublish) feed).getAlbum();
                    CCPhoto photo = ((CCFeedUserPublish) feed).getPhoto();
                    if (album != null) {
                        value.put("aid", album.getAid());
                    }
                    if (photo != null) {
                        value.put("pid", photo.getPid());
                    }
                } else if (feed instanceof CCFeedUserRecommend) {
                    CCAlbum album = ((CCFeedUserRecommend) feed).getAlbum();
                    if (album != null) {
                        value.put("aid", album.getAid());
                    }
                }
                value.put("type", type_str);
                value.put("timestamp", timestamp_l);
                value.put("json", json_str);

                long rowId = database.insert("feeduser", null, value);
                // SQLiteDatabase.insert returns -1 when the row could not be written, so only rows
                // that were stored are counted.
                if (-1 != rowId) {
                    ++rowsInserted;
                }
            }
            // If a JSONException skips this call, endTransaction rolls back every row inserted in
            // this batch.
            database.setTransactionSuccessful();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.endTransaction();
                database.close();
            }
        }

        return rowsInserted;
    }

    @Override
    protected List<CCFeedUser> queryAll(CCDBHelper dbHelper, Object... identify) throws CCDBException {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        if (null == database) {
            throw new CCDBException("Failed to open database.");
        }

        Cursor cursor = null;
        List<CCFeedUser> result = new ArrayList<CCFeedUser>();

        String limit = null;
        // The paging arguments are optional; when given, the first two must be Long offset and
        // length. For example, 20L and 10L give the SQLite limit "20,10", which skips 20 rows and
        // returns the next 10.
        if (null != identify && identify.length > 0) {
            Long limitOffest = (Long) identify[0];
            Long limitLength = (Long) identify[1];
            limit = limitOffest + "," + limitLength;
        }

        try {
            // Rows are ordered by timestamp, newest first, so paging with offsets walks from the
            // most recent item backwards.
            cursor = database.query("feeduser", null, null, null, null, null, "timestamp DESC ",
                    limit);
            if (null == cursor) {
                return result;
            }

            while (cursor.moveToNext()) {
                // parseFeedUser returns null for an unknown type or bad JSON, and that null is
                // added to the list as is.
                result.add(parseFeedUser(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            database.close();
        }

        return result;
    }

    @Override
    protected CCFeedUser query(String[] projection, String selection, String[] selectionArgs, String groupBy,
            String having, String sortOrder, String limit, CCDBHelper dbHelper) throws CCDBException {
        return null;
    }

    @Override
    protected long insert(CCFeedUser feed, CCDBHelper dbHelper) throws CCDBException {

        // The result is the new row id, -1 if SQLite rejects the row, or 0 if the item could not
        // be turned into JSON.
        long new_id = 0;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        if (null == database) {
            throw new CCDBException("Failed to open database.");
        }

        try {
            ContentValues value = new ContentValues();
            String type_str = feed.getFeedType();
            long timestamp_l = feed.getFeedTime();
            String json_str = null;
            json_str = feed.formJsonFromObj(feed).toString();

            if (feed instanceof CCFeedUserPublish) {
                CCAlbum album = ((CCFeedUserPublish) feed).getAlbum();
                CCPhoto photo = ((CCFeedUserPublish) feed).getPhoto();
                if (album != null) {
                    value.put("aid", album.getAid());
                }
                if (photo != null) {
                    value.put("pid", photo.getPid());
                }
            } else if (feed instanceof CCFeedUserRecommend) {
                CCAlbum album = ((CCFeedUserRecommend) feed).getAlbum();
                if (album != null) {
                    value.put("aid", album.getAid());
                }
            }
            value.put("type", type_str);
            value.put("timestamp", timestamp_l);
            value.put("json", json_str);

            new_id = database.insert("feeduser", null, value);

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            database.close();
        }

        return new_id;
    }

    @Override
    protected int update(CCFeedUser feed, String where, String[] selectionArgs, CCDBHelper ccdbHelper)
            throws CCDBException {
        SQLiteDatabase database = ccdbHelper.getWritableDatabase();
        if (null == database) {
            throw new CCDBException("Failed to open database.");
        }

        int rowsEffected = 0;
        Cursor cursor = null;

        try {
            ContentValues value = new ContentValues();
            // Only the "json" column is replaced; type, timestamp, aid and pid keep their stored
            // values, so the where clause still matches on the old ones.
            value.put("json", feed.formJsonFromObj(feed).toString());
            // The caller's where clause and arguments are passed straight to SQLite, and the
            // result is the number of rows changed.
            rowsEffected = database.update("feeduser", value, where, selectionArgs);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            database.close();
        }

        return rowsEffected;
    }

    /**
     * Parse feed result on the current Cursor and return a
     * CCFeedUser object which the Cursor is pointing to.
     * 
     * @param cursor Which to parse.
     * @return A CCFeedUser object which the Cursor is pointing to.
     */
    private CCFeedUser parseFeedUser(Cursor cursor) {
        String type = null;
        long timestamp = 0;
        String feed_json = null;

        // A column missing from the cursor leaves its default: a null type, a timestamp of 0 or
        // null JSON.
        int index_type = cursor.getColumnIndex("type");
        if (-1 != index_type) {
            type = cursor.getString(index_type);
        }

        int index_timestamp = cursor.getColumnIndex("timestamp");
        if (-1 != index_timestamp) {
            timestamp = cursor.getLong(index_timestamp);
        }

        int index_feed = cursor.getColumnIndex("json");
        if (-1 != index_feed) {
            feed_json = cursor.getString(index_feed);
        }

        CCFeedUser feed = null;

        // The stored type string chooses the subclass to build; a null or unrecognized type
        // returns null before any JSON is read.
        if ("user_recommend".equals(type)) {
            feed = new CCFeedUserRecommend();
        } else if ("user_publish".equals(type)) {
            feed = new CCFeedUserPublish();
        } else if ("topic_recommend".equals(type)) {
            feed = new CCFeedUserTopicRecommand();
        } else {
            return null;
        }

        feed.setFeedType(type);

        try {
            feed.setFeedTime(timestamp);
            // A JSONException while parsing makes the whole result null instead of returning a
            // half-filled item.
            feed.parseJsonToObj(feed_json);
        } catch (JSONException e) {
            e.printStackTrace();
            feed = null;
        }

        return feed;
    }

}
