/*
 * Checks that the package loader finds a mock effect package by its key and type. The test
 * installs the mock into eft_pkg only when a lookup by eft_pkg_key finds no row. It then loads a
 * list through PGEftPkgLoader with a ContentValues filter and finally deletes rows matching five
 * of the mock's fields.
 */
package us.renbenix.edit.sdk.core.test;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.test.InstrumentationTestCase;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.edit.sdk.core.model.PGEftPkg;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;
import us.renbenix.edit.sdk.core.resource.db.installer.PGEftPkgInstaller;
import us.renbenix.edit.sdk.core.resource.db.loader.PGEftPkgLoader;

public class TestEftPkgLoader extends InstrumentationTestCase {
	
	public void testEftPkgLoadByType() {
		
		PGEftPkg eftPkg = TestDataGenerator.mockEftPkg();

		Context context = getInstrumentation().getTargetContext();
		
		SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(context);
		// This key lookup decides whether an install is needed, so a row left by an earlier run is
		// reused and the installer is skipped.
		Cursor cursor = db.rawQuery("SELECT * FROM eft_pkg WHERE eft_pkg_key = ?", new String[] {eftPkg.eft_pkg_key});
		if (cursor == null || cursor.getCount() <= 0) {
			List<PGEftPkg> list = new ArrayList<PGEftPkg>();
			list.add(eftPkg);
			PGEftPkgInstaller eftPkgInstaller = new PGEftPkgInstaller(context);
			eftPkgInstaller.install(list);
		}
		
		// Both the cursor and the database are closed before the loader runs; a new handle is
		// fetched from the holder for the cleanup.
		if (cursor != null) cursor.close();
		db.close();
		
		PGEftPkgLoader eftPkgLoader = new PGEftPkgLoader(context);
		ContentValues values = new ContentValues();
		values.put("eft_pkg_key", eftPkg.eft_pkg_key);
		values.put("type", eftPkg.type);
		List<PGEftPkg> eftPkgs = eftPkgLoader.loadList(values);
		assertNotNull(eftPkgs);
		// The check is at least one rather than exactly one, so extra rows with the same key and
		// type still pass.
		assertTrue(eftPkgs.size() >= 1);
		
		db = PGEftDbHolder.instance().getWritableDatabase(context);
		// The numeric ver_int goes in as text through String.valueOf because selection arguments
		// are strings.
		db.delete("eft_pkg", 
				"eft_pkg_key = ? AND " + 
				"type = ? AND " + 
				"ver_int = ? AND " +
				"guid = ? AND " +
				"pkg_group_key = ?", 
				new String[] {
				eftPkg.eft_pkg_key, eftPkg.type, String.valueOf(eftPkg.ver_int), 
				eftPkg.guid, eftPkg.pkg_group_key});
		db.close();
	}
}
