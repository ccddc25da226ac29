/*
 * Parses an index JSON string with PGIndexJsonAllParser and wraps each package in an EffectRecord.
 * The info is built by EffectTypeDao.toInfo, matching records read from the database, so the
 * results can go straight to DatabaseInstaller.
 */
package us.renbenix.edit.sdk.core.install.parser;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.edit.sdk.core.install.db.dao.EffectTypeDao;
import us.renbenix.edit.sdk.core.model.EffectRecord;
import us.renbenix.edit.sdk.core.model.PGEftPkg;
import us.renbenix.edit.sdk.core.resource.json.PGIndexJsonAllParser;

/**
 * Reads the packages of an index file as records: each package with its list entry.
 */
public class IndexParser {

    /**
     * A JSONException from the parser propagates, and no partial list is returned. Nothing is
     * installed here.
     */
    public List<EffectRecord> parse(String json) throws JSONException {
        List<EffectRecord> records = new ArrayList<EffectRecord>();
        for (PGEftPkg pkg : new PGIndexJsonAllParser().parse(json)) {
            EffectRecord record = new EffectRecord();
            record.pkg = pkg;
            record.info = EffectTypeDao.toInfo(pkg);
            records.add(record);
        }
        return records;
    }
}
