/*
 * Draws watermark components described by a template onto a bitmap, and carries watermark settings
 * into an EffectConfig. configure parses template JSON, keeping its key and title and storing the
 * "waterControls" array as a JSON string, then records the target size. The build methods pack
 * that string and size into a config, so configure must run first or the fields stay null and
 * zero. The static helpers need no instance: addWaterMark draws controls onto the given bitmap,
 * and createWaterMarkInfo builds a template from separate arguments.
 */
package us.renbenix.edit.sdk.core.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import java.util.List;

import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.EffectConfig;
import us.renbenix.edit.sdk.core.watermark.WaterMarkTemplate;
import us.renbenix.edit.sdk.core.watermark.WatermarkBase;

public class WaterMarkEffect extends EffectParam {
    private int width;
    private int height;
    private String key;
    private String waterControls;
    private String title;

    public WaterMarkEffect() {
        name = "WaterMark";
    }

    public static Bitmap addWaterMark(Bitmap bitmap, String controls) {
        if (bitmap == null) {
            Log.e("PGWaterMarkEffect", "addWaterMark() bitmap = null");
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Log.d("PGWaterMarkEffect", "addWaterMark() width=" + width + " height=" + height);
            WaterMarkTemplate tp = WaterMarkTemplate.fromJson(controls, width, height);


            // 遍历组件并绘制
            List<WatermarkBase> components = tp.getControls();
            // A null or empty control list leaves the bitmap untouched.
            if (components == null || components.size() < 1) {
                Log.d("PGWaterMarkEffect", "No watermark info");
            } else {
                // The canvas wraps the given bitmap, so components draw straight into it and the
                // same object is returned. Android requires that bitmap to be mutable.
                Canvas canvas = new Canvas(bitmap);
                for (int i = 0; i < components.size(); i++) {
                    components.get(i).draw(canvas);
                }
                canvas.drawBitmap(bitmap, 0, 0, new Paint());
            }
        }
        return bitmap;
    }

    public static WaterMarkTemplate createWaterMarkInfo(int width, int height, String key,
                                                        String markItems) {
        WaterMarkTemplate wmId = new WaterMarkTemplate();
        wmId.setKey(key);
        try {
            // If parsing throws, the error is logged, setControls is skipped, and the template is
            // returned with only its key set.
            wmId.setControls(WaterMarkTemplate.parseControls(width, height, markItems));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PGWaterMarkEffect", "Failed newFromMarkItems()");
        }
        return wmId;
    }

    private String parseWaterControls(String templateInfo) {
        String waterControls = "";
        try {
            JSONObject templateObject = new JSONObject(templateInfo);
            this.key = templateObject.getString("key");
            this.title = templateObject.getString("title");
            waterControls = templateObject.getJSONArray("waterControls").toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return waterControls;
    }

    public WaterMarkEffect configure(String templateInfo, int width, int height) {
        waterControls = parseWaterControls(templateInfo);
        this.width = width;
        this.height = height;
        return this;
    }

    @Override
    public EffectConfig buildConfig() {
        EffectConfig config = new EffectConfig();

        config.parentKey = name;
        config.extraData = waterControls;
        // Width and height travel as decimal strings in renderCmd and fullCmd, so a width of 1080
        // becomes "1080". The config's consumer must read the size from these two fields.
        config.renderCmd = Integer.toString(width);
        config.fullCmd = Integer.toString(height);

        return config;
    }

    @Override
    public EffectConfig buildSimpleConfig() {
        EffectConfig config = new EffectConfig();
        config.extraData = waterControls;
        config.parentKey = name;
        config.renderCmd = Integer.toString(width);
        config.fullCmd = Integer.toString(height);
        return config;
    }

    public String getWaterControls() {
        return waterControls;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }
}
