/*
 * Renders live preview frames through one shared PGRenderStrategy onto a PGGLSurfaceView. A frame
 * arrives either as a SurfaceTexture with a texture id or as a YUV420SP byte array. Each live call
 * turns the given effect objects into render descriptions with createSdkEftList, then picks a
 * layout from scaleMode. Mode 0 uses a full-screen output rect, and any other mode uses an
 * aspect-fitted rect centered by computeOutputScreenRect. Per frame, the strategy gets an input
 * bundle, then the output rect with the mirror flag, then renderImage. getLiveFrame reads from
 * that same strategy.
 */
package us.renbenix.edit.sdk.core.live;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.androidsdk.PGRect;
import us.renbenix.edit.sdk.core.effect.PGAbsEffect;
import us.renbenix.edit.sdk.core.effect.PGAdjust;
import us.renbenix.edit.sdk.core.image.PGEditImage;
import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.strategy.PGRenderStrategy;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * Implements live mode
 */
public class PGLiveEffectAPIImpl implements PGLiveEffectAPI {

    private PGRect mCropRect;

    /**
     * This one instance receives the input, output and render calls for every frame and also
     * serves getLiveFrame.
     */
    private PGRenderStrategy mLiveStrategty = new PGRenderStrategy();
    /**
     * Passed to renderImage on every frame, so it must be set through setPGGLSurfaceView before
     * the first live call.
     */
    private PGGLSurfaceView mPGGLSurfaceView;

    /**
     * set PGGLSurfaceView
     *
     * @param PGGLSurfaceView
     */
    public void setPGGLSurfaceView(PGGLSurfaceView PGGLSurfaceView) {
        mPGGLSurfaceView = PGGLSurfaceView;
    }

    /**
     * Take effect from live for a texture.
     * A scale mode of 0 renders center crop, any other value renders fit XY.
     */
    public void live(SurfaceTexture surfaceTexture,
                     int textureId,
                     int previewWidth,
                     int previewHeight,
                     int screenWidth,
                     int screenHeight,
                     int mirror,
                     int scaleMode,
                     Object[] eftsPointer,
                     PGAdjust adjust) {
        SdkLog.i("PGEditCoreApi", "Prepare effect for live");
        // Effects are converted before the mode branch, so both layouts get the same list in the
        // same order.
        List<PGEft> sdkEftList = createSdkEftList(eftsPointer);
        // Only 0 selects the full-screen output. Every other value, including negatives, takes the
        // aspect-fitted path.
        if (scaleMode == 0) {
            liveModeCenterCrop(surfaceTexture, textureId, previewWidth, previewHeight, screenWidth, screenHeight, mirror, sdkEftList, adjust);
        } else {
            liveModeFitXY(surfaceTexture, textureId, previewWidth, previewHeight, screenWidth, screenHeight, mirror, sdkEftList, adjust);
        }
    }

    private void liveModeCenterCrop(byte[] data, int previewWidth, int previewHeight, int screenWidth, int screenHeight, int mirror, List<PGEft> sdkEfts, PGAdjust adjust) {
        int imagePreviewWidth = previewWidth, imagePreviewHeight = previewHeight;

        // Set input params
        Bundle inputParams = new Bundle();
        inputParams.putInt("preview_width", imagePreviewWidth);
        inputParams.putInt("preview_height", imagePreviewHeight);
        // Marks the byte input as YUV420SP. The texture variant sends a texture id instead of this
        // format key.
        inputParams.putString("image_format", "input_format_bytes_yuv420sp");
        // A null adjust means no crop rect key is put in the bundle at all.
        if (adjust != null) {
            inputParams.putSerializable("input_adjust_rect", adjust.getCropRect());
        }
        mLiveStrategty.setInputImage(data, inputParams);

        // Set output params
        Bundle outputParams = new Bundle();
        // This output rect covers the whole screen, with no fitting to the preview ratio.
        Rect outputScreenRect = new Rect(0, 0, screenWidth, screenHeight);
        outputParams.putInt("mirror", mirror);

        // Set effect
        mLiveStrategty.setOutputImage(outputScreenRect, outputParams);
        // renderImage comes last, after both input and output have been set on the shared strategy
        // for this frame.
        mLiveStrategty.renderImage(mPGGLSurfaceView, sdkEfts);
    }

