/*
 * Keeps a local SQLite copy of the banner list and reads it back. insert and insertSync replace
 * the whole table in one transaction, and getBanners runs getBannerList off the calling thread
 * through the shared makeObservable helper. fillContentValue and buildBanner map between a Banner,
 * including the picture URL and colour held in its Photo.ETag, and the table columns, so a new
 * column needs matching changes in getCreateSQL and in both mappers. Each read and write opens its
 * own database from DBService and closes it in a finally block.
 */
package us.renbenix.cc.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

import us.renbenix.cc.bean.Banner;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.utils.ValidateUtil;

public class TDBanner extends TDBase {

    public static final String TABLE_NAME = "banner";

    public static final String _ID = "id";

    public static final String BID = "bid";

    public static final String AID = "aid";

    public static final String TYPE = "type";

    public static final String LINK = "link";

    public static final String TITLE = "title";

    public static final String CONTENT = "content";

    public static final String PIC_URL = "picUrl";

    public static final String COLOR = "color";

    /**
     * The column set must stay in step with fillContentValue and buildBanner. COLOR and AID are
     * INTEGER columns, and the rest are text.
     */
    public static synchronized String getCreateSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append("(")
                .append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(BID).append(" VARCHAR(64),")
                .append(TYPE).append(" VARCHAR(10),")
                .append(LINK).append(" VARCHAR(64),")
                .append(PIC_URL).append(" VARCHAR(64),")
                .append(TITLE).append(" VARCHAR(64),")
                .append(CONTENT).append(" VARCHAR(128),")
                .append(COLOR).append(" INTEGER,")
                .append(AID).append(" INTEGER").append(")");
        return sb.toString();
    }

    /**
     * Unlike the create statement, this has no IF EXISTS, so running it when the table is absent
     * raises an SQLite error.
     */
    public static synchronized String getDeleteSQL() {
        String sql = "DROP TABLE " + TABLE_NAME;
        return sql;
    }

    /**
     * Fire-and-forget: the returned boolean is discarded. Call insertSync when the caller must
     * know whether the write committed.
     */
    public static void insert(final List<Banner> data) {
        makeObservable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return insertSync(data);
            }
        }).subscribe();
    }

    /**
     * Returns true only when the list passes ValidateUtil.isValidate and the transaction is marked
     * successful. A list that fails validation returns false before the database is touched, so
     * the existing banners are kept rather than cleared.
     */
    public static boolean insertSync(List<Banner> data) {
        if (ValidateUtil.isValidate(data)) {
            SQLiteDatabase db = DBService.getWritableDatabase();
            try {
                if (ValidateUtil.isValidate(data)) {
                    db.beginTransaction();
                    // Clearing inside the same transaction as the inserts means any failure rolls
                    // back to the previous banner set instead of leaving an empty or partial
                    // table.
                    db.execSQL("DELETE FROM " + TABLE_NAME);

                    for (Banner item : data) {
                        // Null entries are skipped, so a list of [b1, null, b2] stores two rows
                        // and still returns true.
                        if (item == null) {
                            continue;
                        }
                        ContentValues cv = new ContentValues();
                        fillContentValue(cv, item);
                        db.insertWithOnConflict(TABLE_NAME, BID, cv, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    db.setTransactionSuccessful();
                    return true;
                }
            } catch (Exception e) {
                // setTransactionSuccessful was not reached, so endTransaction rolls the delete and
                // the inserts back, and the method falls through to return false.
                e.printStackTrace();
            } finally {
                db.endTransaction();
                DBService.closeDataBase(db);
            }
        }
        return false;
    }

    /**
     * Precondition: item.getEtag() must be non-null, or a NullPointerException is thrown. Inside
     * insertSync that exception is caught and rolls back the whole batch.
     */
    public static void fillContentValue(ContentValues cv, Banner item) {
        cv.put(BID, item.getBid());
        cv.put(TYPE, item.getType());
        cv.put(LINK, item.getLink());
        cv.put(TITLE, item.getTitle());
        cv.put(CONTENT, item.getContent());
        cv.put(PIC_URL, item.getEtag().getPicUrl());
        cv.put(COLOR, item.getEtag().getColor());
        cv.put(AID, item.getAid());
    }

    public static Observable<List<Banner>> getBanners() {
        return makeObservable(new Callable<List<Banner>>() {
            @Override
            public List<Banner> call() {
                return getBannerList();
            }
        });
    }

    /**
     * Reads every row in storage order, because there is no ORDER BY. If an exception occurs, the
     * banners built so far are still returned, so an empty or short list does not prove that the
     * table is empty.
     */
    static List<Banner> getBannerList() {
        SQLiteDatabase db = DBService.getReadableDatabase();
        List<Banner> bannerList = new ArrayList<Banner>();
        Cursor cursor;
        try {
            db.beginTransaction();
            cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
            while (cursor.moveToNext()) {
                Banner banner = new Banner();
                buildBanner(cursor, banner);
                bannerList.add(banner);
            }
            cursor.close();
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            DBService.closeDataBase(db);
        }
        return bannerList;
    }

    /**
     * The id column is not copied onto the Banner. A NULL in COLOR or AID comes back as 0 through
     * Cursor.getInt.
     */
    private static void buildBanner(Cursor cursor, Banner banner) {
        Photo.ETag eTag = new Photo.ETag();
        banner.setBid(cursor.getString(cursor.getColumnIndex(BID)));
        banner.setAid(cursor.getInt(cursor.getColumnIndex(AID)));
        banner.setLink(cursor.getString(cursor.getColumnIndex(LINK)));
        banner.setContent(cursor.getString(cursor.getColumnIndex(CONTENT)));
        banner.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
        banner.setType(cursor.getString(cursor.getColumnIndex(TYPE)));
        eTag.setPicUrl(cursor.getString(cursor.getColumnIndex(PIC_URL)));
        eTag.setColor(cursor.getInt(cursor.getColumnIndex(COLOR)));
        banner.setEtag(eTag);
    }

}
