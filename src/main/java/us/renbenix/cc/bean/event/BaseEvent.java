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

    public BaseEvent<T> setData(T data) {
        this.data = data;
        return this;
    }

    public int getCode() {
        return code;
    }

    public BaseEvent<T> setCode(int code) {
        this.code = code;
        return this;
    }

    public int getType() {
        return type;
    }

    public BaseEvent<T> setType(int type) {
        this.type = type;
        return this;
    }

    public String getKey() {
        return key;
    }

    public BaseEvent<T> setKey(String key) {
        this.key = key;
        return this;
    }

    public Object getExtra() {
        return extra;
    }

    public BaseEvent<T> setExtra(Object extra) {
        this.extra = extra;
        return this;
    }
}
