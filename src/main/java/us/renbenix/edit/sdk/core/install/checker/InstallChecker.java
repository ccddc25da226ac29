package us.renbenix.edit.sdk.core.install.checker;

import android.content.ContentValues;
import android.content.Context;

import us.renbenix.edit.sdk.core.resource.db.loader.PGEftLoader;

/**
 * Whether the HSL adjustment (effect Advance_All_AdvanceHSL) is installed in the effect database.
 */
public class InstallChecker {

    public static boolean isInstalled(Context context) {
        ContentValues condition = new ContentValues();
        condition.put("eft_key", "Advance_All_AdvanceHSL");
        return !new PGEftLoader(context).loadList(condition).isEmpty();
    }
}
