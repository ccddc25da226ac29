/*
 * Keeps the featured-user list as one JSON file, named by the constant below, in the parent
 * directory of the app database rather than in a table. Writing wraps the list in a
 * CCListFeaturedUserBean and hands it to the inherited cacheDataToFile. Reading loads the file
 * text with the inherited getCacheDataFromFile and parses it back through the same bean type, so
 * both sides share one format. Both directions resolve the path the same way and give up when the
 * database path is empty.
 */
package us.renbenix.cc.feed.module;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;

import us.renbenix.cc.common.dataaccess.IDataAccessCallback;
import us.renbenix.cc.common.dataaccess.cache.CacheAccessor;
import us.renbenix.cc.common.db.CCDBHelper;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.user.bean.CCListFeaturedUserBean;
import us.renbenix.cc.sdk.model.feed.CCUserFeatured;

public class FeaturedUserCacheAccessor extends CacheAccessor<CCUserFeatured> {

    private static final String FEATURED_USER_FILE_NAME = "FeatureUser";

    public FeaturedUserCacheAccessor(Context context) {
        super(null);
    }

    @Override
    public CCUserFeatured query(String[] projection, String where, String[] whereArgs, String groupBy, String having, String orderBy, String limit) {
        return null;
    }

    @Override
    public boolean deleteDataByIds(List<String> ids) {
        return true;
    }

    @Override
    public boolean writeData(List<CCUserFeatured> entity, IDataAccessCallback<List<CCUserFeatured>> callback, Bundle subParams) {
        // Returns false when the list is null or the database path is empty; an empty but non-null
        // list is still written.
        if (entity != null) {
            String dbPath = CCDBHelper.getDatabasePathParent();
            if (!TextUtils.isEmpty(dbPath)) {
                File filePath = new File(dbPath);
                File file = new File(filePath, FEATURED_USER_FILE_NAME);
                // The file is created on the first write; if createNewFile returns false or
                // throws, nothing is written and false is returned.
                if (!file.exists()) {
                    boolean hasSucceedToBuild = false;
                    try {
                        hasSucceedToBuild = file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (!hasSucceedToBuild) {
                        return false;
                    }
                }
                CCListFeaturedUserBean bean = new CCListFeaturedUserBean();
                bean.setList(entity);
                return cacheDataToFile(bean, file);
            }
        }
        return false;
    }


    @Override
    public boolean deleteData(String[] fields, Object... extraParams) {
        return false;
    }

    @Override
    public void updateData(CCUserFeatured entity) {

    }

    @Override
    public long getCount() {
        return 0;
    }

    @Override
    public List<CCUserFeatured> getData(CCApiCallback<List<CCUserFeatured>> callback, Object... extraParams) {
        List<CCUserFeatured> list = null;
        String dbPath = CCDBHelper.getDatabasePathParent();
        if (!TextUtils.isEmpty(dbPath)) {
            File file = new File(dbPath);
            File realFile = new File(file, FEATURED_USER_FILE_NAME);
            // A missing file, or a path that names a directory, leaves the result null, which
            // callers see as no cached featured users.
            if (realFile.exists() && realFile.isFile()) {
                String cacheContent = getCacheDataFromFile(realFile);
                list = getFeaturedUserFromFile(cacheContent);
            }
        }
        return list;
    }


    /**
     * Parses the cached JSON text into a list. Empty text gives null. A JSONException is printed,
     * and whatever list the bean holds afterwards is returned.
     */
    private List<CCUserFeatured> getFeaturedUserFromFile(String cacheContent) {
        if (!TextUtils.isEmpty(cacheContent)) {
            CCListFeaturedUserBean listFeaturedUserBean = new CCListFeaturedUserBean();
            try {
                listFeaturedUserBean.parseJsonToObj(cacheContent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            List<CCUserFeatured> list = listFeaturedUserBean.getList();
            return list == null ? null : list;
        }
        return null;
    }

}
