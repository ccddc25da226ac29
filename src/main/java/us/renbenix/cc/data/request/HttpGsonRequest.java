package us.renbenix.cc.data.request;

public abstract class HttpGsonRequest<T> extends BaseRequest {
}
