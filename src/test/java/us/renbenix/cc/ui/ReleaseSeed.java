package us.renbenix.cc.ui;

import java.util.concurrent.Callable;

import us.renbenix.cc.TestServer;

/**
 * A newer release published on the server stand-in (a start seed or step,
 * seed:us.renbenix.cc.ui.ReleaseSeed): its update check offers 1.7.0 and serves its package.
 */
public class ReleaseSeed implements Callable<Object> {

    @Override
    public Object call() throws Exception {
        TestServer.server().getClass().getField("latestVersion").set(null, "1.7.0");
        System.out.println("SEED> release 1.7.0");
        return null;
    }
}
