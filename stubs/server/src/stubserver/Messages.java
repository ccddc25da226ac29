// Stand-in for the app's server (stubs/server): messages (notifications, general messages,
// invitations, applications to join, the official helper chat), red-point counts (inform), push
// switches, the IM white list and user registration, the update check, feedback, and the endpoints
// of the app's outside-SDK stand-ins: the IM relay (/stub-im), POI search (/stub-poi) and WeChat's
// OAuth token and user-info paths.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.Api;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Raw;
import stubserver.StubServer.Req;
import stubserver.Store.Album;
import stubserver.Store.Notice;
import stubserver.Store.Official;
import stubserver.Store.Photo;
import stubserver.Store.Place;
import stubserver.Store.Request;
import stubserver.Store.User;

final class Messages {

    private final Store s;

    private Messages(Store s) {
        this.s = s;
    }

    static void register(Map<String, Api> routes, Store store) {
        final Messages m = new Messages(store);
        routes.put("/msg/im/userReg", r -> m.imRegister());
        routes.put("/msg/im/notice", r -> m.notices(r));
        routes.put("/msg/notification/list", r -> m.notices(r));
        routes.put("/msg/general/list", r -> m.general(r));
        routes.put("/msg/invitation/list", r -> m.invitations());
        routes.put("/msg/invitation/accept", r -> m.answerInvitation(r, true));
        routes.put("/msg/invitation/ignore", r -> m.answerInvitation(r, false));
        routes.put("/msg/invitation/empty", r -> m.emptyInvitations());
        routes.put("/msg/invitation/send", r -> m.sendInvitation(r));
        routes.put("/msg/apply/send", r -> m.apply(r));
        routes.put("/msg/apply/accept", r -> m.answerApplication(r, true));
        routes.put("/msg/apply/reject", r -> m.answerApplication(r, false));
        routes.put("/msg/im/sysList", r -> m.officials(r));
        routes.put("/msg/im/sendXcMsg", r -> m.toHelper(r));
        routes.put("/msg/user/seekFollow", r -> m.seekFollow(r));
        routes.put("/msg/user/settings", r -> m.settings(r, false));
        routes.put("/msg/user/updateSettings", r -> m.settings(r, true));
        routes.put("/msg/im/whiteList", r -> m.whiteList());
        routes.put("/msg/im/updateList", r -> m.addWhite(r));
        routes.put("/inform/all", r -> Json.obj("time", Store.secs(System.currentTimeMillis())));
        routes.put("/inform/upgrade/release", r -> m.upgrade(r));
        routes.put("/stub-release/", r -> m.release(r));
        routes.put("/stub-im/login", r -> m.imLogin(r));
        routes.put("/stub-im/send", r -> m.imSend(r));
        routes.put("/stub-im/poll", r -> m.imPoll(r));
        routes.put("/stub-poi/search", r -> m.poi(r));
        routes.put("/feedback/", r -> m.feedback(r));
        routes.put("/messages/info", r -> m.messageCenter(r));
        routes.put("/sns/oauth2/access_token", r -> m.wxToken(r));
        routes.put("/sns/userinfo", r -> m.wxUserInfo(r));
    }

    // ---- IM ---------------------------------------------------------------------------------

    /** Registers the viewer as an IM user: name = user id, password = MD5 hex of the id (as the app logs in). */
    private Object imRegister() {
        User me = s.me();
        me.regHx = true;
        return Json.obj("username", me.id, "password", Store.md5(me.id));
    }

    /** IM login: a user registered for IM (userReg) with the password userReg gave, MD5 hex of the id. */
    private Object imLogin(Req r) {
        User u = s.users.get(r.need("user"));
        if (u == null || !u.regHx) throw new ApiError(404, "no such IM user");
        if (!Store.md5(u.id).equalsIgnoreCase(r.str("password"))) throw new ApiError(401, "wrong IM password");
        return Json.obj("username", u.id);
    }

    private Object imSend(Req r) {
        String to = r.need("to");
        Object time = r.str("time");
        try {
            time = Long.parseLong(r.str("time").trim());
        } catch (NumberFormatException ignore) {
            // keeps the text as sent
        }
        s.imQueue(to).add(Json.obj("from", r.need("from"), "to", to, "msgId", r.need("msgId"), "time", time,
                "body", r.str("body")));
        return Json.obj("msgId", r.str("msgId"));
    }