    private void liveModeFitXY(byte[] data, int previewWidth, int previewHeight, int screenWidth, int screenHeight, int mirror, List<PGEft> sdkEfts, PGAdjust adjust) {
        // Set input params
        Bundle inputParams = new Bundle();
        inputParams.putInt("preview_width", previewWidth);
        inputParams.putInt("preview_height", previewHeight);
        inputParams.putString("image_format", "input_format_bytes_yuv420sp");
        if (adjust != null) {
            inputParams.putSerializable("input_adjust_rect", adjust.getCropRect());
        }
        mLiveStrategty.setInputImage(data, inputParams);

        // Initialize output surface
        Rect outputScreenRect = computeOutputScreenRect(previewWidth, previewHeight, screenWidth, screenHeight);

        // Set output params
        Bundle outputParams = new Bundle();
        // Only the mirror flag goes into this bundle. The fitted rect from computeOutputScreenRect
        // is passed to setOutputImage separately.
        outputParams.putInt("mirror", mirror);

        // Set effect
        mLiveStrategty.setOutputImage(outputScreenRect, outputParams);
        mLiveStrategty.renderImage(mPGGLSurfaceView, sdkEfts);
    }


    /**
     * Take effect from live for image.
     *
     * @param data          Preview data
     * @param previewWidth  Preview image width
     * @param previewHeight Preview image height
     * @param screenWidth   Output screen width
     * @param screenHeight  Output screen height
     * @param mirror        Mirror flag
     * @param scaleMode     Preview scale mode, 0 for center crop, otherwise fit XY
     * @param eftsPointer   Effects object array pointer
     * @param adjust        Crop adjustment, may be null
     */
    public void live(byte[] data, int previewWidth, int previewHeight, int screenWidth, int screenHeight, int mirror, int scaleMode, Object[] eftsPointer, PGAdjust adjust) {
        SdkLog.i("PGEditCoreApi", "Prepare effect for live");
        List<PGEft> sdkEftList = createSdkEftList(eftsPointer);
        if (scaleMode == 0) {
            liveModeCenterCrop(data, previewWidth, previewHeight, screenWidth, screenHeight, mirror, sdkEftList, adjust);
        } else {
            liveModeFitXY(data, previewWidth, previewHeight, screenWidth, screenHeight, mirror, sdkEftList, adjust);
        }
    }

    private void liveModeCenterCrop(SurfaceTexture sf,
                                    int textureId,
                                    int previewWidth,
                                    int previewHeight,
                                    int screenWidth,
                                    int screenHeight,
                                    int mirror,
                                    List<PGEft> sdkEfts,
                                    PGAdjust adjust) {
        int imagePreviewWidth = previewWidth, imagePreviewHeight = previewHeight;

        // Set input params
        Bundle inputParams = new Bundle();
        inputParams.putInt("preview_width", imagePreviewWidth);
        inputParams.putInt("preview_height", imagePreviewHeight);
        // Texture input carries the texture id in the bundle, alongside the SurfaceTexture passed
        // to setInputImage.
        inputParams.putInt("texture_id", textureId);
        if (adjust != null) {
            inputParams.putSerializable("input_adjust_rect", adjust.getCropRect());
        }
        mLiveStrategty.setInputImage(sf, inputParams);

        // Set output params
        Bundle outputParams = new Bundle();
        Rect outputScreenRect = new Rect(0, 0, screenWidth, screenHeight);
        outputParams.putInt("mirror", mirror);

        // Set effect
        mLiveStrategty.setOutputImage(outputScreenRect, outputParams);
        mLiveStrategty.renderImage(mPGGLSurfaceView, sdkEfts);
    }

