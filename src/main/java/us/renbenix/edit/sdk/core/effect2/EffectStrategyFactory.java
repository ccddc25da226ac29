/*
 * Picks the processor for an effect config, or for a list of them, from its runtime type and keys.
 * Single configs are matched on parentKey first, then key, and fall back to the default effect
 * processor. Lists get the chained or the plain list processor depending on batch.
 */
package us.renbenix.edit.sdk.core.effect2;

import java.util.List;

import us.renbenix.edit.sdk.core.model.EffectConfig;

/**
 * 特效数据处理器构造工厂
 */
public class EffectStrategyFactory {

    /**
     * 根据特效数据类型返回对应的特效数据处理器
     *
     * @param configObject 特效数据类型
     * @param batch 数据为列表时是否返回复合式特效数据处理器
     * @return 特效数据处理器
     */
    public static DataProcessor createStrategy(Object configObject, boolean batch) {
        DataProcessor processor = null;
        if (configObject instanceof EffectConfig) {
            EffectConfig config = (EffectConfig) configObject;
            // parentKey checks come first, so a config whose parentKey is "WaterMark" gets the
            // watermark processor even if its key is "CPUSkinSoften".
            if (config.parentKey != null && config.parentKey.equals("TiltShift_All")) {
                // Both batch values give the same processor here.
                processor = batch ? new TiltShiftCircleStrategy() : new TiltShiftCircleStrategy();
            } else if (config.parentKey != null && config.parentKey.equals("TiltShift_Line")) {
                processor = batch ? new TiltShiftLineStrategy() : new TiltShiftLineStrategy();
            } else if (config.parentKey != null && config.parentKey.equals("WaterMark")) {
                processor = new WaterMarkStrategy();
            } else if (config.key != null && config.key.equals("CPUSkinSoften")) {
                processor = new CpuSkinSoftenStrategy();
            } else {
                processor = new DefaultEffectStrategy();
            }
        } else if (configObject instanceof List) {
            processor = batch ? new ChainedEffectListStrategy() : new EffectListStrategy();
        }

        // Any other object, including null, gives null.
        return processor;
    }
}
