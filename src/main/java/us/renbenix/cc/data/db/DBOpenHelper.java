/*
 * Keeps one process-wide SQLite helper for a per-user database file and creates or rebuilds its
 * ten tables from the table classes' SQL strings. getInstance builds the helper lazily, and
 * resetInstance closes and drops it so that the next getInstance opens the file named for whatever
 * uid LoginManager then reports. onUpgrade reruns the same CREATE statements and, if any throws,
 * drops all ten tables and creates them again empty.
 */
package us.renbenix.cc.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.utils.Logger;

public class DBOpenHelper extends SQLiteOpenHelper {
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on the next open of an older file;
     * onUpgrade compares against this same constant.
     */
    private static final int VERSION = 6;
    private static final String DB_NAME = "circle.db";
    /**
     * Shared singleton, read and written only inside the two synchronized static methods.
     */
    private static DBOpenHelper mDBOpenHelper;

    private DBOpenHelper(Context context) {
        // The file name is fixed here, so a later uid change takes effect only after
        // resetInstance.
        super(context, getDbName(), null, VERSION);
    }

    public static synchronized DBOpenHelper getInstance(Context context) {
        if (mDBOpenHelper == null) {
            // Holds the application context rather than the caller's, since the helper outlives
            // any one screen.
            mDBOpenHelper = new DBOpenHelper(context.getApplicationContext());
        }
        return mDBOpenHelper;
    }

    public static synchronized void resetInstance() {
        if (mDBOpenHelper != null) {
            mDBOpenHelper.close();
        }
        mDBOpenHelper = null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A failed CREATE ends the transaction without success, so no tables are kept; the error
        // is passed on to the caller.
        db.beginTransaction();
        try {
            createTable(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            db.endTransaction();
        }
    }

    private void createTable(SQLiteDatabase db) {
        db.execSQL(TDAlbum.getCreateSQL());
        db.execSQL(TDPhoto.getCreateSQL());
        db.execSQL(TDUser.getCreateSQL());
        db.execSQL(TDFeed.getCreateSQL());
        db.execSQL(TDFeatureUser.getCreateSQL());
        db.execSQL(TRDiscover.getCreateSQL());
        db.execSQL(TDWhiteList.getCreateSQL());
        db.execSQL(TDUnReadMessageNum.getCreateSQL());
        db.execSQL(TDOfficialMessage.getCreateSQL());
        db.execSQL(TDBanner.getCreateSQL());
    }

    private void dropAllTable(SQLiteDatabase db) {
        db.execSQL(TDAlbum.getDeleteSQL());
        db.execSQL(TDBanner.getDeleteSQL());
        db.execSQL(TDFeatureUser.getDeleteSQL());
        db.execSQL(TDFeed.getDeleteSQL());
        db.execSQL(TDOfficialMessage.getDeleteSQL());
        db.execSQL(TDPhoto.getDeleteSQL());
        db.execSQL(TDUnReadMessageNum.getDeleteSQL());
        db.execSQL(TDUser.getDeleteSQL());
        db.execSQL(TDWhiteList.getDeleteSQL());
        db.execSQL(TRDiscover.getDeleteSQL());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.e("DBOpenHelper--->onUpgrade!--->oldVersion:" + oldVersion);
        // TDAlbum's CREATE uses IF NOT EXISTS, so this pass adds tables missing from the old file
        // and leaves an existing album table and its columns as they are.
        if (oldVersion < VERSION) {
            try {
                createTable(db);
            } catch (Throwable e) {
                e.printStackTrace();
                // Fallback: every cached row in all ten tables is lost.
                dropAllTable(db);
                createTable(db);
            }
        }
    }

    private static String getDbName() {
        String dbName = DB_NAME;
        String uid = LoginManager.getInstance().getUid();
        if (!TextUtils.isEmpty(uid)) {
            // Example: uid " 42 " gives "circle42.db"; a null or empty uid keeps "circle.db".
            dbName = "circle" + uid.trim() + ".db";
        }
        return dbName;
    }
}
