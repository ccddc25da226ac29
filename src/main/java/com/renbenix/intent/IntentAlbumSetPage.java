/*
 * Album set page that, when it opens an album, copies the camera-entry flag and any forwarded
 * extras from its own state data into the new state's bundle. It then opens the intent album page
 * instead of the default one, and it reports itself as started from another app.
 */
package com.renbenix.intent;

import android.os.Bundle;

import com.renbenix.edit.sdk.gallery.AlbumSetPage;

public class IntentAlbumSetPage extends AlbumSetPage {

    protected void startStateForResult(Bundle d, int requestCode) {
        //加入从相机入口进入标记
        if(mData != null){
            boolean isStartFromCamera = mData.getBoolean("is_from_camera", false);
            d.putBoolean("is_from_camera", isStartFromCamera);

            //加入外部intent的extras
            Bundle bundle = mData.getBundle("EXTRAS");
            if(bundle != null){
                d.putBundle("EXTRAS", bundle);
            }
        }
        mActivity.getStateManager().startStateForResult(
                IntentAlbumPage.class, requestCode, d);
    }

    protected boolean isFromOtherApp() {
        return true;
    }
}
