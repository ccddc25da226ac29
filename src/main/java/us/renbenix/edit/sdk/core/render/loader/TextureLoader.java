/*
 * Loads a GL texture into image 0, then applies at most one adjustImage call. The texture id and
 * size come from the bundle keys texture_id, preview_width and preview_height. The bundle must be
 * non-null, and missing keys read as 0. A failed texture set returns false before any adjustment.
 */
package us.renbenix.edit.sdk.core.render.loader;

import android.graphics.SurfaceTexture;
import android.os.Bundle;

import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.util.Logger;

public class TextureLoader implements ImageLoader<SurfaceTexture> {

	@Override
	public boolean load(PGRendererMethod renderer, SurfaceTexture texture, Bundle bundle) {
        long start = System.currentTimeMillis();
        Logger.info("22222222", "Set clean color time:" + (System.currentTimeMillis() - start));

        start = System.currentTimeMillis();
        int textureid = bundle.getInt("texture_id");
        int w = bundle.getInt("preview_width");
        int h = bundle.getInt("preview_height");
        Logger.info("22222222", "Get width height time:" + (System.currentTimeMillis() - start)
                + "/" + w +"/" + h);

        start = System.currentTimeMillis();
        // Passes false as the last argument here, as every adjust call below does too.
        boolean result = renderer.setImageFromTexture(0, textureid, w, h, false);
        Logger.info("22222222", "Set Image time:" + (System.currentTimeMillis() - start));
        if(!result){
            Logger.error("", "Set image from texture failed:" + textureid);
            return result;
        }

        start = System.currentTimeMillis();
        int ori = bundle.getInt("orientation", 0);
        int maxLength = bundle.getInt("max_length", 0);
        PGRect rect = (PGRect) bundle.getSerializable("input_adjust_rect");
        // The order is orientation, max length, then rectangle; the rotation branch passes 0 for
        // max length, and no branch mirrors.
        if(ori != 0){
            // ori % 180 makes the second argument true for 90 or 270 and false for 180.
            result = renderer.adjustImage(0, ori % 180 != 0, ori, rect,
                    false, false, 0, false);
            if(!result){
                Logger.error("", "Adjust image failed:" + ori);
            }
        }else if(maxLength != 0){
            result = renderer.adjustImage(0, false, 0, rect,
                    false, false, maxLength, false);
            if(!result){
                Logger.error("", "Adjust image failed:" + ori);
            }
        }else if(rect != null){
            result = renderer.adjustImage(0, false, 0, rect,
                    false, false, maxLength, false);
            if(!result){
                Logger.error("", "Adjust image failed:" + ori);
            }
        }
        Logger.info("22222222", "Adjust Image time:" + (System.currentTimeMillis() - start));

        // result can only be false here when an adjust failed, so that failure is logged twice.
        if(!result){
            Logger.error("", "Set image from texture failed:" + textureid);
        }

        return result;
	}
}
