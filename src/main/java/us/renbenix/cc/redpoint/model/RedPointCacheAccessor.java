/*
 * Persists inform beans as JSON in a file named by INFORM_FILE_NAME inside the parent directory
 * that CCDBHelper reports for the database. writeData wraps the list in the private
 * CCInformListBean holder and hands it to the inherited cacheDataToFile. getData reads the file
 * back with getCacheDataFromFile and rebuilds the list through the same holder, so both directions
 * share one JSON shape.
 */
package us.renbenix.cc.redpoint.model;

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
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.inform.CCInformBean;

/**
 * json格式缓存到本地
 */
public class RedPointCacheAccessor extends CacheAccessor<CCInformBean> {


    public RedPointCacheAccessor(Context context) {
        super(null);
    }

    @Override
    public List<CCInformBean> getData(CCApiCallback<List<CCInformBean>> callback, Object... params) {
        // Returns null, not an empty list, when the database parent path is empty, the file is
        // absent, or its content is empty, so callers must null-check.
        List<CCInformBean> list = null;
        String fileNamePath = CCDBHelper.getDatabasePathParent();
        if (!TextUtils.isEmpty(fileNamePath)) {
            File file = new File(fileNamePath);
            File inform = new File(file, INFORM_FILE_NAME);
            // isFile keeps a directory with the same name from being read as the cache.
            if (inform.exists() && inform.isFile()) {
                String informFileData = getCacheDataFromFile(inform);
                list = getInformFromFile(informFileData);
            }
        }
        return list;
    }

    @Override
    public boolean deleteDataByIds(List<String> ids) {
        return false;
    }

    @Override
    public boolean writeData(List<CCInformBean> data, IDataAccessCallback<List<CCInformBean>> callback,
                             Bundle params) {
        boolean result = false;
        // A null list writes nothing and returns false; an empty list is still wrapped and
        // written.
        if (data != null) {
            String fileNamePath = CCDBHelper.getDatabasePathParent();
            if (!TextUtils.isEmpty(fileNamePath)) {
                File file = new File(fileNamePath);
                File inform = new File(file, INFORM_FILE_NAME);
                // can starts true when the file already exists, so an existing file is overwritten
                // without being recreated; if creation throws or returns false, nothing is written
                // and the result stays false.
                boolean can = inform.exists();
                if(!inform.exists()){
                    try {
                        can = inform.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (can) {
                    CCInformListBean listBeans = new CCInformListBean();
                    listBeans.setList(data);
                    result = cacheDataToFile(listBeans, inform);
                }
            }
        }
        return result;
    }

    @Override
    public boolean deleteData(String[] conditions, Object... params) {
        return false;
    }

    @Override
    public void updateData(CCInformBean o) {

    }

    @Override
    public CCInformBean query(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return null;
    }

    /**
     * An empty string yields null without parsing. On a JSONException the trace is printed and
     * whatever list the holder holds at that point, possibly null, is returned.
     */
    private List<CCInformBean> getInformFromFile(String jsonResult) {
        List<CCInformBean> list = null;
        if (!TextUtils.isEmpty(jsonResult)) {
            CCInformListBean ccInformListBean = new CCInformListBean();
            try {
                ccInformListBean.parseJsonToObj(jsonResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            list = ccInformListBean.getList();
            if(list==null){
                list = null;
            }
        }
        return list;
    }

    /**
     * Holder that gives the list one JSON wrapper object, so the cache writer and parseJsonToObj
     * see the same shape; isValid accepts every instance.
     */
    private class CCInformListBean extends CCBean<CCInformListBean> {

        private List<CCInformBean> list;

        public List<CCInformBean> getList() {
            return list;
        }

        public void setList(List<CCInformBean> list) {
            this.list = list;
        }

        @Override
        protected boolean isValid(CCInformListBean ccInformListBean) {
            return true;
        }
    }

    private static final String INFORM_FILE_NAME = "inform";
}
