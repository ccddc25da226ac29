package us.renbenix.cc.sdk.api;

public abstract class MultipartRequest<T> {
}
