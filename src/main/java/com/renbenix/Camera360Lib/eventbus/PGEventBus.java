package com.renbenix.Camera360Lib.eventbus;

import de.greenrobot.event.EventBus;

/**
 * The app-wide event bus: one EventBus that screens register with and post BaseEvent subclasses
 * to.
 */
public class PGEventBus {

    private static final PGEventBus sInstance = new PGEventBus();

    private final EventBus mBus = new EventBus();

    private PGEventBus() {
    }

    public static PGEventBus getInstance() {
        return sInstance;
    }

    public void register(Object subscriber) {
        if (!mBus.isRegistered(subscriber)) {
            mBus.register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        mBus.unregister(subscriber);
    }

    public void post(Object event) {
        mBus.post(event);
    }
}
