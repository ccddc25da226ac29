package com.renbenix.edit.sdk.gallery;

import java.util.HashMap;

/**
 * What one page leaves for the next (such as an animation to play), cleared at each page change.
 */
public class TransitionStore {
    private final HashMap<Object, Object> mStorage = new HashMap<Object, Object>();

    public void put(Object key, Object value) {
        mStorage.put(key, value);
    }

    public Object get(Object key) {
        return mStorage.get(key);
    }

    public void clear() {
        mStorage.clear();
    }
}
