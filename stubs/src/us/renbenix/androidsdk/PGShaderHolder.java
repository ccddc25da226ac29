// Stand-in for the native image SDK (the renderer is not rebuilt): the shader file that the native
// renderer loads. This stand-in has no shaders, so it hands over an empty file.
package us.renbenix.androidsdk;

import android.content.Context;

public class PGShaderHolder {
    public static byte[] getShaderFile(Context context) {
        return new byte[0];
    }
}
