/*
 * Shared helpers for the loaders. open gets the database from the PGEftDbHolder singleton. query
 * turns a ContentValues of column values into a where clause with its arguments and sorts the rows
 * by _id. string, integer and readDispInfo copy columns from the cursor's current row. Each loader
 * here opens one database, runs all of its queries on it, and closes it in a finally block.
 */
package us.renbenix.edit.sdk.core.resource.db.loader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import us.renbenix.edit.sdk.core.model.PGDispInfo;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;
import us.renbenix.edit.sdk.core.resource.json.PGIndexJsonAllParser;

/**
 * Base of the loaders: rows in the order they were installed, selected by column values.
 */
abstract class PGDbReader {
    protected final Context mContext;

    PGDbReader(Context context) {
        mContext = context;
    }

    protected static Cursor query(SQLiteDatabase db, String table, ContentValues condition) {
        List<String> args = PGEftDbHolder.newArgs();
        String where = PGEftDbHolder.where(condition, args);
        // A null column list selects every column, and sorting by _id returns the rows in _id
        // order.
        return db.query(table, null, where, PGEftDbHolder.args(args), null, null, "_id");
    }

    protected SQLiteDatabase open() {
        return PGEftDbHolder.instance().getWritableDatabase(mContext);
    }

    protected static String string(Cursor cursor, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the column is missing,
        // instead of reading index -1.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    protected static int integer(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    protected static void readDispInfo(Cursor cursor, PGDispInfo info) {
        info.icon = string(cursor, "icon");
        info.color = string(cursor, "color");
        String language = string(cursor, "language");
        // A null or empty language column leaves info.language untouched. With malformed JSON the
        // error is printed, and locales read before the error stay in the map.
        if (language != null && language.length() > 0) {
            try {
                PGIndexJsonAllParser.readLanguage(new JSONObject(language), info.language);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
