package com.renbenix.Camera360Lib.eventbus;

import de.greenrobot.event.EventBus;

/**
 * The app-wide event bus: EventBus's default one, which the screens that register through
 * EventBus.getDefault() or EventBusManager hear too.
 */
public class PGEventBus {

    private static final PGEventBus sInstance = new PGEventBus();

    private final EventBus mBus = EventBus.getDefault();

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