    private void liveModeFitXY(SurfaceTexture sf,
                               int textureId,
                               int previewWidth,
                               int previewHeight,
                               int screenWidth,
                               int screenHeight,
                               int mirror,
                               List<PGEft> sdkEfts,
                               PGAdjust adjust) {
        // Set input params
        Bundle inputParams = new Bundle();
        inputParams.putInt("preview_width", previewWidth);
        inputParams.putInt("preview_height", previewHeight);
        inputParams.putInt("texture_id", textureId);
        if (adjust != null) {
            inputParams.putSerializable("input_adjust_rect", adjust.getCropRect());
        }
        mLiveStrategty.setInputImage(sf, inputParams);

        // Initialize output surface
        Rect outputScreenRect = computeOutputScreenRect(previewWidth, previewHeight, screenWidth, screenHeight);

        // Set output params
        Bundle outputParams = new Bundle();
        outputParams.putInt("mirror", mirror);

        // Set effect
        mLiveStrategty.setOutputImage(outputScreenRect, outputParams);
        mLiveStrategty.renderImage(mPGGLSurfaceView, sdkEfts);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void live(PGEditImage inputImage, PGEditImage outputImage, Queue<PGAbsEffect> effectQueue) {
    }

    /**
     * Fits the preview ratio (pw divided by ph) inside the screen and centers it. In the landscape
     * branch the ratio is applied as width over height; in the portrait branch it is applied as
     * height over width, so the preview is treated as turned upright. The resulting rect never
     * exceeds the screen size.
     */
    private Rect computeOutputScreenRect(int pw, int ph, int sw, int sh) {
        int targetWidth, targetHeight;
        float previewRatio, targetRatio;

        previewRatio = (float) pw / (float) ph;

        if (sw > sh) {
            // For example, screen 2000x1000 with preview 1600x1200: the target ratio of 2 is above
            // the preview ratio of 1.333. Height stays 1000 and width becomes (int)1333.33 = 1333,
            // giving the rect (333, 0, 1666, 1000).
            targetRatio = (float) sw / (float) sh;
            if (targetRatio > previewRatio) {
                targetHeight = sh;
                targetWidth = (int) (targetHeight * previewRatio);
            } else {
                targetWidth = sw;
                targetHeight = (int) (targetWidth / previewRatio);
            }
        } else {
            // A square screen also lands here. For example, screen 1080x1920 with preview 640x480:
            // 1.778 is above 1.333, so width stays 1080 and height becomes 1440, giving the rect
            // (0, 240, 1080, 1680).
            targetRatio = (float) sh / (float) sw;
            if (targetRatio > previewRatio) {
                targetWidth = sw;
                targetHeight = (int) (targetWidth * previewRatio);
            } else {
                targetHeight = sh;
                targetWidth = (int) (targetHeight / previewRatio);
            }
        }

        // Shifting right by one halves the leftover space and rounds down, which centers the rect
        // within a pixel.
        int x = (sw - targetWidth) >> 1;
        int y = (sh - targetHeight) >> 1;
        Rect backRect = new Rect();
        backRect.left = x;
        backRect.top = y;
        backRect.right = x + targetWidth;
        backRect.bottom = y + targetHeight;
        return backRect;
    }

    private List<PGEft> createSdkEftList(Object[] eftsPointer) {
        List<PGEft> eftList = new ArrayList<PGEft>();

        // A null array throws NullPointerException, and any element that is not a PGAbsEffect
        // throws ClassCastException. The list keeps the array order.
        for (Object object : eftsPointer) {
            PGAbsEffect effect = (PGAbsEffect) object;
            // Uses the render description rather than buildMakeEft, so the wide angle effect, for
            // example, contributes all three of its params here.
            PGEft pgEft = effect.buildRenderEft();

            eftList.add(pgEft);
            SdkLog.i("PGEditCoreApi", "Add effect:" + effect.getEffectKey());
        }

        return eftList;
    }

    /**
     * get crop rect
     *
     * @return crop rect
     */
    public PGRect getCropRect() {
        return mCropRect;
    }

    /**
     * Get the current live frame
     *
     * @return live frame bitmap
     */
    public Bitmap getLiveFrame(int mirror, int left, int top, int width, int height, int max_length, int quality) {
        // Delegates to the shared strategy, so the frame comes from the same pipeline that the
        // live calls feed.
        return mLiveStrategty.getLiveFrame(mirror, left, top, width, height, max_length, quality);
    }

}
