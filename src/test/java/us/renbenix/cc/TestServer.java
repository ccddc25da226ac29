package us.renbenix.cc;

/**
 * Starts the server stand-in (stubs/server) once per test JVM on a free loopback port and points the
 * app at it through the cc.server setting.
 */
public final class TestServer {
    private static String base;

    private TestServer() {
    }

    public static synchronized String ensureStarted() throws Exception {
        if (base == null) {
            Object server = Class.forName("stubserver.StubServer").getMethod("start", int.class).invoke(null, 0);
            base = (String) server.getClass().getMethod("baseUrl").invoke(server);
            System.setProperty("cc.server", base);
        }
        return base;
    }
}
