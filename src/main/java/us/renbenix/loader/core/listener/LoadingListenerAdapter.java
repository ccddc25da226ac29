package us.renbenix.loader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import us.renbenix.loader.b.b.a.b_2;
import us.renbenix.loader.b.b.f.a_2;

/**
 * A loading listener that does nothing; override the callbacks that matter.
 */
public class LoadingListenerAdapter implements a_2 {

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, b_2 failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
