/*
 * Checks that PGEftTexturePkgInstaller writes a texture package into eft_texture_pkg and that its
 * unInstallAll empties both eft_texture_pkg and eft_texture. Each test installs one mock package,
 * passed alone rather than in a list. It then finds the package by dir, eft_key and rule. The
 * uninstall test expects the texture table to be cleared as well as the package table.
 */
package us.renbenix.edit.sdk.core.test;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.test.InstrumentationTestCase;

import us.renbenix.edit.sdk.core.model.PGTexturePkg;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;
import us.renbenix.edit.sdk.core.resource.db.installer.PGEftTexturePkgInstaller;

public class TestTexturePkgInstaller extends InstrumentationTestCase {

	public void testTexturePkgInstall() {
		PGTexturePkg texturePkg = TestDataGenerator.mockTexturePkg();

		Context context = getInstrumentation().getTargetContext();
		PGEftTexturePkgInstaller eftTexturePkgInstaller = new PGEftTexturePkgInstaller(context);
		eftTexturePkgInstaller.install(texturePkg);
		
		SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(context);
		// rule is converted with String.valueOf because selection arguments are strings.
		Cursor cursor = db.rawQuery(
				"SELECT * FROM eft_texture_pkg WHERE " + 
				"dir = ? AND " + 
				"eft_key = ? AND " + 
				"rule = ?", 
				new String[] {texturePkg.dir, texturePkg.eft_key,
				String.valueOf(texturePkg.rule)});
		// succeed starts true and is cleared for a null or empty cursor. Both handles are closed
		// before the assert, so they are released even when it fails.
		boolean succeed = true;
		if (cursor == null || cursor.getCount() <= 0) {
			succeed = false;
		}
		if (cursor != null) cursor.close();
		db.close();
		assertTrue(succeed);
	}
	
	public void testTexturePkgUnInstallAll() {
		PGTexturePkg texturePkg = TestDataGenerator.mockTexturePkg();

		Context context = getInstrumentation().getTargetContext();
		PGEftTexturePkgInstaller eftTexturePkgInstaller = new PGEftTexturePkgInstaller(context);
		eftTexturePkgInstaller.install(texturePkg);
		
		SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(context);
		Cursor cursor = db.rawQuery(
				"SELECT * FROM eft_texture_pkg WHERE " + 
				"dir = ? AND " + 
				"eft_key = ? AND " + 
				"rule = ?", 
				new String[] {texturePkg.dir, texturePkg.eft_key,
				String.valueOf(texturePkg.rule)});
		boolean succeed = true;
		if (cursor == null || cursor.getCount() <= 0) {
			succeed = false;
		}
		if (cursor != null) cursor.close();
		db.close();
		assertTrue(succeed);
		
		eftTexturePkgInstaller.unInstallAll();
		db = PGEftDbHolder.instance().getWritableDatabase(context);
		// Both post-uninstall queries share this one handle, which is closed only after the second
		// check.
		cursor = db.rawQuery("SELECT * FROM eft_texture_pkg", null);
		if (cursor != null && cursor.getCount() > 0) {
			assertTrue(false);
		} else {
			assertTrue(true);
		}
		
		// The first cursor is closed before the variable is reassigned, so it is not left open.
		if (cursor != null) cursor.close();
		
		// An empty eft_texture is required too, so unInstallAll on the package installer must also
		// clear the texture rows.
		cursor = db.rawQuery("SELECT * FROM eft_texture", null);
		if (cursor != null && cursor.getCount() > 0) {
			assertTrue(false);
		} else {
			assertTrue(true);
		}
		
		if (cursor != null) cursor.close();
		db.close();
	}
}