    private Object imPoll(Req r) {
        List<Map<String, Object>> q = s.imQueue(r.need("user"));
        List<Object> out = new ArrayList<Object>(q);
        q.clear();
        return out;
    }

    // ---- notifications and messages ---------------------------------------------------------

    private List<Notice> mine(User me, boolean general) {
        List<Notice> l = new ArrayList<Notice>();
        for (Notice n : s.notices) if (n.to.equals(me.id) && n.general == general) l.add(n);
        Collections.sort(l, new Comparator<Notice>() {
            @Override
            public int compare(Notice a, Notice b) {
                return Long.compare(b.time, a.time);
            }
        });
        return l;
    }

    /** Notifications (likes, follows, invitations, applications, accepted applications), newest first. */
    private Object notices(Req r) {
        User me = s.me();
        long start = Store.msOf(r.any("startTime", "timestamp", "ts", "lastId"), Long.MAX_VALUE);
        int limit = r.integer("limit", 20);
        List<Object> out = new ArrayList<Object>();
        for (Notice n : mine(me, false)) {
            if (n.time >= start) continue;
            if (out.size() >= limit) break;
            out.add(s.noticeJ(n));
        }
        if (start == Long.MAX_VALUE) me.noticeRead = System.currentTimeMillis();
        return out;
    }

    private Map<String, Object> counts(User me) {
        int general = 0;
        for (Notice n : mine(me, true)) if (n.time > me.generalRead) general++;
        int inv = 0;
        for (Request q : s.requests.values()) if (!q.application && q.to.equals(me.id) && "nromal".equals(q.status)) inv++;
        return Json.obj("generalCount", general, "invitationCount", inv);
    }

    /** Comments (1), replies (2) and likes (3) on the viewer's photos: {message, user}. */
    private Object general(Req r) {
        User me = s.me();
        long start = Store.msOf(r.any("timestamp", "startTime", "ts", "lastId"), Long.MAX_VALUE);
        int count = r.integer("count", r.integer("num", r.integer("limit", 20)));
        List<Object> out = new ArrayList<Object>();
        for (Notice n : mine(me, true)) {
            if (n.time >= start) continue;
            if (out.size() >= count) break;
            out.add(s.noticeJ(n));
        }
        Map<String, Object> user = counts(me);
        if (start == Long.MAX_VALUE) me.generalRead = System.currentTimeMillis();
        return Json.obj("message", out, "user", user);
    }

    private Object invitations() {
        User me = s.me();
        List<Object> out = new ArrayList<Object>();
        List<Request> l = new ArrayList<Request>(s.requests.values());
        Collections.reverse(l);
        for (Request q : l) {
            if (q.application || !q.to.equals(me.id)) continue;
            Album a = s.albums.get(q.albumId);
            if (a == null || a.deleted) continue;
            out.add(Json.obj("id", q.id, "dateTime", Store.secs(q.time), "sender", s.userJ(s.users.get(q.from)),
                    "album", s.albumJ(a), "status", q.status));
        }
        return Json.obj("invitation", out, "user", counts(me));
    }

    private Request request(Req r, boolean application) {
        Request q = s.requests.get(r.need("msgId"));
        if (q == null || q.application != application) throw new ApiError(404, "no such message");
        return q;
    }

    private Object answerInvitation(Req r, boolean accept) {
        User me = s.me();
        Request q = request(r, false);
        if (!q.to.equals(me.id)) throw new ApiError(401, "not your invitation");
        Album a = s.album(q.albumId);
        if (!"nromal".equals(q.status)) return Json.obj("success", "true", "status", q.status);
        q.status = accept ? "agree" : "reject";
        if (accept) s.join(a, me.id);
        return Json.obj("success", "true", "status", q.status);
    }

    private Object emptyInvitations() {
        User me = s.me();
        s.requests.values().removeIf(q -> !q.application && q.to.equals(me.id));
        return Json.obj("success", "true");
    }

    private Object sendInvitation(Req r) {
        User me = s.me();
        Album a = s.album(r.integer("albumId", -1));
        if (!a.members.containsKey(me.id)) throw new ApiError(401, "only members may invite");
        List<Object> ids = new ArrayList<Object>();
        for (String uid : r.need("invitee").split(",")) {
            Request q = s.invite(a, me, uid.trim());
            if (q != null) ids.add(q.id);
        }
        return Json.obj("success", "true", "msgIds", ids);
    }

