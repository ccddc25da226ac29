/*
 * Runs a list of effect configs in order on one render task. It asks the factory for each
 * processor with batch set to true, and after each success it hands the result to the next effect
 * as input. Apart from that flag the loop matches the inherited list strategy; for single configs
 * the shown factory returns the same processor type for either flag.
 */
package us.renbenix.edit.sdk.core.effect2;

import java.util.List;

import us.renbenix.edit.sdk.core.model.EffectConfig;
import us.renbenix.edit.sdk.core.util.Logger;
import us.renbenix.edit.sdk.core.render.RenderTask;

/**
 * 复合式特效数据处理器
 */
public class ChainedEffectListStrategy extends EffectListStrategy {

    @Override
    public boolean apply(RenderTask renderTask, List<EffectConfig> config) {
        // Starts false, so an empty list or a list where every effect fails returns false; one
        // success anywhere gives true.
        boolean success = false;
        EffectStrategyFactory factory = new EffectStrategyFactory();
        for (int i = 0; i < config.size(); i++) {
            EffectConfig effectConfig = config.get(i);
            DataProcessor processor = factory.createStrategy(effectConfig, true);
            Logger.i("", "Process effect:" + effectConfig.name);
            if (processor.apply(renderTask, effectConfig)) {
                success = true;
                if (i < config.size() - 1) {
                    renderTask.setResultImageToInput(0);
                }
            }
        }
        return success;
    }
}
