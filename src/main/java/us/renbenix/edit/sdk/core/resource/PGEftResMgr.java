/*
 * Singleton that installs a batch of effect zips. Each zip is unpacked into the one shared effect
 * folder, its index.json is read and must have usage All, and its packages are parsed and
 * collected. Only when every zip passes are the installed packages wiped and the collected ones
 * written.
 */
package us.renbenix.edit.sdk.core.resource;

import android.content.Context;

import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import us.renbenix.edit.sdk.core.install.EffectManager;
import us.renbenix.edit.sdk.core.model.PGEftPkg;
import us.renbenix.edit.sdk.core.resource.db.installer.PGEftPkgInstaller;
import us.renbenix.edit.sdk.core.resource.json.PGIndexJsonAllParser;
import us.renbenix.edit.sdk.core.util.Logger;

/**
 * Installs effect packages: each zip is unpacked into the effect folder, where its index.json
 * (usage All) lists the packages; they then replace everything installed in the effect database.
 */
public class PGEftResMgr {
    private static final PGEftResMgr INSTANCE = new PGEftResMgr();

    private PGEftResMgr() {
    }

    public static PGEftResMgr instance() {
        return INSTANCE;
    }

    public boolean batchInstall(List<String> zipPaths) throws IOException, JSONException {
        Context context = EffectManager.getInstance().getContext();
        String folder = PGEftResMgrUtils.createEftPkgFolder(context);
        // A null list, or a folder that cannot be made, returns false before anything is unpacked
        // or written.
        if (zipPaths == null || folder == null) {
            return false;
        }
        List<PGEftPkg> pkgs = new ArrayList<PGEftPkg>();
        for (String zipPath : zipPaths) {
            if (!PGEftResMgrUtils.unZipTypePkg(zipPath, folder)) {
                Logger.error("PGEftResMgr", "Unzip failed:" + zipPath);
                return false;
            }
            // Every zip lands in the same folder, so each zip's index.json is read straight after
            // its own unzip, before the next zip is unpacked there.
            String json = PGEftResMgrUtils.readIndexJson(folder + File.separator + PGEftResMgrCfg.INDEX_FILE_NAME);
            if (PGEftResMgrUtils.parseInstallUsage(json) != PGEftResMgrCfg.EFT_INDEX_FILE_USAGE.All) {
                Logger.error("PGEftResMgr", "Only usage All is installed:" + zipPath);
                return false;
            }
            pkgs.addAll(new PGIndexJsonAllParser().parse(json));
        }
        PGEftPkgInstaller installer = new PGEftPkgInstaller(context);
        // The database is wiped only after every zip has parsed. An early false or a thrown
        // exception leaves it unchanged, though files already unpacked stay in the folder.
        installer.unInstallAll();
        installer.install(pkgs);
        return true;
    }
}