    /** An application to join an album, with the photo (etag) the applicant wants to add. */
    private Object apply(Req r) {
        User me = s.me();
        Album a = s.album(r.integer("albumId", -1));
        if (a.members.containsKey(me.id)) throw new ApiError(401, "already a member");
        if ("deny".equalsIgnoreCase(a.allow)) throw new ApiError(Albums.ALBUM_CLOSED, "album takes no applications");
        for (Request q : s.requests.values()) {
            if (q.application && q.albumId == a.id && q.from.equals(me.id) && "nromal".equals(q.status)) {
                throw new ApiError(Albums.ALREADY_APPLIED, "already applied");
            }
        }
        Request q = new Request();
        q.id = s.newId("apl");
        q.application = true;
        q.albumId = a.id;
        q.from = me.id;
        q.to = a.ownerId;
        q.etag = r.str("photo");
        q.desc = r.str("desc");
        q.time = System.currentTimeMillis();
        s.requests.put(q.id, q);
        s.notice(a.ownerId, "5", me, null, a, false);
        Map<String, Object> ext = s.messageExt(a, null, q.id, me);
        if (!q.etag.isEmpty()) {
            Map<String, Object> pic = s.etagJ(q.etag);
            ext.put("photoUrl", pic.get("picUrl"));
            ext.put("photoWidth", pic.get("width"));
            ext.put("photoHeight", pic.get("height"));
            ext.put("photoColor", pic.get("color"));
        }
        s.im(me.id, a.ownerId, q.desc, Json.obj("type", "apply", "status", "nromal", "msgid", q.id,
                "albumId", a.id, "extBodies", ext));
        return Json.obj("success", "true", "msgId", q.id);
    }

    private Object answerApplication(Req r, boolean accept) {
        User me = s.me();
        Request q = request(r, true);
        Album a = s.album(q.albumId);
        if (!a.ownerId.equals(me.id)) throw new ApiError(401, "only the album owner may answer");
        if (!"nromal".equals(q.status)) return Json.obj("success", "true", "status", q.status);
        q.status = accept ? "agree" : "reject";
        Photo added = null;
        if (accept) {
            s.join(a, q.from);
            if (q.etag != null && !q.etag.isEmpty()) {
                added = new Photo();
                added.id = s.newPhotoId();
                added.albumId = a.id;
                added.ownerId = q.from;
                added.etag = q.etag;
                added.desc = q.desc;
                added.added = System.currentTimeMillis();
                s.photos.put(added.id, added);
            }
            s.notice(q.from, "8", me, added, a, false);
        }
        s.im(me.id, q.from, accept ? "Your application was accepted" : "Your application was declined",
                Json.obj("type", "allow", "status", q.status, "msgid", q.id, "albumId", a.id,
                        "extBodies", s.messageExt(a, added, q.id, me)));
        return Json.obj("success", "true", "status", q.status);
    }

    // ---- official helper chat ---------------------------------------------------------------

    private Object officials(Req r) {
        User me = s.me();
        List<Official> l = new ArrayList<Official>();
        for (Official o : s.officials) if (o.to.equals(me.id)) l.add(o);
        Collections.reverse(l);
        long sp = Store.msOf(r.str("sp"), Long.MAX_VALUE);
        List<Object> out = new ArrayList<Object>();
        String next = r.str("sp");
        for (Official o : l) {
            if (o.time >= sp) continue;
            if (out.size() >= 20) break;
            out.add(s.officialJ(o));
            next = Store.secs(o.time);
        }
        Collections.reverse(out); // a page reads oldest first: the chat adds sent texts below it and older pages above
        if (sp == Long.MAX_VALUE) me.sysRead = System.currentTimeMillis();
        return Json.obj("sp", next, "list", out);
    }

    /**
     * A message to the official helper: kept in the helper chat (type 6) and in the feedback list. The
     * reply lists what is new besides it (no answer yet): the app shows the sent text itself.
     */
    private Object toHelper(Req r) {
        User me = s.me();
        String text = r.need("feedback");
        Official o = s.official(me.id, 6, "", text, "", null, null);
        s.feedback.add(Json.obj("cuid", me.id, "msg", text, "name", me.nickname, "time", o.time));
        return Json.obj("sp", Store.secs(o.time), "list", Collections.emptyList());
    }

    private Object seekFollow(Req r) {
        User me = s.me();
        User u = s.user(r.need("seekUid"));
        s.im(me.id, u.id, me.nickname + " asks you to follow back",
                Json.obj("type", "seek", "msgid", s.newId("seek"), "extBodies",
                        Json.obj("nickname", me.nickname, "avatar", s.avatar(me))));
        return Json.obj("success", "true");
    }

