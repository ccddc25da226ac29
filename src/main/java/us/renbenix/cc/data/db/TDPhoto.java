/*
 * Caches Photo objects in a SQLite table keyed by pid. Privilege and ETag fields are flattened
 * into columns of the same row. Writes go through fillContentValue and replace any row with the
 * same pid. Every write also stores the photo's owner and album through TDUser and TDAlbum on the
 * same database handle, so they share one transaction. Reads rebuild a Photo with buildEntity.
 * They attach owner and album from UserPool.gUserPool and AlbumPool.gAlbumPool rather than from
 * this table. checkCount trims the table when it grows past PHOTO_COUNT rows, using pids from
 * TRDiscover to choose the candidates.
 */
package us.renbenix.cc.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.data.pool.AlbumPool;
import us.renbenix.cc.data.pool.UserPool;
import us.renbenix.cc.utils.CollectionUtil;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.ValidateUtil;

public class TDPhoto extends TDBase {
    public static final String TABLE_NAME = "photo";
    public static final String PID = "pid";
    public static final String AID = "aid";
    public static final String OID = "oid";
    public static final String GID = "gid";
    public static final String ADDED = "added";
    public static final String LIKES = "likes";
    public static final String COMMENTS = "comments";
    public static final String ETAG = "etag";
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String COLOR = "color";
    public static final String DESCRIPTION = "description";
    public static final String PIC_URL = "pic_url";
    public static final String CAN_REPORT = "can_report";
    public static final String CAN_SET_COVER = "can_set_cover";
    public static final String CAN_DELETE_PHOTO = "can_delete_photo";
    public static final String LIKED = "liked";
    public static final String PATH = "path";
    public static final String PIC_DESC = "pic_desc";
    public static final String ISLOCAL = "is_local";

    /**
     * Caller owns the transaction and closing of db. With CONFLICT_REPLACE, a photo whose pid
     * already exists replaces the old row instead of failing. The user and album writes reuse db,
     * so they commit or roll back with the photo.
     */
    public static void insert(final SQLiteDatabase db, final Photo photo) {
        ContentValues cv = new ContentValues();
        fillContentValue(cv, photo);
        db.insertWithOnConflict(TABLE_NAME, PID, cv, SQLiteDatabase.CONFLICT_REPLACE);
        if (photo.getOwner() != null) {
            TDUser.insert(db, photo.getOwner());
        }
        if (photo.getAlbum() != null) {
            TDAlbum.insert(db, photo.getAlbum());
        }
    }

    public static void insertPhotos(List<Photo> photos) {
        // Fire-and-forget: the boolean result and any thrown error are only passed to Logger.e.
        makeObservable(() -> insertPhotosSync(photos)).subscribe(aBoolean -> Logger.e(aBoolean + ""), throwable -> Logger.e(throwable));
    }

    /**
     * Returns false only when ValidateUtil rejects the list, and the database is not opened in
     * that case. After that it either returns true or rethrows. On a rethrow, endTransaction runs
     * without setTransactionSuccessful, so the whole batch is rolled back.
     */
    public static boolean insertPhotosSync(List<Photo> photos) {
        boolean result = false;
        if (!ValidateUtil.isValidate(photos)) {
            return result;
        }

        SQLiteDatabase db = DBService.getWritableDatabase();
        try {
            db.beginTransaction();
            for (Photo photo : photos) {
                insert(db, photo);
            }
            db.setTransactionSuccessful();
            result = true;
        } catch (Exception e) {
            throw e;
        } finally {
            db.endTransaction();
            DBService.closeDataBase(db);
        }

        return result;

    }

