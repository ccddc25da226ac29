/*
 * Generic response envelope with a status code, message, server time, an optional Inform block and
 * a typed data payload. toString prints status, message, serverTime and data but leaves out
 * inform.
 */
package us.renbenix.cc.bean.network;

/**
 * @description Http请求的返回格式定义
 */
public class HttpResponse<T>{

    /**
     * Status value used for a request that failed, kept apart from any server status.
     */
    public static final int CODE_FAILED = -1;//请求错误的状态码

    public int status;
    public String message;
    public double serverTime;
    public T data;

    public Inform inform;

    @Override
    public String toString() {
        return "HttpResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", serverTime='" + serverTime + '\'' +
                ", data=" + data +
                '}';
    }

    public static class Inform {

        private double time;

        public double getTime() {
            return time;
        }

        public void setTime(double time) {
            this.time = time;
        }
    }
}
