/*
 * Checks that a batch install from the packaged test zip fills the effect database. setUp copies
 * test/sdkEffect.zip from assets into files/test and keeps its path as the only entry of
 * mZipPaths. testBatchInstall passes that list to the PGEftResMgr singleton. It then queries
 * eft_pkg, eft, eft_param, eft_texture_pkg and eft_texture in turn and requires each table to hold
 * at least one row. tearDown only calls the superclass, so the installed rows and the copied zip
 * stay in place.
 */
package us.renbenix.edit.sdk.core.test;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.test.InstrumentationTestCase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import us.renbenix.edit.sdk.core.resource.PGEftResMgr;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;
import us.renbenix.edit.sdk.core.utils.AssetsUtils;

public class TestEftResMgr extends InstrumentationTestCase {

	/**
	 * Rebuilt on every setUp, so each test sees a one-element list.
	 */
	private List<String> mZipPaths = null;
	
    @Override
	public void setUp() throws Exception {
		super.setUp();
		Context context = getInstrumentation().getTargetContext();
		String testFolder = context.getFilesDir() + File.separator + "test";
		String zipPath = testFolder + File.separator + "sdkEffect.zip";
		AssetsUtils.copyAssetsFileTo(context, "test/sdkEffect.zip", new File(zipPath));
		mZipPaths = new ArrayList<String>();
		mZipPaths.add(zipPath);
	}
	
	public void testBatchInstall() throws Exception {

		Context context = getInstrumentation().getTargetContext();
		// The install result must be true before the tables are examined.
		boolean succeed = PGEftResMgr.instance().batchInstall(mZipPaths);
		assertTrue(succeed);
		SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(context);
		// succeed is shared by all five checks. Because each assert follows its own query, the
		// test stops at the first empty table, and the order of the queries shows which table it
		// was.
		Cursor cursor = db.rawQuery("SELECT * FROM eft_pkg", null);
		if (cursor == null || cursor.getCount() <= 0) {
			succeed = false;
		}
		if (cursor != null) {
			cursor.close();
		}
		assertTrue(succeed);
		
		cursor = db.rawQuery("SELECT * FROM eft", null);
		if (cursor == null || cursor.getCount() <= 0) {
			succeed = false;
		}
		if (cursor != null) {
			cursor.close();
		}
		assertTrue(succeed);
		
		cursor = db.rawQuery("SELECT * FROM eft_param", null);
		if (cursor == null || cursor.getCount() <= 0) {
			succeed = false;
		}
		if (cursor != null) {
			cursor.close();
		}
		assertTrue(succeed);
		
		cursor = db.rawQuery("SELECT * FROM eft_texture_pkg", null);
		if (cursor == null || cursor.getCount() <= 0) {
			succeed = false;
		}
		if (cursor != null) {
			cursor.close();
		}
		assertTrue(succeed);
		
		cursor = db.rawQuery("SELECT * FROM eft_texture", null);
		if (cursor == null || cursor.getCount() <= 0) {
			succeed = false;
		}
		if (cursor != null) {
			cursor.close();
		}
		assertTrue(succeed);
		db.close();
	}
	
	@Override
	public void tearDown() throws Exception {
		super.tearDown();
	}
}
