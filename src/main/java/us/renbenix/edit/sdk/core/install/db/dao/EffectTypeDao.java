/*
 * Loads installed package rows that match a condition through PGEftPkgLoader and pairs each one
 * with the list entry made by toInfo. IndexParser also uses toInfo, so packages read from the
 * database and from an index file get the same entries.
 */
package us.renbenix.edit.sdk.core.install.db.dao;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import us.renbenix.edit.sdk.core.model.EffectInfo;
import us.renbenix.edit.sdk.core.model.EffectRecord;
import us.renbenix.edit.sdk.core.model.PGEftPkg;
import us.renbenix.edit.sdk.core.resource.db.loader.PGEftPkgLoader;

/**
 * Installed effect packages selected by eft_pkg columns (such as type).
 */
public class EffectTypeDao {
    private final Context context;

    public EffectTypeDao(Context context) {
        this.context = context;
    }

    /**
     * Each call creates a new loader, and the records keep the order the loader returns.
     */
    public List<EffectRecord> query(ContentValues condition) {
        List<EffectRecord> records = new ArrayList<EffectRecord>();
        for (PGEftPkg pkg : new PGEftPkgLoader(context).loadList(condition)) {
            EffectRecord record = new EffectRecord();
            record.pkg = pkg;
            record.info = toInfo(pkg);
            records.add(record);
        }
        return records;
    }

    /**
     * Copies key and type. The name and icon are set only when display info exists, using the
     * default locale's string such as "en_US".
     */
    public static EffectInfo toInfo(PGEftPkg pkg) {
        EffectInfo info = new EffectInfo();
        info.key = pkg.eft_pkg_key;
        info.type = pkg.type;
        if (pkg.eft_pkg_disp_info != null) {
            info.name = pkg.eft_pkg_disp_info.getName(Locale.getDefault().toString());
            info.icon = pkg.eft_pkg_disp_info.icon;
        }
        return info;
    }
}
