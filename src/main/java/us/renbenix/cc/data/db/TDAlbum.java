/*
 * Maps Album objects to rows of the album table and back. fillContentValue flattens an album, its
 * cover ETag and its Privilege into one row keyed by aid, and buildEntity rebuilds those three
 * objects from a cursor row. Writes replace any row with the same aid. insertSync, insertsSync and
 * deleteAlbumSync open a database through DBService, work inside a transaction and close it, while
 * insert, inserts and deleteAlbum hand them to makeObservable and only log the outcome. Methods
 * that take a SQLiteDatabase use the caller's handle and leave it open.
 */
package us.renbenix.cc.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.data.pool.UserPool;
import us.renbenix.cc.utils.CollectionUtil;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.ValidateUtil;

public class TDAlbum extends TDBase {
    public static final String TABLE_NAME = "album";
    public static final String AID = "aid";
    public static final String OID = "oid";
    public static final String NAME = "name";
    public static final String DESC = "desc";
    public static final String ACCESS = "access";
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String COLOR = "color";
    public static final String CDESC = "cdesc";
    public static final String PIC_URL = "pic_url";

    /**
     * Counts are stored as VARCHAR(6) text and read back with getString.
     */
    public static final String PHOTO_COUNT = "photo_count";
    public static final String MEMBER_COUNT = "member_count";
    public static final String FOLLOWER_COUNT = "follower_count";

    /**
     * BOOLEAN columns hold 1 or 0 from ContentValues Boolean puts; buildEntity treats any value
     * above 0 as true.
     */
    public static final String IS_FOLLOWER = "is_follower";
    public static final String CAN_PULISH = "can_publish";
    /**
     * The column is named can_dit; onUpgrade never alters existing tables, so this string must
     * match the column already in users' files.
     */
    public static final String CAN_EDIT = "can_dit";
    public static final String CAN_DELETE = "can_delete";
    public static final String IS_APPLIYING_FOR_MEMBER = "is_applying_for_member";
    public static final String IS_MEMBER = "is_member";

    /**
     * aid INTEGER PRIMARY KEY makes aid the rowid, which is what lets CONFLICT_REPLACE in the
     * insert methods overwrite an album with the same aid.
     */
    public static synchronized String getCreateSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ")
                .append(TABLE_NAME)
                .append("(")
                .append(AID)
                .append(" INTEGER PRIMARY KEY,")
                .append(OID)
                .append(" VARCHAR(64),")
                .append(NAME)
                .append(" VARCHAR(64),")
                .append(DESC)
                .append(" VARCHAR(512),")
                .append(ACCESS)
                .append(" VARCHAR(16),")
                .append(WIDTH)
                .append(" INTEGER,")
                .append(HEIGHT)
                .append(" INTEGER,")
                .append(COLOR)
                .append(" INTEGER,")
                .append(CDESC)
                .append(" VARCHAR(512),")
                .append(PIC_URL)
                .append(" VARCHAR(512),")
                .append(PHOTO_COUNT)
                .append(" VARCHAR(6),")
                .append(MEMBER_COUNT)
                .append(" VARCHAR(6),")
                .append(FOLLOWER_COUNT)
                .append(" VARCHAR(6),")
                .append(IS_FOLLOWER)
                .append(" BOOLEAN,")
                .append(CAN_PULISH)
                .append(" BOOLEAN,")
                .append(CAN_EDIT)
                .append(" BOOLEAN,")
                .append(CAN_DELETE)
                .append(" BOOLEAN,")
                .append(IS_APPLIYING_FOR_MEMBER)
                .append(" BOOLEAN,")
                .append(IS_MEMBER)
                .append(" BOOLEAN")
                .append(")");

