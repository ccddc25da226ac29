/*
 * Runs an edit strategy through the PGImageSDK given at construction: process keeps the strategy
 * and passes its renderer method to the SDK's renderAction, so the strategy supplies the work and
 * the SDK drives it.
 */
package us.renbenix.edit.sdk.core.api;

import us.renbenix.androidsdk.PGImageSDK;
import us.renbenix.androidsdk.PGRendererMethod;

public class PGEditMakeProcessor implements IPGEditProcessor {
    private PGImageSDK mImageSDK;
    private IPGEditProcessStrategy mStrategy;
    private PGRendererMethod mRendererMethod = new PGRendererMethod() {

        @Override
        public void rendererAction() {

        }
    };

    public PGEditMakeProcessor(PGImageSDK imageSDK) {
        mImageSDK = imageSDK;
    }

    @Override
    public void process(IPGEditProcessStrategy strategy) {
        mStrategy = strategy;
        mImageSDK.renderAction(strategy.getRendererMethod());

    }
}
