package us.renbenix.cc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import us.renbenix.cc.photo.view.CCPhotoUploadView;

/**
 * The root view of the publish screen (CCPhotoUploadView: the photo card, the album list and the
 * progress) under the name the newer publish screen uses.
 */
public class PhotoUploadView extends CCPhotoUploadView {

    public PhotoUploadView(Context context) {
        super(context);
    }

    public PhotoUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoUploadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The back key goes to the view first: true when it closed the progress, the album list or
     * the opened card, so the screen stays.
     */
    public boolean onKeyBackDown() {
        return onKeyDownAlias(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
