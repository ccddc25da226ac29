/*
 * Carries a share result as a code, a message, typed data and a type. Each setter returns the
 * event itself so calls can be chained.
 */
package us.renbenix.cc.bean.event;

public class ShareBaseEvent<T> {
    //分享结果编码
    private int code;

    private String msg;

    private T data;

    private int type;

    public ShareBaseEvent() {
    }

    /**
     * Sets only the type; code stays 0 and msg and data stay null.
     */
    public ShareBaseEvent(int type) {
        this.type = type;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the raw type, so a chained setData after this call loses the type argument and
     * accepts any object.
     */
    public ShareBaseEvent setCode(int code) {
        this.code = code;
        return this;
    }

    public ShareBaseEvent setData(T data) {
        this.data = data;
        return this;
    }

    public ShareBaseEvent setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public ShareBaseEvent setType(int type) {
        this.type = type;
        return this;
    }
}
