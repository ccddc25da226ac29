/*
 * Caches Photo objects in two tiers: an unbounded Hashtable for photos marked in front, and a
 * 400-entry LRU cache for the rest. Lookups check the first tier, then the second, then the
 * TDPhoto table. Each stored or loaded photo has its album resolved through AlbumPool and its
 * owner through UserPool, so shared objects are reused. Nothing in this class removes first-tier
 * entries; remove and clearSecondCache affect only the LRU tier.
 */
package us.renbenix.cc.data.pool;

import android.support.v4.util.LruCache;
import android.text.TextUtils;

import java.util.Hashtable;
import java.util.List;

import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.db.TDPhoto;
import us.renbenix.cc.utils.ValidateUtil;

public class PhotoPool {
    public static final PhotoPool gPhotoPool = new PhotoPool();

    private LruCache<Long, Photo> mSecondCache;
    private Hashtable<Long, Photo> mFirstCache;

    {
        mFirstCache = new Hashtable<Long, Photo>();
        mSecondCache = new LruCache<Long, Photo>(400);
    }

    public Photo getMemoryPhoto(long pid){
        Photo photo = mFirstCache.get(pid);
        if (photo == null){
            photo = mSecondCache.get(pid);
        }
        return photo;
    }

    public Photo getDBPhoto(long pid) {
        return TDPhoto.findPhotoById(pid);
    }

    public Photo getPhoto(long pid, boolean inFront){
        Photo photo = getMemoryPhoto(pid);
        if (photo == null){
            photo = getDBPhoto(pid);
        }

        if (photo != null){
            // A photo from the database gets its album through AlbumPool, which may itself read
            // the database.
            if (photo.getAlbum() == null){
                photo.setAlbum(AlbumPool.gAlbumPool.getAlbum(photo.getAid()));
            }

            if (photo.getOwner() == null){
                String oid = photo.getOid();
                if (!TextUtils.isEmpty(oid)){
                    photo.setOwner(UserPool.gUserPool.getUser(oid));
                }
            }

            // A front request puts the photo in both tiers, while addPhoto keeps a front photo
            // only in the first tier.
            if (inFront){
                mFirstCache.put(pid, photo);
            }

            mSecondCache.put(pid, photo);
        }

        return photo;
    }

    public Photo getPhoto(long pid){
        return getPhoto(pid, false);
    }

    public void addPhotos(List<Photo> photos, boolean inFront){
        if (!ValidateUtil.isValidate(photos)){
            return;
        }
        for (Photo photo : photos){
            addPhoto(photo, inFront);
        }
    }

    public void addPhotos(List<Photo> photos){
        addPhotos(photos, false);
    }

    public void addPhotoInFront(Photo photo){
        addPhoto(photo, true);
    }

    public void addPhoto(Photo photo){
        addPhoto(photo, false);
    }

    private void addPhoto(Photo photo, boolean inFront){
        if (photo == null){
            return;
        }

        Album album = photo.getAlbum();
        if (album != null){
            // Found by id through getAlbum, so a database copy of the album is also loaded and
            // merged with the incoming one.
            Album pAlbum = AlbumPool.gAlbumPool.getAlbum(album.getAid());
            if (pAlbum != null){
                pAlbum.update(album);
                photo.setAlbum(pAlbum);
            } else {
                AlbumPool.gAlbumPool.addAlbum(album);
            }
        }

        User user = photo.getOwner();
        if (user != null){
            // Same owner id fallback as AlbumPool.addAlbum: the photo's oid, then the user's id,
            // then the nested UserInfo id.
            String oid = photo.getOid();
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
                    oUser.update(user);
                    photo.setOwner(oUser);
                } else {
                    UserPool.gUserPool.addUser(user);
                }
            }
        }

        long pid = photo.getPid();
        Photo pPhoto = mFirstCache.get(pid);
        if (pPhoto == null){
            pPhoto = mSecondCache.get(pid);
        }
        // A new photo goes to the first tier with any LRU copy dropped when inFront, otherwise to
        // the LRU tier. An existing photo is updated in place; with inFront it moves, so pid 7
        // held only in the LRU tier is removed there and put in the first tier. Without inFront a
        // first-tier photo stays where it is.
        if (pPhoto == null){
            if (inFront){
                mFirstCache.put(pid, photo);
                mSecondCache.remove(pid);

            } else {
                mSecondCache.put(pid, photo);
            }
        } else {
            pPhoto.update(photo);
            if (inFront){
                mSecondCache.remove(pid);
                mFirstCache.put(pid, pPhoto);
            }
        }
    }

    /**
     * Only the LRU tier is touched, so a photo held in the first tier still comes back from
     * getMemoryPhoto.
     */
    public void remove(Photo photo){
        mSecondCache.remove(photo.getPid());
    }

    public void remove(List<Photo> photos){
        if (!ValidateUtil.isValidate(photos)){
            return;
        }

        for (Photo photo : photos){
            mSecondCache.remove(photo.getPid());
        }
    }

    /**
     * Empties the LRU tier; first-tier photos remain.
     */
    public void clearSecondCache(){
        mSecondCache.evictAll();
    }

}
