/*
 * Loads an Android Bitmap into image 0 of a renderer by copying its pixels as ARGB ints. It then
 * applies at most one adjustImage call chosen from the bundle options. A null bitmap throws, and a
 * recycled one returns false without touching the renderer. A failed copy returns false before any
 * adjustment, and otherwise the result is that of the last renderer call made.
 */
package us.renbenix.edit.sdk.core.render.loader;

import android.graphics.Bitmap;
import android.os.Bundle;

import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.util.Logger;

public class BitmapLoader implements ImageLoader<Bitmap> {

	/**
	 * Copies the pixels row by row with a stride equal to the width; a 4x3 bitmap yields 12 ints,
	 * with row 1 starting at index 4.
	 */
	private int[] toPixels(Bitmap image){
		int w = image.getWidth();
		int h = image.getHeight();
		int []pixels = new int[w * h];
		image.getPixels(pixels, 0, w, 0, 0, w, h);
		return pixels;
	}

	@Override
	public boolean load(PGRendererMethod renderer, Bitmap image, Bundle bundle) {
        boolean result = false;

        if(image == null){
            throw new IllegalArgumentException("Bitmap cannot be NULL!");
        }

        if(image.isRecycled()){
            Logger.warn("", "Bitmap already recycled!");
            return result;
        }

		result = renderer.setImageFromARGB(0, toPixels(image), image.getWidth(), image.getHeight());
		if(!result){
            Logger.error("", "Set argb image failed, image:" + image.getWidth() + ", " + image.getHeight());
            return result;
		}
        
        // With no bundle the image stays as set.
        if(bundle != null){
        	int ori = bundle.getInt("orientation", 0);
        	int maxLength = bundle.getInt("max_length", 0);
        	// Mirroring counts as requested when either key is present, even if its value is
        	// false.
        	int mirrorFlag = bundle.containsKey("input_mirror_x") ||
        			bundle.containsKey("input_mirror_y") ? 1 : 0;
        	boolean mirrorX = bundle.getBoolean("input_mirror_x", false);
        	boolean mirrorY = bundle.getBoolean("input_mirror_y", false);
        	PGRect rect = (PGRect) bundle.getSerializable("input_adjust_rect");

            // Options are tried in the order orientation, max length, crop rectangle, mirror keys,
            // and only the first that applies runs; the orientation branch passes 0 for max
            // length.
            if(ori != 0){
                // ori % 180 makes the second argument true for 90 or 270 and false for 180.
                result = renderer.adjustImage(0, ori % 180 != 0, ori, rect,
                        mirrorX, mirrorY, 0, true);
                if(!result){
                    Logger.error("", "Adjust image failed:" + ori);
                }
            }else if(maxLength != 0){
                result = renderer.adjustImage(0, false, 0, rect,
                        mirrorX, mirrorY, maxLength, true);
                if(!result){
                    Logger.error("", "Adjust image failed:" + ori);
                }
            }else if(rect != null){
            	result = renderer.adjustImage(0, false, 0, rect,
            			mirrorX, mirrorY, maxLength, true);
                if(!result){
                    Logger.error("", "Adjust image failed:" + ori);
                }
            }else if(mirrorFlag != 0){
            	result = renderer.adjustImage(0, false, 0, null,
            			mirrorX, mirrorY, maxLength, true);
                if(!result){
                    Logger.error("", "Adjust image failed:" + ori);
                }
            }
        }

        // When no branch applies, result is still true from the pixel copy.
        return result;
	}
}