        return sb.toString();
    }

    public static synchronized String getDeleteSQL() {
        // Run by DBOpenHelper.dropAllTable when rebuilding all tables.
        return "DROP TABLE " + TABLE_NAME;
    }

    /**
     * No transaction or close here; the caller owns both, which suits batch writes on an open
     * handle.
     */
    public static void insert(SQLiteDatabase db, Album album) {
        ContentValues cv = new ContentValues();
        fillContentValue(cv, album);
        db.insertWithOnConflict(TABLE_NAME, AID, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void insert(final Album album) {
        // Returns at once; the boolean from insertSync and any error reach only the logger, never
        // the caller.
        makeObservable(() -> insertSync(album)).subscribe(result -> Logger.i(result), error -> Logger.e(error));
    }

    public static boolean insertSync(Album album) {
        // Null returns false without opening the database.
        if (album == null) {
            return false;
        }
        SQLiteDatabase db = DBService.getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            fillContentValue(cv, album);
            db.insertWithOnConflict(TABLE_NAME, AID, cv, SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Rethrown after finally ends the transaction without success, so the write is rolled
            // back and the database closed before the error propagates.
            throw e;
        } finally {
            db.endTransaction();
            DBService.closeDataBase(db);
        }
        return true;
    }

    public static void inserts(final List<Album> albums) {
        makeObservable(() -> insertsSync(albums)).subscribe(result -> Logger.i(result), error -> Logger.e(error));
    }

    public static boolean insertsSync(List<Album> albums) {
        // A list ValidateUtil rejects returns false without opening the database.
        if (!ValidateUtil.isValidate(albums)) {
            return false;
        }
        SQLiteDatabase db = DBService.getWritableDatabase();
        db.beginTransaction();
        try {
            Album album = null;
            // One transaction for the whole list: any failing row rolls back every row; with
            // duplicate aids in the list, the later album wins.
            for (int i = 0; i < albums.size(); i++) {
                album = albums.get(i);
                ContentValues cv = new ContentValues();
                fillContentValue(cv, album);
                db.insertWithOnConflict(TABLE_NAME, AID, cv, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            db.endTransaction();
            DBService.closeDataBase(db);
        }
        return true;
    }

    private static void fillContentValue(ContentValues cv, Album album) {
        cv.put(AID, album.getAid());
        DBService.putValues(cv, OID, album.getOid());
        DBService.putValues(cv, NAME, album.getName());
        DBService.putValues(cv, DESC, album.getDesc());
        DBService.putValues(cv, ACCESS, album.getAccess());

        // Counts are put as the album returns them and end up in text columns; buildEntity hands
        // them back as strings.
        cv.put(PHOTO_COUNT, album.getPhotos());
        cv.put(MEMBER_COUNT, album.getMembers());
        cv.put(FOLLOWER_COUNT, album.getFollowers());

        Photo.ETag cover = album.getCover();
        // With no cover these columns are not put, and since REPLACE deletes the old row first
        // they become NULL, which buildEntity reads as 0 or null.
        if (cover != null) {
            cv.put(WIDTH, cover.getWidth());
            cv.put(HEIGHT, cover.getHeight());
            cv.put(COLOR, cover.getColor());
            DBService.putValues(cv, CDESC, cover.getDesc());
            DBService.putValues(cv, PIC_URL, cover.getPicUrl());
        }

        Album.Privilege privilege = album.getPrivilege();
        // Same for a null privilege: the six flags become NULL and read back as false.
        if (privilege != null) {
            cv.put(CAN_DELETE, privilege.isCanDelete());
            cv.put(CAN_EDIT, privilege.isCanEdit());
            cv.put(CAN_PULISH, privilege.isCanPublish());
            cv.put(IS_APPLIYING_FOR_MEMBER, privilege.isApplyingForMember());
            cv.put(IS_FOLLOWER, privilege.isFollower());
            cv.put(IS_MEMBER, privilege.isMember());
        }
    }

    // Keeps at most 2000 albums; the first rows beyond that limit are deleted.
    public static boolean checkCount(SQLiteDatabase db) {
        boolean isOverSize = false;
        Cursor cursor = null;
        try {
            List<Long> aids = new ArrayList<Long>();
            // No ORDER BY, so "first" means the order SQLite returns the rows in.
            cursor = db.rawQuery("SELECT aid FROM " + TABLE_NAME, null);
            while (cursor.moveToNext()) {
                aids.add(cursor.getLong(0));
            }

            // Example: 2150 stored aids give over = 150; the first 150 aids in the list are
            // deleted, leaving 2000.
            int over = aids.size() - 2000;
            if (over > 0) {
                isOverSize = true;
                if (over < aids.size()) {
                    List<Long> subAids = aids.subList(0, over);
                    if (ValidateUtil.isValidate(subAids)) {
                        // The aids are joined into a literal IN list, so one DELETE removes the
                        // whole batch.
                        db.delete(TABLE_NAME, AID + " IN (" + CollectionUtil.join(",", subAids) + ")", null);
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only printed; the method still returns isOverSize, which may already be
            // true even though the delete failed.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isOverSize;
    }

    /**
     * Never returns null: when no row matches or the query fails, the Album comes back as freshly
     * constructed.
     */
    public static Album findAlbumByAid(long aid) {
        Album album = new Album();
        SQLiteDatabase db = DBService.getReadableDatabase();
        // Opens and closes its own database; the overload below uses the caller's handle and
        // leaves it open.
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + AID + "=?", new String[] {String.valueOf(aid)});
            if (cursor.moveToNext()) {
                buildEntity(cursor, album);
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            DBService.closeDataBase(db);
        }

        return album;
    }

    /**
     * Same lookup on the caller's handle; the database is not closed here.
     */
    public static Album findAlbumByAid(SQLiteDatabase db, int aid) {
        Album result = new Album();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + AID + "=?", new String[] {String.valueOf(aid)});
            if (cursor.moveToNext()) {
                buildEntity(cursor, result);
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return result;
    }

    /**
     * If the database is not open, the empty list is returned without querying.
     */
    public static List<Album> findAllAlbum() {
        List<Album> result = new ArrayList<Album>();
        SQLiteDatabase db = DBService.getReadableDatabase();
        try {
            if (db.isOpen()) {
                db.beginTransaction();
                try {
                    Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
                    while (cursor.moveToNext()) {
                        Album item = new Album();
                        buildEntity(cursor, item);
                        result.add(item);
                    }
                    cursor.close();
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                    DBService.closeDataBase(db);
                }
            }
        } finally {
            DBService.closeDataBase(db);
        }
        return result;
    }

    public static void deleteAlbum(long aid) {
        makeObservable(() -> deleteAlbumSync(aid)).subscribe(result -> Logger.i(result), error -> Logger.e(error));
    }

    public static boolean deleteAlbumSync(long aid) {
        SQLiteDatabase db = DBService.getWritableDatabase();
        db.beginTransaction();
        int result = 0;
        try {
            // The aid is passed as a bound string argument.
            result = db.delete(TABLE_NAME, AID + "=?", new String[] { aid + "" });
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            DBService.closeDataBase(db);
        }

        // True only when at least one row was deleted; a missing aid or a swallowed exception
        // gives false.
        return 0 == result ? false : true;
    }

    private static void buildEntity(Cursor cursor, Album entity) {
        // oid is kept in a local because the owner lookup at the end also needs it.
        String oid = cursor.getString(cursor.getColumnIndex(OID));
        entity.setAid(cursor.getInt(cursor.getColumnIndex(AID)));
        entity.setOid(oid);
        entity.setName(cursor.getString(cursor.getColumnIndex(NAME)));
        entity.setDesc(cursor.getString(cursor.getColumnIndex(DESC)));
        entity.setAccess(cursor.getString(cursor.getColumnIndex(ACCESS)));

        entity.setPhotos(cursor.getString(cursor.getColumnIndex(PHOTO_COUNT)));
        entity.setMembers(cursor.getString(cursor.getColumnIndex(MEMBER_COUNT)));
        entity.setFollowers(cursor.getString(cursor.getColumnIndex(FOLLOWER_COUNT)));

        // A cover object is always attached, even when the row was stored without one; NULL size
        // and colour columns read as 0.
        Photo.ETag cover = new Photo.ETag();
        cover.setWidth(cursor.getInt(cursor.getColumnIndex(WIDTH)));
        cover.setHeight(cursor.getInt(cursor.getColumnIndex(HEIGHT)));
        cover.setColor(cursor.getInt(cursor.getColumnIndex(COLOR)));
        cover.setDesc(cursor.getString(cursor.getColumnIndex(CDESC)));
        cover.setPicUrl(cursor.getString(cursor.getColumnIndex(PIC_URL)));
        entity.setCover(cover);

        Album.Privilege privilege = new Album.Privilege();
        // Stored 1 becomes true; 0 or NULL becomes false.
        privilege.setCanPublish((cursor.getShort(cursor.getColumnIndex(CAN_PULISH)) > 0) ? true : false);
        privilege.setCanEdit((cursor.getShort(cursor.getColumnIndex(CAN_EDIT)) > 0) ? true : false);
        privilege.setCanDelete((cursor.getShort(cursor.getColumnIndex(CAN_DELETE)) > 0) ? true : false);
        privilege.setApplyingForMember(
                (cursor.getShort(cursor.getColumnIndex(IS_APPLIYING_FOR_MEMBER)) > 0) ? true : false);
        privilege.setFollower((cursor.getShort(cursor.getColumnIndex(IS_FOLLOWER)) > 0) ? true : false);
        privilege.setMember((cursor.getShort(cursor.getColumnIndex(IS_MEMBER)) > 0) ? true : false);
        entity.setPrivilege(privilege);

        // The owner is not stored in this table; it is looked up in UserPool by oid and depends on
        // what the pool holds at read time.
        entity.setOwner(UserPool.gUserPool.getUser(oid));

    }
}
