/*
 * Instrumentation tests that push one mock eft through PGEftInstaller and then read the effect
 * database directly. Each test builds a one-element list and installs it with the target app's
 * context. It then opens the database from the PGEftDbHolder singleton and looks for a row in the
 * eft table matching every scalar field of the mock; no match fails the test. The four install
 * tests differ only in which TestDataGenerator builder supplies the eft. The uninstall test then
 * calls unInstallAll and expects the eft, display info, parameter and texture package tables to be
 * empty.
 */
package us.renbenix.edit.sdk.core.test;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.test.InstrumentationTestCase;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;
import us.renbenix.edit.sdk.core.resource.db.installer.PGEftInstaller;

public class TestEftInstaller extends InstrumentationTestCase {
    
    public void testEftWithOutTextureAndParamInstall() {
        // Bare eft, with no parameters or texture package.
        PGEft eft = TestDataGenerator.mockEftWithOutTextureAndParam();

        List<PGEft> lst = new ArrayList<PGEft>();
        lst.add(eft);

        Context context = getInstrumentation().getTargetContext();
        PGEftInstaller installer = new PGEftInstaller(context);
        installer.install(lst);

        // check right
        boolean checkRet = true;
        // This is the target app's database, so rows from earlier runs remain; the timestamped
        // eft_key keeps this query from matching them.
        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(context);
        // Bind arguments must be strings, so the int fields live_preview and time_int go through
        // String.valueOf. Only the eft table is read, so parameter and texture rows are not
        // checked here.
        Cursor cur = db.rawQuery("SELECT * FROM eft WHERE cpu_cmd = ? AND eft_key = ? AND gpu_cmd = ? AND live_preview = ? AND preview_cmd = ? AND eft_pkg_key = ? AND time_int = ?", new String[]{eft.cpu_cmd, eft.eft_key, eft.gpu_cmd, String.valueOf(eft.live_preview), eft.preview_cmd, eft.eft_pkg_key, String.valueOf(eft.time_int)});
        // A null cursor counts the same as no matching row.
        if (cur == null || cur.getCount() <= 0) {
            checkRet = false;
        }

        if (cur != null) {
            cur.close();
        }

        // The cursor and database are closed before the assertion, so a failing check does not
        // skip the close.
        db.close();

        assertTrue(checkRet);
    }

    public void testEftWithOutTextureInstall() {
        // Eft with a one-entry parameter map but no texture package.
        PGEft eft = TestDataGenerator.mockEftWithOutTexture();

        List<PGEft> lst = new ArrayList<PGEft>();
        lst.add(eft);

        Context context = getInstrumentation().getTargetContext();
        PGEftInstaller installer = new PGEftInstaller(context);
        installer.install(lst);

        // check right
        boolean checkRet = true;
        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(context);
        Cursor cur = db.rawQuery("SELECT * FROM eft WHERE cpu_cmd = ? AND eft_key = ? AND gpu_cmd = ? AND live_preview = ? AND preview_cmd = ? AND eft_pkg_key = ? AND time_int = ?", new String[]{eft.cpu_cmd, eft.eft_key, eft.gpu_cmd, String.valueOf(eft.live_preview), eft.preview_cmd, eft.eft_pkg_key, String.valueOf(eft.time_int)});
        if (cur == null || cur.getCount() <= 0) {
            checkRet = false;
        }

        if (cur != null) {
            cur.close();
        }

        db.close();

        assertTrue(checkRet);
    }

