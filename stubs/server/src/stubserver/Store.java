// Stand-in for the app's server (stubs/server): the in-memory state (accounts, tokens, albums,
// photos, files, comments, likes, messages) and the JSON views the app's beans read.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

/** All state lives here; callers hold the store's lock (the HTTP front does) while they use it. */
final class Store {

    // ---- entities ---------------------------------------------------------------------------

    static final class User {
        String id;
        String email;
        String mobile;
        String password;
        String nickname = "";
        String description = "";
        String addr = "";
        String avatar = "";
        String avatarEtag;
        int sex;
        long reg;
        long lastLogin;
        boolean regHx;
        boolean loggedInBefore;
        boolean resetting;
        final List<String> likeTags = new ArrayList<String>();
        final Map<String, Map<String, Object>> third = new LinkedHashMap<String, Map<String, Object>>();
        final Set<String> follows = new LinkedHashSet<String>();
        final Map<String, Long> followTimes = new HashMap<String, Long>();
        final Set<String> whiteList = new LinkedHashSet<String>();
        final int[] settings = {1, 1, 1, 1, 1, 1}; // like, comment, upload, invite, newFollower, apply
        long fansRead;
        long noticeRead;
        long generalRead;
        long sysRead;
        long feedRead;
        Double lat;
        Double lon;
    }

    static final class Album {
        int id;
        String ownerId;
        String name = "";
        String desc = "";
        String access = "public";
        String allow = "allow";
        String coverEtag;
        long create;
        long update;
        int reads;
        int recommends;
        int reports;
        boolean deleted;
        final Map<String, Long> members = new LinkedHashMap<String, Long>();
        final Map<String, Long> followers = new LinkedHashMap<String, Long>();
    }

    static final class Photo {
        int id;
        int albumId;
        String ownerId;
        String etag;
        String desc = "";
        long added;
        Double lat;
        Double lon;
        String city = "";
        String place = "";
        String poiId = "";
        String waterId = "";
        int reports;
        boolean deleted;
        final Map<String, Like> likes = new LinkedHashMap<String, Like>();
        final List<Comment> comments = new ArrayList<Comment>();
    }

    static final class Blob {
        byte[] data;
        String type = "image/jpeg";
        int width;
        int height;
        String exif = "";
        String ownerId;
        long time;
    }

    static final class Comment {
        String id;
        int photoId;
        int type;
        String senderId;
        String receiverId;
        String replyId;
        String text = "";
        long time;
    }

    static final class Like {
        String id;
        int photoId;
        String userId;
        long time;
    }

    /** A notification (msg/im/notice) or a general message (msg/general/list). */
    static final class Notice {
        String id;
        String to;
        String type;
        String senderId;
        Integer photoId;
        Integer albumId;
        String commentId;
        long time;
        boolean general;
    }

    /** An invitation to join an album, or an application to join one. */
    static final class Request {
        String id;
        int albumId;
        String from;
        String to;
        String etag;
        String desc = "";
        long time;
        String status = "nromal"; // the app's spelling of "normal"
        boolean application;
    }

    static final class Official {
        String id;
        String to;
        int type;
        String title = "";
        String content = "";
        String link = "";
        String etag;
        Integer photoId;
        long time;
    }

    static final class Place {
        String poiId;
        String title;
        String snippet;
        String city;
        String province;
        String ad;
        double lat;
        double lng;

        Place(String poiId, String title, String snippet, String city, String province, String ad, double lat, double lng) {
            this.poiId = poiId;
            this.title = title;
            this.snippet = snippet;
            this.city = city;
            this.province = province;
            this.ad = ad;
            this.lat = lat;
            this.lng = lng;
        }
    }

    /** A pending phone verification: what the code confirms once it is entered. */
    static final class Code {
        String mobile;
        String code;
        String kind; // register, reset, bind
        String userId;
        String password;
        long expires;
    }

    // ---- state ------------------------------------------------------------------------------

