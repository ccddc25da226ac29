package us.renbenix.common.network.request;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

import us.renbenix.a.GlobalConfig;
import us.renbenix.a.a.RequestParams;
import us.renbenix.a.a.a.Parser;
import us.renbenix.a.b.Options;
import us.renbenix.common.network.exception.ApiException;
import us.renbenix.common.network.response.ApiResponse;

/**
 * One API request, made with a request builder. execute() sends it and waits for the answer, on
 * the calling thread (the request pool runs it in the background):
 * <ul>
 * <li>the parameters get the app's common fields and signature from GlobalConfig.options;</li>
 * <li>a GET sends them in the query, a POST as a form, or as a multipart form when the request
 * type is multipart or a parameter is a file;</li>
 * <li>the answer {status, message, data, serverTime} is read: a status other than 200 throws
 * ApiException; data goes through the request's parser, or else becomes the request's result type
 * (a String keeps the JSON text, Void gives null, other types are read by Gson).</li>
 * </ul>
 * A connection that fails or an answer that can't be read throws IOException.
 */
public class ApiRequest<T> {

    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;
    public static final int TYPE_MULTIPART = 2;

    private static final int STATUS_OK = 200;
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;
    private static final Gson GSON = new Gson();

    private final String mUrl;
    private final int mMethod;
    private final int mRequestType;
    private final int mPriority;
    private final Class<T> mResultType;
    private final Parser<? extends T> mParser;
    private final RequestParams mParams;

    protected ApiRequest(BaseRequestBuilder<T, ?> builder) {
        mUrl = builder.mUrl;
        mMethod = builder.mMethod;
        mRequestType = builder.mRequestType;
        mPriority = builder.mPriority;
        mResultType = builder.mResultType;
        mParser = builder.mParser;
        mParams = builder.mParams;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * The priority the builder gave, for the pool that runs the request.
     */
    public int getPriority() {
        return mPriority;
    }

    /**
     * The parameters as set on the builder, before the common fields and the signature.
     */
    public RequestParams getParams() {
        return mParams;
    }

    public ApiResponse<T> execute() throws IOException {
        RequestParams params = mParams;
        Options options = GlobalConfig.options;
        if (options != null) {
            options.addBaseParameters(params);
            params = options.generateParameter(mUrl, params);
        }
        return parse(send(params));
    }

    /**
     * A new, empty answer of the type that this kind of request delivers.
     */
    protected ApiResponse<T> newResponse() {
        return new ApiResponse<T>();
    }

    private String send(RequestParams params) throws IOException {
        Map<String, String> strings = params.getStringParams();
        Map<String, Object> objects = params.getObjectParams();
        boolean multipart = mRequestType == TYPE_MULTIPART || !objects.isEmpty();
        String url = mUrl;
        if (mMethod == METHOD_GET && !strings.isEmpty()) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + encodeForm(strings);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            if (mMethod == METHOD_GET) {
                connection.setRequestMethod("GET");
            } else {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                byte[] body;
                if (multipart) {
                    String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    body = encodeMultipart(strings, objects, boundary);
                } else {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    body = encodeForm(strings).getBytes("UTF-8");
                }
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + code + " from " + mUrl);
            }
            try {
                return readText(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private ApiResponse<T> parse(String text) throws IOException {
        JSONObject json;
        int status;
        try {
            json = new JSONObject(text);
            status = json.getInt("status");
        } catch (JSONException e) {
            throw new IOException("Unreadable answer from " + mUrl, e);
        }
        String message = json.optString("message");
        if (status != STATUS_OK) {
            throw new ApiException(status, message);
        }
        ApiResponse<T> response = newResponse();
        response.status = status;
        response.message = message;
        response.serverTime = json.optDouble("serverTime", 0);
        Object raw = json.opt("data");
        String dataText = raw == null || raw == JSONObject.NULL ? null : raw.toString();
        try {
            response.data = toResult(dataText);
        } catch (JsonParseException e) {
            throw new IOException("Unreadable data from " + mUrl, e);
        }
        response.body = response.data;
        return response;
    }

    @SuppressWarnings("unchecked")
    private T toResult(String dataText) {
        if (dataText == null) {
            return null;
        }
        if (mParser != null) {
            return mParser.parser(dataText);
        }
        if (mResultType == null || mResultType == String.class) {
            return (T) dataText;
        }
        if (mResultType == Void.class) {
            return null;
        }
        return GSON.fromJson(dataText, mResultType);
    }

    private static String encodeForm(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static byte[] encodeMultipart(Map<String, String> strings, Map<String, Object> objects, String boundary)
            throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (Map.Entry<String, String> entry : strings.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes("UTF-8"));
            out.write(entry.getValue().getBytes("UTF-8"));
            out.write("\r\n".getBytes("UTF-8"));
        }
        for (Map.Entry<String, Object> entry : objects.entrySet()) {
            if (!(entry.getValue() instanceof File)) {
                continue;
            }
            File file = (File) entry.getValue();
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                    .getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.flush();
        return bytes.toByteArray();
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toString("UTF-8");
    }
}
