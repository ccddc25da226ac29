package us.renbenix.cc.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import us.renbenix.cc.sdk.CCSdk;

/**
 * The one entry to the newer generation's database (DBOpenHelper, one file per logged-in user). Each open is paired
 * with a closeDataBase; the database is closed when the last user closes it.
 */
public class DBService {
    private static DBOpenHelper sHelper;
    private static int sOpenCount;

    private DBService() {
    }

    /** Opens the database of the user now logged in (call again after a login). */
    public static synchronized void init(Context context) {
        DBOpenHelper.resetInstance();
        sHelper = DBOpenHelper.getInstance(context);
        sOpenCount = 0;
    }

    public static synchronized SQLiteDatabase getWritableDatabase() {
        sOpenCount++;
        return helper().getWritableDatabase();
    }

    public static synchronized SQLiteDatabase getReadableDatabase() {
        sOpenCount++;
        return helper().getReadableDatabase();
    }

    private static DBOpenHelper helper() {
        if (sHelper == null) {
            sHelper = DBOpenHelper.getInstance(CCSdk.getContext());
        }
        return sHelper;
    }

    public static synchronized void closeDataBase(SQLiteDatabase db) {
        if (sOpenCount > 0 && --sOpenCount == 0 && db != null && db.isOpen()) {
            db.close();
        }
    }

    /** Puts a text value; a null value is left out. */
    public static void putValues(ContentValues values, String key, String value) {
        if (value != null) {
            values.put(key, value);
        }
    }

    /** Trims the picture, album and user tables to their limits, in the background. */
    public static void checkCount() {
        TDBase.checkCount();
    }
}
