package us.renbenix.cc.ui;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import us.renbenix.cc.TestServer;
import us.renbenix.cc.utils.EncryptUtil;

/**
 * What other people did on the server stand-in before the app starts, done through the stand-in's own
 * API: accounts, albums, photos (upload auth, multipart upload, add photos), follows, likes,
 * comments and applications. As a start seed (-Dstart.seed=us.renbenix.cc.ui.AlbumSeed) it makes
 * the accounts me@example.com / secret1 ("小明") and friend@example.com ("小红"); its Albums, as a
 * later step, their albums.
 */
public class AlbumSeed implements Callable<Object> {

    /** An account on the server stand-in. */
    public static final class Account {
        public final String uid;
        public final String token;
        public final String email;

        Account(String uid, String token, String email) {
            this.uid = uid;
            this.token = token;
            this.email = email;
        }
    }

    static Account me;
    static Account friend;

    @Override
    public Object call() throws Exception {
        me = register("me@example.com", "secret1", "小明");
        // 小明 has used the app before (on another phone), so logging in goes to the main screen
        post("/user/device/login", me);
        friend = register("friend@example.com", "secret1", "小红");
        System.out.println("SEED> me@example.com / secret1 (小明), friend@example.com / secret1 (小红)");
        return null;
    }

    /**
     * The albums (a step, seed:us.renbenix.cc.ui.AlbumSeed$Albums, once the app runs): 小明's album
     * with a photo that eight people like, and 小红's application to it; 小红's public album with three photos and a comment,
     * which 小明 follows.
     */
    public static class Albums implements Callable<Object> {
        @Override
        public Object call() throws Exception {
            long mine = createAlbum(me, "我的旅行", "路上的照片", "public", "allow");
            long start = addPhotos(me, mine, "出发", photo(me, 0x3366cc))[0];
            for (int i = 1; i <= 8; i++) {
                post("/comment/addLike", register("liker" + i + "." + System.nanoTime() + "@example.com", "secret1",
                        "点赞" + i + "号"), "photoId", String.valueOf(start));
            }
            long food = createAlbum(friend, "成都美食", "火锅和小吃", "public", "allow");
            long[] pids = addPhotos(friend, food, "火锅", photo(friend, 0xcc3333), photo(friend, 0xe69933),
                    photo(friend, 0x339966));
            post("/comment/addComm", friend, "photoId", String.valueOf(pids[0]), "content", "好吃", "type", "1");
            post("/album/follow", me, "albumId", String.valueOf(food));
            post("/msg/apply/send", friend, "albumId", String.valueOf(mine), "photo", photo(friend, 0x9933cc),
                    "desc", "我也去过");
            System.out.println("SEED> 小明's album " + mine + " (photo " + start + ", liked by 8); 小红's album " + food + " (photos " + pids[0] + ","
                    + pids[1] + "," + pids[2] + "), followed by 小明; 小红 applied to " + mine);
            return null;
        }
    }

    /** Registers an email account and gives it a nickname. */
    public static Account register(String email, String password, String nickname) throws Exception {
        JSONObject data = post("/api/user/register", null, "email", email,
                "password", EncryptUtil.passwordMD5(password)).getJSONObject("data");
        Account account = new Account(data.getString("userId"), data.getString("token"), email);
        post("/user/info/update", account, "nickname", nickname);
        return account;
    }

    public static long createAlbum(Account owner, String name, String desc, String access, String allow) throws Exception {
        return post("/album/create", owner, "name", name, "desc", desc, "access", access,
                "allowApplyForMember", allow).getJSONObject("data").getLong("aid");
    }

    /** Uploads a plain picture of one colour the way the app does (auth, then the upload) and returns its etag. */
    public static String photo(Account owner, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 300, 400);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        byte[] data = png.toByteArray();
        StringBuilder etag = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) etag.append(String.format("%02x", b));
        JSONObject auth = post("/album/photoUploadAuth", owner, "etag", etag.toString()).getJSONObject("data");
        upload(auth.getString("url"), auth.getString("token"), etag.toString(), data);
        return etag.toString();
    }

    /** Adds uploaded photos to an album; returns their ids. */
    public static long[] addPhotos(Account owner, long albumId, String desc, String... etags) throws Exception {
        JSONArray ids = post("/album/addPhotos", owner, "albumId", String.valueOf(albumId),
                "photos", String.join(",", etags), "desc", desc).getJSONArray("data");
        long[] out = new long[ids.length()];
        for (int i = 0; i < out.length; i++) out[i] = Long.parseLong(ids.getString(i));
        return out;
    }

    /** A form POST as the account (or no one); fails unless the reply's status is 200. */
    public static JSONObject post(String path, Account as, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        if (as != null) form.append("token=").append(enc(as.token));
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(enc(keyValues[i])).append('=').append(enc(keyValues[i + 1]));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.ensureStarted() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        return reply(connection);
    }

    private static void upload(String url, String token, String key, byte[] data) throws Exception {
        String boundary = "----seed" + System.nanoTime();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            for (String[] field : new String[][]{{"token", token}, {"key", key}}) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field[0] + "\"\r\n\r\n"
                        + field[1] + "\r\n").getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"p.png\"\r\n"
                    + "Content-Type: image/png\r\n\r\n").getBytes("UTF-8"));
            out.write(data);
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
        reply(connection);
    }

    private static JSONObject reply(HttpURLConnection connection) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
        }
        JSONObject reply = new JSONObject(body.toString("UTF-8"));
        if (reply.getInt("status") != 200) throw new AssertionError(connection.getURL() + ": " + reply);
        return reply;
    }

    private static String enc(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }
}