    final Map<String, User> users = new LinkedHashMap<String, User>();
    final Map<String, String> tokens = new HashMap<String, String>();
    final Map<Integer, Album> albums = new LinkedHashMap<Integer, Album>();
    final Map<Integer, Photo> photos = new LinkedHashMap<Integer, Photo>();
    final Map<String, Comment> comments = new HashMap<String, Comment>();
    final Map<String, Blob> files = new HashMap<String, Blob>();
    final Map<String, Object[]> uploadTickets = new HashMap<String, Object[]>(); // token -> {etag, userId, expires}
    final List<Notice> notices = new ArrayList<Notice>();
    final Map<String, Request> requests = new LinkedHashMap<String, Request>();
    final List<Official> officials = new ArrayList<Official>();
    final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
    final Map<String, List<Map<String, Object>>> imQueues = new HashMap<String, List<Map<String, Object>>>();
    final Map<String, Code> codes = new HashMap<String, Code>();
    final Map<String, String> wxTokens = new HashMap<String, String>(); // access_token -> openid
    final List<Place> places = new ArrayList<Place>();
    private final SecureRandom random = new SecureRandom();
    private int nextUser = 100001;
    private int nextAlbum = 1001;
    private int nextPhoto = 10001;
    private long nextId = 1;

    /** Seeded categories (interests): key and name. Data, not state. */
    static final String[][] CATEGORIES = {
            {"travel", "旅行"}, {"food", "美食"}, {"pet", "萌宠"},
            {"people", "人像"}, {"street", "街拍"}, {"scenery", "风景"}};

    Store() {
        // Seeded places for the POI search: data the app's location stand-in draws on.
        places.add(new Place("seed-1", "天府广场", "人民南路一段", "成都市", "四川省", "青羊区", 30.6598, 104.0657));
        places.add(new Place("seed-2", "春熙路", "锦江区春熙路", "成都市", "四川省", "锦江区", 30.6573, 104.0809));
        places.add(new Place("seed-3", "宽窄巷子", "长顺上街", "成都市", "四川省", "青羊区", 30.6699, 104.0553));
        places.add(new Place("seed-4", "天安门广场", "东长安街", "北京市", "北京市", "东城区", 39.9055, 116.3976));
        places.add(new Place("seed-5", "三里屯", "朝阳区三里屯路", "北京市", "北京市", "朝阳区", 39.9334, 116.4548));
        places.add(new Place("seed-6", "外滩", "中山东一路", "上海市", "上海市", "黄浦区", 31.2400, 121.4900));
        places.add(new Place("seed-7", "南京路步行街", "黄浦区南京东路", "上海市", "上海市", "黄浦区", 31.2355, 121.4800));
        places.add(new Place("seed-8", "西湖", "龙井路", "杭州市", "浙江省", "西湖区", 30.2431, 120.1500));
    }

    // ---- request context --------------------------------------------------------------------

    private Req req;
    private User viewer;

    void begin(Req r) {
        req = r;
        viewer = null;
        String uid = tokens.get(r.str("token"));
        if (uid == null) uid = tokens.get(r.str("x:token"));
        if (uid != null) viewer = users.get(uid);
        if (viewer != null) {
            double[] loc = location(r);
            if (loc != null) {
                viewer.lat = loc[0];
                viewer.lon = loc[1];
            }
        }
    }

    void end() {
        req = null;
        viewer = null;
    }

    Req req() {
        return req;
    }

    /** The logged-in user of this request, or null. */
    User viewer() {
        return viewer;
    }

    /** The logged-in user; 420 (login expired) when the request carries no valid token. */
    User me() {
        if (viewer == null) throw new ApiError(420, "login required or token expired");
        return viewer;
    }

    String base() {
        return req == null ? "" : req.baseUrl();
    }

