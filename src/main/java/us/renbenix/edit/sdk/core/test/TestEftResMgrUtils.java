/*
 * Exercises the utility methods for package folders and index.json against the unpacked fixture
 * from TestEftResBase. The read tests cover both a nonexistent path and the real index.json. The
 * parse test feeds the text it reads to PGIndexJsonAllParser and requires at least one package.
 */
package us.renbenix.edit.sdk.core.test;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;

import us.renbenix.edit.sdk.core.model.PGEftPkg;
import us.renbenix.edit.sdk.core.resource.PGEftResMgrUtils;
import us.renbenix.edit.sdk.core.resource.json.PGIndexJsonAllParser;

public class TestEftResMgrUtils extends TestEftResBase {

	public void testCreateEftResFolder() {
		Context context = getInstrumentation().getTargetContext();
		String path = PGEftResMgrUtils.createEftPkgFolder(context);
		assertNotNull(path);
		File file = new File(path);
		assertTrue(file.exists());
	}
	
	public void testReadIndexJsonFailed() {
		try {
			// Passing here depends on readIndexJson throwing IOException for this path; the early
			// return is the pass, and falling through fails the test.
			PGEftResMgrUtils.readIndexJson("123");
		} catch (IOException e) {
			e.printStackTrace();
			assertTrue(true);
			return;
		}
		assertFalse(true);
	}
	
	public void testReadIndexJsonSucceed() {
		try {
			// getIndexJsonPath names the file that setUp already verified.
			String jsonString =PGEftResMgrUtils.readIndexJson(getIndexJsonPath());
			assertNotNull(jsonString);
		} catch (IOException e) {
			e.printStackTrace();
			assertFalse(true);
		}
	}

	public void testParseIndexJson() {
		try {
			String jsonString =PGEftResMgrUtils.readIndexJson(getIndexJsonPath());
			assertNotNull(jsonString);
			PGIndexJsonAllParser parser = new PGIndexJsonAllParser();
			List<PGEftPkg> eftPkgs = parser.parse(jsonString);
			assertNotNull(eftPkgs);
			assertTrue(eftPkgs.size() > 0);
		} catch (IOException e) {
			e.printStackTrace();
			assertFalse(true);
		} catch (JSONException e) {
			e.printStackTrace();
			assertFalse(true);
		}
	}
}
