/*
 * Forwards each strategy's renderer method to a PGEditLiveEffectPresenter; setPresenter has to be
 * called before process, which dereferences the presenter.
 */
package us.renbenix.edit.sdk.core.api;

public class PGEditRenderProcessor implements IPGEditProcessor {
    private PGEditLiveEffectPresenter mPresenter;

    public void setPresenter(PGEditLiveEffectPresenter presenter) {
        mPresenter = presenter;
    }

    public PGEditRenderProcessor() {

    }

    @Override
    public void process(IPGEditProcessStrategy strategy) {
        mPresenter.renderAction(strategy.getRendererMethod());
    }


}
