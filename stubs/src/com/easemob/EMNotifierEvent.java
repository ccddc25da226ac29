// Stand-in for the Easemob IM 2.x SDK (no registry serves this API).
package com.easemob;

public class EMNotifierEvent {

    public enum Event {
        EventNewMessage, EventOfflineMessage, EventDeliveryAck, EventReadAck
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    /** For EventNewMessage, the EMMessage that arrived. */
    public Object getData() {
        return data;
    }
}
