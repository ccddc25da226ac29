/*
 * Base fixture that unpacks a test effect package before each test and removes it afterwards.
 * setUp copies test/sdkEffect.zip from assets into files/sdkEffect and unzips it into that same
 * folder. It rejects the result unless the folder lists at least two entries and exactly one
 * index.json. Subclasses read the locations through the getters, and tearDown deletes the whole
 * folder.
 */
package us.renbenix.edit.sdk.core.test;

import android.content.Context;
import android.test.InstrumentationTestCase;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

import us.renbenix.edit.sdk.core.resource.PGEftResMgrUtils;
import us.renbenix.edit.sdk.core.utils.AssetsUtils;
import us.renbenix.edit.sdk.core.utils.FileUtils;

public class TestEftResBase extends InstrumentationTestCase {
	
	private String mZipPath;
	private String mTestDir;
	
	@Override
	protected void setUp() throws Exception {
		super.setUp();

		Context context = getInstrumentation().getTargetContext();
		mTestDir = context.getFilesDir().getAbsolutePath() + File.separator + "sdkEffect";
		File testFolder = new File(mTestDir);
		FileUtils.checkFolder(mTestDir);
		// String concatenation uses testFolder's toString, which is the same path as mTestDir.
		mZipPath = testFolder + File.separator + "sdkEffect.zip";
		AssetsUtils.copyAssetsFileTo(context, "test/sdkEffect.zip", new File(mZipPath));
		PGEftResMgrUtils.unZipTypePkg(mZipPath, mTestDir + File.separator);
		File resFolder = new File(mTestDir);
		String[] fileAndfolders = resFolder.list();
		if (fileAndfolders == null) {
			throw new IOException("Invalid resource package!");
		}
		// The copied zip sits in the same folder and counts as one entry, so fewer than two means
		// nothing was extracted.
		if (fileAndfolders.length < 2) {
			throw new IOException("Invalid resource package, missing files!");
		}
		String[] fileArray = resFolder.list(new FilenameFilter() {
			
			@Override
			public boolean accept(File dir, String filename) {
				return filename.equals("index.json");
			}
		});
		// Names are unique within one directory, so the exact-match filter yields 0 or 1; 0 means
		// the package has no top-level index.json.
		if (fileArray.length != 1) {
			throw new IOException("Invalid resource package, index.json error!");
		}
	}
	
	@Override
	protected void tearDown() throws Exception {
		File testFolder = new File(mTestDir);
		// The folder, including the copied zip, is removed before the superclass teardown runs.
		if (testFolder.exists()) FileUtils.deleteFile(testFolder);
		super.tearDown();
	}
	
	protected String getZipPath() {
		return mZipPath;
	}
	
	protected String getTestDir() {
		return mTestDir;
	}
	
	/**
	 * Points at the top-level index.json that setUp already confirmed exists.
	 */
	protected String getIndexJsonPath() {
		return mTestDir + File.separator + "index.json";
	}
}
