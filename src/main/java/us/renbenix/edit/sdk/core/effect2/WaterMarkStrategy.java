/*
 * Builds a watermark image and blends it onto the render result. The config's extraData holds a
 * JSON description of controls, which the template parser turns into watermark elements for the
 * given width and height. These are drawn in order onto a new ARGB bitmap, encoded as PNG and
 * handed to the task as support image 7; then a DrawObject effect is set and rendered.
 */
package us.renbenix.edit.sdk.core.effect2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.List;

import us.renbenix.edit.sdk.core.model.EffectConfig;
import us.renbenix.edit.sdk.core.render.RenderTask;
import us.renbenix.edit.sdk.core.watermark.WaterMarkTemplate;
import us.renbenix.edit.sdk.core.watermark.WatermarkBase;

/**
 * 水印特效数据处理器
 */
public class WaterMarkStrategy implements DataProcessor<EffectConfig> {

    private Paint paint = new Paint();

    /**
     * Returns null when the list is null or the bitmap cannot be allocated; an empty list gives a
     * fully transparent bitmap of the given size.
     */
    private Bitmap createWaterMark(List<WatermarkBase> marks, int width, int height) {
        Bitmap bitmap = null;
        // make water mark
        if (marks != null) {
            try {
                // A width or height of zero or less makes createBitmap throw
                // IllegalArgumentException, and a large size can run out of memory; both are
                // caught and give null.
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (Exception | OutOfMemoryError ex) {
                Log.e("WaterMarkProcessStrategy", "Failed createBitmap for WaterMark");
                return bitmap;
            }

            if (bitmap == null) {
                Log.d("WaterMarkProcessStrategy", "Bitmap.createBitmap() return null");
            } else {
                Canvas canvas = new Canvas(bitmap);
                // Marks are drawn in list order onto the same canvas.
                for (int i = 0; i < marks.size(); i++) {
                    marks.get(i).draw(canvas);
                }
            }
        } else {
            Log.e("WaterMarkProcessStrategy", "Arguments 0 marks = null");
        }

        return bitmap;
    }


    @Override
    public boolean apply(RenderTask renderTask, EffectConfig effectConfig) {
        long t1 = System.currentTimeMillis();

        String controlsJson = effectConfig.extraData;
        // The watermark width and height are carried in the renderCmd and fullCmd fields as integer
        // strings. Non-numeric text throws NumberFormatException.
        int width = Integer.valueOf(effectConfig.renderCmd);
        int height = Integer.valueOf(effectConfig.fullCmd);
        //将JSON 解析成 WatermarkBase 列表
        List<WatermarkBase> watermarkBases = WaterMarkTemplate.parseControls(width, height, controlsJson);

        Bitmap watermark = createWaterMark(watermarkBases, width, height);

        boolean success = false;

        if (watermark == null) {
            Log.d("WaterMarkProcessStrategy", "Failed genWaterMark()");
        } else {
            // The bitmap is recycled right after encoding, because the task receives the PNG
            // bytes, not the bitmap.
            renderTask.setSupportImageFromPNG(7, toPngBytes(watermark));
            watermark.recycle();

            // Position and blend are fixed in the command string rather than read from the config.
            String gpuCmd = "Effect=DrawObject;objectPosition=0.5,0.5,1;objectBlendParam=1,1";

            if (!(success = renderTask.setEffect(gpuCmd))) {
                Log.e("WaterMarkProcessStrategy", "Set effect failed, gpu cmd:" + gpuCmd);
            } else {
                if (!(success = renderTask.make())) {
                    Log.e("WaterMarkProcessStrategy", "Make failed, gpu cmd:" + effectConfig.renderCmd);
                }
                // Time is logged only when the effect was set, whether or not make succeeded.
                long t2 = System.currentTimeMillis();
                Log.d("WaterMarkProcessStrategy", "processImage cost " + (t2 - t1) + " ms");
            }
        }

        return success;
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect on the output; the whole
     * encoded image is returned as a byte array.
     */
    public byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

}
