/*
 * Caches User objects by user id in a 200-entry LRU cache, falling back to the TDUser table on a
 * miss. Incoming users are merged into the cached instance, so callers share one object per id.
 */
package us.renbenix.cc.data.pool;

import android.support.v4.util.LruCache;
import android.text.TextUtils;

import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.db.TDUser;

public class UserPool {
    public static final UserPool gUserPool = new UserPool();

    public LruCache<String, User> mUsers;

    {
        mUsers = new LruCache<String, User>(200);
    }

    public void addUser(User user){
        if (user == null){
            return;
        }
        String oid = user.getUserId();
        // Falls back to the nested UserInfo id; a user with neither id is not cached.
        if (TextUtils.isEmpty(oid)){
            oid = user.getUser() != null ? user.getUser().getUserId() : null;
        }
        if (TextUtils.isEmpty(oid)){
            return;
        }
        User pUser = mUsers.get(oid);
        if (pUser == null){
            mUsers.put(oid, user);
        } else {
            // The cached instance absorbs the new data and stays the one held by the pool.
            pUser.update(user);
        }
    }

    public User getUser(String oid){
        User user = getMemoryUser(oid);
        if (user == null){
            user = getDBUser(oid);
        }

        if (user != null){
            // Stores a database result and also moves a memory hit to most-recently-used.
            mUsers.put(oid, user);
        }

        return user;
    }

    public User getDBUser(String oid){
        return TDUser.findUserById(oid);
    }

    public User getMemoryUser(String oid){
        return mUsers.get(oid);
    }
}
