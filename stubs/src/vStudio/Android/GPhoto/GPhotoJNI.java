// Stand-in for the native photo library (the renderer is not rebuilt). It has no engine, so it
// writes no output file and reports failure; callers then keep their input.
package vStudio.Android.GPhoto;

public class GPhotoJNI {

    public int MakeEffectImageEX(String inputPath, String outputPath, String effect, byte[] exif, int width,
                                 int height) {
        return -1;
    }
}
