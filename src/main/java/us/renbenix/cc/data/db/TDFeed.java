/*
 * Caches the feed list as one row per item. Each row holds the item's subtype serialised to JSON,
 * plus its type string and timestamp, and also the album and photo ids for user-publish items.
 * bulkInsert replaces the table in one transaction, and update rewrites the rows that match a
 * user-publish item's timestamp. getAll and queryAll read the rows back newest first, and
 * parseFeedUser chooses the Gson class from the stored type string, so a row whose type is not one
 * of the three strings it checks is dropped on read. Each call opens and closes its own database
 * through DBService.
 */
package us.renbenix.cc.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

import us.renbenix.common.util.JsonUtil;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.Feed;
import us.renbenix.cc.bean.FeedInterestPhoto;
import us.renbenix.cc.bean.FeedLike;
import us.renbenix.cc.bean.FeedUserPublish;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.utils.ValidateUtil;

public class TDFeed extends TDBase {

    private static final String TABLE_NAME = "feed";

    public static final String ID = "_id";

    public static final String OID = "oid";

    // feed timestamp
    public static final String TIMESTAMP = "timestamp";

    // feed type
    public static final String TYPE = "type";

    public static final String AID = "aid";

    public static final String PID = "pid";

    // feed json
    public static final String JSON = "json";

