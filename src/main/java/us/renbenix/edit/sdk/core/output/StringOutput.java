/*
 * Writes the rendered image as a JPEG to the path given as the output and returns that path even
 * when writing fails, so the return value does not signal success.
 */
package us.renbenix.edit.sdk.core.output;

import android.os.Bundle;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.util.Logger;

public class StringOutput implements OutputFetcher<String> {

    @Override
    public String apply(PGRendererMethod renderer, String textureInfo, Bundle renderBundle) {
        String fileName = textureInfo;
        if (!renderer.getMakedImage2JpegFile(fileName, 95)) {
            Logger.e("", "Get made image to jpeg file failed:" + fileName);
        }
        return fileName;
    }
}
