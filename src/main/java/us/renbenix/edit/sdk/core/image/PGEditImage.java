package us.renbenix.edit.sdk.core.image;

import android.os.Bundle;

/**
 * Image data handed to the SDK with the bundle that describes it. Bytes are camera frames
 * (YUV420SP); anything else is a file path.
 */
public abstract class PGEditImage {

    public abstract Object getImage();

    public abstract Bundle getImageParams();

    public String getFormat() {
        return getImage() instanceof byte[] ? "input_format_bytes_yuv420sp" : "input_format_file_path";
    }
}
