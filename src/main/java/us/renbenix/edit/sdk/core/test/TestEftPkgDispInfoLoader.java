/*
 * Checks that PGEftPkgDispInfoLoader returns the display info that the installer stored. Because
 * the mock's key is fixed, the test installs it only when no row with the same key, icon and color
 * exists. It then loads the row back by eft_pkg_key, compares it with the mock, and deletes the
 * row.
 */
package us.renbenix.edit.sdk.core.test;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.test.InstrumentationTestCase;

import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;
import us.renbenix.edit.sdk.core.resource.db.installer.PGEftPkgDispInfoInstaller;
import us.renbenix.edit.sdk.core.resource.db.loader.PGEftPkgDispInfoLoader;

public class TestEftPkgDispInfoLoader extends InstrumentationTestCase {

    public void testEftPkgDispInfoLoad() {
        PGEftPkgDispInfo model = TestDataGenerator.mockEftPkgDispInfo();
        Context context = getInstrumentation().getTargetContext();
        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(context);

        Cursor cur = db.rawQuery("SELECT * FROM eft_pkg_disp_info WHERE eft_pkg_key = ? AND icon = ? AND color = ?", new String[]{model.eft_pkg_key, model.icon, model.color});

        // Skipping the install when a matching row exists avoids a second copy, such as one left
        // by an earlier run that failed before the delete.
        if (cur == null || cur.getCount() <= 0) {
            PGEftPkgDispInfoInstaller installer = new PGEftPkgDispInfoInstaller(context);
            installer.install(model);
        }

        if (cur != null) {
            cur.close();
        }

        db.close();

        PGEftPkgDispInfoLoader loader = new PGEftPkgDispInfoLoader(context);
        ContentValues condition = new ContentValues();
        // Only eft_pkg_key is passed as the load condition.
        condition.put("eft_pkg_key", model.eft_pkg_key);
        PGEftPkgDispInfo loadRet = loader.load(condition);
        assertNotNull(loadRet);

        // Uses PGEftPkgDispInfo's equals to compare the loaded object with the mock.
        assertEquals(loadRet, model);

        // clear db
        db = PGEftDbHolder.instance().getWritableDatabase(context);
        // Runs only if both assertions pass; after a failure the row stays for the next run's
        // pre-check to find.
        db.delete("eft_pkg_disp_info", "eft_pkg_key = ? AND icon = ? AND color = ?", new String[]{model.eft_pkg_key, model.icon, model.color});
        db.close();
    }
}
