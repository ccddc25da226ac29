/*
 * Turns index records into their packages and passes them to PGEftPkgInstaller to install, update,
 * uninstall, or clear all. Only the pkg field of each record is used; info is ignored.
 */
package us.renbenix.edit.sdk.core.install.db.writer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.edit.sdk.core.model.EffectRecord;
import us.renbenix.edit.sdk.core.model.PGEftPkg;
import us.renbenix.edit.sdk.core.resource.db.installer.PGEftPkgInstaller;

/**
 * Writes the packages of index records to the effect database.
 */
public class DatabaseInstaller {
    private final PGEftPkgInstaller installer;

    public DatabaseInstaller(Context context) {
        installer = new PGEftPkgInstaller(context);
    }

    /**
     * Uninstalls every package, whatever records were passed before.
     */
    public void reset() {
        installer.unInstallAll();
    }

    public void insert(List<EffectRecord> records) {
        installer.install(pkgs(records));
    }

    public void update(List<EffectRecord> records) {
        installer.update(pkgs(records));
    }

    public void delete(List<EffectRecord> records) {
        installer.unInstall(pkgs(records));
    }

    /**
     * Keeps the record order, so the installer sees packages in the same order; a record with a
     * null pkg puts a null in the list.
     */
    private static List<PGEftPkg> pkgs(List<EffectRecord> records) {
        List<PGEftPkg> pkgs = new ArrayList<PGEftPkg>();
        for (EffectRecord record : records) {
            pkgs.add(record.pkg);
        }
        return pkgs;
    }
}
