/*
 * Shared base of the installers. write opens a fresh database handle, runs one unit of work inside
 * a transaction and closes the handle even when the work throws. dispValues builds the columns
 * common to all display-information tables.
 */
package us.renbenix.edit.sdk.core.resource.db.installer;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import us.renbenix.edit.sdk.core.model.PGDispInfo;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;
import us.renbenix.edit.sdk.core.resource.json.PGIndexJsonAllParser;

/**
 * Base of the installers: each write runs in one transaction on a handle of its own.
 */
abstract class PGDbWriter {
    protected final Context mContext;

    PGDbWriter(Context context) {
        mContext = context;
    }

    interface Work {
        void run(SQLiteDatabase db);
    }

    protected void write(Work work) {
        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(mContext);
        try {
            db.beginTransaction();
            try {
                // setTransactionSuccessful is reached only if run returns, so an exception rolls
                // back every write of the unit; endTransaction then commits or rolls back before
                // close.
                work.run(db);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            db.close();
        }
    }

    static ContentValues dispValues(PGDispInfo info) {
        ContentValues values = new ContentValues();
        values.put("icon", info.icon);
        values.put("color", info.color);
        // The locale map is stored as JSON text in one column.
        values.put("language", PGIndexJsonAllParser.languageToJson(info.language));
        return values;
    }
}
