/*
 * Applies a list of effect configs in order to one render task, choosing each processor through
 * the factory with batch set to false. After each successful effect except the last, the task's
 * result is moved back to input 0 so the next effect works on it, and the final result stays as
 * output.
 */
package us.renbenix.edit.sdk.core.effect2;

import java.util.List;

import us.renbenix.edit.sdk.core.model.EffectConfig;
import us.renbenix.edit.sdk.core.util.Logger;
import us.renbenix.edit.sdk.core.render.RenderTask;

/**
 * 多个特效数据处理器
 */
public class EffectListStrategy implements DataProcessor<List<EffectConfig>> {

    @Override
    public boolean apply(RenderTask renderTask, List<EffectConfig> configList) {

        boolean success = false;
        EffectStrategyFactory factory = new EffectStrategyFactory();
        for (int i = 0; i < configList.size(); i++) {
            EffectConfig effectConfig = configList.get(i);
            DataProcessor processor = factory.createStrategy(effectConfig, false);
            Logger.i("", "Process effect:" + effectConfig.name);
            if (processor.apply(renderTask, effectConfig)) {
                success = true;
                // A failed effect skips this move. With three configs where the second fails, the
                // first result becomes input, the third renders on it, and the method returns
                // true.
                if (i < configList.size() - 1) {
                    renderTask.setResultImageToInput(0);
                }
            }
        }

        return success;
    }
}
