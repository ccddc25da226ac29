package us.renbenix.cc.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;

import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.renbenix.Camera360Lib.network.HttpRequestQueue;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import us.renbenix.a.a.ApiErrorCode;
import us.renbenix.cc.TestServer;
import us.renbenix.cc.bean.CommentContent;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.data.request.ApiResponse;
import us.renbenix.cc.exception.ApiException;
import us.renbenix.cc.sdk.CCSdk;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.msg.CCMsgApi;
import us.renbenix.cc.sdk.api.tag.CCTagApi;
import us.renbenix.cc.sdk.exception.Fault;
import us.renbenix.cc.sdk.model.tag.CCTagTopic;

/**
 * Both API clients against the server stand-in (cc.server): the newer generation's RequestPool and the older generation's CCSdk facades
 * reach it, parse its envelope into the app's beans, and hand error replies and failed
 * connections to the caller's error path.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientsTest {

    private String server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("app_login_key", "test-app-key");
        // Puts an app_login_key entry into the application's manifest metadata before CCSdk.init
        // runs, so any lookup of that key during or after init finds a value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = meta;
        CCSdk.init(app, "test");
        // Gives the shared HttpRequestQueue a Volley queue bound to this test's application; the
        // A-client tests send through it.
        HttpRequestQueue.setInstance(Volley.newRequestQueue(app));
    }

    /**
     * Blocks until RequestPool's observable emits its one response.
     */
    private static <T> ApiResponse<T> send(ApiRequest<T> request) throws Throwable {
        try {
            return RequestPool.gRequestPool.request(request).toBlocking().single();
        } catch (RuntimeException e) {
            throw e.getCause() != null ? e.getCause() : e;
        }
    }

    /**
     * Builds a User request that posts email and password as parameters to the given endpoint, as
     * both register and login take them.
     */
    private static ApiRequest<User> account(String url, String email, String password) {
        return ApiRequestBuilder.create(User.class).url(url)
                .param("email", email).param("password", password).build();
    }

    @Test
    public void bClientRegistersAndLogsInIntoUserBean() throws Throwable {
        String email = UUID.randomUUID() + "@example.com";
        User registered = send(account(ApiConstant.REGISTER, email, "secret1")).getData();
        assertFalse(registered.getUserId().isEmpty());
        assertFalse(registered.getToken().isEmpty());

        ApiResponse<User> login = send(account(ApiConstant.LOGIN, email, "secret1"));
        assertEquals(200, login.getStatus());
        // Login must find the same account that register created, so the user ids have to match.
        assertEquals(registered.getUserId(), login.getData().getUserId());
        assertEquals(email, login.getData().getEmail());
    }

    @Test
    public void bClientErrorStatusAndFailedConnectionReachErrorPath() throws Throwable {
        try {
            send(account(ApiConstant.LOGIN, UUID.randomUUID() + "@example.com", "x"));
            throw new AssertionError("an unknown account must fail");
        } catch (ApiException e) {
            assertEquals(10510, e.getStatus());
            assertEquals(ApiErrorCode.FAIL10510, e.getErrorCode());
        }

        // Nothing listens on port 1 of the loopback address, so the connection is refused and the
        // failure surfaces as an IOException.
        System.setProperty(CCSdk.SERVER_PROPERTY, "http://127.0.0.1:1");
        try {
            send(account(ApiConstant.LOGIN, "a@example.com", "x"));
            throw new AssertionError("a closed port must fail");
        } catch (IOException expected) {
            // the connection failure itself reaches onError
        } finally {
            System.setProperty(CCSdk.SERVER_PROPERTY, server);
        }
    }

    @Test
    public void bClientHttpErrorInAnotherJsonFormReachesErrorPath() throws Throwable {
        // a gateway in front of the server answers for it, in its own JSON without the envelope
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler answers every path with 502 and a JSON body that lacks the envelope; the
        // client must still take the error path and not fail while parsing.
        gateway.createContext("/", exchange -> {
            byte[] body = "{\"error\":\"bad gateway\"}".getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(502, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        gateway.start();
        System.setProperty(CCSdk.SERVER_PROPERTY, "http://127.0.0.1:" + gateway.getAddress().getPort());
        try {
            send(account(ApiConstant.LOGIN, "a@example.com", "x"));
            throw new AssertionError("a 502 must fail");
        } catch (IOException expected) {
            // as a 502 with a page in it does
        } finally {
            System.setProperty(CCSdk.SERVER_PROPERTY, server);
            // stop(0) closes the gateway at once, and it runs only after the server setting has
            // been put back.
            gateway.stop(0);
        }
    }

    @Test
    public void aCommentsTextGoesIntoAnIntentWithoutFileDescriptors() {
        // any text, also one whose object hash has the file descriptor bit set
        CommentContent text = new CommentContent("好看");
        // Parcelable.CONTENTS_FILE_DESCRIPTOR is the low bit, so the loop keeps building objects
        // until the identity hash is odd (0x2b passes, 0x2a loops again). This proves that
        // hasFileDescriptors does not depend on that hash.
        while ((System.identityHashCode(text) & Parcelable.CONTENTS_FILE_DESCRIPTOR) == 0) {
            text = new CommentContent("好看");
        }
        assertFalse(new Intent().putExtra("content", text).hasFileDescriptors());
    }

    @Test
    public void serverSettingReplacesOnlySchemeHostAndPort() {
        // Only scheme, host and port are replaced; the path and the query ?x=1 are kept as they
        // were.
        assertEquals(server + "/api/user/login?x=1", CCSdk.serverUrl("https://i.service.example/api/user/login?x=1"));
        assertEquals(server + "/feed/all", CCSdk.serverUrl("http://ccapi.photoapp.example:8080/feed/all"));
        // With the setting cleared, serverUrl must return the URL unchanged.
        System.clearProperty(CCSdk.SERVER_PROPERTY);
        try {
            assertEquals("https://i.service.example/a", CCSdk.serverUrl("https://i.service.example/a"));
        } finally {
            System.setProperty(CCSdk.SERVER_PROPERTY, server);
        }
    }

    /** Runs the main looper until the callback has answered (Volley delivers there). */
    private static <T> void await(AtomicReference<T> result) throws InterruptedException {
        // Waits at most 10 s. Idling the main looper runs the Volley deliveries queued there, and
        // the short sleep lets the network thread make progress.
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer from the A client", result.get());
    }

    @Test
    public void aClientGetsTopicIntoBean() throws Exception {
        final AtomicReference<Object> result = new AtomicReference<Object>();
        CCTagApi.getTopic("7", new CCApiCallback<CCTagTopic>() {
            @Override
            public void onResponse(CCTagTopic data, Object... params) {
                result.set(data);
            }

            @Override
            public void onError(String msg) {
                // A failure is stored as an AssertionError, so the result is non-null and await
                // stops, and the instanceof check below prints its message.
                result.set(new AssertionError(msg));
            }
        });
        await(result);
        assertTrue(String.valueOf(result.get()), result.get() instanceof CCTagTopic);
        CCTagTopic topic = (CCTagTopic) result.get();
        assertEquals("7", topic.getId());
        assertNotNull(topic.getTitle());
        assertNotNull(topic.getItems());
    }

    @Test
    public void aClientErrorStatusReachesOnErrorAsFault() throws Exception {
        final AtomicReference<String> error = new AtomicReference<String>();
        CCMsgApi.applyAccpet("no-such-message", new CCApiCallback<Void>() {
            @Override
            public void onResponse(Void data, Object... params) {
                error.set("unexpected success");
            }

            @Override
            public void onError(String msg) {
                error.set(msg);
            }
        });
        await(error);
        // onError hands over the Fault serialised as JSON, and the test parses it back.
        Fault fault = new Gson().fromJson(error.get(), Fault.class);
        // Rules out both 200 and -1 as the Fault's status.
        assertTrue(error.get(), fault.status != 200 && fault.status != -1);
    }

    @Test
    public void bothLocalStoresGiveBackWhatWasStored() throws Exception {
        // the newer generation's tables behind DBService, in the logged-out user's file
        us.renbenix.cc.data.db.DBService.init(RuntimeEnvironment.getApplication());
        // "101" is inserted twice. The result is compared as a set, so this checks the contents
        // but not whether the duplicate is stored once.
        us.renbenix.cc.data.db.TDWhiteList.insert("101");
        us.renbenix.cc.data.db.TDWhiteList.insert(java.util.Arrays.asList("102", "101"));
        assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList("101", "102")),
                new java.util.HashSet<String>(us.renbenix.cc.data.db.TDWhiteList.getAll()));
        // the older generation's tables behind CCDBHelper, in the logged-in user's folder on a mounted sdcard
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Gives StatFs block counts for the external storage directory, so any free-space check
        // made there finds room.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        us.renbenix.cc.sdk.model.user.CCUser user = new us.renbenix.cc.sdk.model.user.CCUser();
        user.setUserId("900");
        user.setToken("token900");
        // Logging in user 900 makes DatabaseManager's init below work in that user's folder.
        us.renbenix.cc.CCPreferences.getInstance().loginUser(user);
        us.renbenix.cc.common.db.DatabaseManager.getInstance().init(RuntimeEnvironment.getApplication());
        us.renbenix.cc.im.data.WhiteListDBProvider whiteList = new us.renbenix.cc.im.data.WhiteListDBProvider();
        // The table may already hold rows, so the check counts relative to this number.
        long before = whiteList.getCount();
        whiteList.insert("201");
        whiteList.bulkInsert(java.util.Arrays.asList("202", "203"));
        assertEquals(before + 3, whiteList.getCount());
        assertTrue(whiteList.queryAll().containsAll(java.util.Arrays.asList("201", "202", "203")));
        // Logs the user out and resets the helper, so later tests do not reuse user 900's
        // database.
        us.renbenix.cc.CCPreferences.getInstance().logoutCurUser();
        us.renbenix.cc.common.db.DatabaseManager.getInstance().resetDBHelper();
    }
}
