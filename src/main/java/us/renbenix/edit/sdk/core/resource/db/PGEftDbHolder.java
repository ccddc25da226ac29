package us.renbenix.edit.sdk.core.resource.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.renbenix.edit.sdk.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import us.renbenix.edit.sdk.core.util.FileUtils;
import us.renbenix.edit.sdk.core.util.Logger;

/**
 * The effect database, databases/effect.db. On first use it is made from the database that ships as
 * the raw resource effect (its tables and the bundled effects). Each call hands out a handle of its
 * own, which the caller closes.
 */
public class PGEftDbHolder {
    public static final String DB_NAME = "effect.db";
    private static final PGEftDbHolder INSTANCE = new PGEftDbHolder();

    private PGEftDbHolder() {
    }

    public static PGEftDbHolder instance() {
        return INSTANCE;
    }

    public synchronized SQLiteDatabase getWritableDatabase(Context context) {
        File file = context.getDatabasePath(DB_NAME);
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try {
                InputStream in = context.getResources().openRawResource(R.raw.effect);
                try {
                    FileUtils.copy(in, file);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                Logger.error("PGEftDbHolder", "Copy effect database failed:" + e.getMessage());
                file.delete();
                throw new SQLiteException("Copy effect database failed", e);
            }
        }
        return SQLiteDatabase.openOrCreateDatabase(file, null);
    }

    /**
     * "a = ? AND b = ?" for the condition's columns; values go in as arguments.
     */
    public static String where(ContentValues condition, List<String> args) {
        StringBuilder where = new StringBuilder();
        if (condition != null) {
            for (Map.Entry<String, Object> entry : condition.valueSet()) {
                if (where.length() > 0) {
                    where.append(" AND ");
                }
                where.append(entry.getKey()).append(" = ?");
                args.add(String.valueOf(entry.getValue()));
            }
        }
        return where.length() == 0 ? null : where.toString();
    }

    public static String[] args(List<String> args) {
        return args.isEmpty() ? null : args.toArray(new String[args.size()]);
    }

    public static List<String> newArgs() {
        return new ArrayList<String>();
    }
}
