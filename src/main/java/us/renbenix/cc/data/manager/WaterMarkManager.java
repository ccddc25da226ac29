/*
 * Holds the watermark setup shared across the app: one instance keeps the view width and height
 * and a plaza template built from them. init prepares the edit SDK's resource, typeface and
 * template managers, then stores the size. The plaza accessors depend on that template, so init or
 * setParams must run before them.
 */
package us.renbenix.cc.data.manager;

import android.content.Context;

import java.util.List;

import us.renbenix.edit.sdk.core.watermark.ResConfig;
import us.renbenix.edit.sdk.core.watermark.TemplateManager;
import us.renbenix.edit.sdk.core.watermark.TypefaceManager;
import us.renbenix.edit.sdk.core.watermark.WaterMarkTemplate;

public class WaterMarkManager {

    private static final WaterMarkManager INSTANCE = new WaterMarkManager();

    private int mWaterViewWidth;
    private int mWaterViewHeight;

    private WaterPalazaTemplate mWaterPlazaTemplate;

    private WaterMarkManager() {
    }

    public static WaterMarkManager getInstance() {
        return INSTANCE;
    }

    /**
     * The SDK managers are initialised before setParams, and TemplateManager gets the same
     * dimensions that the plaza template is built with.
     */
    public static void init(Context context, int width, int height) {
        ResConfig.init(context);
        TypefaceManager.init(context);
        TemplateManager.init(width, height);
        getInstance().setParams(width, height);
    }

    public List<WaterMarkTemplate> getDefaultTemplates() {
        return TemplateManager.getInstance().getTemplates();
    }

    public String getWaterPlazaTemplateDir() {
        return mWaterPlazaTemplate.getTemplateDir();
    }

    public List<WaterMarkTemplate> getWaterPlazaTemplates() {
        // Returns null while WaterPlazaDownloadManager reports that the files are in use;
        // otherwise returns the plaza template's marks.
        return !WaterPlazaDownloadManager.getInstance().fileHasUses() ? mWaterPlazaTemplate.getTemplateMarks() : null;
    }

    public void setParams(int width, int height) {
        this.mWaterViewWidth = width;
        this.mWaterViewHeight = height;
        // Each call replaces the plaza template, so later reads see templates built for the newest
        // size.
        mWaterPlazaTemplate = new WaterPalazaTemplate(mWaterViewWidth, mWaterViewHeight);
    }
}