    /**
     * Single-photo version of insert with its own transaction. Any exception, including a null
     * photo failing in fillContentValue, is printed, rolls everything back and yields false.
     */
    public static boolean insertSync(Photo photo) {
        boolean result = true;
        SQLiteDatabase db = DBService.getWritableDatabase();
        try {
            db.beginTransaction();

            ContentValues cv = new ContentValues();
            fillContentValue(cv, photo);
            db.insertWithOnConflict(TABLE_NAME, PID, cv, SQLiteDatabase.CONFLICT_REPLACE);
            if (photo.getOwner() != null) {
                TDUser.insert(db, photo.getOwner());
            }

            if (photo.getAlbum() != null) {
                TDAlbum.insert(db, photo.getAlbum());
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            db.endTransaction();
            DBService.closeDataBase(db);
        }

        return result;
    }

    /**
     * Runs insertSync through makeObservable. Its boolean result is not observed by the caller.
     */
    public static void insertAsync(Photo photo){
        makeObservable(()->{return insertSync(photo);}).subscribe();
    }

    /**
     * Privilege and ETag columns are only filled when those objects are non-null. Because SQLite
     * REPLACE deletes the old row before inserting, a re-insert without them leaves those columns
     * NULL rather than keeping earlier values.
     */
    private static void fillContentValue(ContentValues cv, Photo photo) {
        cv.put(PID, photo.getPid());
        cv.put(AID, photo.getAid());
        cv.put(GID, photo.getGid());
        cv.put(LIKES, photo.getLikes());
        cv.put(COMMENTS, photo.getComments());
        cv.put(LIKED, photo.getLiked());
        DBService.putValues(cv, OID, photo.getOid());
        DBService.putValues(cv, ADDED, photo.getAdded());
        DBService.putValues(cv, PATH, photo.getPath());
        DBService.putValues(cv, PIC_DESC, photo.getDesc());
        DBService.putValues(cv, ISLOCAL, photo.getIsLocal());

        Photo.Privilege privilege = photo.getPrivilege();
        if (privilege != null) {
            cv.put(CAN_REPORT, privilege.getCanReport());
            cv.put(CAN_DELETE_PHOTO, privilege.getCanDeletePhoto());
            cv.put(CAN_SET_COVER, privilege.getCanSetCover());
        }

        Photo.ETag etag = photo.getEtag();
        if (etag != null) {
            cv.put(WIDTH, etag.getWidth());
            cv.put(HEIGHT, etag.getHeight());
            cv.put(COLOR, etag.getColor());
            DBService.putValues(cv, ETAG, etag.getEtag());
            DBService.putValues(cv, DESCRIPTION, etag.getDesc());
            DBService.putValues(cv, PIC_URL, etag.getPicUrl());
        }
    }

    /**
     * pid is declared INTEGER PRIMARY KEY without AUTOINCREMENT. The pid supplied in ContentValues
     * becomes the row key, which is what CONFLICT_REPLACE matches on.
     */
    public static synchronized String getCreateSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append(TABLE_NAME);
        sb.append("(");

        sb.append(PID);
        sb.append(" INTEGER PRIMARY KEY,");//0
        sb.append(AID);
        sb.append(" INTEGER,");//1
        sb.append(OID);
        sb.append(" VARCHAR(32),");//2
        sb.append(GID);
        sb.append(" INTEGER,");//3
        sb.append(ADDED);
        sb.append(" VARCHAR(24),");//4
        sb.append(LIKES);
        sb.append(" INTEGER,");//5
        sb.append(COMMENTS);
        sb.append(" INTEGER,");//6

        sb.append(PATH);
        sb.append(" VARCHAR(124),");//7
        sb.append(PIC_DESC);
        sb.append(" VARCHAR(124),");//8
        sb.append(ISLOCAL);
        sb.append(" CHAR(1),");//9
        sb.append(CAN_REPORT);
        sb.append(" BOOLEAN,");//10
        sb.append(CAN_SET_COVER);
        sb.append(" BOOLEAN,");//11
        sb.append(CAN_DELETE_PHOTO);
        sb.append(" BOOLEAN,");//12
        sb.append(ETAG);
        sb.append(" VARCHAR(16),");//13
        sb.append(WIDTH);
        sb.append(" INTEGER,");//14
        sb.append(HEIGHT);
        sb.append(" INTEGER,");//15
        sb.append(COLOR);
        sb.append(" INTEGER,");//16
        sb.append(DESCRIPTION);
        sb.append(" VARCHAR(124),");//17
        sb.append(PIC_URL);
        sb.append(" VARCHAR(124),");//18

        sb.append(LIKED);
        sb.append(" BOOLEAN");//19  , new line will add " ,"
        sb.append(")");

        return sb.toString();
    }

    public static synchronized String getDeleteSQL() {
        return "DROP TABLE " + TABLE_NAME;
    }

    /**
     * Clears the liked flag on every cached photo using the caller's db. It opens no transaction
     * of its own.
     */
    public static void logOut(SQLiteDatabase db) {
        db.execSQL("UPDATE photo SET liked=0");
    }

    /**
     * The id is bound as a string argument. Returns null both when no row matches and when the
     * query throws, because the exception is only printed.
     */
    public static Photo findPhotoById(long id) {
        SQLiteDatabase db = DBService.getReadableDatabase();
        Cursor c = null;
        Photo photo = null;

        try {
            db.beginTransaction();

            String sql = "SELECT * FROM " + TABLE_NAME + " WHERE pid=?";
            c = db.rawQuery(sql, new String[]{id + ""});
            if (c.moveToNext()) {
                photo = new Photo();
                buildEntity(c, photo);
            } else {
                photo = null;
            }
            c.close();

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();

            DBService.closeDataBase(db);
        }

        return photo;
    }

    /**
     * Uses the caller's database and handles no exceptions, so query failures reach the caller.
     * The int id covers only pids that fit in an int.
     */
    public static Photo findPhotoById(SQLiteDatabase db, int id) {
        Cursor c = null;
        Photo photo = null;
        String sql = "SELECT * FROM " + TABLE_NAME + " WHERE pid=?";
        c = db.rawQuery(sql, new String[]{id + ""});
        if (c.moveToNext()) {
            photo = new Photo();
            buildEntity(c, photo);
        } else {
            photo = null;
        }
        c.close();
        return photo;
    }

