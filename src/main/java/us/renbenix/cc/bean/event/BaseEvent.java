package us.renbenix.cc.bean.event;

/**
 * An event with a payload and, for replies, a status code, a type, a key and an extra value; the
 * setters return the event so that it can be built in one chain.
 */
public class BaseEvent<T> {
    private T data;
    private int code;
    private int type;
    private String key;
    private Object extra;

    public T getData() {
        return data;
    }

    /** Takes the payload as the poster has it (the older generation's holders post their own beans). */
    @SuppressWarnings("unchecked")
    public <E extends BaseEvent<T>> E setData(Object data) {
        this.data = (T) data;
        return (E) this;
    }

    public int getCode() {
        return code;
    }

    @SuppressWarnings("unchecked")
    public <E extends BaseEvent<T>> E setCode(int code) {
        this.code = code;
        return (E) this;
    }

    public int getType() {
        return type;
    }

    @SuppressWarnings("unchecked")
    public <E extends BaseEvent<T>> E setType(int type) {
        this.type = type;
        return (E) this;
    }

    public String getKey() {
        return key;
    }

    @SuppressWarnings("unchecked")
    public <E extends BaseEvent<T>> E setKey(String key) {
        this.key = key;
        return (E) this;
    }

    public Object getExtra() {
        return extra;
    }

    @SuppressWarnings("unchecked")
    public <E extends BaseEvent<T>> E setExtra(Object extra) {
        this.extra = extra;
        return (E) this;
    }
}
