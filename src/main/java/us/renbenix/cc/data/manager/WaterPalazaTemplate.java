/*
 * Loads the watermark templates of the currently installed watermark library. getTemplateDir asks
 * WaterPlazaDownloadManager for the library directory and the name stored in its index file.
 * waterPlazaTemplate then reads json/waterTemplate.json under that directory as a JSON array and
 * builds one WaterMarkTemplate per element, sized with the constructor's width and height. Errors
 * are printed and swallowed, so callers get an empty or partly filled list instead of an
 * exception.
 */
package us.renbenix.cc.data.manager;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import us.renbenix.cc.utils.FileUtil;
import us.renbenix.edit.sdk.core.watermark.ResConfig;
import us.renbenix.edit.sdk.core.watermark.WaterMarkTemplate;

public class WaterPalazaTemplate {
    private int mHeight;

    private int mWidth;

    public WaterPalazaTemplate(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /**
     * Returns null when the file can't be read. The JSONArray constructor in waterPlazaTemplate
     * then throws, and its catch leaves the list empty.
     */
    private String readTemplate(String waterTemplatePath) {
        String result;
        try {
            result = new String(FileUtil.readFile(new File(waterTemplatePath)));
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    private List<WaterMarkTemplate> waterPlazaTemplate(String templateDir,int width, int height) {
        List<WaterMarkTemplate> result = new ArrayList<>();
        ResConfig resConfig = ResConfig.getInstance();
        if (resConfig != null) {
            String waterTemplatePath = templateDir + File.separator + "json" + File.separator + "waterTemplate.json";
            String templateFile = readTemplate(waterTemplatePath);
            try {
                JSONArray wtArr = new JSONArray(templateFile);
                int wtLen = wtArr.length();
                // An element that fails to parse stops the loop, but the templates added before it
                // are still returned.
                for (int i = 0; i < wtLen; i++) {
                    result.add(WaterMarkTemplate.fromJson(wtArr.getJSONObject(i).toString(), width, height));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return result;
    }

    /**
     * Returns null when the library directory is missing on disk or no index name has been
     * recorded, as before the first successful download and unzip.
     */
    public String getTemplateDir() {
        WaterPlazaDownloadManager manager = WaterPlazaDownloadManager.getInstance();
        File waterLibDir = manager.getWaterLibDir();
        if (waterLibDir!=null&&waterLibDir.exists()) {
            String fileIndex = manager.getFileIndex();
            if (!TextUtils.isEmpty(fileIndex)) {
                String path = waterLibDir.getAbsolutePath()+File.separator+fileIndex;
                return path;
            }
        }
        return null;
    }

    /**
     * Returns null only when an exception escapes getTemplateDir. Read and parse failures inside
     * waterPlazaTemplate yield a list instead.
     */
    public List<WaterMarkTemplate>  getTemplateMarks() {
        List<WaterMarkTemplate> templates = null;
        try {
            String templateDir = getTemplateDir();
            templates = waterPlazaTemplate(templateDir, mWidth, mHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return templates;
    }

}
