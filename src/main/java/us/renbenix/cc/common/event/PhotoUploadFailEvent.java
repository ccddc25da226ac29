/*
 * Event carrying an image path and a Bundle of extra data, both stored as given in public fields.
 */
package us.renbenix.cc.common.event;

import android.os.Bundle;

import com.renbenix.Camera360Lib.eventbus.BaseEvent;

public class PhotoUploadFailEvent extends BaseEvent {
    public String path;
    public Bundle bundle;

    public PhotoUploadFailEvent(String imagePath, Bundle mBundle) {
        this.path = imagePath;
        this.bundle=mBundle;
    }
}