    // ---- settings, white list, inform, update -----------------------------------------------

    private static final String[] SETTINGS = {"likeNotify", "commentNotify", "uploadNotify", "inviteNotify",
            "newFollowerNotify", "applyNotify"};

    private Object settings(Req r, boolean update) {
        User me = s.me();
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (int i = 0; i < SETTINGS.length; i++) {
            if (update && r.has(SETTINGS[i])) me.settings[i] = r.integer(SETTINGS[i], 1) == 0 ? 0 : 1;
            out.put(SETTINGS[i], me.settings[i]);
        }
        return out;
    }

    /** Users whose IM messages reach the viewer: those added to the white list and those followed. */
    private Object whiteList() {
        User me = s.me();
        Set<String> ids = new LinkedHashSet<String>(me.whiteList);
        ids.addAll(me.follows);
        return Json.obj("list", new ArrayList<String>(ids));
    }

    private Object addWhite(Req r) {
        User me = s.me();
        me.whiteList.add(s.user(r.need("whiteId")).id);
        return Json.obj("success", "true");
    }

    /** Compares the caller's appVersion with the version this server knows as current. */
    private Object upgrade(Req r) {
        String current = StubServer.latestVersion;
        boolean newer = r.has("appVersion") && compareVersions(current, r.str("appVersion")) > 0;
        return Json.obj("upgrade", newer ? 1 : 0, "must", 0, "v", current,
                "content", newer ? "CC " + current + " 已发布，欢迎更新。" : "",
                "url", newer ? s.base() + "/stub-release/cc-" + current + ".apk" : "");
    }

