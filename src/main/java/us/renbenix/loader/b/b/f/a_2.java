package us.renbenix.loader.b.b.f;

import android.graphics.Bitmap;
import android.view.View;

import us.renbenix.loader.b.b.a.b_2;

/**
 * Told how the loading of an image goes.
 */
public interface a_2 {

    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, b_2 failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}
