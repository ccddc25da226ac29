/*
 * Runs a JDK HttpServer on a free localhost port and points the library's download task and a
 * Volley-based request task at it. setUp starts the server and builds mBase from the port it got;
 * tearDown stops it. The handler picks a fixed reply by path. /file.bin returns ten bytes and
 * unknown paths return a 404, which covers success and HTTP failure. Stopping the server early
 * covers a failed connection. Volley replies are awaited by waitFor, which idles the main looper.
 */
package us.renbenix.lib;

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
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import us.renbenix.lib.download.DownloadResult;
import us.renbenix.lib.download.DownloadTask;

/**
 * Downloads and the Volley requests of the feedback screens, against a local HTTP server.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLibTest {

    /**
     * Created for each test; the download test also stops it early so that connections fail.
     */
    private HttpServer mServer;
    private String mBase;
    /** The last request the server saw: method, path, query, content type and body. */
    private final Map<String, String> mSeen = new HashMap<String, String>();

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the default; mBase
        // then reads the real port back.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", ex -> {
            // The request body is read in full before replying, and each request overwrites what
            // mSeen holds.
            byte[] body = readAll(ex.getRequestBody());
            mSeen.put("method", ex.getRequestMethod());
            mSeen.put("path", ex.getRequestURI().getPath());
            // String.valueOf turns an absent query or content type into the text null rather than
            // a null value.
            mSeen.put("query", String.valueOf(ex.getRequestURI().getRawQuery()));
            mSeen.put("type", String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
            mSeen.put("body", new String(body, StandardCharsets.UTF_8));
            String path = ex.getRequestURI().getPath();
            // Known paths answer 200 with a fixed body; any other path falls through to a 404 with
            // a short text.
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
            // The exact body length is sent so the client knows where the reply ends, and close
            // then finishes the exchange.
            ex.sendResponseHeaders(code, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        mServer.start();
        mBase = "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    @Test
    public void downloadSavesTheFileOrFailsWithoutOne() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl/file.bin");
        // execute runs the download and returns its result directly, so the asserts need no
        // waiting.
        DownloadResult ok = new DownloadTask(RuntimeEnvironment.getApplication(), mBase + "/file.bin",
                target.getAbsolutePath()).execute();
        assertEquals(DownloadResult.SUCCESS, ok.code);
        assertEquals(target.getAbsolutePath(), ok.filePath);
        assertEquals(10, target.length());

        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl/missing.bin");
        DownloadResult failed = new DownloadTask(RuntimeEnvironment.getApplication(), mBase + "/missing.bin",
                missing.getAbsolutePath()).execute();
        // An HTTP error puts the status itself in code, leaves filePath null and leaves no file
        // behind.
        assertEquals(404, failed.code);
        assertNull(failed.filePath);
        assertFalse(missing.exists());

        // With the server stopped the connection fails, which gives FAILED rather than an HTTP
        // status.
        mServer.stop(0);
        DownloadResult broken = new DownloadTask(RuntimeEnvironment.getApplication(), mBase + "/file.bin",
                missing.getAbsolutePath()).execute();
        assertEquals(DownloadResult.FAILED, broken.code);
        assertNull(broken.filePath);
    }

    @Test
    public void volleyTaskDeliversTheBodyOrTheErrorToItsResult() throws Exception {
        // A real Volley queue is installed as the shared instance for the tasks below.
        HttpRequestQueue.setInstance(Volley.newRequestQueue(RuntimeEnvironment.getApplication()));
        // Slot 0 receives the body on success and slot 1 the simple class name of the error.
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

        // Clearing slot 0 makes waitFor wait for the next reply; slot 1 is still null after the
        // success.
        outcome[0] = null;
        new QueryTask(mBase + "/missing").get(result);
        waitFor(outcome);
        assertNull(outcome[0]);
        // A 404 reaches onError, and no body is delivered.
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
            // The anonymous request forwards the response or the error to postResponse or
            // postError, which are given the caller's AsyncResult.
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

    /**
     * Polls every 10 ms, for up to 10 seconds, until either slot is set. Each round idles the main
     * looper so that work posted there runs. On timeout it returns quietly, and the asserts that
     * follow fail.
     */
    private static void waitFor(String[] outcome) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (outcome[0] == null && outcome[1] == null && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        // Copies up to 4 KB at a time until read returns -1 at the end of the stream.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
