/*
 * Runs one render pass on the renderer it extends. It checks that every piece is set, applies an
 * optional background colour, loads the input into image 0 through the ImageLoader and applies
 * effect data through the DataProcessor. It then reads the result through the OutputFetcher and
 * clears image 0. All pieces are injected through setters before rendererAction runs, and each
 * pass makes at most one listener call: -1 with null after a failed check, load or effect step, or
 * 0 with the fetched output.
 */
package us.renbenix.edit.sdk.core.render;

import android.os.Bundle;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.effect2.DataProcessor;
import us.renbenix.edit.sdk.core.util.Logger;
import us.renbenix.edit.sdk.core.output.OutputFetcher;
import us.renbenix.edit.sdk.core.render.loader.ImageLoader;

public class RenderTask<INPUT, DATA, OUTPUT> extends PGRendererMethod {

    private int renderStep = 0;
	private int renderCount = 0;
    private OUTPUT output;
    private INPUT input;
    private Bundle inputBundle;
    private Bundle outputBundle;
    private DATA data;
    private ImageLoader<INPUT> loader;
    private RenderListener listener;
    private DataProcessor<DATA> processor;
    private OutputFetcher<OUTPUT> outputFetcher;
    
    public void setData(DATA data) {
        this.data = data;
    }

    public void setInput(INPUT input, Bundle inputBundle){
        this.input = input;
        this.inputBundle = inputBundle;
	}

    public void setLoader(ImageLoader<INPUT> loader) {
        this.loader = loader;
    }

    public void setOutputFetcher(OutputFetcher<OUTPUT> outputFetcher) {
        this.outputFetcher = outputFetcher;
    }

    public void setProcessor(DataProcessor<DATA> processor) {
        this.processor = processor;
    }

    public void setListener(RenderListener listener){
        this.listener = listener;
    }

	public INPUT getInput(){
		return  input;
	}

    public void setOutput(OUTPUT output, Bundle outputInfo){
        this.output = output;
        this.outputBundle = outputInfo;
	}
	
    
	public Bundle getInputBundle() {
		return inputBundle;
	}

	public ImageLoader<INPUT> getLoader(){
		return  loader;
	}

	@Override
	public void rendererAction() {
        long start = System.currentTimeMillis();
        // validateState gives 0 only when all six pieces are set, and otherwise the code of the
        // first missing one; a set loader with a null input gives 2.
        int size = validateState();
        if( size != 0){
			// Without a listener the pass still stops here; only the log and the report are
			// skipped.
			if(listener != null){
                Logger.error("33333333", "render info is not valid:" + size);
				listener.onResult(-1, null);
			}
			return;
		}

        setAutoClearShaderCache(false);
        Logger.info("33333333", "Render info check time:" + (System.currentTimeMillis() - start));
        setCleanColor();

        // Integer.MAX_VALUE marks that no colour was given, so a bundle colour of exactly
        // 0x7FFFFFFF is also treated as absent.
        int color = Integer.MAX_VALUE;
        if(inputBundle != null && (color = inputBundle.getInt("image_background", color)) != Integer.MAX_VALUE){
            // The int is read as ARGB: 0x80FF0000 gives alpha 128, red 255, green 0 and blue 0.
            int alpha = (color >> 24) & 0xff;
            int red = (color >> 16) & 0xff;
            int greed = (color >> 8) & 0xff;
            int blue = (color) & 0xff;
            setBackground(red, greed, blue, alpha);
        }

        start = System.currentTimeMillis();
        // The loader gets this task as its renderer, so it writes into this task's image 0.
        if(!loader.load(this, input, inputBundle)){
            if(listener != null){
                Logger.error("33333333", "setInputImage failed");
                listener.onResult(-1, null);
            }
            return;
        }
        Logger.info("33333333", "Set input image time:" + (System.currentTimeMillis() - start));

        start = System.currentTimeMillis();
        if(!processor.apply(this, data)){
            if(listener != null){
                Logger.error("33333333", "processImage failed");
                listener.onResult(-1, null);
            }
            return;
        }
        Logger.info("33333333", "Process image time:" + (System.currentTimeMillis() - start));

        start = System.currentTimeMillis();
        // The fetcher's return value is passed to the listener as is, with no failure check.
        OUTPUT output = outputFetcher.apply(this, this.output, outputBundle);
        Logger.info("33333333", "Get output image time:" + (System.currentTimeMillis() - start));

		// Image 0, where every loader writes, is cleared only after the output fetch.
		clearImage(0);

        if(listener != null){
			listener.onResult(0, output);
		}
	}

	/**
	 * Checks run in the order loader, input, output fetcher, output, processor, data, giving codes
	 * 1 to 6.
	 */
	private int validateState() {
        int result = 0;
        if(loader == null){
            result = 1;
		}else if(input == null){
            result = 2;
		}else if(outputFetcher == null){
            result = 3;
        }else if(output == null){
            result = 4;
		}else if(processor == null){
            result = 5;
		}else if(data == null){
            result = 6;
		}
		return result;
	}

}
