/*
 * Runs a list of effects in preview mode: it asks the factory for each effect's preview strategy
 * and chains their results.
 */
package us.renbenix.edit.sdk.core.strategy.process;

import java.util.List;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.strategy.RendererMethodImpl;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * 功能描述：PGRenderer处理策略（效果为预览）
 */
public class PGRenderBatchPreviewStrategy extends PGRenderBatchProcessStrategy {

    @Override
    public boolean processImage(RendererMethodImpl rendererMethodImp, List<PGEft> data) {
        PGRenderProcessStrategyFactory renderProcessStrategyFactory = new PGRenderProcessStrategyFactory();
        boolean isAllSucceed = false;
        // After an effect succeeds, its result is moved back to input 0 so the next effect builds
        // on it. The return is true if any effect succeeded, and false for an empty list or when
        // all of them failed.
        for (int i = 0; i < data.size(); i++) {
            PGEft pgEft = data.get(i);
            // create is static, so the instance is only the call target; passing true selects
            // preview strategies.
            IPGRenderProcessStrategy<PGEft> renderProcessStrategy = renderProcessStrategyFactory.create(pgEft, true);
            SdkLog.i("", "Process effect:" + pgEft.gpu_cmd);
            boolean isSucceed = renderProcessStrategy.processImage(rendererMethodImp, pgEft);
            if (isSucceed) {
                isAllSucceed = true;
                if (i < data.size() - 1) {
                    rendererMethodImp.setResultImageToInput(0);
                }
            }
        }
        return isAllSucceed;
    }


}
