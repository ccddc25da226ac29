/*
 * Keeps one shared Album per album id in a 200-entry LRU cache, falling back to the TDAlbum table
 * on a miss. addAlbum merges incoming albums into the cached copy and sends their owners through
 * UserPool, so a single User serves each id. getAlbum reads memory, then the database, and fills
 * in a missing owner from UserPool.
 */
package us.renbenix.cc.data.pool;

import android.support.v4.util.LruCache;
import android.text.TextUtils;

import java.util.List;

import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.db.TDAlbum;
import us.renbenix.cc.utils.ValidateUtil;

public class AlbumPool {
    public static final AlbumPool gAlbumPool = new AlbumPool();

    public LruCache<Long, Album> mAlbums;

    {
        mAlbums = new LruCache<Long, Album>(200);
    }

    /**
     * Goes through getAlbum, so an album found only in the database is also cached by this check.
     */
    public boolean hasAlbum(Long aid){
        return getAlbum(aid) != null;
    }

    public void addAlbums(List<Album> albums){
        if (!ValidateUtil.isValidate(albums)){
            return;
        }
        for (Album album : albums){
            addAlbum(album);
        }
    }

    public void addAlbum(Album album){
           if (album == null){
               return;
           }

        // The owner id comes from the album's oid, else the user's id, else the nested UserInfo
        // id; with none found, the owner is left as given.
        User user = album.getOwner();
        if (user != null){
            String oid = album.getOid();
            if (TextUtils.isEmpty(oid)){
                oid = user.getUserId();
                if (TextUtils.isEmpty(oid)){
                    User.UserInfo userInfo = user.getUser();
                    if (userInfo != null){
                        oid = userInfo.getUserId();
                    }
                }
            }

            if (!TextUtils.isEmpty(oid)){
                User oUser = UserPool.gUserPool.getUser(oid);
                if (oUser != null){
                    // Merging into the pooled user and pointing the album at it keeps one User
                    // object per id.
                    oUser.update(user);
                    album.setOwner(oUser);
                } else {
                    UserPool.gUserPool.addUser(user);
                }
            }
        }

        // An album already cached is updated in place and the incoming object is not stored, so
        // existing holders see the merged data.
        Album pAlbum = mAlbums.get(album.getAid());
        if (pAlbum == null){
            mAlbums.put(album.getAid(), album);
        } else {
            pAlbum.update(album);
        }
    }

    public Album getAlbum(long aid){
        Album album = getMemoryAlbum(aid);
        if (album == null){
            album = getDBAlbum(aid);
        }
        if (album != null){
            if (album.getOwner() == null){
                String oid = album.getOid();
                if (!TextUtils.isEmpty(oid)){
                    album.setOwner(UserPool.gUserPool.getUser(oid));
                }
            }

            // Stores a database result and also moves a memory hit to most-recently-used.
            mAlbums.put(aid, album);
        }

        return album;
    }

    public Album getDBAlbum(long aid){
        return TDAlbum.findAlbumByAid(aid);
    }

    public Album getMemoryAlbum(long aid){
        return mAlbums.get(aid);
    }
}
