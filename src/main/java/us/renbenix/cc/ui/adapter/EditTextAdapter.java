package us.renbenix.cc.ui.adapter;

/**
 * Text watcher of an edit field; callbacks do nothing unless overridden.
 */
public class EditTextAdapter extends TextWatcherAdapter {
}
