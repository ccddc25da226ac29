/*
 * Wraps one RenderTask, fills it from caller-supplied input, effect data and output, then hands it
 * to a GL view or an image SDK to run. setInput picks an ImageLoader from the input's runtime type
 * and setOutput picks an OutputFetcher from the output, both stored on the task. Each render call
 * builds a DataProcessor from the data. The session registers itself as the task's RenderListener
 * and forwards the result to the caller's ResultListener. If input or output is never set, the
 * task's own state check reports -1.
 */
package us.renbenix.edit.sdk.core.render;

import android.os.Bundle;

import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.androidsdk.PGImageSDK;
import us.renbenix.edit.sdk.core.effect2.DataProcessor;
import us.renbenix.edit.sdk.core.effect2.EffectStrategyFactory;
import us.renbenix.edit.sdk.core.output.OutputFactory;
import us.renbenix.edit.sdk.core.output.OutputFetcher;
import us.renbenix.edit.sdk.core.render.loader.ImageLoader;
import us.renbenix.edit.sdk.core.render.loader.LoaderFactory;

public class RenderSession<INPUT, DATA, OUTPUT> implements RenderListener{

	/**
	 * The session owns this one task for its whole life, so pieces from an earlier call carry over
	 * unless replaced.
	 */
	private final RenderTask<INPUT, DATA, OUTPUT> renderTask = new RenderTask<INPUT, DATA, OUTPUT>();
	private ImageLoader<INPUT> inputSource;
	private ResultListener listener;
	private DataProcessor<DATA> dataSource;
	private OutputFetcher<OUTPUT> outputSource;

	public RenderSession(){
		// Completion comes back through onResult, which lets the session drop its links after one
		// delivery.
		renderTask.setListener(this);
	}

	@Override
	public void onResult(int errCode, Object output) {
		if(listener != null){
			listener.onResult(errCode, output);
		}
		// Both links are cut after the first result, so a later render on this session reports to
		// no one; the task's listener stays null even if setListener is called again.
		listener = null;
		if(renderTask != null){
			renderTask.setListener(null);
		}
	}

	public void setInput(INPUT input, Bundle inputBundle){
		inputSource = LoaderFactory.createLoader(input);
		renderTask.setInput(input, inputBundle);
		renderTask.setLoader(inputSource);
	}

    public void renderOnView(PGGLSurfaceView view, DATA data){
        // A new strategy is built for each render; the flag is true on this view path and false on
        // the SDK path.
        dataSource = EffectStrategyFactory.createStrategy(data, true);
        renderTask.setData(data);
        renderTask.setProcessor(dataSource);
        renderTask.toggleNeedCleanColor(true);
		if(view != null){
			view.renderAction(renderTask);
		}else{
			// With no view nothing runs, so -1 with no output is reported at once, and unlike
			// onResult the listener is kept.
			if(listener != null){
				listener.onResult(-1, null);
			}
		}
    }

    public void renderOnSdk(PGImageSDK sdk, DATA data){
        dataSource = EffectStrategyFactory.createStrategy(data, false);
        renderTask.setData(data);
        renderTask.setProcessor(dataSource);
        renderTask.toggleNeedCleanColor(false);
		if(sdk != null){
			sdk.renderAction(renderTask);
		}else{
			if(listener != null){
				listener.onResult(-1, null);
			}
		}
	}

    /**
     * Set this before rendering; a result that arrives while it is null is dropped.
     */
    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void setOutput(OUTPUT output, Bundle outputInfo){
        outputSource = OutputFactory.createOutput(output);
        renderTask.setOutput(output, outputInfo);
        renderTask.setOutputFetcher(outputSource);
    }
}
