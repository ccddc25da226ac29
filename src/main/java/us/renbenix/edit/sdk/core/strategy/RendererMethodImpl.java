/*
 * Runs one render pass as a PGRendererMethod subclass. It first checks that all three strategies
 * and their data are set, then applies an optional background color. The input strategy loads the
 * image, the process strategy edits it and the output strategy produces the result, after which
 * image index 0 is cleared. A failure at any stage stops the pass and reports -1 with null through
 * IRenderCallback; success reports 0 with the output object. The setters only store references, so
 * all of them must be called before the renderer invokes rendererAction.
 */
package us.renbenix.edit.sdk.core.strategy;

import android.os.Bundle;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.strategy.input.IPGRenderInputStrategy;
import us.renbenix.edit.sdk.core.strategy.output.IPGRenderOutputStrategy;
import us.renbenix.edit.sdk.core.strategy.process.IPGRenderProcessStrategy;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class RendererMethodImpl<INPUT, DATA, OUTPUT> extends PGRendererMethod {

    /** 渲染输入策略 */
    private IPGRenderInputStrategy<INPUT> mInputStrategy;
    /** 渲染处理策略 */
    private IPGRenderProcessStrategy<DATA> mProcessStrategy;
    /** 渲染输出策略 */
    private IPGRenderOutputStrategy<OUTPUT> mOutputStrategy;
    /** 输入数据 */
    private INPUT mInputImage;
    /** 输入参数 */
    private Bundle mInputParams;
    /** 输出数据 */
    private OUTPUT mOutputImage;
    /** 输出参数 */
    private Bundle mOutputParams;
    /** 处理参数 */
    private DATA mProcessImageInfo;
    /** 渲染回调 */
    private IRenderCallback mRenderCallback;

    private int counter = 0;
    private int timeTotal = 0;


    public void setRenderCallback(IRenderCallback renderCallback) {
        this.mRenderCallback = renderCallback;
    }

    /**
     * The order matters. Input must be loaded at index 0 before processing, and output must be
     * read before clearImage(0) discards it.
     */
    @Override
    public void rendererAction() {
        long start = System.currentTimeMillis();

        {
            // 校验参数合法性
            if (isRenderInfoValid() != 0) {
                if (mRenderCallback != null) {
                    SdkLog.e("33333333", "render info is not valid:" + isRenderInfoValid());
                    mRenderCallback.onRenderFinish(-1, null);
                }
                return;
            }
        }

        {
            //关闭着色器缓存自动清理
            setAutoClearShaderCache(false);
        }

        long end = System.currentTimeMillis();
        SdkLog.i("33333333", "Render info check time:" + (end-start));


        //设置图片的清理背景色
        setCleanColor();
        if (mInputParams != null) {
            // Integer.MAX_VALUE marks a missing key, so the color 0x7FFFFFFF itself cannot be
            // requested as a background.
            int backgroundColor = mInputParams.getInt("image_background", Integer.MAX_VALUE);
            if(Integer.MAX_VALUE != backgroundColor ){
                // The int is split as ARGB. For 0xFF336699, a = 255, r = 0x33 = 51, g = 0x66 = 102
                // and b = 0x99 = 153, passed to setBackground in r, g, b, a order.
                int r = (backgroundColor >> 16) & 0xFF;
                int g = (backgroundColor >> 8) & 0xFF;
                int b = (backgroundColor) & 0xFF;
                int a = (backgroundColor >> 24) & 0xFF;
                setBackground(r, g, b, a);
            }
        }

        {
            start = System.currentTimeMillis();
            // 设置输入图片
            if (!mInputStrategy.setInputImage(this, mInputImage, mInputParams)) {
                if (mRenderCallback != null) {
                    SdkLog.e("33333333", "setInputImage failed");
                    mRenderCallback.onRenderFinish(-1, null);
                }
                return;
            }
            end = System.currentTimeMillis();
            SdkLog.i("33333333", "Set input image time:" + (end-start));
        }

        {
            start = System.currentTimeMillis();
            // 处理图片
            if (!mProcessStrategy.processImage(this, mProcessImageInfo)) {
                if (mRenderCallback != null) {
                    SdkLog.e("33333333", "processImage failed");
                    mRenderCallback.onRenderFinish(-1, null);
                }
                return;
            }
            end = System.currentTimeMillis();
            SdkLog.i("33333333", "Process image time:" + (end-start));
        }

        {
            start = System.currentTimeMillis();
            // 获取输出图片
            OUTPUT result = mOutputStrategy.getOutputImage(this, mOutputImage, mOutputParams);
            end = System.currentTimeMillis();
            SdkLog.i("33333333", "Get output image time:" + (end-start));

            // 清理图片
            clearImage(0);
            if (mRenderCallback != null) {
                mRenderCallback.onRenderFinish(0, result);
            }
        }

    }

    public IPGRenderInputStrategy getInputStrategy() {
        return mInputStrategy;
    }

    public void setInputStrategy(IPGRenderInputStrategy<INPUT> inputStrategy) {
        this.mInputStrategy = inputStrategy;
    }

    public void setProcessStrategy(IPGRenderProcessStrategy<DATA> processStrategy) {
        this.mProcessStrategy = processStrategy;
    }

    public void setOutputStrategy(IPGRenderOutputStrategy<OUTPUT> outputStrategy) {
        this.mOutputStrategy = outputStrategy;
    }

    /**
     * Leaves mInputParams unchanged, so a Bundle set by an earlier call still applies.
     */
    public void setInputImage(INPUT data) {
        this.mInputImage = data;
    }

    public void setInputImage(INPUT data, Bundle params) {
        this.mInputImage = data;
        this.mInputParams = params;
    }

    public INPUT getInputImage(){
        return this.mInputImage;
    }

    public Bundle getInputParams(){
        return this.mInputParams;
    }

    /**
     * Keeps any earlier mOutputParams.
     */
    public void setOutputImage(OUTPUT data) {
        this.mOutputImage = data;
    }

    public void setOutputImage(OUTPUT data, Bundle params) {
        this.mOutputImage = data;
        this.mOutputParams = params;
    }

    public void setProcessImageInfo(DATA data) {
        this.mProcessImageInfo = data;
    }

    /**
     * Receives 0 and the output object on success, or -1 and null when validation or a stage
     * fails.
     */
    public interface IRenderCallback {
        public void onRenderFinish(int result, Object data);
    }

    /**
     * The checks run in a fixed order and the first missing piece decides the code. For example, a
     * null input strategy gives 1 even when everything else is missing too.
     */
    private int isRenderInfoValid() {
        //0表示成功，
        //1表示rederInputStrategy为空,
        //2表示rendInputImage为空,
        //3表示outputStategy为空,
        //4表示RendOutputImage为空,
        //5表示processStategy为空，
        //6表示processInfo为空
        if (mInputStrategy == null) {
            return 1;
        }
        if (mInputImage == null) {
            return 2;
        }
        if (mOutputStrategy == null) {
            return 3;
        }
        if (mOutputImage == null) {
            return 4;
        }
        if (mProcessStrategy == null) {
            return 5;
        }
        if (mProcessImageInfo == null) {
            return 6;
        }
        return 0;
    }
}
