package us.renbenix.loader.core.listener;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * A loading listener that does nothing; override the callbacks that matter.
 */
public class LoadingListenerAdapter extends SimpleImageLoadingListener {
}
