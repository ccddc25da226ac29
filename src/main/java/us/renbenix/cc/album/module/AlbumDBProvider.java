/*
 * Stores CCAlbum objects in the "album" SQLite table and reads them back. Each album's cover and
 * privilege fields are flattened into columns and rebuilt by parseAlbum. bulkInsert upserts by aid
 * inside one transaction. deleteAlbums and deleteOldAlbums hold the shared write lock. queryAll
 * returns the member albums, optionally for one owner, newest first. Every method opens its own
 * database handle and closes it before returning.
 */
package us.renbenix.cc.album.module;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.common.db.CCDBException;
import us.renbenix.cc.common.db.CCDBHelper;
import us.renbenix.cc.common.db.CCDBProvider;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;

public class AlbumDBProvider extends CCDBProvider<CCAlbum> {

    private static final int LIMIT_ROWS = 5;

    // keeps only the newest LIMIT_ROWS albums
    private static final String DELETE_OLD_RECORDS = "delete from album where (select count(*) from album) > 5 and id in (select id from album order by timestamp desc limit (select count(*) from album) offset 5);";

    public AlbumDBProvider(final Context context) {
        super("album");
    }

    @Override
    protected int bulkInsert(final List<CCAlbum> objects,final CCDBHelper openHelper) throws CCDBException {

        int ret = 0;

        SQLiteDatabase db = null;
        try {
            // Everything here, including this empty-input exception, is caught by the catch below.
            // An empty or failing batch therefore returns the current count (0 for empty input)
            // and does not throw.
            if (objects == null || objects.size() <= 0) {
                throw new CCDBException("Failed to insert albums: empty input.");
            }

            db = mOpenHelper.getWritableDatabase();

            if (db == null) {
                throw new CCDBException("Failed to open database.");
            }
            long result;

            // The existing aids are read before the transaction starts. This decides per album
            // whether to update or insert. A null list means the table is empty, so every album is
            // inserted.
            List<String> oldIds = queryAllAid(db);

            db.beginTransaction();

            for (CCAlbum temp : objects) {
                ContentValues values = new ContentValues();
                values.put("oid", temp.getOid());
                values.put("aid",temp.getAid());
                values.put("access", temp.getAccess());
                values.put("name", temp.getName());
                values.put("desc", temp.getDesc());
                values.put("cetag", temp.getCover().getEtag());
                values.put("color", temp.getCover().getColor());
                values.put("cdesc", temp.getCover().getDesc());
                values.put("width", temp.getCover().getWidth());
                values.put("height", temp.getCover().getHeight());
                values.put("photo_count", temp.getPhotos());
                values.put("follower_count", temp.getFollowers());
                values.put("member_count", temp.getMembers());
                // The two privilege flags are stored as booleans, and parseAlbum reads them back
                // by comparing the text to "1".
                values.put("is_member", temp.getPrivilege().isMember());
                values.put("is_follower", temp.getPrivilege().isFollower());
                values.put("timestamp", temp.getUpdate());
                values.put("pic_url", temp.getCover().getPicUrl());

                // Ids are compared as strings because queryAllAid returns them as text. An update
                // matches on aid alone, not on oid.
                if (oldIds != null && oldIds.contains(String.valueOf(temp.getAid()))) {
                    result = db.update("album", values, "aid = ?", new String[]{String.valueOf(temp.getAid())});
                } else {
                    result = db.insert("album", null, values);
                }

                // Only an insert returns -1 on failure. An update that touched 0 rows still counts
                // as written.
                if (-1 != result) {
                    ++ret;
                }
            }
            // The transaction is committed once the loop finishes, including rows that failed
            // individually. An exception before this line leaves it uncommitted, so endTransaction
            // rolls the batch back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }

        return ret;
    }

    public void deleteOldAlbums() throws CCDBException {

        // The write lock is released in the outer finally even if opening the database or running
        // the statement throws.
        mLock.writeLock().lock();
        try {
            isDBHelperValid();
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            if(db == null){
                throw new CCDBException("Failed to open database.");
            }

            try {
                db.execSQL(DELETE_OLD_RECORDS);
            } finally {
                db.close();
            }
        } finally {
            mLock.writeLock().unlock();
        }
    }

    public boolean deleteAlbums(final List<CCAlbum> albums) throws CCDBException {

        mLock.writeLock().lock();
        int count = 0;
        try{
            isDBHelperValid();

            // Empty input throws to the caller, and the finally block still unlocks. So the size
            // check in the return line only runs for a non-empty list.
            if (albums == null || albums.size() <= 0) {
                throw new CCDBException("Failed to delete albums: empty input.");
            }

            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            if(db == null){
                throw new CCDBException("Failed to open database.");
            }

            try {
                for (CCAlbum temp : albums) {
                    // Rows are matched by both oid and aid. An album counts as deleted if at least
                    // one row went.
                    int ret_count = db.delete("album", "oid=? AND aid=? ",
                            new String[]{temp.getOid(), String.valueOf(temp.getAid())});
                    if (ret_count != 0) {
                        ++count;
                    }
                }
            } finally {
                db.close();
            }
        } finally {
            mLock.writeLock().unlock();
        }
        // True only when every given album removed at least one row. Deleting 2 of 3 gives false.
        return count != albums.size() ? false:true;
    }

    /**
     * Lists every aid as text, newest first. It returns null rather than an empty list when the
     * table has no rows. The caller's handle stays open here; only the cursor is closed.
     */
    private List<String> queryAllAid(final SQLiteDatabase db) throws CCDBException{

        List<String> ret = null;
        Cursor cursor = null;

        try {
            cursor = db.query("album", new String[]{"aid"}, null, null, null, null, "timestamp DESC ");

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    if (ret == null) {
                        ret = new ArrayList<String>();
                    }
                    int index = cursor.getColumnIndex("aid");
                    String temp = cursor.getString(index);
                    ret.add(temp);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    @Override
    protected List<CCAlbum> queryAll(final CCDBHelper openHelper, final Object... params) throws CCDBException {

        List<CCAlbum> ret = null;
        Cursor cursor = null;
        SQLiteDatabase db = null;

        try {
            db = mOpenHelper.getWritableDatabase();
            if (db == null) {
                throw new CCDBException("Failed to open database.");
            }
            StringBuilder selection = new StringBuilder();
            String selectionArgs[] = null;

            // A non-null first param is taken as the owner id. This builds "oid = ? and is_member
            // = ?" with args {oid, "1"}. Without it the filter is just "is_member = ?" with {"1"}.
            if (params != null && params.length > 0 && params[0] != null) {
                String oid = (String) params[0];
                selection.append("oid");
                selection.append(" = ? and ");
                selectionArgs = new String[2];
                selectionArgs[0] = oid;
            }

            selection.append("is_member");
            selection.append(" = ?");

            if (selectionArgs == null) {
                selectionArgs = new String[1];
                selectionArgs[0] = "1";
            } else {
                selectionArgs[1] = "1";
            }

            try {
                // Query errors are printed and swallowed, so the caller gets whatever rows were
                // read before the failure.
                cursor = db.query("album", null, selection.toString(), selectionArgs, null, null, "timestamp DESC ");

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        if (ret == null) {
                            ret = new ArrayList<CCAlbum>();
                        }

                        // The list is created on the first row, so no matching rows gives null,
                        // not an empty list.
                        ret.add(parseAlbum(cursor));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return ret;
    }

    @Override
    protected CCAlbum query(String[] projection, String selection,
                            String[] selectionArgs, String groupBy, String having,
                            String sortOrder, String limit,CCDBHelper openHelper) throws CCDBException {


        CCAlbum ret = null;
        // Unlike the other methods, this one uses the helper passed in, not mOpenHelper.
        SQLiteDatabase db = openHelper.getWritableDatabase();

        if (db == null) {
            throw new CCDBException("Failed to open database.");
        }
        Cursor cursor = null;
        try {

            cursor = db.query("album", projection, selection,
                    selectionArgs, groupBy, having, sortOrder, limit);

            // Only the first row of the result is parsed. With the caller's newest-first order,
            // that is the latest match. No rows gives null.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                ret = parseAlbum(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return ret;
    }

    @Override
    protected long insert(final CCAlbum object,final CCDBHelper openHelper) throws CCDBException {
        return -1;
    }

    @Override
    protected int update(final CCAlbum object,String whereClause,String[] whereArgs,CCDBHelper openHelper) throws CCDBException {
        return -1;
    }

    /**
     * Each column is read only if the cursor has it, so a narrow projection leaves the missing
     * fields at their defaults. A cover and a privilege object are attached even when none of
     * their columns were selected.
     */
    private CCAlbum parseAlbum(Cursor cursor) {
        CCAlbum album = new CCAlbum();

        int index = -1;
        index = cursor.getColumnIndex("oid");

        if (-1 != index) {
            album.setOid(cursor.getString(index));
        }
        index = cursor.getColumnIndex("aid");
        if (-1 != index) {
            album.setAid(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("access");
        if (-1 != index) {
            album.setAccess(cursor.getString(index));
        }
        index = cursor.getColumnIndex("name");
        if (-1 != index) {
            album.setName(cursor.getString(index));
        }
        index = cursor.getColumnIndex("desc");
        if (-1 != index) {
            album.setDesc(cursor.getString(index));
        }
        int etag = cursor.getColumnIndex("cetag");
        int cdesc = cursor.getColumnIndex("cdesc");
        int cwidth = cursor.getColumnIndex("width");
        int cheight = cursor.getColumnIndex("height");
        int cover_color = cursor.getColumnIndex("color");
        int pic_url = cursor.getColumnIndex("pic_url");

        CCPhoto.ETag cover = new CCPhoto.ETag();
        if (-1 != etag) {
            cover.setEtag(cursor.getString(etag));
        }
        if (-1 != cdesc) {
            cover.setDesc(cursor.getString(cdesc));
        }
        if (-1 != cwidth) {
            cover.setWidth(cursor.getInt(cwidth));
        }
        if (-1 != cheight) {
            cover.setHeight(cursor.getInt(cheight));
        }
        if (-1 != cover_color) {
            cover.setColor(cursor.getInt(cover_color));
        }
        if (-1 != pic_url) {
            cover.setPicUrl(cursor.getString(pic_url));
        }

        CCAlbum.Privilege privilege = new CCAlbum.Privilege();
        index = cursor.getColumnIndex("is_member");

        int follower_index = cursor.getColumnIndex("is_follower");

        if (-1 != index) {
            String isMember = cursor.getString(index);
            // A stored true reads back as "1". Any other value, including null, becomes false.
            if ("1".equals(isMember)) {
                privilege.setMember(true);
            } else {
                privilege.setMember(false);
            }
        }

        if (-1 != follower_index) {
            String isFollower = cursor.getString(follower_index);
            if ("1".equals(isFollower)) {
                privilege.setFollower(true);
            } else {
                privilege.setFollower(false);
            }
        }

        album.setPrivilege(privilege);
        album.setCover(cover);
        index = cursor.getColumnIndex("photo_count");

        if (-1 != index) {
            album.setPhotos(cursor.getInt(index));
        }

        index = cursor.getColumnIndex("follower_count");

        if (-1 != index) {
            album.setFollowers(cursor.getInt(index));
        }

        index = cursor.getColumnIndex("member_count");

        if (-1 != index) {
            album.setMembers(cursor.getInt(index));
        }

        index = cursor.getColumnIndex("timestamp");

        if (-1 != index) {
            album.setUpdate(cursor.getLong(index));
        }

        return album;
    }

}
