/*
 * Binds to the native library image_classifier, loaded on class init; all three methods run native
 * code.
 */
package com.renbenix.edit.sdk.utils;

public class ImageClassifier {

    static {
        System.loadLibrary("image_classifier");
    }

    public native static int init(String modelPath);

    public native static double[] getImageClass(final byte[] data, int len);

    public native static void destroy();
}
