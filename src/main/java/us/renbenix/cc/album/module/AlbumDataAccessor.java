/*
 * Loads and stores album lists by pairing a local cache accessor with an HTTP fetcher, both handed
 * to the base class. A server load either fetches the next page from a paging cursor "sp" kept in
 * preferences, or, when update is true, sends no cursor and takes the fetcher's refresh route. A
 * non-empty, non-update result stores the new cursor back into preferences. Fetched albums are
 * written to the cache only when the requested oid is the current user's id. Helper methods
 * insert, delete or query single cached albums by oid and aid.
 */
package us.renbenix.cc.album.module;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.common.dataaccess.AbsDataAccessor;
import us.renbenix.cc.common.dataaccess.IDataAccessCallback;
import us.renbenix.cc.common.dataaccess.cache.CacheAccessor;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.model.album.CCAlbum;

public class AlbumDataAccessor extends AbsDataAccessor<CCAlbum> {
    private static final String TAG = "AlbumDataAccessor";

    public AlbumDataAccessor(Context context) {
        super(new AlbumCacheAccessor(context), new AlbumHttpFetcher(context));
    }

    public void deleteAlbumsFromCache(List<CCAlbum> albums, IDataAccessCallback<List<CCAlbum>> callback) {
        deleteCacheData(albums, callback);
    }

    /**
     * Passes the caller's callback through a wrapper that drops each event when the callback is
     * null. oid is forwarded to the cache accessor as the query parameter.
     */
    public void getAlbumsFromCache(final IDataAccessCallback<List<CCAlbum>> callback, String oid) {
        getCacheData(new IDataAccessCallback<List<CCAlbum>>() {
            @Override
            public void onPreAccess() {
                if (callback != null) {
                    callback.onPreAccess();
                }
            }

            @Override
            public void onProgress(float rate) {
                if (callback != null) {
                    callback.onProgress(rate);
                }
            }

            @Override
            public void onPostAccess(List<CCAlbum> result, Object... params) {
                if (callback != null) {
                    callback.onPostAccess(result, params);
                }
            }
        }, oid);
    }


    public void getAlbumsFromServer(final IDataAccessCallback<List<CCAlbum>> callback, final String oid, final boolean update) {
        // A null cursor asks for results from the start; only a plain next-page load resumes from
        // the stored cursor.
        String sp = null;
        if(!update) {
            sp = mPreferences.getAlbumSp();
        }

        getAlbumsFromServer(callback, oid, sp, update);
    }

    /**
     * The params reach getHttpData, and then the fetcher, in the order oid, sp, update.
     */
    private void getAlbumsFromServer(final IDataAccessCallback<List<CCAlbum>> callback, final String oid,
                                     String sp, final boolean update) {
        getHttpData(new IDataAccessCallback<List<CCAlbum>>() {
            @Override
            public void onPreAccess() {
                if (callback != null) {
                    callback.onPreAccess();
                }
            }

            @Override
            public void onProgress(float rate) {
                if (callback != null) {
                    callback.onProgress(rate);
                }
            }

            @Override
            public void onPostAccess(List<CCAlbum> result, Object... params) {
                // The cursor is read only on the non-update path, because only there is params[0]
                // a Bundle. In refresh mode the fetcher passes the master user and relation
                // instead. An error arrives as onPostAccess(null) with no params, and the null
                // check keeps params[0] from being read in that case.
                if (result != null && result.size() > 0 && !update) {
                    Bundle bundle = (Bundle) params[0];
                    String sp = bundle.getString("sp");

                    // An empty page leaves the stored cursor unchanged, so the next non-update
                    // call asks for the same position again.
                    mPreferences.setAlbumSp(sp);
                }

                if (callback != null) {
                    callback.onPostAccess(result, params);
                }
            }
        }, oid, sp, update);
    }

    @Override
    protected void getHttpData(final IDataAccessCallback<List<CCAlbum>> callback, final Object... params) {
        // onPreAccess fires before the fetch starts, even when mHttpFetcher is null. In that case
        // no onPostAccess follows.
        if (callback != null) {
            callback.onPreAccess();
        }

        if (mHttpFetcher != null) {
            mHttpFetcher.getData(new CCApiCallback<List<CCAlbum>>() {
                @Override
                public void onResponse(List<CCAlbum> result, Object... returnParams) {
                    Log.i(TAG, "getHttpData onResponse: " + (result == null));
                    if (result != null) {

                        String oid = (String) params[0];
                        // Other users' albums are handed to the callback but never cached, so the
                        // cache holds only the signed-in user's albums.
                        if (oid.equals(CCPreferences.getInstance().getUserId())) {
                            if (mCacheAccessor != null) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("CMD_CODE", CacheAccessor.CMD_INSERT);

                                // CMD_INSERT in the bundle tells the cache accessor to insert the
                                // list. The caller's callback is passed along with it.
                                mCacheAccessor.writeData(result, callback, bundle);
                            }
                        }

                        if (callback != null) {
                            // returnParams come from the fetcher unchanged, such as the Bundle
                            // that holds "sp" on the paging path.
                            callback.onPostAccess(result, returnParams);
                        }
                        
                    } else {
                        if (callback != null) {
                            callback.onPostAccess(null, returnParams);
                        }
                    }
                }

                @Override
                public void onError(String errorCode) {
                    Log.i(TAG, "getHttpData error: " + errorCode);
                    if (callback != null) {
                        // Errors are reported as a null result with no params. The error code
                        // reaches only the log.
                        callback.onPostAccess(null);
                    }
                }
            }, params);
        }
    }

    /**
     * 新增或更的相册信息
     */
    public void insertOrUpdateAlbumToCache(CCAlbum album) {

        // Wraps the single album in a list because writeData takes a list. The null callback means
        // nobody is told when the write finishes.
        List<CCAlbum> albums = new ArrayList<CCAlbum>();

        albums.add(album);

        Bundle bundle = new Bundle();
        bundle.putInt("CMD_CODE", CacheAccessor.CMD_INSERT);

        mCacheAccessor.writeData(albums, null, bundle);
    }

    /**
     * 根据相册id删除数据库中的相册信息
     */
    public void deleteAlbumByAlbumId(String oid, int aid) {
        String whereClause = "oid=? AND aid=? ";

        String[] whereArgs = new String[2];
        whereArgs[0] = oid;
        // Selection arguments are strings, so the int aid is converted. For example, aid 42
        // becomes "42".
        whereArgs[1] = String.valueOf(aid);

        delete(whereClause, whereArgs, false);
    }

    public CCAlbum getAlbumByAlbumId(String oid, int aid) {
        AlbumCacheAccessor albumCacheAccessor = (AlbumCacheAccessor)mCacheAccessor;
        // Sorting by timestamp DESC puts the most recent row first when several rows share oid and
        // aid.
        CCAlbum ccAlbum = albumCacheAccessor.query(null, "oid = ? and aid = ?", new String[] {oid, String.valueOf(aid)}, null, null, "timestamp DESC ");

        return ccAlbum;
    }
}
