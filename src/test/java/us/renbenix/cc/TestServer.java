package us.renbenix.cc;

/**
 * Starts the server stand-in (stubs/server) once per test JVM on a free loopback port and points the
 * app at it through the cc.server setting. Robolectric loads this class once per sandbox, so the
 * running server's address is kept in a system property that every sandbox sees.
 */
public final class TestServer {
    private static final String STARTED = "cc.server.started";

    private TestServer() {
    }

    public static synchronized String ensureStarted() throws Exception {
        String base = System.getProperty(STARTED);
        if (base == null) {
            Object server = Class.forName("stubserver.StubServer").getMethod("start", int.class).invoke(null, 0);
            base = (String) server.getClass().getMethod("baseUrl").invoke(server);
            System.setProperty(STARTED, base);
            System.getProperties().put(STARTED + ".server", server);
        }
        System.setProperty("cc.server", base);
        return base;
    }

    /** The running server stand-in, of whichever sandbox's class loader started it. */
    public static synchronized Object server() throws Exception {
        ensureStarted();
        return System.getProperties().get(STARTED + ".server");
    }
}