    /** The release file of the current version (a small stand-in for the package); any other is gone. */
    private Object release(Req r) {
        if (!r.path.equals("/stub-release/cc-" + StubServer.latestVersion + ".apk")) {
            return new Raw(404, "text/plain; charset=utf-8", "no release file on this server".getBytes(StandardCharsets.UTF_8));
        }
        return new Raw(200, "application/vnd.android.package-archive",
                ("cc " + StubServer.latestVersion + " release package stand-in\n").getBytes(StandardCharsets.UTF_8));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    // ---- POI search for the AMap stand-in ---------------------------------------------------

    /** Seeded places plus the places photos were published with, by keyword and radius, nearest first. */
    private Object poi(Req r) {
        List<Place> all = new ArrayList<Place>(s.places);
        Set<String> seen = new LinkedHashSet<String>();
        for (Place p : all) seen.add(p.poiId);
        for (Photo p : s.photos.values()) {
            if (p.deleted || p.lat == null || p.place.isEmpty()) continue;
            String id = p.poiId.isEmpty() ? "photo-" + p.id : p.poiId;
            if (!seen.add(id)) continue;
            int dot = p.place.indexOf('·');
            String title = dot >= 0 ? p.place.substring(dot + 1) : p.place;
            all.add(new Place(id, title, p.place, p.city, "", "", p.lat, p.lon));
        }
        String keyword = r.str("keyword").trim();
        double lat = r.dbl("lat", Double.NaN);
        double lng = r.has("lng") ? r.dbl("lng", Double.NaN) : r.dbl("lon", Double.NaN);
        boolean here = !Double.isNaN(lat) && !Double.isNaN(lng);
        double radius = r.dbl("radius", 0);
        List<Object[]> hits = new ArrayList<Object[]>();
        for (Place p : all) {
            if (!keyword.isEmpty() && !p.title.contains(keyword) && !p.snippet.contains(keyword)) continue;
            double d = here ? Store.distance(lat, lng, p.lat, p.lng) : 0;
            if (here && radius > 0 && d > radius) continue;
            hits.add(new Object[]{p, d});
        }
        Collections.sort(hits, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                return Double.compare((Double) a[1], (Double) b[1]);
            }
        });
        int size = r.integer("size", 20);
        int page = Math.max(1, r.integer("page", 1));
        List<Object> out = new ArrayList<Object>();
        for (Object[] h : Store.page(hits, (page - 1) * size, size)) out.add(s.placeJ((Place) h[0], (Double) h[1]));
        return out;
    }

    // ---- feedback and the message center ----------------------------------------------------

    /** Fields the feedback client encodes before its HTTP layer encodes them again. */
    private static String twiceEncoded(String v) {
        return v.matches(".*%[0-9A-Fa-f]{2}.*") ? StubServer.decode(v) : v;
    }

    /** GET lists the caller's feedback; POST stores one. Both answer {status, dialogs:[{msg,name,time}]}. */
    private Object feedback(Req r) {
        String cuid = twiceEncoded(r.any("cuid", "userId", "uid", "eid"));
        List<Object> dialogs = new ArrayList<Object>();
        if ("POST".equalsIgnoreCase(r.method) && r.has("feedback")) {
            Map<String, Object> f = Json.obj("cuid", cuid, "msg", twiceEncoded(r.str("feedback")), "name", "me",
                    "time", System.currentTimeMillis());
            s.feedback.add(f);
            dialogs.add(Json.obj("msg", f.get("msg"), "name", f.get("name"), "time", f.get("time")));
        } else {
            String ts = twiceEncoded(r.str("timestamp")).replaceAll("\\D", "");
            long since = ts.isEmpty() ? -1 : Long.parseLong(ts);
            for (Map<String, Object> f : s.feedback) {
                if (!cuid.equals(f.get("cuid")) || (Long) f.get("time") <= since) continue;
                dialogs.add(Json.obj("msg", f.get("msg"), "name", f.get("name"), "time", f.get("time")));
            }
        }
        return Raw.json(Json.obj("status", StubServer.OK, "message", "ok", "dialogs", dialogs,
                "data", Json.obj("dialogs", dialogs), "serverTime", System.currentTimeMillis() / 1000.0));
    }

    /** The message center: the user's official messages as {status, version, messages, usermsgs}. */
    private Object messageCenter(Req r) {
        String uid = r.any("uid", "userId");
        List<Object> msgs = new ArrayList<Object>();
        long version = 0;
        for (Official o : s.officials) {
            if (!o.to.equals(uid) || o.type == 6) continue;
            version = Math.max(version, o.time);
            msgs.add(Json.obj("appName", "cc", "type", String.valueOf(o.type), "text", o.content, "desc", o.title,
                    "status", "1", "showStatus", "1", "logic", Json.write(Json.obj("url", o.link)), "id", o.id,
                    "image_url", s.etagJ(o.etag).get("picUrl"), "content_image_urls", "", "link_texts", "",
                    "timestamp", o.time, "version", o.time, "expireTime", 0, "receiveTime", o.time));
        }
        return Raw.json(Json.obj("status", StubServer.OK, "version", version, "messages", msgs,
                "usermsgs", new ArrayList<Object>()));
    }

    // ---- WeChat's OAuth paths (the app's clients send them here too) ------------------------

    /** The WeChat profile this server reports for an openid. */
    static Map<String, Object> wxProfile(String openid) {
        String tail = openid.length() > 6 ? openid.substring(openid.length() - 6) : openid;
        return Json.obj("openid", openid, "nickname", "wx_" + tail, "sex", 0, "province", "", "city", "",
                "country", "", "headimgurl", "", "unionid", openid);
    }

    /** code -> token: the openid follows from the code, so one WeChat account keeps one openid. */
    private Object wxToken(Req r) {
        String code = r.need("code");
        String openid = "wx" + Store.md5("wechat:" + code).substring(0, 20);
        String token = s.randomHex(16);
        s.wxTokens.put(token, openid);
        Map<String, Object> m = Json.obj("access_token", token, "expires_in", 7200L, "refresh_token", s.randomHex(16),
                "openid", openid, "scope", r.has("scope") ? r.str("scope") : "snsapi_userinfo", "unionid", openid);
        Map<String, Object> out = new LinkedHashMap<String, Object>(m);
        out.put("status", StubServer.OK);
        out.put("message", "ok");
        out.put("data", m);
        out.put("serverTime", System.currentTimeMillis() / 1000.0);
        return Raw.json(out);
    }

    private Object wxUserInfo(Req r) {
        String openid = s.wxTokens.get(r.str("access_token"));
        if (openid == null) {
            return Raw.json(Json.obj("errcode", 40001, "errmsg", "invalid access_token", "status", 401,
                    "message", "invalid access_token"));
        }
        Map<String, Object> m = wxProfile(openid);
        Map<String, Object> out = new LinkedHashMap<String, Object>(m);
        out.put("status", StubServer.OK);
        out.put("message", "ok");
        out.put("data", m);
        return Raw.json(out);
    }
}