    /**
     * Only ever sets liked to 1. The pid is a long, so the concatenated SQL holds only digits. The
     * "true"/"false" result is only logged.
     */
    public static void updateLike(long pid) {
        makeObservable(() -> {
            SQLiteDatabase db;
            db = DBService.getWritableDatabase();
            try {
                db.beginTransaction();
                db.execSQL("UPDATE photo SET liked=1 WHERE pid=" + pid);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                return "false";
            } finally {
                db.endTransaction();
                DBService.closeDataBase(db);
            }
            return "true";
        }).subscribe(
                result -> Logger.e(result),
                error -> Logger.e(error)
        );
    }

    /**
     * aid and oid are read first because, besides being copied, they are the keys used at the end
     * to fetch owner and album from the in-memory pools. Flags are stored as numbers and read back
     * as true when greater than 0, so NULL or 0 gives false.
     */
    private static void buildEntity(Cursor c, Photo photo) {
        int columnAid = c.getColumnIndex(AID);
        int columnOid = c.getColumnIndex(OID);

        long aid = c.getLong(columnAid);
        String oid = c.getString(columnOid);

        photo.setPid(c.getLong(c.getColumnIndex(PID)));
        photo.setAid(aid);
        photo.setOid(oid);

        photo.setGid(c.getInt(c.getColumnIndex(GID)));
        photo.setAdded(c.getString(c.getColumnIndex(ADDED)));
        photo.setLikes(c.getInt(c.getColumnIndex(LIKES)));
        photo.setComments(c.getInt(c.getColumnIndex(COMMENTS)));
        photo.setPath(c.getString(c.getColumnIndex(PATH)));
        photo.setDesc(c.getString(c.getColumnIndex(PIC_DESC)));
        photo.setIsLocal(c.getString(c.getColumnIndex(ISLOCAL)));
        photo.setLiked(c.getShort(c.getColumnIndex(LIKED)) > 0);
        //Privilege
        Photo.Privilege privilege = new Photo.Privilege();
        privilege.setCanDeletePhoto(c.getShort(c.getColumnIndex(CAN_DELETE_PHOTO)) > 0);
        privilege.setCanReport(c.getShort(c.getColumnIndex(CAN_REPORT)) > 0);
        privilege.setCanSetCover(c.getShort(c.getColumnIndex(CAN_SET_COVER)) > 0);
        photo.setPrivilege(privilege);
        //ETag
        Photo.ETag etag = new Photo.ETag();
        etag.setEtag(c.getString(c.getColumnIndex(ETAG)));
        etag.setWidth(c.getInt(c.getColumnIndex(WIDTH)));
        etag.setHeight(c.getInt(c.getColumnIndex(HEIGHT)));
        etag.setColor(c.getInt(c.getColumnIndex(COLOR)));
        etag.setDesc(c.getString(c.getColumnIndex(DESCRIPTION)));
        etag.setPicUrl(c.getString(c.getColumnIndex(PIC_URL)));
        photo.setEtag(etag);

        photo.setOwner(UserPool.gUserPool.getUser(oid));
        photo.setAlbum(AlbumPool.gAlbumPool.getAlbum(aid));
    }

    /**
     * Returns one oid per photo row, so the same user appears once per photo and null oids are
     * included. Index 0 works because only OID is selected.
     */
    public static List<String> findUserIds(SQLiteDatabase db) {
        List<String> result = new ArrayList<String>();
        String sql = "SELECT " + OID + " FROM " + TABLE_NAME;
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            String oid = cursor.getString(0);
            result.add(oid);
        }
        cursor.close();
        return result;
    }

    //照片缓存数量上限,超出部分中未被发现页引用的照片会被删除
    private static final int PHOTO_COUNT = 2000;

    /**
     * Loads every pid into memory to count rows. Returns true whenever the count exceeds
     * PHOTO_COUNT, even if no candidate could be deleted.
     */
    public static boolean checkCount(SQLiteDatabase db) {
        boolean needUpdate = false;
        Cursor cursor =null;
        try {

            List<Long> pids = new ArrayList<>();
            String sql = "SELECT " + PID + " FROM " + TABLE_NAME;
             cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                long pid = cursor.getLong(0);
                pids.add(pid);
            }

            // Example: 2050 rows gives needDeleteCount 50. If filter yields 70 candidates, the
            // first 50 are deleted. If it yields 30, all 30 are deleted and 2020 rows remain.
            int needDeleteCount = pids.size() - PHOTO_COUNT;
            if (needDeleteCount > 0) {
                needUpdate = true;
                List<Long> existLongs = TRDiscover.getAllPid(db);
                List<Long> needDeletePhotoIds = CollectionUtil.filter(pids, existLongs);
                if (needDeletePhotoIds.size() >= needDeleteCount)
                    needDeletePhotoIds = needDeletePhotoIds.subList(0, needDeleteCount);
                if (ValidateUtil.isValidate(needDeletePhotoIds)) {
                    // The IN list is built by joining Long values, so it contains only numbers and
                    // commas.
                    String deleteSql = PID + " IN (" + CollectionUtil.join(",", needDeletePhotoIds) + ")";
                    db.delete(TABLE_NAME, deleteSql, null);
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            if(cursor!=null)
                cursor.close();
        }
        return needUpdate;
    }
}
