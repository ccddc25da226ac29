/*
 * Parses the index JSON found through the TestEftResBase base class. setUp reads the file into a
 * field before each test. One test checks that the usage flag parsed from the content is All. The
 * other parses the package list and checks that the first package and its first eft have their key
 * fields and share the same eft_pkg_key.
 */
package us.renbenix.edit.sdk.core.test;

import java.util.List;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGEftPkg;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;
import us.renbenix.edit.sdk.core.resource.PGEftResMgrCfg;
import us.renbenix.edit.sdk.core.resource.PGEftResMgrUtils;
import us.renbenix.edit.sdk.core.resource.json.PGIndexJsonAllParser;

public class TestEftPkgJsonParse extends TestEftResBase {
    private String mTestEftJsonContent = "";

    private void prepareEftTestJson() throws Exception {
        mTestEftJsonContent = PGEftResMgrUtils.readIndexJson(getIndexJsonPath());
    }

    @Override
    protected void setUp() throws Exception {
        // Called before the read, so the base class is set up before getIndexJsonPath is used.
        super.setUp();

        prepareEftTestJson();
    }

    public void testEftPkgUsageParse() throws Exception {
        PGEftResMgrCfg.EFT_INDEX_FILE_USAGE usageFlag = PGEftResMgrUtils.parseInstallUsage(mTestEftJsonContent);
        assertNotNull(usageFlag);
        assertEquals(usageFlag, PGEftResMgrCfg.EFT_INDEX_FILE_USAGE.All);
    }

    public void testEftPkgJsonParse() throws Exception {
        PGIndexJsonAllParser indexJsonAllParser = new PGIndexJsonAllParser();
        List<PGEftPkg> eftPkgLst = indexJsonAllParser.parse(mTestEftJsonContent);
        assertNotNull(eftPkgLst);
        // At least one package is required because the checks below read element 0;
        // eft_list.get(0) further down likewise throws if that list is empty.
        assertTrue(eftPkgLst.size() > 0);

        PGEftPkg eftPkg = eftPkgLst.get(0);
        assertNotNull(eftPkg.eft_pkg_key);
        assertNotNull(eftPkg.guid);
        assertNotNull(eftPkg.type);
        assertNotNull(eftPkg.pkg_group_key);
        assertNotNull(eftPkg.eft_pkg_disp_info);
        assertNotNull(eftPkg.eft_list);

        PGEftPkgDispInfo eftPkgDispInfo = eftPkg.eft_pkg_disp_info;
        assertNotNull(eftPkgDispInfo.eft_pkg_key);
        // Both the display info and the first eft must carry the package's own key.
        assertEquals(eftPkgDispInfo.eft_pkg_key, eftPkg.eft_pkg_key);
        assertNotNull(eftPkgDispInfo.language);

        PGEft eft = eftPkg.eft_list.get(0);
        assertNotNull(eft.eft_key);
        assertNotNull(eft.eft_pkg_key);
        assertEquals(eft.eft_pkg_key, eftPkg.eft_pkg_key);
        assertNotNull(eft.gpu_cmd);
    }

    @Override
    protected void tearDown() throws Exception {
        // The content is dropped before the base tearDown runs.
        mTestEftJsonContent = null;
        super.tearDown();
    }
}
