package us.renbenix.loader.a.d;

import us.renbenix.loader.core.listener.LoadingListenerAdapter;

/**
 * The loader's do-nothing loading listener under its short name.
 */
public class b_2 extends LoadingListenerAdapter {
}
