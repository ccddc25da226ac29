/*
 * Stores an effect's texture package through PGDbWriter's write, whose Work body runs the static
 * insert or deleteAll on the database it is given. The static forms can also run on a database
 * that the caller already holds. insert writes the package row before passing its items to
 * PGEftTextureInstaller.insert.
 */
package us.renbenix.edit.sdk.core.resource.db.installer;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import us.renbenix.edit.sdk.core.model.PGTexturePkg;

/**
 * Writes an effect's texture package to eft_texture_pkg and its textures to eft_texture.
 */
public class PGEftTexturePkgInstaller extends PGDbWriter {

    public PGEftTexturePkgInstaller(Context context) {
        super(context);
    }

    public void install(final PGTexturePkg texturePkg) {
        write(new Work() {
            @Override
            public void run(SQLiteDatabase db) {
                insert(db, texturePkg);
            }
        });
    }

    static void insert(SQLiteDatabase db, PGTexturePkg texturePkg) {
        ContentValues values = new ContentValues();
        values.put("dir", texturePkg.dir);
        values.put("eft_key", texturePkg.eft_key);
        values.put("rule", texturePkg.rule);
        db.insert("eft_texture_pkg", null, values);
        PGEftTextureInstaller.insert(db, texturePkg.items);
    }

    public void unInstallAll() {
        write(new Work() {
            @Override
            public void run(SQLiteDatabase db) {
                deleteAll(db);
            }
        });
    }

    static void deleteAll(SQLiteDatabase db) {
        // Both tables are emptied completely. Rows are not matched by eft_key or dir.
        db.delete("eft_texture_pkg", null, null);
        db.delete("eft_texture", null, null);
    }
}
