/*
 * Builds model objects with fixed literal values for the instrumentation tests. Key fields get
 * System.currentTimeMillis() appended, so objects made in different milliseconds carry different
 * keys and rows from separate runs can be told apart. The builders stack: the eft builders start
 * from the bare eft and add a parameter map, a texture package, or both. The package builders wrap
 * one full eft in a list. Each call returns new objects, so a test can change them without
 * affecting other tests.
 */
package us.renbenix.edit.sdk.core.test;

import java.util.ArrayList;
import java.util.TreeMap;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGEftPkg;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;
import us.renbenix.edit.sdk.core.model.PGLanguageInfo;
import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.model.PGTexture;
import us.renbenix.edit.sdk.core.model.PGTexturePkg;

public class TestDataGenerator {

    /***************************************** PGParam START ********************************************/

    public static PGParam mockParamWithOutDispInfo() {
        PGParam result = new PGParam();
        result.def_val = "0";
        // For example, "C360_LOMO" followed by the current millisecond count; two calls in the
        // same millisecond give equal keys.
        result.eft_key = "C360_LOMO" + System.currentTimeMillis();
        result.max = "100";
        result.min = "-100";
        result.no_eft_val = "0";
        result.param_key = "Opacity";
        result.param_type = "NoEffectParam";
        result.step = "1";
        result.val = "0";


        return result;
    }

    /***************************************** PGParam END **********************************************/

    /***************************************** PGTexturePkg START ********************************************/

    public static PGTexturePkg mockTexturePkg() {
        PGTexturePkg result = new PGTexturePkg();
        result.dir = "123";
        result.eft_key = "C360_Sky" + System.currentTimeMillis();
        result.rule = 1;

        return result;
    }

    /***************************************** PGTexturePkg END **********************************************/

    /***************************************** PGTexture START *********************************************/

    public static PGTexture mockTexture() {
        PGTexture result = new PGTexture();
        result.name = "C360_Sky_1" + System.currentTimeMillis();
        result.eft_texture_pkg_dir = "123";
        result.index = 1;
        result.type = 0;

        return result;
    }

    /***************************************** PGTexture END ***********************************************/

    /***************************************** PGEft START *********************************************/
    public static PGEft mockEftWithOutTextureAndParam() {
        // Sets only the scalar fields; eft_param_map and texture_pkg keep whatever a new PGEft
        // holds.
        PGEft result = new PGEft();
        result.cpu_cmd = "aaa";
        // The timestamp means an eft row installed from this object matches only the test that
        // made it, while eft_pkg_key stays the fixed "C360_HDR".
        result.eft_key = "C360_HDR_STORM" + System.currentTimeMillis();
        result.eft_pkg_key = "C360_HDR";
        result.gpu_cmd = "HDR_STORM";
        result.live_preview = 0;
        result.preview_cmd = "ccc";
        result.time_int = 1;

        return result;
    }

    public static PGEft mockEftWithOutTexture() {
        PGEft result = mockEftWithOutTextureAndParam();

        PGParam param = mockParamWithOutDispInfo();
        // A TreeMap keyed by param_key, so it holds one entry under "Opacity"; a second param with
        // the same key would replace it.
        result.eft_param_map = new TreeMap<String, PGParam>();
        result.eft_param_map.put(param.param_key, param);

        return result;
    }

    public static PGEft mockEftWithOutParam() {
        PGEft result = mockEftWithOutTextureAndParam();

        result.texture_pkg = mockTexturePkg();

        return result;
    }

    /**
     * Combines both additions on the same bare eft: a texture package and a one-entry parameter
     * map, each from its own builder with its own timestamp.
     */
    public static PGEft mockEft() {
        PGEft result = mockEftWithOutTextureAndParam();

        result.texture_pkg = mockTexturePkg();

        PGParam param = mockParamWithOutDispInfo();
        result.eft_param_map = new TreeMap<String, PGParam>();
        result.eft_param_map.put(param.param_key, param);

        return result;
    }
    /***************************************** PGEft END ********************************************/

    /***************************************** PGEftPkg START ********************************************/
    public static PGEftPkg mockEftPkg() {
        PGEftPkg result = new PGEftPkg();
        // Only the package key is timestamped; the contained eft's eft_pkg_key is still
        // "C360_HDR", not this key.
        result.eft_pkg_key = "C360_HDR_PKG" + System.currentTimeMillis();
        result.guid = "test";
        result.type = "Filter";
        result.pkg_group_key = "Filter";
        result.ver_int = 0;

        // The list holds one full eft from mockEft, so a package built here also carries a texture
        // package and a parameter.
        PGEft eft = mockEft();
        result.eft_list = new ArrayList<PGEft>();
        result.eft_list.add(eft);

        return result;
    }
    /***************************************** PGEftPkg END ********************************************/

    /***************************************** PGEftPkg START ********************************************/
    public static PGEftPkg mockUpdateEftPkg() {
        // Sets the same field values as mockEftPkg, with a fresh timestamped key on each call.
        PGEftPkg result = new PGEftPkg();
        result.eft_pkg_key = "C360_HDR_PKG" + System.currentTimeMillis();
        result.guid = "test";
        result.type = "Filter";
        result.pkg_group_key = "Filter";
        result.ver_int = 0;

        PGEft eft = mockEft();
        result.eft_list = new ArrayList<PGEft>();
        result.eft_list.add(eft);

        return result;
    }
    /***************************************** PGEftPkg END **********************************************/

    /***************************************** PGEftPkgDispInfo START **********************************************/
    public static PGEftPkgDispInfo mockEftPkgDispInfo() {
        PGEftPkgDispInfo result = new PGEftPkgDispInfo();
        result.icon = "123123";
        result.color = "#325231";
        // This key has no timestamp, so repeated calls describe the same package, and tests must
        // check for or remove earlier rows.
        result.eft_pkg_key = "C360_HHH";

        PGLanguageInfo lang = new PGLanguageInfo();
        lang.locale = "zh-rCN";
        lang.name = "aaaaa";
        lang.desc = "bbbbb";
        // Puts straight into language, so the map must already exist on a new PGEftPkgDispInfo;
        // entries are keyed by locale, so the two locales give two entries.
        result.language.put(lang.locale, lang);

        PGLanguageInfo lang2 = new PGLanguageInfo();
        lang2.locale = "en-US";
        lang2.name = "ccccc";
        lang2.desc = "ddddd";
        result.language.put(lang2.locale, lang2);

        return result;
    }
    /***************************************** PGEftPkgDispInfo END **********************************************/
}
