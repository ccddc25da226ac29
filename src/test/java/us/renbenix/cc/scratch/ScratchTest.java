package us.renbenix.cc.scratch;

import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.time.Duration;
import us.renbenix.cc.TestServer;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.model.LoginModel;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void t() throws Exception {
        TestServer.ensureStarted();
        org.robolectric.Robolectric.buildActivity(us.renbenix.cc.ui.SplashActivity.class).setup();
        final User[] u = new User[1];
        final Throwable[] f = new Throwable[1];
        LoginModel.getInstance().registerEmail("x" + System.nanoTime() + "@example.com", "secret1").subscribe(x -> u[0] = x, e -> f[0] = e);
        long end = System.currentTimeMillis() + 10000;
        while (u[0] == null && f[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        System.out.println("SCRATCH user=" + u[0] + " err=" + f[0]);
        if (u[0] != null) System.out.println("SCRATCH setPass=" + u[0].getSetPass() + " json=" + us.renbenix.common.util.JsonUtil.toJson(u[0]));
    }
}