    /** lat/lon from lat+lon (or lng) fields, or from the signpass the app adds. */
    static double[] location(Req r) {
        double lat = r.dbl("lat", Double.NaN);
        double lon = r.has("lon") ? r.dbl("lon", Double.NaN) : r.dbl("lng", Double.NaN);
        if (!Double.isNaN(lat) && !Double.isNaN(lon) && (lat != 0 || lon != 0)) return new double[]{lat, lon};
        String sp = r.str("signpass");
        Map<String, Object> m = Json.parseObject(sp);
        if (m == null && !sp.isEmpty()) {
            try {
                m = Json.parseObject(new String(java.util.Base64.getDecoder().decode(sp.trim()), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException ignore) {
                m = null;
            }
        }
        if (m != null && m.get("coordinateLat") != null && m.get("coordinateLon") != null) {
            try {
                return new double[]{Double.parseDouble(m.get("coordinateLat").toString()),
                        Double.parseDouble(m.get("coordinateLon").toString())};
            } catch (NumberFormatException ignore) {
                return null;
            }
        }
        return null;
    }

    // ---- ids, tokens, helpers ---------------------------------------------------------------

    String newUserId() {
        return String.valueOf(nextUser++);
    }

    int newAlbumId() {
        return nextAlbum++;
    }

    int newPhotoId() {
        return nextPhoto++;
    }

    String newId(String prefix) {
        return prefix + (nextId++);
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    String sixDigits() {
        return String.format("%06d", random.nextInt(1000000));
    }

    String issueToken(User u) {
        String t = randomHex(16);
        tokens.put(t, u.id);
        u.lastLogin = System.currentTimeMillis();
        return t;
    }

    void revokeTokens(User u) {
        tokens.values().removeIf(id -> id.equals(u.id));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x & 0xff));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Milliseconds as the seconds text the app parses, e.g. 1500 -> "1.5". */
    static String secs(long ms) {
        return java.math.BigDecimal.valueOf(ms).movePointLeft(3).stripTrailingZeros().toPlainString();
    }

    /** Parses a seconds value ("1700000000.5") into milliseconds; def when absent or malformed. */
    static long msOf(String secs, long def) {
        if (secs == null || secs.trim().isEmpty()) return def;
        try {
            return Math.round(Double.parseDouble(secs.trim()) * 1000);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    User user(String id) {
        User u = users.get(id);
        if (u == null) throw new ApiError(404, "no such user " + id);
        return u;
    }

    Album album(int id) {
        Album a = albums.get(id);
        if (a == null || a.deleted) throw new ApiError(100560, "album deleted or missing");
        return a;
    }

    Photo photo(int id) {
        Photo p = photos.get(id);
        if (p == null || p.deleted || albums.get(p.albumId) == null || albums.get(p.albumId).deleted) {
            throw new ApiError(10658, "photo deleted or missing");
        }
        return p;
    }

    boolean isMember(Album a, User u) {
        return u != null && a.members.containsKey(u.id);
    }

    boolean canSee(Album a) {
        return !a.deleted && (!"private".equalsIgnoreCase(a.access) || isMember(a, viewer)
                || (viewer != null && a.followers.containsKey(viewer.id)));
    }

    /** Live photos of an album, newest first. */
    List<Photo> albumPhotos(Album a) {
        List<Photo> l = new ArrayList<Photo>();
        for (Photo p : photos.values()) if (!p.deleted && p.albumId == a.id) l.add(p);
        Collections.sort(l, NEWEST);
        return l;
    }

    /** Live photos in albums the viewer may see, newest first. */
    List<Photo> visiblePhotos() {
        List<Photo> l = new ArrayList<Photo>();
        for (Photo p : photos.values()) {
            Album a = albums.get(p.albumId);
            if (!p.deleted && a != null && canSee(a)) l.add(p);
        }
        Collections.sort(l, NEWEST);
        return l;
    }

    static final Comparator<Photo> NEWEST = new Comparator<Photo>() {
        @Override
        public int compare(Photo a, Photo b) {
            return a.added != b.added ? Long.compare(b.added, a.added) : Integer.compare(b.id, a.id);
        }
    };

    List<User> fans(User u) {
        List<User> l = new ArrayList<User>();
        for (User x : users.values()) if (x.follows.contains(u.id)) l.add(x);
        return l;
    }

    int photoCount(User u) {
        int n = 0;
        for (Photo p : photos.values()) {
            Album a = albums.get(p.albumId);
            if (!p.deleted && a != null && !a.deleted && p.ownerId.equals(u.id)) n++;
        }
        return n;
    }

    List<Album> albumsOf(User u) {
        List<Album> l = new ArrayList<Album>();
        for (Album a : albums.values()) if (!a.deleted && a.members.containsKey(u.id)) l.add(a);
        Collections.sort(l, new Comparator<Album>() {
            @Override
            public int compare(Album x, Album y) {
                return Long.compare(y.update, x.update);
            }
        });
        return l;
    }

    List<Album> followedAlbums(User u) {
        List<Album> l = new ArrayList<Album>();
        for (Album a : albums.values()) if (!a.deleted && a.followers.containsKey(u.id)) l.add(a);
        return l;
    }

    int likesReceived(User u) {
        int n = 0;
        for (Photo p : photos.values()) if (!p.deleted && p.ownerId.equals(u.id)) n += p.likes.size();
        return n;
    }

    /** 0 none, 1 the viewer follows u, 2 u follows the viewer, 3 both. */
    int rel(User u) {
        if (viewer == null || u == null || viewer.id.equals(u.id)) return 0;
        boolean a = viewer.follows.contains(u.id);
        boolean b = u.follows.contains(viewer.id);
        return a && b ? 3 : a ? 1 : b ? 2 : 0;
    }

    static <T> List<T> page(List<T> all, int offset, int size) {
        if (offset < 0) offset = 0;
        if (size <= 0) size = all.size();
        if (offset >= all.size()) return new ArrayList<T>();
        return new ArrayList<T>(all.subList(offset, (int) Math.min(all.size(), (long) offset + size)));
    }

    // ---- events -----------------------------------------------------------------------------

    Notice notice(String to, String type, User sender, Photo p, Album a, boolean general) {
        if (sender != null && sender.id.equals(to)) return null;
        Notice n = new Notice();
        n.id = newId("n");
        n.to = to;
        n.type = type;
        n.senderId = sender == null ? null : sender.id;
        n.photoId = p == null ? null : Integer.valueOf(p.id);
        n.albumId = a != null ? Integer.valueOf(a.id) : p != null ? Integer.valueOf(p.albumId) : null;
        n.time = System.currentTimeMillis();
        n.general = general;
        notices.add(n);
        return n;
    }

    /** Queues an IM message from the server for the Easemob stand-in to pick up (stub-im/poll). */
    /** An IM message of this server's own, in the body format of the app's IM SDK: {type, text, attributes}. */
    void im(String from, String to, String text, Map<String, Object> attributes) {
        Map<String, Object> body = Json.obj("type", "txt", "text", text, "attributes", attributes);
        imQueue(to).add(Json.obj("from", from, "to", to, "msgId", newId("srv-"),
                "time", System.currentTimeMillis(), "body", Json.write(body)));
    }

    List<Map<String, Object>> imQueue(String user) {
        List<Map<String, Object>> q = imQueues.get(user);
        if (q == null) {
            q = new ArrayList<Map<String, Object>>();
            imQueues.put(user, q);
        }
        return q;
    }

    /** The extBodies attribute that the app's chat rows read (MessageExt). */
    Map<String, Object> messageExt(Album a, Photo p, String msgId, User sender) {
        Map<String, Object> cover = etagJ(coverEtag(a));
        Map<String, Object> pic = p == null ? null : etagJ(p.etag);
        return Json.obj("msgid", msgId, "albumId", a.id, "albumName", a.name, "flag", a.name,
                "coverUrl", cover.get("picUrl"), "coverColor", cover.get("color"),
                "photoId", p == null ? 0 : p.id, "photoUrl", pic == null ? "" : pic.get("picUrl"),
                "photoWidth", pic == null ? 0 : pic.get("width"), "photoHeight", pic == null ? 0 : pic.get("height"),
                "photoColor", pic == null ? 0 : pic.get("color"), "commentId", "",
                "nickname", sender == null ? "" : sender.nickname, "avatar", sender == null ? "" : avatar(sender));
    }

    /** Invites a user into an album: a pending invitation, a notification and an IM "inv" message. */
    Request invite(Album a, User from, String to) {
        if (!users.containsKey(to) || a.members.containsKey(to)) return null;
        for (Request q : requests.values()) {
            if (!q.application && q.albumId == a.id && q.to.equals(to) && "nromal".equals(q.status)) return q;
        }
        Request q = new Request();
        q.id = newId("inv");
        q.albumId = a.id;
        q.from = from.id;
        q.to = to;
        q.time = System.currentTimeMillis();
        requests.put(q.id, q);
        notice(to, "4", from, null, a, false);
        Map<String, Object> attrs = Json.obj("type", "inv", "status", "nromal", "msgid", q.id, "albumId", a.id,
                "extBodies", messageExt(a, null, q.id, from));
        im(from.id, to, from.nickname + " invites you to join the album " + a.name, attrs);
        return q;
    }

    void join(Album a, String uid) {
        if (!a.members.containsKey(uid)) a.members.put(uid, System.currentTimeMillis());
        a.update = System.currentTimeMillis();
    }

    Official official(String to, int type, String title, String content, String link, String etag, Integer photoId) {
        Official o = new Official();
        o.id = newId("o");
        o.to = to;
        o.type = type;
        o.title = title;
        o.content = content;
        o.link = link == null ? "" : link;
        o.etag = etag;
        o.photoId = photoId;
        o.time = System.currentTimeMillis();
        officials.add(o);
        return o;
    }

    /** The unread counts (red points) carried in each logged-in reply's "inform". */
    Map<String, Object> inform() {
        User u = viewer;
        if (u == null) return null;
        int newFans = 0;
        for (User f : fans(u)) if (f.followTimes.getOrDefault(u.id, 0L) > u.fansRead) newFans++;
        int comment = 0;
        int like = 0;
        int notify = 0;
        for (Notice n : notices) {
            if (!n.to.equals(u.id)) continue;
            if (n.general && n.time > u.generalRead) {
                if ("3".equals(n.type)) like++;
                else comment++;
            }
            if (!n.general && n.time > u.noticeRead) notify++;
        }
        int invite = 0;
        int apply = 0;
        for (Request q : requests.values()) {
            if (!"nromal".equals(q.status)) continue;
            if (!q.application && q.to.equals(u.id)) invite++;
            if (q.application && q.to.equals(u.id)) apply++;
        }
        int sys = 0;
        for (Official o : officials) if (o.to.equals(u.id) && o.time > u.sysRead && o.type != 6) sys++;
        int feed = 0;
        for (Photo p : feedPhotos(u)) if (p.added > u.feedRead && !p.ownerId.equals(u.id)) feed++;
        long now = System.currentTimeMillis();
        return Json.obj("follows", newFans, "comment", comment, "like", like, "invite", invite, "apply", apply,
                "hot", 0, "discovery", 0, "albumFeed", feed, "afTime", secs(u.feedRead), "time", secs(now),
                "dTime", secs(now), "unReadNotifyMessageNum", notify, "unReadSysMessage", sys,
                "unReadAlbumRecommend", 0);
    }

    /** Photos of followed users and of albums the user belongs to or follows, newest first. */
    List<Photo> feedPhotos(User u) {
        List<Photo> l = new ArrayList<Photo>();
        for (Photo p : photos.values()) {
            Album a = albums.get(p.albumId);
            if (p.deleted || a == null || a.deleted) continue;
            boolean byFollowed = u.follows.contains(p.ownerId) && !"private".equalsIgnoreCase(a.access);
            if (byFollowed || a.members.containsKey(u.id) || a.followers.containsKey(u.id)) l.add(p);
        }
        Collections.sort(l, NEWEST);
        return l;
    }

    // ---- files ------------------------------------------------------------------------------

    Blob putFile(String etag, byte[] data, User owner, String exif) {
        Blob b = new Blob();
        b.data = data;
        b.ownerId = owner == null ? null : owner.id;
        b.exif = exif == null ? "" : exif;
        b.time = System.currentTimeMillis();
        int[] wh = imageSize(data);
        b.width = wh[0];
        b.height = wh[1];
        if (data.length > 8 && (data[0] & 0xff) == 0x89 && data[1] == 'P') b.type = "image/png";
        files.put(etag, b);
        return b;
    }

    /** Width and height from a JPEG or PNG header; 0,0 when neither. */
    static int[] imageSize(byte[] d) {
        if (d.length > 24 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') {
            return new int[]{be32(d, 16), be32(d, 20)};
        }
        if (d.length > 4 && (d[0] & 0xff) == 0xFF && (d[1] & 0xff) == 0xD8) {
            int i = 2;
            while (i + 9 < d.length) {
                if ((d[i] & 0xff) != 0xFF) { i++; continue; }
                int marker = d[i + 1] & 0xff;
                int len = ((d[i + 2] & 0xff) << 8) | (d[i + 3] & 0xff);
                if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
                    int h = ((d[i + 5] & 0xff) << 8) | (d[i + 6] & 0xff);
                    int w = ((d[i + 7] & 0xff) << 8) | (d[i + 8] & 0xff);
                    return new int[]{w, h};
                }
                i += 2 + len;
            }
        }
        return new int[]{0, 0};
    }

    private static int be32(byte[] d, int o) {
        return ((d[o] & 0xff) << 24) | ((d[o + 1] & 0xff) << 16) | ((d[o + 2] & 0xff) << 8) | (d[o + 3] & 0xff);
    }

    // ---- views (the JSON the app's beans read) ---------------------------------------------

    /** Photo.ETag: picUrl points at this server's file path, built from the request's Host. */
    Map<String, Object> etagJ(String etag) {
        if (etag == null || etag.isEmpty()) {
            return Json.obj("etag", "", "width", 0, "height", 0, "color", 0x808080, "picUrl", "", "desc", "");
        }
        Blob b = files.get(etag);
        int color = (etag.hashCode() & 0x7f7f7f) + 0x202020;
        return Json.obj("etag", etag, "width", b == null ? 0 : b.width, "height", b == null ? 0 : b.height,
                "color", color, "picUrl", base() + "/stub-file/" + etag, "desc", "");
    }

    String coverEtag(Album a) {
        if (a.coverEtag != null && !a.coverEtag.isEmpty()) return a.coverEtag;
        List<Photo> l = albumPhotos(a);
        return l.isEmpty() ? null : l.get(0).etag;
    }

    Map<String, Object> userJ(User u) {
        if (u == null) return null;
        Map<String, Object> m = Json.obj("userId", u.id, "nickname", u.nickname, "avatar", avatar(u),
                "description", u.description, "gender", u.sex, "sex", String.valueOf(u.sex), "addr", u.addr,
                "relation", rel(u), "certificated", 0, "setName", u.nickname.isEmpty() ? 0 : 1,
                "likeTagNames", tagNames(u));
        if (viewer != null && viewer.id.equals(u.id)) {
            m.put("email", u.email == null ? "" : u.email);
            m.put("mobile", u.mobile == null ? "" : u.mobile);
        }
        return m;
    }

    /** An uploaded avatar is served from this server; one from a third site keeps its URL. */
    String avatar(User u) {
        return u.avatarEtag != null ? base() + "/stub-file/" + u.avatarEtag : u.avatar;
    }

    List<String> tagNames(User u) {
        List<String> l = new ArrayList<String>();
        for (String k : u.likeTags) for (String[] c : CATEGORIES) if (c[0].equals(k)) l.add(c[1]);
        return l;
    }

    /** The counted user entry of follower, fans and like lists (UserFollower, CCLiker, FeatureUser). */
    Map<String, Object> userStatJ(User u) {
        int rel = rel(u);
        return Json.obj("user", userJ(u), "relation", rel, "albumCount", albumsOf(u).size(),
                "picCount", photoCount(u), "fansCount", fans(u).size(), "certificated", 0, "seekStatus", 0,
                "recommend", 0, "userId", u.id, "nickname", u.nickname, "avatar", avatar(u));
    }

    /** masterUser of the home pages. */
    Map<String, Object> masterJ(User u) {
        return Json.obj("user", userJ(u), "albumCount", albumsOf(u).size(), "fAlbumCount", followedAlbums(u).size(),
                "fansCount", fans(u).size(), "followCount", u.follows.size(), "likes", likesReceived(u),
                "photos", photoCount(u));
    }

    Map<String, Object> albumJ(Album a) {
        int likes = 0;
        int comms = 0;
        List<Photo> ps = albumPhotos(a);
        for (Photo p : ps) {
            likes += p.likes.size();
            comms += p.comments.size();
        }
        boolean member = isMember(a, viewer);
        boolean owner = viewer != null && viewer.id.equals(a.ownerId);
        boolean follower = viewer != null && a.followers.containsKey(viewer.id);
        boolean applying = false;
        if (viewer != null) {
            for (Request q : requests.values()) {
                if (q.application && q.albumId == a.id && q.from.equals(viewer.id) && "nromal".equals(q.status)) applying = true;
            }
        }
        List<Map<String, Object>> top = new ArrayList<Map<String, Object>>();
        for (String id : a.members.keySet()) {
            if (top.size() >= 5) break;
            top.add(userJ(users.get(id)));
        }
        return Json.obj("aid", a.id, "oid", a.ownerId, "name", a.name, "desc", a.desc, "access", a.access,
                "allowApplyForMember", a.allow, "aafm", a.allow, "create", secs(a.create), "update", secs(a.update),
                "photos", ps.size(), "members", a.members.size(), "followers", a.followers.size(),
                "comments", comms, "reads", a.reads, "likes", likes, "owner", userJ(users.get(a.ownerId)),
                "cover", etagJ(coverEtag(a)),
                "privilege", Json.obj("canPublish", member, "canEdit", owner, "canDelete", owner,
                        "isMember", member, "isFollower", follower, "isApplyingForMember", applying),
                "topMembers", top);
    }

    /** An album with its newest photos (featured albums, search results). */
    Map<String, Object> albumWithPhotos(Album a, int n) {
        Map<String, Object> m = albumJ(a);
        List<Object> l = new ArrayList<Object>();
        for (Photo p : page(albumPhotos(a), 0, n)) l.add(photoJ(p, false));
        m.put("photoList", l);
        m.put("picList", l);
        return m;
    }

    Map<String, Object> photoJ(Photo p, boolean withAlbum) {
        Album a = albums.get(p.albumId);
        User owner = users.get(p.ownerId);
        boolean mine = viewer != null && viewer.id.equals(p.ownerId);
        boolean albumOwner = viewer != null && a != null && viewer.id.equals(a.ownerId);
        Map<String, Object> etag = etagJ(p.etag);
        etag.put("desc", p.desc);
        Map<String, Object> m = Json.obj("pid", p.id, "aid", p.albumId, "gid", 0, "oid", p.ownerId,
                "owner", userJ(owner), "added", secs(p.added), "likes", p.likes.size(), "comments", p.comments.size(),
                "liked", viewer != null && p.likes.containsKey(viewer.id),
                "privilege", Json.obj("canReport", !mine, "canSetCover", albumOwner, "canDeletePhoto", mine || albumOwner),
                "etag", etag, "desc", p.desc, "relation", rel(owner), "address", p.place, "city", p.city,
                "isLocal", "0");
        if (p.lat != null) {
            m.put("lat", p.lat);
            m.put("lon", p.lon);
        }
        if (withAlbum && a != null) m.put("album", albumJ(a));
        return m;
    }

    Map<String, Object> commentJ(Comment c) {
        return Json.obj("id", c.id, "type", String.valueOf(c.type), "replyId", c.replyId == null ? "" : c.replyId,
                "photoId", String.valueOf(c.photoId), "sender", userJ(users.get(c.senderId)),
                "receiver", userJ(users.get(c.receiverId)), "createTime", secs(c.time),
                "content", Json.obj("text", c.text));
    }

    Map<String, Object> likeJ(Like l) {
        return Json.obj("id", l.id, "photoId", String.valueOf(l.photoId), "createTime", secs(l.time),
                "sender", userStatJ(users.get(l.userId)));
    }

    Map<String, Object> memberJ(Album a, String uid) {
        User u = users.get(uid);
        int n = 0;
        int likes = 0;
        Photo latest = null;
        for (Photo p : albumPhotos(a)) {
            if (!p.ownerId.equals(uid)) continue;
            if (latest == null) latest = p;
            n++;
            likes += p.likes.size();
        }
        Map<String, Object> stat = userStatJ(u);
        return Json.obj("mid", uid, "aid", a.id, "member", stat, "photos", n, "likes", likes,
                "latest", etagJ(latest == null ? null : latest.etag), "add", secs(a.members.get(uid)),
                "userId", uid, "nickname", u.nickname, "avatar", avatar(u), "isOwner", uid.equals(a.ownerId));
    }

    Map<String, Object> noticeJ(Notice n) {
        Photo p = n.photoId == null ? null : photos.get(n.photoId);
        Album a = n.albumId == null ? null : albums.get(n.albumId);
        Map<String, Object> m = Json.obj("id", n.id, "type", n.type, "dateTime", secs(n.time),
                "sender", userJ(users.get(n.senderId)),
                "photo", p == null ? null : photoJ(p, false), "album", a == null ? null : albumJ(a));
        if (n.commentId != null && comments.containsKey(n.commentId)) m.put("comment", commentJ(comments.get(n.commentId)));
        return m;
    }

    Map<String, Object> officialJ(Official o) {
        Photo p = o.photoId == null ? null : photos.get(o.photoId);
        return Json.obj("id", o.id, "type", o.type, "title", o.title, "content", o.content, "link", o.link,
                "pic", etagJ(o.etag), "time", secs(o.time), "messageTime", o.time,
                "bodies", p == null ? null : photoJ(p, true));
    }

    Map<String, Object> placeJ(Place p, double dist) {
        return Json.obj("poiId", p.poiId, "title", p.title, "snippet", p.snippet, "cityName", p.city,
                "provinceName", p.province, "adName", p.ad, "lat", p.lat, "lng", p.lng, "distance", (int) Math.round(dist));
    }

    /** Great-circle distance in meters. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