    /**
     * TIMESTAMP serves both as the sort key in queryAll and as the match key in update. AID and
     * PID are filled only for user-publish items and stay NULL otherwise.
     */
    public static String getCreateSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append("(")
                .append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(OID).append(" VARCHAR(64),")
                .append(TIMESTAMP).append(" INTEGER,")
                .append(TYPE).append(" VARCHAR(32),")
                .append(AID).append(" VARCHAR(64),")
                .append(PID).append(" VARCHAR(64),")
                .append(JSON).append(" TEXT").append(")");
        return sb.toString();
    }

    public static synchronized String getDeleteSQL() {
        return "DROP TABLE " + TABLE_NAME;
    }


    public static Observable<List<Feed>> getAll() {
        return makeObservable(new Callable<List<Feed>>() {
            @Override
            public List<Feed> call() {
                return queryAll();
            }
        });

    }


    /**
     * Only FeedUserPublish items are written. A null feed or any other subtype returns -1 without
     * touching the table. The method returns the number of rows changed, which is 0 when no row
     * has that timestamp. It runs without a transaction or catch block, so an exception propagates
     * to the caller after the database is closed.
     */
    public static int update(Feed feedInfo) {
        if (feedInfo == null) {
            return -1;
        }
        SQLiteDatabase database = DBService.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            String type = feedInfo.getFeedType();
            long time = feedInfo.getFeedTime();

            String json = null;
            boolean flag = false;
            Gson gson = new Gson();

            if (feedInfo instanceof FeedUserPublish) {
                json = gson.toJson(feedInfo, FeedUserPublish.class);
                Album album = ((FeedUserPublish) feedInfo).getAlbum();
                Photo photo = ((FeedUserPublish) feedInfo).getPhoto();
                if (album != null) {
                    contentValues.put(AID, album.getAid());
                }
                if (photo != null) {
                    contentValues.put(PID, photo.getPid());
                }
                flag = true;
            }
            if (flag) {
                contentValues.put(TYPE, type);
                contentValues.put(TIMESTAMP, time);
                contentValues.put(JSON, json);
                // Matching on timestamp alone means every row sharing that feed time is
                // overwritten with this item's values.
                return database.update(TABLE_NAME, contentValues, "timestamp = ? ",
                        new String[]{String.valueOf(feedInfo.getFeedTime())});
            }
        } finally {
            DBService.closeDataBase(database);
        }
        return -1;
    }


    /**
     * Returns the number of rows actually inserted. For [publish, like, an unhandled subtype] it
     * inserts and returns 2. A list that fails validation returns 0 before the table is touched.
     * An exception, including the NullPointerException from a null element at getFeedType, rolls
     * everything back so the old rows remain, and returns -1.
     */
    public static long bulkInsert(List<Feed> feedInfoList) {
        long result = 0;

        if (!ValidateUtil.isValidate(feedInfoList)) {
            return result;
        }

        SQLiteDatabase database = DBService.getWritableDatabase();
        try {
            if (database.isOpen()) {
                database.beginTransaction();
                try {
                    // Deleting inside the transaction keeps the previous feed if any later step
                    // throws.
                    database.delete(TABLE_NAME, null, null);
                    long insertResult;
                    Gson gson = new Gson();

                    for (Feed feed : feedInfoList) {
                        // The reset ensures that an item of an unhandled subtype, which is never
                        // inserted, is not counted.
                        insertResult = -1;

                        ContentValues contentValues = new ContentValues();

                        String type = feed.getFeedType();
                        long timeStamp = feed.getFeedTime();
                        String json = null;
                        boolean flag = false;


                        if (feed instanceof FeedUserPublish) {
                            json = gson.toJson(feed, FeedUserPublish.class);
                            Album album = ((FeedUserPublish) feed).getAlbum();
                            Photo photo = ((FeedUserPublish) feed).getPhoto();
                            if (album != null) {
                                contentValues.put(AID, album.getAid());
                            }
                            if (photo != null) {
                                contentValues.put(PID, photo.getPid());
                            }
                            flag = true;
                        } else if (feed instanceof FeedInterestPhoto) {
                            json = gson.toJson(feed, FeedInterestPhoto.class);
                            flag = true;
                        } else if (feed instanceof FeedLike) {
                            json = gson.toJson(feed, FeedLike.class);
                            flag = true;
                        }


                        if (flag) {
                            contentValues.put(TYPE, type);
                            contentValues.put(TIMESTAMP, timeStamp);
                            contentValues.put(JSON, json);

                            insertResult = database.insert(TABLE_NAME, null, contentValues);
                        }

                        // SQLiteDatabase.insert reports failure by returning -1 rather than
                        // throwing, so a failed row lowers the count without aborting the batch.
                        if (-1 != insertResult) {
                            result++;
                        }
                    }

                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                    return -1;
                } finally {
                    database.endTransaction();
                }
                return result;
            }
        } finally {
            DBService.closeDataBase(database);
        }

        return -1;
    }


    /**
     * Returns items ordered by timestamp, newest first. Rows that parseFeedUser cannot turn into a
     * Feed are skipped. If an exception occurs, the items parsed before it are still returned.
     */
    static List<Feed> queryAll() {
        List<Feed> result = new ArrayList<>();

        SQLiteDatabase database = DBService.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE_NAME, null, null, null, null, null, TIMESTAMP + " DESC ", null);

            while (cursor != null && cursor.moveToNext()) {
                Feed feed = parseFeedUser(cursor);
                if (feed != null) {
                    result.add(feed);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DBService.closeDataBase(database);
        }

        return result;
    }

    /**
     * Returns null when the json or type column is empty, when the type is not one of the three
     * handled strings, or when JsonUtil yields null. A missing TIMESTAMP column leaves the time at
     * 0.
     */
    private static Feed parseFeedUser(Cursor cursor) {
        String type = null;
        long timeStamp = 0;

        String json = null;
        Feed feed = null;

        int index = cursor.getColumnIndex(TYPE);
        if (-1 != index) {
            type = cursor.getString(index);
        }

        index = cursor.getColumnIndex(TIMESTAMP);
        if (-1 != index) {
            timeStamp = cursor.getLong(index);
        }

        index = cursor.getColumnIndex(JSON);
        if (-1 != index) {
            json = cursor.getString(index);
        }

        if (!TextUtils.isEmpty(json) && !TextUtils.isEmpty(type)) {
            if ("user_publish".equals(type)) {
                feed = JsonUtil.fromJson(json, FeedUserPublish.class);
            } else if ("like".equals(type)) {
                feed = JsonUtil.fromJson(json, FeedLike.class);
            }  else if ("interest_photo".equals(type)) {
                feed = JsonUtil.fromJson(json, FeedInterestPhoto.class);
            }

            if (feed != null) {
                // The column values take precedence over any type or time carried inside the
                // stored JSON, so the row stays the source of truth for sorting and matching.
                feed.setFeedType(type);
                feed.setFeedTime(timeStamp);
            }
        }

        return feed;
    }

}
