/*
 * Loads an image file, given by path, into image 0. It tries the JPEG and PNG setters in an order
 * picked from the file suffix, then applies at most one adjustImage call from the bundle options.
 * A null path throws, and a missing file returns false. Once the file exists a non-null bundle is
 * required, and failing both setters returns false before any adjustment.
 */
package us.renbenix.edit.sdk.core.render.loader;

import android.os.Bundle;

import java.io.File;

import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.util.Logger;

public class PathLoader implements ImageLoader<String>{


    /**
     * Falls back to the PNG setter when the path setter fails; it returns true if either one
     * succeeds.
     */
    private boolean tryJpgThenPng(PGRendererMethod renderer, String imagePath, int maxLength) {
        boolean result = renderer.setImageFromPath(0, imagePath);
        if(!result){
            Logger.error("", "Set jpg image failed, try to set image by png format:" + imagePath);
            result = renderer.setSupportImageFromPNGPath(0, imagePath);
            if(!result){
                Logger.error("", "Set png image failed, path:" + imagePath);
            }
        }
        return result;
    }

    /**
     * The mirror of tryJpgThenPng: PNG first, then the path setter.
     */
    private boolean tryPngThenJpg(PGRendererMethod renderer, String imagePath, int maxLength) {
        boolean result = renderer.setSupportImageFromPNGPath(0, imagePath);
        if(!result){
            Logger.error("", "Set png image failed, try to set image by jpg format:" + imagePath);
            result = renderer.setImageFromPath(0, imagePath);
            if(!result){
                Logger.error("", "Set jpg image failed, path:" + imagePath);
            }
        }
        return result;
    }

    @Override
    public boolean load(PGRendererMethod renderer, String imagePath, Bundle bundle) {
        boolean result = false;

        if(imagePath == null){
            throw new IllegalArgumentException("Image path cannot be NULL!");
        }

        File imageFile = new File(imagePath);
        if(!imageFile.exists()){
            Logger.error("", "Image does not exists, path:" + imagePath);
            return result;
        }

        int maxLength = bundle.getInt("max_length", 0);

        // Suffixes are matched case-insensitively and without a dot: "IMG.PNG" tries PNG first,
        // "photo.jpeg" JPEG first, and a path with neither suffix goes JPEG first.
        String lowerCasePath = imagePath.toLowerCase();
        if(lowerCasePath.endsWith("jpg") || lowerCasePath.endsWith("jpeg")){
            result = tryJpgThenPng(renderer, imagePath, maxLength);
        }else if(lowerCasePath.endsWith("png")){
            result = tryPngThenJpg(renderer, imagePath, maxLength);
        }else{ // 图片没有格式
            result = tryJpgThenPng(renderer, imagePath, maxLength);
        }
        if(!result){
            return result;
        }

        int ori = bundle.getInt("orientation", 0);
        // Mirroring counts as requested when either key is present, even if its value is false.
        int mirrorFlag = bundle.containsKey("input_mirror_x") ||
                bundle.containsKey("input_mirror_y") ? 1 : 0;
        boolean mirrorX = bundle.getBoolean("input_mirror_x", false);
        boolean mirrorY = bundle.getBoolean("input_mirror_y", false);

        PGRect rect = (PGRect) bundle.getSerializable("input_adjust_rect");
        // The order here is orientation, rectangle, mirror keys, then max length, which differs
        // from the bitmap loader, and every branch, rotation included, passes max_length.
        if(ori != 0){
            // ori % 180 makes the second argument true for 90 or 270 and false for 180.
            result = renderer.adjustImage(0, ori % 180 != 0, ori, rect,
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
        }else if(maxLength != 0){
            result = renderer.adjustImage(0, false, 0, null,
                    mirrorX, mirrorY, maxLength, true);
            if(!result){
                Logger.error("", "Adjust image failed:" + ori);
            }
        }

        // When no branch applies, result is still true from the successful setter.
        return result;
    }
}
