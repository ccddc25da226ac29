/*
 * Looks up one package's display information. The public load opens the database, runs the static
 * load, and closes the database. The static load works on a database the caller has open;
 * PGEftPkgLoader uses it that way for each package.
 */
package us.renbenix.edit.sdk.core.resource.db.loader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;

/**
 * Reads a package's display information from eft_pkg_disp_info; null when none matches.
 */
public class PGEftPkgDispInfoLoader extends PGDbReader {

    public PGEftPkgDispInfoLoader(Context context) {
        super(context);
    }

    public PGEftPkgDispInfo load(ContentValues condition) {
        SQLiteDatabase db = open();
        try {
            return load(db, condition);
        } finally {
            db.close();
        }
    }

    static PGEftPkgDispInfo load(SQLiteDatabase db, ContentValues condition) {
        Cursor cursor = query(db, "eft_pkg_disp_info", condition);
        try {
            // Only the first matching row in _id order counts, and no match gives null.
            if (!cursor.moveToFirst()) {
                return null;
            }
            PGEftPkgDispInfo info = new PGEftPkgDispInfo();
            info.eft_pkg_key = string(cursor, "eft_pkg_key");
            readDispInfo(cursor, info);
            return info;
        } finally {
            cursor.close();
        }
    }
}
