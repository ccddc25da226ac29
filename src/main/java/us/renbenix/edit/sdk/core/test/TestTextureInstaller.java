/*
 * Checks that PGEftTextureInstaller writes a texture into eft_texture and that unInstallAll
 * empties that table. Both tests install a single mock texture wrapped in a list. They then find
 * it by package dir, index, name and type. The second test goes on to uninstall everything and
 * requires eft_texture to have no rows at all, not just no mock row.
 */
package us.renbenix.edit.sdk.core.test;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.test.InstrumentationTestCase;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.edit.sdk.core.model.PGTexture;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;
import us.renbenix.edit.sdk.core.resource.db.installer.PGEftTextureInstaller;

public class TestTextureInstaller extends InstrumentationTestCase {

	public void testTextureInstall() {
		PGTexture texture = TestDataGenerator.mockTexture();
		List<PGTexture> textures = new ArrayList<PGTexture>();
		textures.add(texture);

		Context context = getInstrumentation().getTargetContext();
		PGEftTextureInstaller installer = new PGEftTextureInstaller(context);
		installer.install(textures);
		
		SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(context);
		// The model field index is matched against the texture_index column. The int fields index
		// and type become text through String.valueOf.
		Cursor cursor = db.rawQuery(
				"SELECT * FROM eft_texture WHERE " + 
				"eft_texture_pkg_dir = ? AND " + 
				"texture_index = ? AND " + 
				"name = ? AND " + 
				"type = ?", 
				new String[] {texture.eft_texture_pkg_dir,
				String.valueOf(texture.index), texture.name,
				String.valueOf(texture.type)});
		// succeed starts true and is cleared for a null or empty cursor. Both handles are closed
		// before the assert, so they are released even on failure.
		boolean succeed = true;
		if (cursor == null || cursor.getCount() <= 0) {
			succeed = false;
		}
		if (cursor != null) cursor.close();
		db.close();
		assertTrue(succeed);
	}
	
	public void testTextureUnInstallAll() {
		PGTexture texture = TestDataGenerator.mockTexture();
		List<PGTexture> textures = new ArrayList<PGTexture>();
		textures.add(texture);

		Context context = getInstrumentation().getTargetContext();
		PGEftTextureInstaller installer = new PGEftTextureInstaller(context);
		// The install is repeated here so this test does not depend on testTextureInstall having
		// run first.
		installer.install(textures);
		
		SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(context);
		Cursor cursor = db.rawQuery(
				"SELECT * FROM eft_texture WHERE " + 
				"eft_texture_pkg_dir = ? AND " + 
				"texture_index = ? AND " + 
				"name = ? AND " + 
				"type = ?", 
				new String[] {texture.eft_texture_pkg_dir,
				String.valueOf(texture.index), texture.name,
				String.valueOf(texture.type)});
		boolean succeed = true;
		if (cursor == null || cursor.getCount() <= 0) {
			succeed = false;
		}
		if (cursor != null) cursor.close();
		db.close();
		assertTrue(succeed);
		
		// The database was closed above, so a new handle is fetched after the uninstall.
		installer.unInstallAll();
		db = PGEftDbHolder.instance().getWritableDatabase(context);
		cursor = db.rawQuery("SELECT * FROM eft_texture", null);
		// Any remaining row fails the test; a null cursor is treated as an empty table.
		if (cursor != null && cursor.getCount() > 0) {
			assertTrue(false);
		} else {
			assertTrue(true);
		}
		if (cursor != null) cursor.close();
		db.close();
	}
}
