package us.renbenix.cc.ui;

import org.json.JSONObject;

import java.util.concurrent.Callable;

import us.renbenix.cc.ServerData;
import us.renbenix.cc.utils.EncryptUtil;

/**
 * What another account sends to the logged-in one while the app runs (a start step,
 * seed:us.renbenix.cc.ui.MessageSeed, after -Dstart.seed=true or -Dstart.alogin): 摄影师小王
 * (wang@example.com, registered here when missing) sends a text through the IM relay of the server
 * stand-in, as his app's IM SDK does, invites the receiver to two new albums and follows the receiver. The receiver is
 * -Dseed.to (an email, default feed@example.com), password secret1.
 */
public class MessageSeed implements Callable<Object> {

    @Override
    public Object call() throws Exception {
        JSONObject to = login(System.getProperty("seed.to", "feed@example.com"));
        JSONObject from;
        try {
            from = login("wang@example.com");
        } catch (AssertionError e) {
            ServerData.register("wang@example.com", "secret1", "摄影师小王");
            from = login("wang@example.com");
        }
        String body = new JSONObject().put("type", "txt").put("text", "你好，我是小王").put("attributes", new JSONObject()).toString();
        ServerData.post("/stub-im/send", "from", from.getString("userId"), "to", to.getString("userId"),
                "msgId", "seed-" + System.nanoTime(), "time", String.valueOf(System.currentTimeMillis()), "body", body);
        for (String name : new String[]{"一起去旅行", "周末美食"}) {
            ServerData.post("/album/create", "token", from.getString("token"), "name", name,
                    "members", to.getString("userId"));
        }
        ServerData.post("/user/friend/follow", "token", from.getString("token"), "followId", to.getString("userId"));
        System.out.println("SEED> 摄影师小王 " + from.getString("userId") + " sent a text and two invitations to, and follows, "
                + to.getString("userId"));
        return null;
    }

    /** A later step (seed:us.renbenix.cc.ui.MessageSeed$Inbox): prints what reached 小王's IM inbox on the relay. */
    public static class Inbox implements Callable<Object> {
        @Override
        public Object call() throws Exception {
            String wang = login("wang@example.com").getString("userId");
            java.net.URL url = new java.net.URL(us.renbenix.cc.TestServer.ensureStarted() + "/stub-im/poll?user=" + wang);
            try (java.util.Scanner in = new java.util.Scanner(url.openStream(), "UTF-8")) {
                System.out.println("SEED> 小王's inbox: " + in.useDelimiter("\\A").next());
            }
            return null;
        }
    }

    private static JSONObject login(String email) throws Exception {
        return ServerData.post("/api/user/login", "email", email, "password", EncryptUtil.passwordMD5("secret1"))
                .getJSONObject("data");
    }
}
