/*
 * Template for a PGRendererMethod whose rendererAction runs the input, process and output steps in
 * that fixed order, ignoring the int each step returns.
 */
package us.renbenix.edit.sdk.core.api;

import us.renbenix.androidsdk.PGRendererMethod;

/**
 * 编辑处理器策略
 */
public abstract class AbsPGEditProcessStrategy extends PGRendererMethod {

    //输入操作
    protected abstract int inputStrategy();
    
    //处理操作
    protected abstract int processStrategy();
    
    //输出操作
    protected abstract int outputStrategy();

    
    @Override
    public void rendererAction() {
        inputStrategy();
        processStrategy();
        outputStrategy();
    }
}
