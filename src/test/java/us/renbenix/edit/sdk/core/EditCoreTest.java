/*
 * Robolectric tests of the edit SDK against the data it ships. setUp calls PGEditCoreApi.init with
 * the application before each test. The tests read effect packages, effects and parameters, and
 * turn filter keys and opacity into render commands. They also install the bundled package, parse
 * watermark templates and round-trip them through JSON, and save and restore a photo's effect set.
 * Finally they drive the file, GL and processor render paths.
 */
package us.renbenix.edit.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import us.renbenix.android.effect.group.sdk.data.CompositeEffectManager;
import us.renbenix.androidsdk.PGFaceMakeUp;
import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.androidsdk.PGImageSDK;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.api.IPGEditProcessStrategy;
import us.renbenix.edit.sdk.core.api.PGEditMakeProcessor;
import us.renbenix.edit.sdk.core.effect.OpacityParam;
import us.renbenix.edit.sdk.core.effect.PGFaceAutoBeautyEffect;
import us.renbenix.edit.sdk.core.effect.PGFilterEffect;
import us.renbenix.edit.sdk.core.effect.PGLineTiltShiftEffect;
import us.renbenix.edit.sdk.core.effect.PGWatermarkEffect;
import us.renbenix.edit.sdk.core.exception.PackageException;
import us.renbenix.edit.sdk.core.install.EffectManager;
import us.renbenix.edit.sdk.core.install.InstallUtils;
import us.renbenix.edit.sdk.core.model.EffectConfig;
import us.renbenix.edit.sdk.core.model.EffectInfo;
import us.renbenix.edit.sdk.core.model.EffectItem;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;
import us.renbenix.edit.sdk.core.model.PGParamDispInfo;
import us.renbenix.edit.sdk.core.watermark.ResConfig;
import us.renbenix.edit.sdk.core.watermark.ShapeMark;
import us.renbenix.edit.sdk.core.watermark.TemplateManager;
import us.renbenix.edit.sdk.core.watermark.TextMark;
import us.renbenix.edit.sdk.core.watermark.TypefaceManager;
import us.renbenix.edit.sdk.core.watermark.WaterMarkTemplate;
import us.renbenix.edit.sdk.core.watermark.WatermarkBase;

/**
 * The edit SDK's jobs over its shipped data: the effect database and the bundled effect package,
 * watermark templates, the effect set kept with a photo, and rendering, which the licence key keeps
 * from producing anything.
 */
