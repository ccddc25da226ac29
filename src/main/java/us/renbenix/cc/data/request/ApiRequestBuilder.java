package us.renbenix.cc.data.request;

import java.io.File;

import us.renbenix.a.a.a.Parser;

/**
 * Builds an ApiRequest: url, method, parameters, and how the reply's data is read.
 */
public class ApiRequestBuilder<T> {
    private final ApiRequest<T> request = new ApiRequest<T>();

    private ApiRequestBuilder() {
    }

    /** The data is read by a parser (see {@link #parser}) or kept as its JSON text. */
    public static ApiRequestBuilder<Object> create() {
        return new ApiRequestBuilder<Object>();
    }

    public static <T> ApiRequestBuilder<T> create(Class<T> dataClass) {
        ApiRequestBuilder<T> builder = new ApiRequestBuilder<T>();
        builder.request.dataClass = dataClass;
        return builder;
    }

    public ApiRequestBuilder<T> url(String url) {
        request.url = url;
        return this;
    }

    public ApiRequestBuilder<T> method(int method) {
        request.method = method;
        return this;
    }

    public ApiRequestBuilder<T> priority(int priority) {
        request.priority = priority;
        return this;
    }

    public ApiRequestBuilder<T> requestType(int requestType) {
        request.requestType = requestType;
        return this;
    }

    /** The parser reads the reply's data, and its type becomes the request's. */
    @SuppressWarnings("unchecked")
    public <R> ApiRequestBuilder<R> parser(Parser<R> parser) {
        ApiRequestBuilder<R> builder = (ApiRequestBuilder<R>) this;
        builder.request.parser = parser;
        return builder;
    }

    /** A file goes into the multipart body; a null or empty value is left out. */
    public ApiRequestBuilder<T> param(String key, Object value) {
        if (value instanceof File) {
            request.params.put(key, (File) value);
        } else if (value != null) {
            request.params.put(key, String.valueOf(value));
        }
        return this;
    }

    public ApiRequest<T> build() {
        return request;
    }
}
