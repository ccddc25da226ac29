/*
 * Writes effect parameters: one eft_param row per map value, plus an eft_param_disp_info row where
 * display information exists; it also clears both tables. The static methods run inside a caller's
 * transaction, as PGEftInstaller uses them, and the public ones open their own.
 */
package us.renbenix.edit.sdk.core.resource.db.installer;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import us.renbenix.edit.sdk.core.model.PGParam;

/**
 * Writes effect parameters to eft_param, and their display information to eft_param_disp_info.
 */
public class PGEftParamInstaller extends PGDbWriter {

    public PGEftParamInstaller(Context context) {
        super(context);
    }

    public void install(final Map<String, PGParam> params) {
        write(new Work() {
            @Override
            public void run(SQLiteDatabase db) {
                insert(db, params);
            }
        });
    }

    static void insert(SQLiteDatabase db, Map<String, PGParam> params) {
        // Only the map values are written and the map keys are ignored, so each parameter must
        // carry its own eft_key and param_key. An empty map writes nothing.
        for (PGParam param : params.values()) {
            ContentValues values = new ContentValues();
            values.put("eft_key", param.eft_key);
            values.put("param_key", param.param_key);
            values.put("param_type", param.param_type);
            values.put("eft_gpu_cmd", param.eft_gpu_cmd);
            values.put("def_val", param.def_val);
            values.put("min", param.min);
            values.put("max", param.max);
            values.put("step", param.step);
            values.put("no_eft_val", param.no_eft_val);
            values.put("val", param.val);
            db.insert("eft_param", null, values);
            if (param.param_disp_info != null) {
                ContentValues disp = dispValues(param.param_disp_info);
                // The display row is keyed by the parameter's eft_key and param_key, not by fields
                // of the display info.
                disp.put("eft_key", param.eft_key);
                disp.put("param_key", param.param_key);
                db.insert("eft_param_disp_info", null, disp);
            }
        }
    }

    /**
     * Deletes every parameter of every effect, not the parameters of one effect.
     */
    public void unInstallAll() {
        write(new Work() {
            @Override
            public void run(SQLiteDatabase db) {
                deleteAll(db);
            }
        });
    }

    static void deleteAll(SQLiteDatabase db) {
        db.delete("eft_param", null, null);
        db.delete("eft_param_disp_info", null, null);
    }
}
