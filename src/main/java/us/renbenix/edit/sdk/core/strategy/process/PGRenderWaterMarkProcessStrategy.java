/*
 * Draws a watermark over the image. processImage reads the width from gpu_cmd and the height from
 * preview_cmd, then asks WaterMarkTemplate to turn cpu_cmd into a list of mark items. genWaterMark
 * draws each item onto a new ARGB_8888 bitmap of that size. The bitmap is encoded as PNG and
 * passed to the renderer as a support image, and a DrawObject effect then renders it. A missing
 * bitmap, a failed effect setup or a failed make returns false.
 */
package us.renbenix.edit.sdk.core.strategy.process;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedList;
import java.util.List;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.watermark.WatermarkBase;
import us.renbenix.edit.sdk.core.watermark.WaterMarkTemplate;
import us.renbenix.edit.sdk.core.strategy.RendererMethodImpl;

public class PGRenderWaterMarkProcessStrategy implements IPGRenderProcessStrategy<PGEft> {

    static final String TAG = "WaterMarkProcessStrategy";

    /**
     * Not used by any method shown.
     */
    private Paint mPaint = new Paint();

    /**
     * Returns null if markItems is null or the bitmap cannot be allocated. Otherwise the items are
     * drawn in list order, so later items paint over earlier ones.
     */
    private Bitmap genWaterMark(List<WatermarkBase> markItems, int width, int height) {
        Bitmap ret = null;

        if (markItems == null) {
            // Arguments check
            Log.e(TAG, "Arguments 0 marks = null");
        } else {
            try {
                // A width or height of zero or below makes createBitmap throw, and that case
                // returns null through the catch.
                ret = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (Exception | OutOfMemoryError e) {
                // createBitmap 发生异常
                Log.e(TAG, "Failed createBitmap for WaterMark");
                return null;
            }

            if (ret == null) {
                Log.d(TAG, "Bitmap.createBitmap() return null");
                ret = null;
            } else {

                Canvas canvas = new Canvas(ret);

                for (int i = 0; i < markItems.size(); i++) {
                    markItems.get(i).draw(canvas);
                }
            }
        }
        return ret;
    }

    /**
     * Writes the bitmap as PNG to fileName and returns false if any exception is raised while
     * opening, writing or closing.
     */
    private boolean saveBitmap2Png(Bitmap bitmap, String fileName) {
        boolean ret;
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(new File(fileName));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            ret = true;
        } catch (Exception e) {
            Log.e(TAG, "Failed saveBitmap2Png:" + e.getMessage());
            ret = false;
        }
        return ret;
    }



    /**
     * PNG is lossless, so the quality of 100 has no effect; the bytes hold the whole encoded
     * image.
     */
    public byte[] bitmap2Bytes(Bitmap bm) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);

        byte[] bytes = baos.toByteArray();
        return bytes;
    }

    @Override
    public boolean processImage(RendererMethodImpl rendererMethod, PGEft filter) {

        long t1 = System.currentTimeMillis();
        boolean ret;
        String cpuCmd = filter.cpu_cmd;

        // A gpu_cmd or preview_cmd that is not an integer throws NumberFormatException here,
        // before any drawing.
        int imageWidth = Integer.valueOf(filter.gpu_cmd);
        int imageHeight = Integer.valueOf(filter.preview_cmd);


        LinkedList<WatermarkBase> markItems = WaterMarkTemplate.parseControls(imageWidth, imageHeight, cpuCmd);

        Bitmap bitmap = genWaterMark(markItems, imageWidth, imageHeight);

        if (bitmap == null) {
            Log.d(TAG, "Failed genWaterMark()");
            ret = false;
        } else {
            // The bytes must be taken before recycle below, because the bitmap's pixels cannot be
            // read after that.
            rendererMethod.setSupportImageFromPNG(7, bitmap2Bytes(bitmap));
           bitmap.recycle();

            // The command string is fixed and does not depend on the filter.
            String effectCMD = "Effect=DrawObject;objectPosition=0.5,0.5,1;objectBlendParam=1,1";
            if (!rendererMethod.setEffect(effectCMD)) {
                ret = false;
                Log.e(TAG, "Set effect failed, gpu cmd:" + effectCMD);

            } else {
                // The make result becomes the method's return value.
                ret = rendererMethod.make();
                if (!ret) {
                    Log.e(TAG, "Make failed, gpu cmd:" + filter.gpu_cmd);
                }
                // Elapsed time is logged only when the effect was set, whether or not make
                // succeeded.
                long t4 = System.currentTimeMillis();
                Log.d(TAG, "processImage cost " + (t4 - t1) + " ms" );

            }
        }
        return ret;
    }
}
