/*
 * Wraps the process-wide default EventBus. register and unregister check isRegistered first, so
 * repeated or unmatched calls are skipped instead of being passed to the bus.
 */
package us.renbenix.cc.data.manager;

import de.greenrobot.event.EventBus;

public class EventBusManager {

    public static final EventBus sEventBus = EventBus.getDefault();

    public static void post(Object event) {
        sEventBus.post(event);
    }

    public static void register(Object object) {
        if (!sEventBus.isRegistered(object)) {
            sEventBus.register(object);
        }
    }

    public static void unregister(Object object) {
        if (sEventBus.isRegistered(object)) {
            sEventBus.unregister(object);
        }
    }

}
