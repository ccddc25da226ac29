/*
 * Album page that also pulls the caller's URI, forwarded extras and camera-entry flag out of the
 * state data it is started with.
 */
package com.renbenix.intent;

import android.net.Uri;
import android.os.Bundle;

import com.renbenix.edit.sdk.gallery.AlbumPage;

public class IntentAlbumPage extends AlbumPage {

    private Uri mUri;
    private Bundle mBundle;
    private boolean mIsStartFromCamera = false;

    @Override
    protected void initializeData(Bundle data) {
        // load the intent data
        super.initializeData(data);

        // A missing URI leaves mUri at its previous value instead of setting it to null.
        if (data.getParcelable("URI") != null) {
            mUri = data.getParcelable("URI");
        }
        mBundle = data.getBundle("EXTRAS");
        mIsStartFromCamera = data.getBoolean("is_from_camera", false);
    }

}
