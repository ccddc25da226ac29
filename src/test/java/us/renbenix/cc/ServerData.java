package us.renbenix.cc;

import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.imageio.ImageIO;

import us.renbenix.cc.utils.EncryptUtil;

/**
 * Other users and their content on the server stand-in, made through its own API as the app's
 * clients make them (register, nickname, album, upload auth, upload, add photos, follow, like).
 */
public final class ServerData {

    /** A registered account: its id and login token. */
    public static final class Account {
        public final String userId;
        public final String token;

        Account(String userId, String token) {
            this.userId = userId;
            this.token = token;
        }
    }

    private ServerData() {
    }

    /** Registers an account (the password as the app sends it) and sets its nickname. */
    public static Account register(String email, String password, String nickname) throws Exception {
        JSONObject data = post("/api/user/register",
                "email", email, "password", EncryptUtil.passwordMD5(password)).getJSONObject("data");
        Account account = new Account(data.getString("userId"), data.getString("token"));
        post("/user/info/update", "token", account.token, "nickname", nickname);
        return account;
    }

    public static int album(Account owner, String name, String desc) throws Exception {
        return post("/album/create", "token", owner.token, "name", name, "desc", desc)
                .getJSONObject("data").getInt("aid");
    }

    /**
     * Uploads a plain picture of one colour and adds it to the album, published at a place
     * ("城市·地点") when one is given.
     */
    public static int photo(Account owner, int albumId, int rgb, String desc, String place, double lat, double lon)
            throws Exception {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 120; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        String etag = "seed-" + Integer.toHexString(rgb) + "-" + System.nanoTime();
        JSONObject auth = post("/album/photoUploadAuth", "token", owner.token, "etag", etag).getJSONObject("data");
        upload(auth.getString("url"), auth.getString("token"), etag, jpeg.toByteArray());
        String poi = place == null ? "" : new JSONObject().put("name", place).put("lat", lat).put("lon", lon).toString();
        return Integer.parseInt(post("/album/addPhotos", "token", owner.token, "albumId", String.valueOf(albumId),
                "photos", etag, "desc", desc, "poi", poi,
                "lat", place == null ? "" : String.valueOf(lat), "lon", place == null ? "" : String.valueOf(lon))
                .getJSONArray("data").getString(0));
    }

    public static void follow(Account who, Account whom) throws Exception {
        post("/user/friend/follow", "token", who.token, "followId", whom.userId);
    }

    public static void like(Account who, int photoId) throws Exception {
        post("/comment/addLike", "token", who.token, "photoId", String.valueOf(photoId));
    }

    /**
     * What the start command's server holds with -Dstart.seed=true: an account to log in with
     * (feed@example.com, secret1) that follows 小王; 小王 and 阿丽 with photos, some published in
     * cities, and a like by 小王.
     */
    public static void seed() throws Exception {
        Account me = register("feed@example.com", "secret1", "我自己");
        Account wang = register("wang@example.com", "secret1", "摄影师小王");
        Account li = register("li@example.com", "secret1", "阿丽");
        int travel = album(wang, "成都旅行", "春天的成都");
        photo(wang, travel, 0x3f7fbf, "天府广场的早晨", "成都市·天府广场", 30.6598, 104.0657);
        photo(wang, travel, 0x4fa060, "宽窄巷子", "成都市·宽窄巷子", 30.6699, 104.0553);
        int food = album(li, "上海美食", "外滩附近的小吃");
        int bund = photo(li, food, 0xc06040, "外滩夜景", "上海市·外滩", 31.2400, 121.4900);
        photo(li, food, 0xb09030, "生煎包", null, 0, 0);
        photo(li, food, 0x9050b0, "小笼包", null, 0, 0);
        photo(li, food, 0x50b0a0, "葱油饼", null, 0, 0);
        photo(li, food, 0xd07090, "蟹粉面", null, 0, 0);
        follow(me, wang);
        like(wang, bund);
        // an account that has been used on a device before: its login goes to the main screen
        post("/user/device/login", "token", me.token);
    }

    private static void upload(String url, String token, String key, byte[] file) throws Exception {
        String boundary = "----seed" + System.nanoTime();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = c.getOutputStream()) {
            for (String[] field : new String[][]{{"token", token}, {"key", key}}) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field[0]
                        + "\"\r\n\r\n" + field[1] + "\r\n").getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"p.jpg\"\r\n"
                    + "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
            out.write(file);
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
        check(read(c));
    }

    /** Posts a form of name/value pairs; the reply must be status 200. */
    public static JSONObject post(String path, String... pairs) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(pairs[i], "UTF-8")).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.ensureStarted() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        return check(read(c));
    }

    private static JSONObject read(HttpURLConnection c) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
        }
        return new JSONObject(body.toString("UTF-8"));
    }

    private static JSONObject check(JSONObject reply) throws Exception {
        if (reply.getInt("status") != 200) {
            throw new AssertionError("server stand-in: " + reply);
        }
        return reply;
    }
}
