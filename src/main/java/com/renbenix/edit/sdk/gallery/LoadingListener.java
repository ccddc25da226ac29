/*
 * Callbacks for the start and end of an album data load.
 */
package com.renbenix.edit.sdk.gallery;

public interface LoadingListener {
        void onLoadingStarted();
        void onLoadingFinished();
}
