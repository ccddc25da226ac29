/*
 * Caches one FeedFeatureUserPage as a Gson JSON string in a single-row table. featureUserInsert
 * clears the table and writes the new row inside one transaction. getFeaturePage reads it back
 * asynchronously through makeObservable, and get parses the first row with JsonUtil and never
 * returns null.
 */
package us.renbenix.cc.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.util.concurrent.Callable;

import rx.Observable;

import us.renbenix.common.util.JsonUtil;
import us.renbenix.cc.bean.FeedFeatureUserPage;
import us.renbenix.cc.utils.ValidateUtil;

public class TDFeatureUser extends TDBase {
    private static final String TABLE_NAME = "featureUser";

    public static final String ID = "_id";

    public static final String JSON = "json";

    public static String getCreateSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append("(")
                .append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(JSON).append(" TEXT").append(")");
        return sb.toString();
    }

    public static synchronized String getDeleteSQL() {
        return "DROP TABLE " + TABLE_NAME;
    }

    /**
     * Returns the new row id on success. It returns 0 when the page is null or its list fails
     * validation, and -1 when the database is not open, when an exception occurs, or when the
     * insert itself fails.
     */
    public static long featureUserInsert(FeedFeatureUserPage feedFeatureUserPage) {
        long result = 0;
        SQLiteDatabase database = DBService.getWritableDatabase();
        try {
            if (database.isOpen()) {
                database.beginTransaction();
                try {
                    database.delete(TABLE_NAME, null, null);
                    if (feedFeatureUserPage == null) {
                        // This early return skips setTransactionSuccessful, so endTransaction
                        // rolls the delete back. A null or empty page therefore leaves the
                        // previously cached row in place rather than clearing it.
                        return result;
                    }
                    if (!ValidateUtil.isValidate(feedFeatureUserPage.getList())) {
                        return result;
                    }

                    String json = new Gson().toJson(feedFeatureUserPage, FeedFeatureUserPage.class);

                    ContentValues contentValues = new ContentValues();
                    contentValues.put(JSON, json);

                    result = database.insert(TABLE_NAME, null, contentValues);

                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The finally blocks still run: the transaction is ended, which rolls back the
                    // delete, and the outer block closes the database.
                    return -1;
                } finally {
                    database.endTransaction();
                }
                return result;
            }
        } finally {
            DBService.closeDataBase(database);
        }
        // Reached only when the database was not open.
        return -1;
    }

    public static Observable<FeedFeatureUserPage> getFeaturePage() {
        return makeObservable(new Callable<FeedFeatureUserPage>() {
            @Override
            public FeedFeatureUserPage call() {
                return get();
            }
        });
    }

    /**
     * The do/while(false) serves as a breakable block. The stored page is returned only when a
     * first row exists, has the json column, and parses to a non-null page. Every other outcome,
     * including exceptions, yields an empty FeedFeatureUserPage. Rows after the first are ignored.
     */
    static FeedFeatureUserPage get() {
        SQLiteDatabase database = DBService.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE_NAME, new String[]{JSON}, null, null, null, null, null);

            do {
                if (cursor == null || !cursor.moveToFirst()) {
                    break;
                }
                int index = cursor.getColumnIndex(JSON);
                if (index == -1) {
                    break;
                }
                String json = cursor.getString(index);
                FeedFeatureUserPage page = JsonUtil.fromJson(json, FeedFeatureUserPage.class);
                if (page != null) {
                    return page;
                }
            } while (false);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            DBService.closeDataBase(database);
        }
        return new FeedFeatureUserPage();
    }

}
