/*
 * Writes texture rows to eft_texture and clears that table, each public call in its own
 * transaction. The static insert can also run inside a transaction that a caller already holds.
 */
package us.renbenix.edit.sdk.core.resource.db.installer;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import us.renbenix.edit.sdk.core.model.PGTexture;

/**
 * Writes textures to eft_texture.
 */
public class PGEftTextureInstaller extends PGDbWriter {

    public PGEftTextureInstaller(Context context) {
        super(context);
    }

    public void install(final List<PGTexture> textures) {
        write(new Work() {
            @Override
            public void run(SQLiteDatabase db) {
                insert(db, textures);
            }
        });
    }

    static void insert(SQLiteDatabase db, List<PGTexture> textures) {
        for (PGTexture texture : textures) {
            ContentValues values = new ContentValues();
            values.put("eft_texture_pkg_dir", texture.eft_texture_pkg_dir);
            // The index field goes to the column texture_index; it is the renderer slot the
            // texture is loaded into.
            values.put("texture_index", texture.index);
            values.put("name", texture.name);
            values.put("type", texture.type);
            db.insert("eft_texture", null, values);
        }
    }

    public void unInstallAll() {
        write(new Work() {
            @Override
            public void run(SQLiteDatabase db) {
                // Removes the textures of all packages. eft_texture_pkg rows are not touched, so
                // those texture packages are left with no textures.
                db.delete("eft_texture", null, null);
            }
        });
    }
}
