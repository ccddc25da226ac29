/*
 * Gives the album cache access layer a database backing by passing every read and write to an
 * AlbumDBProvider. Single-album lookups and list reads catch CCDBException and return null instead
 * of throwing. writeData picks its operation from the "CMD_CODE" int in the bundle: bulk insert or
 * update, delete listed albums, delete all, or trim to the newest rows.
 */
package us.renbenix.cc.album.module;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import us.renbenix.cc.common.dataaccess.IDataAccessCallback;
import us.renbenix.cc.common.dataaccess.cache.CacheAccessor;
import us.renbenix.cc.common.db.CCDBException;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.model.album.CCAlbum;

public class AlbumCacheAccessor extends CacheAccessor<CCAlbum> {

    public AlbumCacheAccessor(final Context context) {
        super(new AlbumDBProvider(context));
    }

    @Override
    public CCAlbum query(String[] projection, String selection, String[] selectionArgs, String groupBy,
                                String having, String sortOrder, String limit) {

        CCAlbum album = null;

        try {
            // The cast is needed because only AlbumDBProvider exposes this query signature. On a
            // database error the method prints the trace and returns null.
            album = ((AlbumDBProvider)mDBProvider).query(projection,selection,selectionArgs,groupBy,having,sortOrder,limit);
        } catch (CCDBException e) {
            e.printStackTrace();
        }
        return album;
    }

    @Override
    public List<CCAlbum> getData(final CCApiCallback<List<CCAlbum>> callback, final Object ... params) {

        List<CCAlbum> albums = null;
        try {
            // params go straight to the provider, where a non-null first element filters by oid.
            // The callback is not used, and the result is returned directly. It may be null.
            albums = mDBProvider.queryAll(params);
        } catch (CCDBException e) {
            e.printStackTrace();
        }

        return albums;
    }

    @Override
    public boolean writeData(final List<CCAlbum> data,final IDataAccessCallback<List<CCAlbum>> callback,final Bundle bundle) {

        boolean ret = false;

        // A missing key also reads as 0. This exception is thrown outside the try below, so it
        // reaches the caller, while the empty-data exceptions inside the try are caught and end as
        // false.
        int cmd_code = bundle.getInt("CMD_CODE");
        if (cmd_code == 0){
            throw new IllegalArgumentException("Access album cache failed: no cmd code param.");
        }

        try {
            switch (cmd_code) {
                // insert or update
                case CMD_INSERT:

                    if (data == null || data.size() <= 0) {
                        throw new IllegalArgumentException("Insert album cache failed: no data input.");
                    }
                    int total = data.size();
                    int count = mDBProvider.bulkInsert(data);
                    // Success means every album was written. For example, 3 inputs with 2 rows
                    // counted gives false.
                    if (count == total) {
                        ret = true;
                    }
                    break;

                // delete the given albums
                case CMD_DELETE:

                    if (data == null || data.size() <= 0) {
                        throw new IllegalArgumentException("Delete album cache failed: no data input.");
                    }
                    ret = ((AlbumDBProvider)mDBProvider).deleteAlbums(data);
                    break;

                // delete all
                case CMD_DELETE_ALL:

                    int ret_count = mDBProvider.delete(null,null);
                    // An already empty table deletes 0 rows, so this case reports false.
                    ret = ret_count != 0;
                    break;

                // trim old records
                case CMD_DELETE_HISTORY:
                    ((AlbumDBProvider)mDBProvider).deleteOldAlbums();
                    // Reports true whenever the trim statement runs without an exception, even if
                    // it removed nothing.
                    ret = true;
                    break;
            }
        } catch(CCDBException e){
            e.printStackTrace();
        } catch(IllegalArgumentException e){
            e.printStackTrace();
        }

        return ret;
    }

    @Override
    public boolean deleteData(final String[] condition, final Object ... params) {
        return false;
    }

    @Override
    public boolean deleteDataByIds(final List<String> ids) {
        return false;
    }

    public CCAlbum getAlbumById(String oid, int aid) {

        int albumId = aid;
        // Matches on both owner and album id and sorts matches newest first.
        CCAlbum album = query(null,"oid = ? and aid = ?",
                        new String[]{oid,String.valueOf(albumId)}, null, null, "timestamp DESC ");
        return album;
    }

    @Override
    public void updateData(final CCAlbum data) {

    }
}
