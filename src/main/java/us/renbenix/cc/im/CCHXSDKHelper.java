package us.renbenix.cc.im;

import android.content.Context;

import us.renbenix.cc.im.model.DefaultHXSDKModel;

/**
 * The app's IM helper, with this app's model settings.
 */
public class CCHXSDKHelper extends HXSDKHelper {

    @Override
    protected DefaultHXSDKModel createModel(Context context) {
        return new CCHXSDKModel(context);
    }
}
