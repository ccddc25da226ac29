/*
 * Checks that PGEftParamInstaller writes a parameter into eft_param and that unInstallAll clears
 * that table. Each test keys a mock parameter without display info in a TreeMap and installs the
 * map. It then looks the row up by nine column values. The second test also calls unInstallAll and
 * requires eft_param to be empty, which removes that table's rows from any other source as well.
 */
package us.renbenix.edit.sdk.core.test;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.test.InstrumentationTestCase;

import java.util.Map;
import java.util.TreeMap;

import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;
import us.renbenix.edit.sdk.core.resource.db.installer.PGEftParamInstaller;

public class TestParamInstaller extends InstrumentationTestCase {
	
	public void testParamWithOutDispInfoInstall() {
		PGParam param = TestDataGenerator.mockParamWithOutDispInfo();
		Map<String, PGParam> map = new TreeMap<String, PGParam>();
		// The map key is eft_key followed directly by param_key; for example, "blur" and "radius"
		// give "blurradius".
		map.put(param.eft_key + param.param_key, param);

		Context context = getInstrumentation().getTargetContext();
		PGEftParamInstaller eftParamInstaller = new PGEftParamInstaller(context);
		eftParamInstaller.install(map);
		
		SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(context);
		// A row counts only if all nine columns equal the mock's fields, so a value dropped or
		// changed by the installer makes the lookup come back empty.
		Cursor cursor = db.rawQuery(
				"SELECT * FROM eft_param WHERE " +
				"def_val = ? AND " +
				"eft_key = ? AND " +
				"max = ? AND " +
				"min = ? AND " +
				"no_eft_val = ? AND " +
				"param_key = ? AND " +
				"param_type = ? AND " +
				"step = ? AND " +
				"val = ?", 
		        new String[] {param.def_val, param.eft_key, param.max,
				param.min, param.no_eft_val, param.param_key, 
				param.param_type, param.step, param.val});
		// succeed starts true and is cleared for a null or empty cursor. Closing before the assert
		// releases the cursor and database even when the check fails.
		boolean succeed = true;
		if (cursor == null || cursor.getCount() <= 0) {
			succeed = false;
		}
		if (cursor != null) cursor.close();
		db.close();
		assertTrue(succeed);
	}
	
	public void testParamUnInstallAll() {
		PGParam param = TestDataGenerator.mockParamWithOutDispInfo();
		Map<String, PGParam> map = new TreeMap<String, PGParam>();
		// Same setup as the install test, so the uninstall check starts from a table known to hold
		// the mock row.
		map.put(param.eft_key + param.param_key, param);

		Context context = getInstrumentation().getTargetContext();
		PGEftParamInstaller eftParamInstaller = new PGEftParamInstaller(context);
		eftParamInstaller.install(map);
		
		SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(context);
		Cursor cursor = db.rawQuery(
				"SELECT * FROM eft_param WHERE " +
				"def_val = ? AND " +
				"eft_key = ? AND " +
				"max = ? AND " +
				"min = ? AND " +
				"no_eft_val = ? AND " +
				"param_key = ? AND " +
				"param_type = ? AND " +
				"step = ? AND " +
				"val = ?", 
		        new String[] {param.def_val, param.eft_key, param.max,
				param.min, param.no_eft_val, param.param_key, 
				param.param_type, param.step, param.val});
		boolean succeed = true;
		if (cursor == null || cursor.getCount() <= 0) {
			succeed = false;
		}
		if (cursor != null) cursor.close();
		db.close();
		assertTrue(succeed);
		
		// The same installer instance is reused. A fresh database handle is fetched because the
		// earlier one was closed.
		eftParamInstaller.unInstallAll();
		db = PGEftDbHolder.instance().getWritableDatabase(context);
		cursor = db.rawQuery("SELECT * FROM eft_param", null);
		// A null cursor counts as an empty table and passes.
		if (cursor != null && cursor.getCount() > 0) {
			assertTrue(false);
		} else {
			assertTrue(true);
		}
		if (cursor != null) cursor.close();
		db.close();
	}
}
