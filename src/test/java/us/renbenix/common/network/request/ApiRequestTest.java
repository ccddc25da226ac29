package us.renbenix.common.network.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.toolbox.Volley;
import com.renbenix.Camera360Lib.network.ApiAsyncTaskBase;
import com.renbenix.Camera360Lib.network.HttpRequestQueue;
import com.renbenix.Camera360Lib.network.HttpStringRequest;
import com.renbenix.Camera360Lib.task.AsyncResult;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import us.renbenix.a.GlobalConfig;
import us.renbenix.a.a.ApiErrorCode;
import us.renbenix.a.a.RequestParams;
import us.renbenix.a.a.a.Parser;
import us.renbenix.common.network.exception.ApiException;
import us.renbenix.common.network.response.ApiResponse;
import us.renbenix.lib.download.DownloadResult;
import us.renbenix.lib.download.DownloadTask;
import us.renbenix.lib.network.response.Response;


/**
 * The request layer against a local HTTP server: what a request sends (its parameters, the common
 * fields and signature, files), how the answer becomes a result or an ApiException, the Volley
 * requests of the feedback screens, and downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    private HttpServer mServer;
    private String mBase;
    /** The last request the server saw: method, path, query, content type and body. */
    private final Map<String, String> mSeen = new HashMap<String, String>();

    public static class Item {
        String name;
        int count;
    }

    @Before
    public void setUp() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", ex -> {
            byte[] body = readAll(ex.getRequestBody());
            mSeen.put("method", ex.getRequestMethod());
            mSeen.put("path", ex.getRequestURI().getPath());
            mSeen.put("query", String.valueOf(ex.getRequestURI().getRawQuery()));
            mSeen.put("type", String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
            mSeen.put("body", new String(body, StandardCharsets.UTF_8));
            String path = ex.getRequestURI().getPath();
            int code = 200;
            String reply;
            if (path.equals("/album/info")) {
                reply = "{\"status\":200,\"message\":\"ok\",\"data\":{\"name\":\"trip\",\"count\":3},\"serverTime\":1500000000.5}";
            } else if (path.equals("/album/missing")) {
                reply = "{\"status\":404,\"message\":\"album gone\"}";
            } else if (path.equals("/odd")) {
                reply = "{\"status\":10999,\"message\":\"\"}";
            } else if (path.equals("/file.bin")) {
                reply = "0123456789";
            } else {
                code = 404;
                reply = "not here";
            }
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(code, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        mServer.start();
        mBase = "http://127.0.0.1:" + mServer.getAddress().getPort();
        GlobalConfig.init(RuntimeEnvironment.getApplication(), false, new SigningOptions(), "test");
    }

    @After
    public void tearDown() {
        mServer.stop(0);
        GlobalConfig.reset();
    }

    /** Adds a common field and signs the sorted parameters, as the app's own hook does. */
    static class SigningOptions implements us.renbenix.network.param.Options {
        @Override
        public void addBaseParameters(RequestParams params) {
            params.put("appName", "CameraCircle");
        }

        @Override
        public RequestParams generateParameter(String url, RequestParams params) {
            params.put("sig", new TreeMap<String, String>(params.getStringParams()).toString().hashCode());
            return params;
        }
    }

    @Test
    public void postSendsParamsWithCommonFieldsAndSignatureAndReadsTheResult() throws Exception {
        ApiResponse<Item> response = ApiRequestBuilder.create(Item.class)
                .url(mBase + "/album/info")
                .param("albumId", 42L)
                .param("desc", null)
                .param("title", "a b&c")
                .build()
                .execute();

        assertEquals("POST", mSeen.get("method"));
        Map<String, String> sent = form(mSeen.get("body"));
        assertEquals("42", sent.get("albumId"));
        assertEquals("a b&c", sent.get("title"));
        assertFalse("null values are left out", sent.containsKey("desc"));
        assertEquals("CameraCircle", sent.get("appName"));
        Map<String, String> unsigned = new TreeMap<String, String>(sent);
        String sig = unsigned.remove("sig");
        assertEquals(String.valueOf(unsigned.toString().hashCode()), sig);

        assertEquals("trip", response.getData().name);
        assertEquals(3, response.data.count);
        assertSame(response.data, response.body);
        assertEquals(1500000000.5, response.getServerTime(), 0.0);
    }

    @Test
    public void getPutsParamsInTheQueryAndParserMakesTheResult() throws Exception {
        ApiResponse<String> response = us.renbenix.lib.network.request.ApiRequestBuilder.create(String.class)
                .method(ApiRequest.METHOD_GET)
                .url(mBase + "/album/info")
                .param("limit", 20)
                .parser(new Parser<String>() {
                    @Override
                    public String parser(String data) {
                        return "parsed:" + data.length();
                    }
                })
                .build()
                .execute();

        assertEquals("GET", mSeen.get("method"));
        assertTrue(mSeen.get("query").contains("limit=20"));
        assertEquals("parsed:" + "{\"name\":\"trip\",\"count\":3}".length(), response.getResult());
        assertTrue("the lib requests answer with their Response", response instanceof Response);
    }

    @Test
    public void fileParamSendsAMultipartForm() throws Exception {
        File file = File.createTempFile("upload", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write("JPEGDATA".getBytes(StandardCharsets.UTF_8));
        out.close();

        ApiRequestBuilder.create(String.class)
                .url(mBase + "/album/info")
                .param("key", "etag1")
                .param("file", file)
                .build()
                .execute();

        assertTrue(mSeen.get("type").startsWith("multipart/form-data; boundary="));
        String body = mSeen.get("body");
        assertTrue(body.contains("name=\"key\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\netag1\r\n"));
        assertTrue(body.contains("name=\"file\"; filename=\"" + file.getName() + "\""));
        assertTrue(body.contains("\r\n\r\nJPEGDATA\r\n"));
    }

    @Test
    public void aRefusedRequestThrowsApiExceptionUnderEveryName() throws Exception {
        try {
            RequestBuilder.create(Item.class).url(mBase + "/album/missing").build().execute();
            fail("expected ApiException");
        } catch (ApiException e) {
            assertSame(ApiErrorCode.FAIL404, e.getErrorCode());
            assertEquals(404, e.getError().getCode());
            assertEquals("album gone", e.getError().getMessage());
            assertTrue(e instanceof us.renbenix.network.request.exception.ApiException);
            assertTrue(e instanceof us.renbenix.lib.http.exception.ApiException);
            assertTrue(e instanceof us.renbenix.common.http.exception.RetCodeException);
        }
        try {
            RequestBuilder.create(Item.class).url(mBase + "/odd").build().execute();
            fail("expected ApiException");
        } catch (ApiException e) {
            assertSame("a status without a text of the app's own", ApiErrorCode.DEFAULT, e.getErrorCode());
            assertEquals(10999, e.getStatus().getCode());
            assertEquals(RuntimeEnvironment.getApplication().getString(us.renbenix.a.ResourceIds.status_default),
                    e.getRetCode().getMessage());
        }
        try {
            RequestBuilder.create(Item.class).url(mBase + "/nowhere").build().execute();
            fail("expected IOException");
        } catch (IOException expected) {
            // an answer that is not the app's envelope
        }
    }

    @Test
    public void downloadSavesTheFileOrFailsWithoutOne() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl/file.bin");
        DownloadResult ok = new DownloadTask(RuntimeEnvironment.getApplication(), mBase + "/file.bin",
                target.getAbsolutePath()).execute();
        assertEquals(DownloadResult.SUCCESS, ok.code);
        assertEquals(target.getAbsolutePath(), ok.filePath);
        assertEquals(10, target.length());

        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl/missing.bin");
        DownloadResult failed = new DownloadTask(RuntimeEnvironment.getApplication(), mBase + "/missing.bin",
                missing.getAbsolutePath()).execute();
        assertEquals(404, failed.code);
        assertNull(failed.filePath);
        assertFalse(missing.exists());

        mServer.stop(0);
        DownloadResult broken = new DownloadTask(RuntimeEnvironment.getApplication(), mBase + "/file.bin",
                missing.getAbsolutePath()).execute();
        assertEquals(DownloadResult.FAILED, broken.code);
        assertNull(broken.filePath);
    }

    @Test
    public void volleyTaskDeliversTheBodyOrTheErrorToItsResult() throws Exception {
        HttpRequestQueue.setInstance(Volley.newRequestQueue(RuntimeEnvironment.getApplication()));
        final String[] outcome = new String[2];
        AsyncResult<String> result = new AsyncResult<String>() {
            @Override
            public void onSuccess(String s) {
                outcome[0] = s;
            }

            @Override
            public void onError(Exception e) {
                outcome[1] = e.getClass().getSimpleName();
            }
        };
        new QueryTask(mBase + "/file.bin").get(result);
        waitFor(outcome);
        assertEquals("0123456789", outcome[0]);

        outcome[0] = null;
        new QueryTask(mBase + "/missing").get(result);
        waitFor(outcome);
        assertNull(outcome[0]);
        assertEquals("ServerError", outcome[1]);
    }

    /** A GET through the app's Volley queue, as the feedback screens make theirs. */
    static class QueryTask extends ApiAsyncTaskBase<String> {
        private final String mUrl;

        QueryTask(String url) {
            super(RuntimeEnvironment.getApplication());
            mUrl = url;
        }

        @Override
        public void get(final AsyncResult<String> result) {
            execute(new HttpStringRequest(mUrl) {
                @Override
                protected void onResponse(String s) {
                    postResponse(result, s);
                }

                @Override
                protected void onErrorResponse(Exception e) {
                    postError(result, e);
                }
            });
        }
    }

    private static void waitFor(String[] outcome) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (outcome[0] == null && outcome[1] == null && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
