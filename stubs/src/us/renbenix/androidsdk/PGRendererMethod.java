// Stand-in for the native image SDK (the renderer is not rebuilt). A render action that the SDK or
// the GL view runs: subclasses call the renderer's operations from rendererAction(). This stand-in
// has no engine and the effect key is a licence check that nothing here can pass, so every
// operation reports failure (false, or no buffer/bytes) and nothing is ever rendered.
package us.renbenix.androidsdk;

import android.graphics.Bitmap;
import android.util.Log;

public abstract class PGRendererMethod {
    private static final String TAG = "PGRendererMethod";

    private String mKey = "";

    /** How a render action makes its image. */
    public enum EM_MAKE_TYPE {
        RENDER_NORMAL
    }

    public abstract void rendererAction();

    /** Called by the SDK or the GL view with its effect key before it runs the action. */
    void runWithKey(String key) {
        mKey = key == null ? "" : key;
        rendererAction();
    }

    private boolean refuse(String operation) {
        Log.w(TAG, operation + " refused: " + (mKey.length() == 0 ? "no valid effect key" : "no native renderer"));
        return false;
    }

    public void toggleNeedCleanColor(boolean needCleanColor) {
    }

    public void setCleanColor() {
    }

    public void setAutoClearShaderCache(boolean autoClear) {
    }

    public void setBackground(int red, int green, int blue, int alpha) {
    }

    public boolean clearImage(int index) {
        return refuse("clearImage");
    }

    public boolean setImageFromARGB(int index, int[] argb, int width, int height) {
        return refuse("setImageFromARGB");
    }

    public boolean setImageFromJPEG(int index, byte[] jpeg) {
        return refuse("setImageFromJPEG");
    }

    public boolean setImageFromJPEG(int index, byte[] jpeg, int maxLength) {
        return refuse("setImageFromJPEG");
    }

    public boolean setImageFromYUV420SP(int index, byte[] data, int width, int height) {
        return refuse("setImageFromYUV420SP");
    }

    public boolean setImageFromTexture(int index, int textureId, int width, int height, boolean oes) {
        return refuse("setImageFromTexture");
    }

    public boolean setImageFromPath(int index, String path) {
        return refuse("setImageFromPath");
    }

    public boolean setSupportImageFromPNGPath(int index, String path) {
        return refuse("setSupportImageFromPNGPath");
    }

    public boolean setSupportImageFromPNG(int index, byte[] png) {
        return refuse("setSupportImageFromPNG");
    }

    public boolean adjustImage(int index, boolean swapSize, int rotation, PGRect cropRect, boolean mirrorX,
                               boolean mirrorY, int maxLength, boolean releaseData) {
        return refuse("adjustImage");
    }

    public boolean setEffect(String effect) {
        return refuse("setEffect");
    }

    public boolean setEffectParams(String effect, String param) {
        return refuse("setEffectParams");
    }

    public boolean make() {
        return refuse("make");
    }

    public boolean setResultImageToInput(int index) {
        return refuse("setResultImageToInput");
    }

    public PGColorBuffer getMakedImage2Buffer() {
        refuse("getMakedImage2Buffer");
        return null;
    }

    public boolean getMakedImage2Screen(int mirror, int left, int top, int width, int height) {
        return refuse("getMakedImage2Screen");
    }

    public boolean getMakedImage2JpegFile(String path, int quality) {
        return refuse("getMakedImage2JpegFile");
    }

    public boolean getMakedImage2PngFile(String path, boolean alpha) {
        return refuse("getMakedImage2PngFile");
    }

    public void renderType(EM_MAKE_TYPE type) {
    }

    public byte[] getMakedImagePreviewJpeg(int mirror, int left, int top, int width, int height, int maxLength,
                                           int quality) {
        refuse("getMakedImagePreviewJpeg");
        return new byte[0];
    }

    public void setCpuSkinSoftenEngineParam(int saveMiddleResult, float bigEyeStrength, int flwStrength,
                                            int eyeBagStrength, float faceUpStrength, float faceDownStrength,
                                            int sparkEyeStrength, float lightStrength, int halfFaceThreshold) {
    }

    public boolean initCpuSkinSoftenEngine(int width, int height, int faceLeft, int faceTop, int faceRight,
                                           int faceBottom, int[] leftEye, int[] rightEye, int[] mouth) {
        return refuse("initCpuSkinSoftenEngine");
    }

    public boolean runCpuSkinSoftenEngine(int strength, int options) {
        return refuse("runCpuSkinSoftenEngine");
    }

    public void destroyCpuSkinSoftenEngine() {
    }

    public boolean PortraitEditorSetImageByPath(String path) {
        return refuse("PortraitEditorSetImageByPath");
    }

    public boolean PortraitEditorSetPoints(int left, int top, int right, int bottom, int[] leftEye, int[] rightEye,
                                           int[] mouth) {
        return refuse("PortraitEditorSetPoints");
    }

    public boolean PortraitEditorBigEye(float strength) {
        return refuse("PortraitEditorBigEye");
    }

    public boolean PortraitEditorEyeBagRemoval(int strength) {
        return refuse("PortraitEditorEyeBagRemoval");
    }

    public boolean PortraitEditorSkinSoften(int strength) {
        return refuse("PortraitEditorSkinSoften");
    }

    public boolean PortraitEditorSparkingEye(int strength) {
        return refuse("PortraitEditorSparkingEye");
    }

    public boolean PortraitEditorThinFace(float upStrength, float downStrength) {
        return refuse("PortraitEditorThinFace");
    }

    public boolean PortraitEditorGetImageToBitmap(Bitmap bitmap) {
        return refuse("PortraitEditorGetImageToBitmap");
    }

    public boolean PortraitEditorGetImageToPath(String path, int quality) {
        return refuse("PortraitEditorGetImageToPath");
    }

    public void PortraitEditorClean() {
    }
}