@RunWith(RobolectricTestRunner.class)
public class EditCoreTest {
    /**
     * The Robolectric application, set again before each test; the install and render tests write
     * their files under its files directory.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PGEditCoreApi.init(app);
    }

    @Test
    public void effectDatabaseListsTheMenusEffects() {
        // The filter menu comes from a single package. Its eft_pkg_key is what loadEffects takes
        // to list that package's twelve filters.
        List<PGEftPkgDispInfo> filterPkgs = PGEditCoreApi.loadFilterPkgs();
        assertEquals(1, filterPkgs.size());
        List<PGEftDispInfo> filters = PGEditCoreApi.loadEffects(filterPkgs.get(0).eft_pkg_key);
        assertEquals(12, filters.size());
        // FilterMenu colours its items by these names.
        assertEquals("F1", filters.get(0).getName("zh_CN"));
        // Names are looked up by locale, and F1 to F12 follow the list order in both zh_CN and
        // en_US.
        assertEquals("F12", filters.get(11).getName("en_US"));

        List<PGEftPkgDispInfo> advancePkgs = PGEditCoreApi.loadAdvancePkgs();
        assertEquals(1, advancePkgs.size());
        List<String> keys = new ArrayList<String>();
        // Advance effects are collected by eft_key, so the checks below do not depend on their
        // order.
        for (PGEftDispInfo info : PGEditCoreApi.loadEffects(advancePkgs.get(0).eft_pkg_key)) {
            keys.add(info.eft_key);
        }
        assertTrue(keys.contains("Advance_All_AdvanceBase"));
        assertTrue(keys.contains("Advance_All_AdvanceHSL"));
        assertTrue(keys.contains("Advance_All_AdvanceVignette"));

        // loadAdvances takes an effect key, not a package key, and lists that effect's parameters.
        // AdvanceBase has six, Temperature and Saturation among them.
        List<PGParamDispInfo> params = PGEditCoreApi.loadAdvances("Advance_All_AdvanceBase");
        assertEquals(6, params.size());
        List<String> paramKeys = new ArrayList<String>();
        for (PGParamDispInfo param : params) {
            paramKeys.add(param.param_key);
        }
        assertTrue(paramKeys.contains("Temperature"));
        assertTrue(paramKeys.contains("Saturation"));

        // The list API of the same database.
        List<EffectInfo> packages = PGEditCoreApi.getFilters();
        // The list API reports the filter package as Filter_All, the same key loadEffects is given
        // in the install test.
        assertEquals("Filter_All", packages.get(0).key);
        List<EffectItem> items = PGEditCoreApi.getEffectsByKey("Filter_All");
        assertEquals(12, items.size());
        // Each item's parameters are keyed by name and hold text values; a filter's opacity starts
        // at 100.
        assertEquals("100", items.get(0).params.get("EffectOpacity").value);
    }

    @Test
    public void filterOpacityGoesIntoTheRenderCommand() {
        OpacityParam opacity = new OpacityParam();
        // The usage part of the key drops out of the command: Filter_All_F3 with opacity 80
        // becomes Filter_F3|EffectOpacity=80.
        opacity.setName("Filter_All_F3");
        opacity.setOpacity(80);
        EffectConfig config = opacity.buildConfig();
        assertEquals("Filter_F3|EffectOpacity=80", config.renderCmd);

        PGFilterEffect filter = new PGFilterEffect();
        filter.setEffectKey("Filter_All_F3");
        filter.setOpacity(40);
        // PGFilterEffect builds the same command form into its make effect's gpu_cmd.
        assertEquals("Filter_F3|EffectOpacity=40", filter.buildMakeEft().gpu_cmd);
        filter.setEffectKey("Filter_All_None");
        // The None filter builds no render effect at all, so callers get null rather than a
        // command.
        assertNull(filter.buildRenderEft());
    }

    @Test
    public void bundledEffectPackageInstalls() {
        // installBundledEffects reports success and unpacks the icons under
        // files/effect/sdkEffect/icon.
        assertTrue(EffectManager.getInstance().installBundledEffects());
        assertTrue(new File(app.getFilesDir(), "effect/sdkEffect/icon/F1.png").isFile());
        // After the install, the database still lists the twelve filters and the HSL effect's two
        // parameters. Package icon URLs point at the unpacked files.
        assertEquals(12, PGEditCoreApi.loadEffects("Filter_All").size());
        assertEquals(2, PGEditCoreApi.loadAdvances("Advance_All_AdvanceHSL").size());
        assertTrue(PGEditCoreApi.loadFilterPkgs().get(0).getIconFileUrl(app).endsWith("sdkEffect/icon/Filter_All.png"));
    }

    @Test
    public void indexWithoutTypesIsRefused() throws Exception {
        try {
            // An index with no types field throws PackageException; the fail() after it runs only
            // if nothing was thrown.
            InstallUtils.parseUsageType("{\"version\":1,\"usage\":\"All\"}");
            fail();
        } catch (PackageException expected) {
        }
        // An empty types array is enough to pass, and the usage text All comes back as the value
        // named All.
        assertEquals("All", InstallUtils.parseUsageType("{\"version\":1,\"usage\":\"All\",\"types\":[]}").name());
    }

    @Test
    public void watermarkTemplatesParseAndSurviveTheirJson() {
        // ResConfig and TypefaceManager are set up before TemplateManager, whose init takes the
        // canvas size, here 1000 by 800.
        ResConfig.init(app);
        TypefaceManager.init(app);
        TemplateManager.init(1000, 800);
        List<WaterMarkTemplate> templates = TemplateManager.getInstance().getTemplates();
        assertEquals(3, templates.size());
        // The second template holds a shape control and then a text control, in that order.
        WaterMarkTemplate love = templates.get(1);
        assertEquals("water_template_2", love.getKey());
        assertEquals(2, love.getControls().size());
        ShapeMark heart = (ShapeMark) love.getControls().get(0);
        assertNotNull(heart.getDrawable());
        // On the 1000-wide canvas, the heart's centre comes out at about 500, to within 1 pixel.
        assertEquals(500f, heart.getCenterX(), 1f);
        TextMark text = (TextMark) love.getControls().get(1);
        assertEquals("FZLTXHK--GBK1-0", text.getFontName());
        // The template's font name must resolve to a loaded typeface.
        assertNotNull(TypefaceManager.getInstance().getTypeface(text.getFontName()));

        // Writing to JSON and reading back at the same 1000 by 800 size keeps the text content,
        // and keeps its centre within a pixel.
        String json = WaterMarkTemplate.toJson(love, 1000, 800);
        WaterMarkTemplate copy = WaterMarkTemplate.fromJson(json, 1000, 800);
        TextMark copyText = (TextMark) copy.getControls().get(1);
        assertEquals(text.getContent(), copyText.getContent());
        assertEquals(text.getCenterX(), copyText.getCenterX(), 1f);
        // The shapes that load fill the shape menu.
        assertEquals(10, TemplateManager.getInstance().getShapes().size());
    }

    @Test
    public void effectsKeptWithAPhotoComeBack() {
        // The watermark effect is given template JSON, so the watermark managers are set up as in
        // the template test.
        ResConfig.init(app);
        TypefaceManager.init(app);
        TemplateManager.init(1000, 800);
        // Effects set here are read back by the ordinal of their CompositeEffectManager.Type.
        CompositeEffectManager manager = new CompositeEffectManager();
        PGFilterEffect filter = new PGFilterEffect();
        filter.setEffectKey("Filter_All_F5");
        filter.setOpacity(60);
        manager.setEffect(filter);
        PGWatermarkEffect watermark = new PGWatermarkEffect();
        WaterMarkTemplate template = TemplateManager.getInstance().getTemplates().get(0);
        // The JSON is written at the same 1000 by 800 size that parseParamJson is given later.
        watermark.setWaterMarkJson(WaterMarkTemplate.toJson(template, 1000, 800), 1000, 800);
        manager.setEffect(watermark);
        manager.setEffect(new PGLineTiltShiftEffect());

        CompositeEffectManager restored = new CompositeEffectManager();
        // buildJson writes the whole set as one text. parseParamJson on a fresh manager rebuilds
        // the effects and hands the watermark template back as its return value.
        WaterMarkTemplate mark = restored.parseParamJson(manager.buildJson(), 1000, 800);
        PGFilterEffect restoredFilter =
                (PGFilterEffect) restored.getAbsEffect(CompositeEffectManager.Type.Filter.ordinal());
        assertEquals("Filter_All_F5", restoredFilter.getEffectKey());
        // The filter's key and its opacity of 60 survive, and the tilt-shift comes back as the
        // same class.
        assertEquals(60, restoredFilter.getOpacity());
        assertTrue(restored.getAbsEffect(CompositeEffectManager.Type.TiltShift.ordinal()) instanceof PGLineTiltShiftEffect);
        // The first template has one control, a text mark, whose content comes back unchanged.
        assertEquals(1, mark.getControls().size());
        WatermarkBase date = mark.getControls().get(0);
        assertEquals(((TextMark) template.getControls().get(0)).getContent(), ((TextMark) date).getContent());
    }

    @Test
    public void renderingWithoutAKeyProducesNothing() throws Exception {
        // No key is shipped, so the manifest check gives none.
        assertEquals("", PGEditCoreApi.getEffectKey(app));

        // An 8 by 8 JPEG is written first, so makeImage is given an existing source file.
        File source = new File(app.getFilesDir(), "source.jpg");
        FileOutputStream out = new FileOutputStream(source);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        File target = new File(app.getFilesDir(), "made.jpg");
        // Both slots start at 1, so a -1 can only come from a callback. The asserts right after
        // each call need the callback to have run before that call returned.
        final int[] codes = {1, 1};
        final Object[] results = new Object[2];

        PGEditCoreApi api = new PGEditCoreApi(app);
        OpacityParam filter = new OpacityParam();
        filter.setName("Filter_All_F1");
        api.addEffect(filter);
        api.makeImage(source.getAbsolutePath(), target.getAbsolutePath(), 0, new EditCallback() {
            @Override
            public void onEditFinish(int result, Object resultEntry) {
                codes[0] = result;
            }
        });
        assertEquals(-1, codes[0]);
        // The failed make leaves no output file.
        assertFalse(target.exists());

        // The editor's GL path fails the same way and hands back no bitmap.
        api.setSurfaceView(new PGGLSurfaceView(app));
        PGFilterEffect effect = new PGFilterEffect();
        effect.setEffectKey("Filter_All_F1");
        api.addEffect(effect);
        api.render(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), new Rect(0, 0, 8, 8), new EditCallback() {
            @Override
            public void onEditFinish(int result, Object resultEntry) {
                codes[1] = result;
                results[1] = resultEntry;
            }
        });
        assertEquals(-1, codes[1]);
        assertNull(results[1]);
    }

    @Test
    public void faceBeautyBuildsBeforeAFaceAreaIsSet() {
        PGFaceAutoBeautyEffect beauty = new PGFaceAutoBeautyEffect();
        beauty.setSoftenStrength(50);
        // Without setFaceArea, both effects carry the face area as 0, 0, 0, 0, so building needs
        // no face yet.
        assertEquals("0, 0, 0, 0", beauty.buildRenderEft().eft_param_map.get(PGFaceAutoBeautyEffect.PARAM_KEY_FACE_AREA).val);
        assertEquals("0, 0, 0, 0", beauty.buildMakeEft().eft_param_map.get(PGFaceAutoBeautyEffect.PARAM_KEY_FACE_AREA).val);
    }

    @Test
    public void faceBeautyComesBackFromItsJson() {
        PGFaceAutoBeautyEffect beauty = new PGFaceAutoBeautyEffect();
        beauty.setSoftenStrength(50);
        beauty.setFaceArea(new Rect(10, 20, 110, 140));
        beauty.setSaveMiddleResult(1);
        beauty.setBigEyeStrength(0.4f);
        beauty.setEyeBagStrength(30);
        beauty.setFlwStrength(20);
        beauty.setFaceUpStrength(0.3f);
        beauty.setFaceDownStrength(0.2f);
        beauty.setSparkEyeStrength(60);
        beauty.setLightStrength(0.5f);
        List<PGFaceMakeUp.PGMakeUpPoint> eye = new ArrayList<PGFaceMakeUp.PGMakeUpPoint>();
        eye.add(new PGFaceMakeUp.PGMakeUpPoint(30, 50));
        eye.add(new PGFaceMakeUp.PGMakeUpPoint(40, 52));
        beauty.setLeftEyePointList(eye);
        // One point list serves both eyes and the mouth; only the mouth's written form is checked
        // by value.
        beauty.setRightEyePointList(eye);
        beauty.setMouthPointList(eye);

        PGFaceAutoBeautyEffect copy = new PGFaceAutoBeautyEffect();
        copy.parseParamJson(beauty.buildParamJson());
        // The make effect carries every value, so it is the same after the round trip.
        for (String key : beauty.buildMakeEft().eft_param_map.keySet()) {
            // Looping over the original's keys means a key missing from the copy fails the test at
            // its null lookup.
            assertEquals(key, beauty.buildMakeEft().eft_param_map.get(key).val, copy.buildMakeEft().eft_param_map.get(key).val);
        }
        // Points are written as x,y pairs joined by commas without spaces, unlike the spaced
        // face-area text: (30,50) and (40,52) become 30,50,40,52.
        assertEquals("30,50,40,52", copy.buildMakeEft().eft_param_map.get(PGFaceAutoBeautyEffect.PARAM_KEY_FACE_MOUTH_POINTS).val);
    }

    @Test
    public void theMakeProcessorRunsItsStrategyOnTheSdk() {
        final boolean[] ran = {false};
        // ran flips only when rendererAction is called. process must call it before returning for
        // the assert to pass.
        final PGRendererMethod method = new PGRendererMethod() {
            @Override
            public void rendererAction() {
                ran[0] = true;
            }
        };
        // The SDK gets the empty key from getEffectKey, and the strategy supplies only the
        // renderer method.
        new PGEditMakeProcessor(new PGImageSDK(app, PGEditCoreApi.getEffectKey(app), null)).process(new IPGEditProcessStrategy() {
            @Override
            public PGRendererMethod getRendererMethod() {
                return method;
            }
        });
        assertTrue(ran[0]);
    }

    @Test
    public void aWatermarkTurnsByTheGesturesSmallSteps() {
        ShapeMark mark = new ShapeMark();
        mark.setWidth(100);
        mark.setHeight(50);
        // The rotate handle hands on a degree or so per move.
        for (int i = 0; i < 10; i++) {
            // Ten one-degree steps add up to exactly 10 degrees, far from any right angle.
            mark.rotateBy(1);
        }
        assertEquals(10f, mark.getRotation(), 0.01f);
        // Near a right angle it snaps to it, and turns on from there.
        mark.rotateBy(76);
        // 10 + 76 + 1 = 87 degrees, which reads as 90. The five steps after that give 95, not 92,
        // so the snapped angle is kept as the rotation.
        mark.rotateBy(1);
        assertEquals(90f, mark.getRotation(), 0.01f);
        for (int i = 0; i < 5; i++) {
            mark.rotateBy(1);
        }
        assertEquals(95f, mark.getRotation(), 0.01f);
    }
}