    public void testEftWithOutParamInstall() {
        // Eft with a texture package but no parameter map.
        PGEft eft = TestDataGenerator.mockEftWithOutParam();

        List<PGEft> lst = new ArrayList<PGEft>();
        lst.add(eft);

        Context context = getInstrumentation().getTargetContext();
        PGEftInstaller installer = new PGEftInstaller(context);
        installer.install(lst);

        // check right
        boolean checkRet = true;
        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(context);
        Cursor cur = db.rawQuery("SELECT * FROM eft WHERE cpu_cmd = ? AND eft_key = ? AND gpu_cmd = ? AND live_preview = ? AND preview_cmd = ? AND eft_pkg_key = ? AND time_int = ?", new String[]{eft.cpu_cmd, eft.eft_key, eft.gpu_cmd, String.valueOf(eft.live_preview), eft.preview_cmd, eft.eft_pkg_key, String.valueOf(eft.time_int)});
        if (cur == null || cur.getCount() <= 0) {
            checkRet = false;
        }

        if (cur != null) {
            cur.close();
        }

        db.close();

        assertTrue(checkRet);
    }


    public void testEftInstall() {
        // Eft with both a parameter map and a texture package.
        PGEft eft = TestDataGenerator.mockEft();

        List<PGEft> lst = new ArrayList<PGEft>();
        lst.add(eft);

        Context context = getInstrumentation().getTargetContext();
        PGEftInstaller installer = new PGEftInstaller(context);
        installer.install(lst);

        // check right
        boolean checkRet = true;
        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(context);
        Cursor cur = db.rawQuery("SELECT * FROM eft WHERE cpu_cmd = ? AND eft_key = ? AND gpu_cmd = ? AND live_preview = ? AND preview_cmd = ? AND eft_pkg_key = ? AND time_int = ?", new String[]{eft.cpu_cmd, eft.eft_key, eft.gpu_cmd, String.valueOf(eft.live_preview), eft.preview_cmd, eft.eft_pkg_key, String.valueOf(eft.time_int)});
        if (cur == null || cur.getCount() <= 0) {
            checkRet = false;
        }

        if (cur != null) {
            cur.close();
        }

        db.close();

        assertTrue(checkRet);
    }

    /**
     * Installs a full eft and confirms its row as the install tests do, then clears everything and
     * checks four tables.
     */
    public void testEftUnInstallAll() {
        PGEft eft = TestDataGenerator.mockEft();

        List<PGEft> lst = new ArrayList<PGEft>();
        lst.add(eft);

        Context context = getInstrumentation().getTargetContext();
        PGEftInstaller installer = new PGEftInstaller(context);
        installer.install(lst);

        // check right
        boolean checkRet = true;
        SQLiteDatabase db = PGEftDbHolder.instance().getWritableDatabase(context);
        Cursor cur = db.rawQuery("SELECT * FROM eft WHERE cpu_cmd = ? AND eft_key = ? AND gpu_cmd = ? AND live_preview = ? AND preview_cmd = ? AND eft_pkg_key = ? AND time_int = ?", new String[]{eft.cpu_cmd, eft.eft_key, eft.gpu_cmd, String.valueOf(eft.live_preview), eft.preview_cmd, eft.eft_pkg_key, String.valueOf(eft.time_int)});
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

        // The first handle was closed after the install check, so a new one is taken after
        // unInstallAll.
        db = PGEftDbHolder.instance().getWritableDatabase(context);
        // Any row left fails the test, not only this test's row, so it also requires that no eft
        // from earlier runs or other tests remains.
        cur = db.rawQuery("SELECT * FROM eft", null);
        if (cur != null && cur.getCount() > 0) {
            // Fails as soon as a table has rows; the else branch always passes.
            assertTrue(false);
        } else {
            assertTrue(true);
        }
        if (cur != null) {
            cur.close();
        }

        // The display info, parameter and texture package tables are checked the same way, so
        // unInstallAll must clear them along with eft.
        cur = db.rawQuery("SELECT * FROM eft_disp_info", null);
        if (cur != null && cur.getCount() > 0) {
            assertTrue(false);
        } else {
            assertTrue(true);
        }
        if (cur != null) {
            cur.close();
        }

        cur = db.rawQuery("SELECT * FROM eft_param", null);
        if (cur != null && cur.getCount() > 0) {
            assertTrue(false);
        } else {
            assertTrue(true);
        }
        if (cur != null) {
            cur.close();
        }

        cur = db.rawQuery("SELECT * FROM eft_texture_pkg", null);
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
