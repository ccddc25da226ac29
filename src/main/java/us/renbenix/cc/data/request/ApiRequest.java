package us.renbenix.cc.data.request;

import us.renbenix.a.a.RequestParams;
import us.renbenix.a.a.a.Parser;

/**
 * One call of the newer generation's client, made by ApiRequestBuilder and sent by RequestPool: the reply's data is
 * read by the parser when one is set, else by Gson into the data class.
 */
public class ApiRequest<T> {
    /** Form fields (the default). */
    public static final int TYPE_FORM = 0;
    /** A multipart body: text fields and files. */
    public static final int TYPE_MULTIPART = 2;

    String url;
    int method = 1;
    int priority;
    int requestType = TYPE_FORM;
    Class<T> dataClass;
    Parser<T> parser;
    final RequestParams params = new RequestParams();

    public String getUrl() {
        return url;
    }

    /** 0 GET, 1 POST (Volley's numbering). */
    public int getMethod() {
        return method;
    }

    public int getPriority() {
        return priority;
    }

    public int getRequestType() {
        return requestType;
    }

    public Class<T> getDataClass() {
        return dataClass;
    }

    public Parser<T> getParser() {
        return parser;
    }

    public RequestParams getParams() {
        return params;
    }
}
