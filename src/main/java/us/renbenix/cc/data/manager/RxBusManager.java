package us.renbenix.cc.data.manager;

import rx.Observable;
import us.renbenix.cc.data.event.RxBus;

/**
 * Static front of RxBus: each subscriber object registers its own stream per event name, and a
 * post reaches every object registered for that name.
 */
public class RxBusManager {

    private RxBusManager() {
    }

    public static <T> Observable<T> register(Object subscriber, String event, Class<T> type) {
        return RxBus.get().register(key(subscriber), event, type);
    }

    public static void unregister(Object subscriber) {
        RxBus.get().unregister(key(subscriber));
    }

    public static void post(String event, Object content) {
        RxBus.get().post(event, content);
    }

    private static String key(Object subscriber) {
        return subscriber.getClass().getName() + "@" + System.identityHashCode(subscriber);
    }
}
