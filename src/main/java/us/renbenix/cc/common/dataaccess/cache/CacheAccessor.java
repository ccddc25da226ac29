/*
 * Base for typed cache stores on top of a CCDBProvider. Subclasses implement the reading, writing,
 * deleting and querying, while the shared helpers call the provider set once in the constructor.
 * Each helper catches its checked exception, prints it and returns a neutral value (0, false or
 * null) instead of throwing. Two file helpers move a CCBean to and from disk as UTF-8 JSON text.
 */
package us.renbenix.cc.common.dataaccess.cache;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.cc.common.dataaccess.IDataAccessCallback;
import us.renbenix.cc.common.db.CCDBException;
import us.renbenix.cc.common.db.CCDBProvider;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.model.CCBean;

public abstract class CacheAccessor<T> {
    protected CCDBProvider mDBProvider;

    /**
     * The key name and the command codes 1 to 4 for insert, delete, delete-all and history delete.
     */
    public static final String CMD_KEY = "CMD_CODE";
    public static final int CMD_INSERT = 0x0001;
    public static final int CMD_DELETE = 0x0002;
    public static final int CMD_DELETE_ALL = 0x0003;
    public static final int CMD_DELETE_HISTORY = 0x0004;


    public CacheAccessor(CCDBProvider dbps) {
        mDBProvider = dbps;
    }


    public abstract List<T> getData(final CCApiCallback<List<T>> callback, final Object... params);


    public abstract void updateData(T tBean);

    public abstract boolean deleteData(String[] whereClause, Object... params);

    public abstract boolean deleteDataByIds(List<String> tids);


    public abstract boolean writeData(List<T> list, IDataAccessCallback<List<T>> callback, Bundle params);

    public abstract T query(final String[] projection, final String selection,
                                          final String[] selectionArgs, final String groupBy, String having,
                                          final String sortOrder, String limit) ;

    /**
     * Returns the provider's updated-row count, but only when whereClause is non-empty. An empty
     * clause or a CCDBException gives 0. With replace set, whereClause is treated as a column
     * name, so "id" becomes "id = ? " and is bound to whereArgs[0]. Otherwise the clause is passed
     * on unchanged.
     */
    public int update(T tBean, String whereClause, String[] whereArgs, boolean replace) {
        try {
            if(!TextUtils.isEmpty(whereClause)){
                return replace ? mDBProvider.update(tBean, whereClause + " = ? ", whereArgs) : mDBProvider.update(tBean, whereClause, whereArgs);
            }
        } catch (CCDBException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Unlike update, an empty whereClause does not short-circuit: the provider is called with a
     * null selection and null arguments. The replace flag works as in update. A CCDBException
     * leaves rc at 0.
     */
    public int delete(String whereClause, String[] whereArgs, boolean replace) {
        int rc = 0;
        try {
            if(!TextUtils.isEmpty(whereClause)){
                rc = replace ? mDBProvider.delete(whereClause + " = ? ", whereArgs): mDBProvider.delete(whereClause, whereArgs);
            }else{
                rc =mDBProvider.delete(null,null);
            }

        } catch (CCDBException e) {
            e.printStackTrace();
        }
        return rc;
    }

    /**
     * Returns the provider's insert result, or 0 if a CCDBException is thrown.
     */
    public long insert(T tBean) {
        try {
            return mDBProvider.insert(tBean);
        } catch (CCDBException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Six-argument form that forwards to the abstract query with a null limit.
     */
    public T query(final String[] projection, final String selection,
                                 final String[] selectionArgs, final String groupBy, String having,
                                 final String sortOrder) {
        return  query(projection, selection,
                selectionArgs, groupBy,having,
                sortOrder, null);
    }

    /**
     * A failed count also returns 0, so callers cannot tell a failure from an empty store.
     */
    public long getCount() {
        long count = 0l;
        try {
            count = mDBProvider.getCount();
        } catch (CCDBException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Serializes the bean through formJsonFromObj and encodes the JSON as UTF-8. It then copies
     * the bytes into the file in 2048-byte chunks; for example, 5000 bytes are written as 2048,
     * 2048 and 904. FileOutputStream replaces any existing content. The method returns true only
     * if every chunk was written. Both streams are closed in finally, even when serialization or
     * writing fails.
     */
    protected <Value extends CCBean> boolean cacheDataToFile(Value valueBean, File file) {
        boolean status = false;
        ByteArrayInputStream bis = null;
        FileOutputStream fos = null;
        try {
            JSONObject obj = valueBean.formJsonFromObj(valueBean);
            byte[] bytes = obj.toString().getBytes("utf-8");
            bis = new ByteArrayInputStream(bytes);
            fos = new FileOutputStream(file);
            byte[] buf = new byte[2048];
            int readLength;

            while ((readLength = bis.read(buf)) != -1) {
                fos.write(buf, 0, readLength);
            }
            status = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return status;

    }

    /**
     * Reads the whole file into memory in 4096-byte blocks and decodes it as UTF-8. A missing file
     * or a read error returns null, while an empty file returns an empty string. The input stream
     * is always closed in finally.
     */
    protected String getCacheDataFromFile(File file) {
        FileInputStream fis = null;
        String jsonStr = null;
        try {
            fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int rc = 0;
            while ((rc = fis.read(buf)) != -1) {
                bos.write(buf, 0, rc);
            }
            byte[] result = bos.toByteArray();

            jsonStr = new String(result, "utf-8");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonStr;
    }


}
