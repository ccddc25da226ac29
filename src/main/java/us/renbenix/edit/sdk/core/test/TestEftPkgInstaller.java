/*
 * Instrumentation tests for PGEftPkgInstaller against the app's effect database. Each test
 * installs a one-package list from mockEftPkg and confirms that an eft_pkg row matches the
 * package's guid, key, type, group key and version. One test then sends a partial package,
 * carrying only the key and a new guid, through update and checks the row again. Another calls
 * unInstallAll and expects the package, eft and package display info tables to be empty.
 */
package us.renbenix.edit.sdk.core.test;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.test.InstrumentationTestCase;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.edit.sdk.core.model.PGEftPkg;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;
import us.renbenix.edit.sdk.core.resource.db.installer.PGEftPkgInstaller;

public class TestEftPkgInstaller extends InstrumentationTestCase {
    public void testEftPkgInstall() {
        PGEftPkg eftPkg = TestDataGenerator.mockEftPkg();

        List<PGEftPkg> lst = new ArrayList<PGEftPkg>();
        lst.add(eftPkg);

        Context context = getInstrumentation().getTargetContext();
        PGEftPkgInstaller installer = new PGEftPkgInstaller(context);
        installer.install(lst);

        // check right
        boolean checkRet = true;
        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(context);
        // ver_int is bound as a string because rawQuery takes only string arguments; the
        // timestamped eft_pkg_key keeps rows from earlier runs out of the match.
        Cursor cur = db.rawQuery("SELECT * FROM eft_pkg WHERE guid = ? AND eft_pkg_key = ? AND type = ? AND pkg_group_key = ? AND ver_int = ?", new String[]{eftPkg.guid, eftPkg.eft_pkg_key,
                eftPkg.type, eftPkg.pkg_group_key, String.valueOf(eftPkg.ver_int)});
        if (cur == null || cur.getCount() <= 0) {
            checkRet = false;
        }

        if (cur != null) {
            cur.close();
        }

        db.close();

        assertTrue(checkRet);
    }

    public void testEftPkgUpdateOnlyGuid() {
        PGEftPkg eftPkg = TestDataGenerator.mockEftPkg();

        List<PGEftPkg> lst = new ArrayList<PGEftPkg>();
        lst.add(eftPkg);

        Context context = getInstrumentation().getTargetContext();
        PGEftPkgInstaller installer = new PGEftPkgInstaller(context);
        installer.install(lst);

        // check right
        boolean checkRet = true;
        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(context);
        Cursor cur = db.rawQuery("SELECT * FROM eft_pkg WHERE guid = ? AND eft_pkg_key = ? AND type = ? AND pkg_group_key = ? AND ver_int = ?", new String[]{eftPkg.guid, eftPkg.eft_pkg_key,
                eftPkg.type, eftPkg.pkg_group_key, String.valueOf(eftPkg.ver_int)});
        if (cur == null || cur.getCount() <= 0) {
            checkRet = false;
        }

        if (cur != null) {
            cur.close();
        }

        db.close();

        assertTrue(checkRet);

        // update
        PGEftPkg updateInfo = new PGEftPkg();
        // The update object carries only the key and the new guid "test1"; its other fields stay
        // as a new PGEftPkg holds them.
        updateInfo.eft_pkg_key = eftPkg.eft_pkg_key;
        updateInfo.guid = "test1";
        // The same list is cleared and reused, so update receives only the partial package.
        lst.clear();
        lst.add(updateInfo);
        installer.update(lst);

        // check right
        checkRet = true;
        db = PGEftDbHolder.instance().getWritableDatabase(context);
        // Queries with the new guid but the installed type, group key and version. It passes only
        // if update changed guid and left those fields as they were installed.
        cur = db.rawQuery("SELECT * FROM eft_pkg WHERE guid = ? AND eft_pkg_key = ? AND type = ? AND pkg_group_key = ? AND ver_int = ?", new String[]{updateInfo.guid, eftPkg.eft_pkg_key,
                eftPkg.type, eftPkg.pkg_group_key, String.valueOf(eftPkg.ver_int)});
        if (cur == null || cur.getCount() <= 0) {
            checkRet = false;
        }

        if (cur != null) {
            cur.close();
        }

        db.close();

        assertTrue(checkRet);
    }

    public void testEftPkgUnInstallAll() {
        PGEftPkg eftPkg = TestDataGenerator.mockEftPkg();

        List<PGEftPkg> lst = new ArrayList<PGEftPkg>();
        lst.add(eftPkg);

        Context context = getInstrumentation().getTargetContext();
        PGEftPkgInstaller installer = new PGEftPkgInstaller(context);
        installer.install(lst);

        // check right
        boolean checkRet = true;
        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(context);
        Cursor cur = db.rawQuery("SELECT * FROM eft_pkg WHERE guid = ? AND eft_pkg_key = ? AND type = ? AND pkg_group_key = ? AND ver_int = ?", new String[]{eftPkg.guid, eftPkg.eft_pkg_key,
                eftPkg.type, eftPkg.pkg_group_key, String.valueOf(eftPkg.ver_int)});
        if (cur == null || cur.getCount() <= 0) {
            checkRet = false;
        }

        if (cur != null) {
            cur.close();
        }

        db.close();

        assertTrue(checkRet);

        // uninstall
        installer.unInstallAll();

        // A new handle is needed because the first one was closed after the install check.
        db = PGEftDbHolder.instance().getWritableDatabase(context);
        // Checks for any row at all, so packages left by other tests or runs must also be gone for
        // this to pass.
        cur = db.rawQuery("SELECT * FROM eft_pkg", null);
        if (cur != null && cur.getCount() > 0) {
            assertTrue(false);
        } else {
            assertTrue(true);
        }
        if (cur != null) {
            cur.close();
        }

        cur = db.rawQuery("SELECT * FROM eft", null);
        if (cur != null && cur.getCount() > 0) {
            assertTrue(false);
        } else {
            assertTrue(true);
        }
        if (cur != null) {
            cur.close();
        }

        // mockEftPkg sets no eft_pkg_disp_info, so this check shows that no display info rows
        // remain from any source.
        cur = db.rawQuery("SELECT * FROM eft_pkg_disp_info", null);
        if (cur != null && cur.getCount() > 0) {
            assertTrue(false);
        } else {
            assertTrue(true);
        }
        if (cur != null) {
            cur.close();
        }

        db.close();
    }
}
