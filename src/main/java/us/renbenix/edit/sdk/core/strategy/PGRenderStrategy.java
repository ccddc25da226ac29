/*
 * Wraps a RendererMethodImpl and gives it input, process and output strategies. Factories choose
 * each strategy from the runtime type of its data object. Callers set the input and output images,
 * then call renderImage to render through a GL view or processImage to render through the image
 * SDK. The render method reports through onRenderFinish, which forwards the result to the
 * registered IPGRenderStrategyCallback and then clears both callback links.
 */
package us.renbenix.edit.sdk.core.strategy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.androidsdk.PGImageSDK;
import us.renbenix.edit.sdk.core.strategy.input.IPGRenderInputStrategy;
import us.renbenix.edit.sdk.core.strategy.input.PGRenderInputStrategyFactory;
import us.renbenix.edit.sdk.core.strategy.output.IPGRenderOutputStrategy;
import us.renbenix.edit.sdk.core.strategy.output.PGRenderOutputStrategyFactory;
import us.renbenix.edit.sdk.core.strategy.process.IPGRenderProcessStrategy;
import us.renbenix.edit.sdk.core.strategy.process.PGRenderProcessStrategyFactory;

/**
 * Acts as the render callback of its own RendererMethodImpl, so every pipeline result passes
 * through onRenderFinish here before it reaches the outside callback.
 */
public class PGRenderStrategy<INPUT, DATA, OUTPUT> implements RendererMethodImpl.IRenderCallback {
    //渲染方法
    private final RendererMethodImpl<INPUT, DATA, OUTPUT> mRenderMethod;

    /** 渲染输入策略 */
    private IPGRenderInputStrategy<INPUT> mRenderInputStrategy;
    /** 渲染处理策略 */
    private IPGRenderProcessStrategy<DATA> mRenderProcessStrategy;
    /** 渲染输出策略 */
    private IPGRenderOutputStrategy<OUTPUT> mRenderOutputStrategy;
    /** 策略统一回调 */
    private IPGRenderStrategyCallback mRenderStrategyCallback;


    /**
     * The link is made only here; onRenderFinish removes it, so the render method reports at most
     * one finished render to this instance.
     */
    public PGRenderStrategy() {
        mRenderMethod = new RendererMethodImpl<INPUT, DATA, OUTPUT>();
        mRenderMethod.setRenderCallback(this);
    }

    public void setCleanColor(){
        mRenderMethod.setCleanColor();
    }


    /**
     * The strategy depends on the runtime type of data, so a Bitmap, String, byte array or
     * SurfaceTexture each gets its own reader. This overload keeps any input Bundle stored
     * earlier.
     */
    public void setInputImage(INPUT data) {
        mRenderInputStrategy = PGRenderInputStrategyFactory.create(data);
        mRenderMethod.setInputImage(data);
        mRenderMethod.setInputStrategy(mRenderInputStrategy);
    }

    /**
     * The input strategy reads keys such as orientation, max_length and input_adjust_rect from
     * params. The render method reads image_background from it.
     */
    public void setInputImage(INPUT data, Bundle params) {
        mRenderInputStrategy = PGRenderInputStrategyFactory.create(data);
        mRenderMethod.setInputImage(data, params);
        mRenderMethod.setInputStrategy(mRenderInputStrategy);
    }

    public void renderImage(PGGLSurfaceView mGLView, DATA processImageInfo) {
        // The factory flag is true here and false in processImage, and the clean-color toggle
        // follows the same split.
        mRenderProcessStrategy = PGRenderProcessStrategyFactory.create(processImageInfo, true);
        mRenderMethod.setProcessImageInfo(processImageInfo);
        mRenderMethod.setProcessStrategy(mRenderProcessStrategy);
        mRenderMethod.toggleNeedCleanColor(true);
        // With no view nothing renders, and the registered callback gets -1 with null data at
        // once.
        if (mGLView != null) {
            mGLView.renderAction(mRenderMethod);
        } else {
            if(mRenderStrategyCallback != null)
                mRenderStrategyCallback.onRenderStrategyFinish(-1,null);
        }
    }

    public void processImage(PGImageSDK imageSDK, DATA processImageInfo) {
        mRenderProcessStrategy = PGRenderProcessStrategyFactory.create(processImageInfo, false);
        mRenderMethod.setProcessImageInfo(processImageInfo);
        mRenderMethod.setProcessStrategy(mRenderProcessStrategy);
        mRenderMethod.toggleNeedCleanColor(false);
        // Same fallback as renderImage: a null SDK reports -1 and null to the callback.
        if (imageSDK != null) {
            imageSDK.renderAction(mRenderMethod);
        } else {
            if(mRenderStrategyCallback != null)
                mRenderStrategyCallback.onRenderStrategyFinish(-1,null);
        }
    }

    public void setOutputImage(OUTPUT data) {
        // The output strategy is chosen from the runtime type of the target object.
        mRenderOutputStrategy = PGRenderOutputStrategyFactory.create(data);
        mRenderMethod.setOutputImage(data);
        mRenderMethod.setOutputStrategy(mRenderOutputStrategy);
    }

    public void setOutputImage(OUTPUT data, Bundle params) {
        mRenderOutputStrategy = PGRenderOutputStrategyFactory.create(data);
        mRenderMethod.setOutputImage(data, params);
        mRenderMethod.setOutputStrategy(mRenderOutputStrategy);
    }

    @Override
    public void onRenderFinish(int result, Object data) {
        // Forwards result and data unchanged: 0 with the output object on success, or -1 with null
        // on failure. It then drops both callback links so neither side calls back again.
        if (mRenderStrategyCallback != null) {
            mRenderStrategyCallback.onRenderStrategyFinish(result, data);
        }
        mRenderStrategyCallback = null;
        if (mRenderMethod != null){
            mRenderMethod.setRenderCallback(null);
        }
    }

    /**
     * Must be set before renderImage or processImage to see their result, because the finish
     * report is not stored.
     */
    public void setRenderStrategyCallback(IPGRenderStrategyCallback renderStrategyCallback) {
        this.mRenderStrategyCallback = renderStrategyCallback;
    }

    /**
     * 获取live magic预览帧图片
     *
     * @param mirrorDirection     预览帧水平方向镜像
     * @param leftPoint           裁剪起点的像素位置，左
     * @param topPoint            裁剪起点的像素位置，上
     * @param imageWidth          图片的宽度
     * @param imageHeight         图片的高度
     * @param longestEdgeLen      指定最长边长度
     * @param compressQuality     jpeg格式的压缩质量值
     *
     * @return 返回的Bitmap有可能为null，请处理对应的情况
     * */
    public Bitmap getLiveFrame(int mirrorDirection, int leftPoint, int topPoint, int imageWidth, int imageHeight, int longestEdgeLen, int compressQuality){
        // The render method encodes the frame as JPEG at compressQuality. BitmapFactory decodes
        // those bytes back and returns null if they are not a decodable image.
        byte[] imageData = mRenderMethod.getMakedImagePreviewJpeg(mirrorDirection, leftPoint, topPoint, imageWidth, imageHeight, longestEdgeLen, compressQuality);
        return BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
    }

    /**
     * 策略统一回调接口
     *
     */
    public interface IPGRenderStrategyCallback {

        public void onRenderStrategyFinish(int result, Object data);

    }


}
