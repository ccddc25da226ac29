// Stand-in for the app's server (stubs/server): the account center (/api/...: register, login,
// phone verification, password change and reset, SSO and binding) and the user module (/user/...:
// device login, profiles, homes, follows and fans, interests, recommended and featured users).
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.Api;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;
import stubserver.Store.Album;
import stubserver.Store.Code;
import stubserver.Store.Photo;
import stubserver.Store.User;

final class Accounts {

    // Account-center status codes as the app's error tables name them.
    static final int NO_ACCOUNT = 10510;
    static final int BAD_PASSWORD = 10511;
    static final int ACCOUNT_EXISTS = 10518;
    static final int BAD_PHONE = 10538;
    static final int BAD_CODE = 10535;
    static final int PHONE_REGISTERED = 10541;
    static final int PHONE_BOUND = 10542;
    static final int PHONE_NOT_VERIFIED = 10543;
    static final int NICKNAME_TAKEN = 10622;
    static final int BOUND_TO_OTHER = 10626;

    private static final long CODE_LIFE_MS = 10 * 60 * 1000L;

    private final Store s;

    private Accounts(Store s) {
        this.s = s;
    }

    static void register(Map<String, Api> routes, Store store) {
        final Accounts a = new Accounts(store);
        routes.put("/api/user/register", r -> a.registerAccount(r));
        routes.put("/api/user/login", r -> a.loginAccount(r));
        routes.put("/api/user/changepassword", r -> a.changePassword(r));
        routes.put("/api/user/forgetpassword", r -> a.mailReset(r));
        routes.put("/api/mobile/register", r -> a.registerPhone(r));
        routes.put("/api/mobile/sendverifycode", r -> a.resendCode(r));
        routes.put("/api/mobile/verify", r -> a.verify(r));
        routes.put("/api/mobile/forgetpassword", r -> a.phoneReset(r));
        routes.put("/api/mobile/login", r -> a.loginPhone(r));
        routes.put("/api/mobile/binding", r -> a.bindPhone(r));
        routes.put("/api/third/login/sso", r -> a.ssoLogin(r));
        routes.put("/api/third/login/bindingSso", r -> a.ssoBind(r));
        routes.put("/user/device/login", r -> a.deviceLogin());
        routes.put("/user/home/index", r -> a.homeIndex(r));
        routes.put("/user/home/tabHome", r -> a.tabHome());
        routes.put("/user/home/moreAlbums", r -> a.moreAlbums(r));
        routes.put("/user/home/accessHome", r -> a.accessHome(r));
        routes.put("/user/home/checkNewFans", r -> a.checkNewFans());
        routes.put("/user/userAlbum/followList", r -> a.followedAlbums(r));
        routes.put("/user/friend/followList", r -> a.followList(r, false));
        routes.put("/user/friend/fansList", r -> a.followList(r, true));
        routes.put("/user/friend/invitationList", r -> a.invitationList(r));
        routes.put("/user/friend/follow", r -> a.follow(r, true));
        routes.put("/user/friend/unfollow", r -> a.follow(r, false));
        routes.put("/user/friend/recommend", r -> Json.obj("userList", a.userList(a.recommended(20))));
        routes.put("/user/info/update", r -> a.updateInfo(r));
        routes.put("/user/interest/index", r -> a.interest(r));
        routes.put("/user/choice/activeList", r -> a.interest(r));
        routes.put("/user/choice/list", r -> a.featured());
        routes.put("/user/bootUser/showData", r -> Json.obj("category", categories(store)));
        routes.put("/user/bootUser/postData", r -> a.postInterests(r));
    }

    // ---- account center ---------------------------------------------------------------------

    /** The account-center user that both clients' user parsers read. */
    private Map<String, Object> centerJ(User u, String token, boolean forgetPass) {
        Map<String, Object> third = Json.obj("sina", siteJ(u, "sina"), "wechat", siteJ(u, "wechat"));
        return Json.obj("userId", u.id, "email", u.email == null ? "" : u.email, "avatar", s.avatar(u),
                "lastLoginTime", String.valueOf(u.lastLogin), "nickname", u.nickname, "description", u.description,
                "gender", String.valueOf(u.sex), "birthday", "", "certificated", "0",
                "regDateTime", String.valueOf(u.reg), "language", "zh-CN", "token", token == null ? "" : token,
                "third", third, "forgetPass", forgetPass ? "1" : "0", "setPass", u.password == null ? "0" : "1",
                "mobile", u.mobile == null ? "" : u.mobile);
    }

    private Map<String, Object> siteJ(User u, String site) {
        Map<String, Object> t = u.third.get(site);
        return t == null ? null : Json.obj("id", t.get("id"), "nickname", t.get("nickname"), "avatar", t.get("avatar"));
    }

    private User newUser() {
        User u = new User();
        u.id = s.newUserId();
        u.reg = System.currentTimeMillis();
        s.users.put(u.id, u);
        s.official(u.id, 5, "", "Welcome to the photo circle. Create an album and share your first photo.", "", null, null);
        return u;
    }

    private User byEmail(String account) {
        for (User u : s.users.values()) if (account.equalsIgnoreCase(u.email)) return u;
        return null;
    }

    private User byMobile(String mobile) {
        for (User u : s.users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    private Object registerAccount(Req r) {
        String account = r.need("email").trim();
        String password = r.need("password");
        if (byEmail(account) != null) throw new ApiError(ACCOUNT_EXISTS, "account already registered");
        User u = newUser();
        u.email = account;
        u.password = password;
        return centerJ(u, s.issueToken(u), false);
    }

    private Object loginAccount(Req r) {
        String account = r.need("email").trim();
        User u = byEmail(account);
        if (u == null && account.matches("1\\d{10}")) u = byMobile(account);
        if (u == null) throw new ApiError(NO_ACCOUNT, "no such account");
        if (u.password == null || !u.password.equals(r.str("password"))) throw new ApiError(BAD_PASSWORD, "wrong password");
        return centerJ(u, s.issueToken(u), false);
    }

    private Object changePassword(Req r) {
        User me = s.me();
        if (r.has("userId") && !r.str("userId").equals(me.id)) throw new ApiError(420, "token does not match user");
        me.password = r.need("password");
        me.resetting = false;
        s.revokeTokens(me);
        return centerJ(me, s.issueToken(me), false);
    }

    private Object mailReset(Req r) {
        String email = r.need("email").trim();
        User u = byEmail(email);
        if (u == null) throw new ApiError(NO_ACCOUNT, "no such account");
        System.out.println("Mail to " + email + ": password reset asked for account " + u.id
                + "; reset it in the app by phone, or log in and change it");
        return Json.obj("email", email);
    }

    private static void checkPhone(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw new ApiError(BAD_PHONE, "invalid phone number");
    }

    private Code sendCode(String mobile, String kind, String userId, String password) {
        Code c = new Code();
        c.mobile = mobile;
        c.kind = kind;
        c.userId = userId;
        c.password = password;
        c.code = s.sixDigits();
        c.expires = System.currentTimeMillis() + CODE_LIFE_MS;
        s.codes.put(mobile, c);
        System.out.println("SMS to " + mobile + ": " + c.code);
        return c;
    }

    private Object registerPhone(Req r) {
        String mobile = r.need("mobile").trim();
        checkPhone(mobile);
        if (byMobile(mobile) != null) throw new ApiError(PHONE_REGISTERED, "phone already registered");
        Code pending = s.codes.get(mobile);
        if (pending != null && "register".equals(pending.kind)) {
            sendCode(mobile, "register", null, r.has("password") ? r.str("password") : pending.password);
            throw new ApiError(PHONE_NOT_VERIFIED, "phone registered but not verified; code sent again");
        }
        sendCode(mobile, "register", null, r.need("password"));
        return Json.obj("mobile", mobile, "forgetPass", "0", "setPass", "1");
    }

    private Object resendCode(Req r) {
        String mobile = r.need("mobile").trim();
        Code pending = s.codes.get(mobile);
        if (pending == null) throw new ApiError(401, "nothing to verify for this phone");
        sendCode(mobile, pending.kind, pending.userId, pending.password);
        return Json.obj("mobile", mobile);
    }

    private Object verify(Req r) {
        String mobile = r.need("mobile").trim();
        Code c = s.codes.get(mobile);
        if (c == null || c.expires < System.currentTimeMillis() || !c.code.equals(r.str("verifyCode").trim())) {
            throw new ApiError(BAD_CODE, "wrong or expired verification code");
        }
        s.codes.remove(mobile);
        if ("register".equals(c.kind)) {
            if (byMobile(mobile) != null) throw new ApiError(PHONE_REGISTERED, "phone already registered");
            User u = newUser();
            u.mobile = mobile;
            u.password = c.password;
            return centerJ(u, s.issueToken(u), false);
        }
        if ("reset".equals(c.kind)) {
            User u = byMobile(mobile);
            if (u == null) throw new ApiError(NO_ACCOUNT, "no such account");
            u.resetting = true;
            return centerJ(u, s.issueToken(u), true);
        }
        User u = s.user(c.userId);
        User other = byMobile(mobile);
        if (other != null && other != u) throw new ApiError(PHONE_BOUND, "phone bound to another account");
        u.mobile = mobile;
        if (u.password == null && c.password != null) u.password = c.password;
        String token = s.viewer() == u ? s.req().str("token") : s.issueToken(u);
        return centerJ(u, token, false);
    }

    private Object phoneReset(Req r) {
        String mobile = r.need("mobile").trim();
        checkPhone(mobile);
        User u = byMobile(mobile);
        if (u == null) throw new ApiError(NO_ACCOUNT, "no account with this phone");
        sendCode(mobile, "reset", u.id, null);
        return Json.obj("mobile", mobile);
    }

    private Object loginPhone(Req r) {
        String mobile = r.need("mobile").trim();
        User u = byMobile(mobile);
        if (u == null) {
            Code pending = s.codes.get(mobile);
            if (pending != null && "register".equals(pending.kind)) {
                sendCode(mobile, "register", null, pending.password);
                throw new ApiError(PHONE_NOT_VERIFIED, "phone not verified; code sent again");
            }
            throw new ApiError(NO_ACCOUNT, "no account with this phone");
        }
        if (u.password == null || !u.password.equals(r.str("password"))) throw new ApiError(BAD_PASSWORD, "wrong password");
        return centerJ(u, s.issueToken(u), false);
    }

    private Object bindPhone(Req r) {
        User me = s.me();
        String mobile = r.need("mobile").trim();
        checkPhone(mobile);
        User other = byMobile(mobile);
        if (other == me) throw new ApiError(PHONE_BOUND, "phone already bound to this account");
        if (other != null) throw new ApiError(PHONE_REGISTERED, "phone already used by another account");
        if (me.password == null && !r.has("password")) throw new ApiError(401, "password required");
        sendCode(mobile, "bind", me.id, r.has("password") ? r.str("password") : null);
        return Json.obj("mobile", mobile);
    }

    /** tokenData as the app sends it: {uid, access_token, refresh_token, expires_in}. */
    private Map<String, Object> tokenData(Req r) {
        Map<String, Object> t = Json.parseObject(r.need("tokenData"));
        if (t == null || t.get("uid") == null || t.get("uid").toString().isEmpty()) {
            throw new ApiError(401, "tokenData without uid");
        }
        return t;
    }

    private User bySite(String site, String uid) {
        for (User u : s.users.values()) {
            Map<String, Object> t = u.third.get(site);
            if (t != null && uid.equals(t.get("id"))) return u;
        }
        return null;
    }

    private void link(User u, String site, Map<String, Object> t) {
        String uid = t.get("uid").toString();
        String nickname = "";
        String avatar = "";
        if ("wechat".equals(site)) {
            Map<String, Object> info = Messages.wxProfile(uid);
            nickname = (String) info.get("nickname");
            avatar = (String) info.get("headimgurl");
        }
        u.third.put(site, Json.obj("id", uid, "nickname", nickname, "avatar", avatar,
                "accessToken", t.get("access_token") == null ? "" : t.get("access_token").toString(),
                "expireIn", t.get("expires_in") == null ? "0" : t.get("expires_in").toString(),
                "time", System.currentTimeMillis()));
    }

    private Object ssoLogin(Req r) {
        String site = r.need("siteCode");
        Map<String, Object> t = tokenData(r);
        User u = bySite(site, t.get("uid").toString());
        if (u == null) {
            u = newUser();
            link(u, site, t);
        } else {
            link(u, site, t);
        }
        return centerJ(u, s.issueToken(u), false);
    }

    private Object ssoBind(Req r) {
        User me = s.me();
        String site = r.need("siteCode");
        Map<String, Object> t = tokenData(r);
        User other = bySite(site, t.get("uid").toString());
        if (other != null && other != me) throw new ApiError(BOUND_TO_OTHER, "already bound to another account");
        link(me, site, t);
        return centerJ(me, r.str("token"), false);
    }

    // ---- user module ------------------------------------------------------------------------

    private List<Map<String, Object>> bindInfo(User u) {
        List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
        for (Map.Entry<String, Map<String, Object>> e : u.third.entrySet()) {
            Map<String, Object> t = e.getValue();
            long expireAt = ((Long) t.get("time")) + 1000L * parseLong(String.valueOf(t.get("expireIn")));
            l.add(Json.obj("siteCode", e.getKey(), "stId", e.getKey(), "thirdId", t.get("id"),
                    "nickname", t.get("nickname"), "avatar", t.get("avatar"), "accessToken", t.get("accessToken"),
                    "expireIn", t.get("expireIn"), "isExpired", expireAt < System.currentTimeMillis() ? "1" : "0"));
        }
        return l;
    }

    private static long parseLong(String v) {
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Object deviceLogin() {
        User me = s.me();
        String first = me.loggedInBefore ? "0" : "1";
        me.loggedInBefore = true;
        Map<String, Object> user = Json.obj("userId", me.id, "avatar", s.avatar(me), "nickname", me.nickname,
                "description", me.description, "sex", String.valueOf(me.sex), "addr", me.addr,
                "gender", String.valueOf(me.sex), "regHx", me.regHx, "setLikeTag", me.likeTags.isEmpty() ? 0 : 1,
                "setName", me.nickname.isEmpty() ? 0 : 1);
        return Json.obj("first", first, "user", user, "bindInfo", bindInfo(me));
    }

    /** Albums of u (owner or member) that the viewer may see. */
    private List<Album> visibleAlbums(User u) {
        List<Album> l = new ArrayList<Album>();
        for (Album a : s.albumsOf(u)) if (s.canSee(a)) l.add(a);
        return l;
    }

    private List<Object> albumList(List<Album> l) {
        List<Object> out = new ArrayList<Object>();
        for (Album a : l) out.add(s.albumJ(a));
        return out;
    }

    private User master(Req r) {
        return r.has("masterId") ? s.user(r.str("masterId")) : s.me();
    }

    private Object homeIndex(Req r) {
        User u = master(r);
        List<Album> all = visibleAlbums(u);
        int size = 10;
        return Json.obj("masterUser", s.masterJ(u), "albumList", albumList(Store.page(all, 0, size)),
                "sp", String.valueOf(Math.min(size, all.size())), "owner", isSelf(u) ? "1" : "0",
                "relation", String.valueOf(s.rel(u)));
    }

    private boolean isSelf(User u) {
        return s.viewer() != null && s.viewer().id.equals(u.id);
    }

    private Object tabHome() {
        User me = s.me();
        return Json.obj("masterUser", s.masterJ(me), "bindInfo", bindInfo(me));
    }

    private Object moreAlbums(Req r) {
        User u = master(r);
        int sp = r.integer("sp", 0);
        List<Album> l = Store.page(visibleAlbums(u), sp, 20);
        return Json.obj("albumList", albumList(l), "list", albumList(l), "sp", String.valueOf(sp + l.size()),
                "owner", isSelf(u) ? "1" : "0");
    }

    private Object accessHome(Req r) {
        User u = s.user(r.need("masterId"));
        List<Album> followed = new ArrayList<Album>();
        for (Album a : s.followedAlbums(u)) if (s.canSee(a)) followed.add(a);
        List<Object> pics = new ArrayList<Object>();
        for (Photo p : s.visiblePhotos()) {
            if (pics.size() >= 9) break;
            if (p.ownerId.equals(u.id)) pics.add(s.photoJ(p, false));
        }
        return Json.obj("masterUser", s.masterJ(u), "albumList", albumList(visibleAlbums(u)),
                "followAlbumList", albumList(followed), "picList", pics, "owner", isSelf(u) ? 1 : 0,
                "relation", s.rel(u));
    }

    private Object checkNewFans() {
        User me = s.me();
        int n = 0;
        for (User f : s.fans(me)) if (f.followTimes.getOrDefault(me.id, 0L) > me.fansRead) n++;
        return Json.obj("newFans", String.valueOf(n));
    }

    private Object followedAlbums(Req r) {
        User u = master(r);
        boolean hideJoin = "true".equalsIgnoreCase(r.str("hideJoin"));
        List<Album> l = new ArrayList<Album>();
        for (Album a : s.followedAlbums(u)) {
            if (!s.canSee(a) || (hideJoin && a.members.containsKey(u.id))) continue;
            l.add(a);
        }
        int sp = r.integer("sp", 0);
        List<Album> pg = Store.page(l, sp, 20);
        return Json.obj("albumList", albumList(pg), "sp", String.valueOf(sp + pg.size()));
    }

    private Object followList(Req r, boolean fans) {
        User u = master(r);
        List<User> l = new ArrayList<User>();
        if (fans) {
            l.addAll(s.fans(u));
            if (isSelf(u)) u.fansRead = System.currentTimeMillis();
        } else {
            for (String id : u.follows) l.add(s.users.get(id));
        }
        int sp = r.integer("sp", 0);
        List<Object> out = new ArrayList<Object>();
        for (User x : Store.page(l, sp, 20)) out.add(s.userStatJ(x));
        return Json.obj("owner", isSelf(u) ? "1" : "0", "sp", String.valueOf(sp + out.size()), "list", out);
    }

    /** The viewer's friends (follows and fans) with their state toward an album: 0 none, 1 member, 2 invited. */
    private Object invitationList(Req r) {
        User me = s.me();
        Album a = r.has("albumId") ? s.album(r.integer("albumId", 0)) : null;
        Set<String> ids = new LinkedHashSet<String>(me.follows);
        for (User f : s.fans(me)) ids.add(f.id);
        List<Object> out = new ArrayList<Object>();
        int sp = r.integer("sp", 0);
        for (String id : Store.page(new ArrayList<String>(ids), sp, 50)) {
            Map<String, Object> m = s.userStatJ(s.users.get(id));
            int type = 0;
            if (a != null && a.members.containsKey(id)) type = 1;
            else if (a != null) {
                for (Store.Request q : s.requests.values()) {
                    if (!q.application && q.albumId == a.id && q.to.equals(id) && "nromal".equals(q.status)) type = 2;
                }
            }
            m.put("type", type);
            out.add(m);
        }
        return Json.obj("sp", String.valueOf(sp + out.size()), "list", out);
    }

    private Object follow(Req r, boolean on) {
        User me = s.me();
        User u = s.user(r.need("followId"));
        if (u == me) throw new ApiError(401, "cannot follow yourself");
        if (on) {
            if (me.follows.add(u.id)) {
                me.followTimes.put(u.id, System.currentTimeMillis());
                s.notice(u.id, "2", me, null, null, false);
            }
        } else {
            me.follows.remove(u.id);
            me.followTimes.remove(u.id);
        }
        return Json.obj("success", "true", "relation", s.rel(u));
    }

    private Object updateInfo(Req r) {
        User me = s.me();
        if (r.params.containsKey("nickname")) {
            String nick = r.str("nickname").trim();
            for (User u : s.users.values()) {
                if (u != me && !nick.isEmpty() && nick.equals(u.nickname)) throw new ApiError(NICKNAME_TAKEN, "nickname taken");
            }
            me.nickname = nick;
        }
        if (r.params.containsKey("description")) {
            String d = r.str("description");
            me.description = "params_blank".equals(d) ? "" : d;
        }
        if (r.has("sex")) me.sex = r.integer("sex", me.sex);
        if (r.params.containsKey("addr")) me.addr = r.str("addr");
        byte[] image = r.files.get("file");
        if (image == null && r.has("avatar")) {
            String b64 = r.str("avatar");
            if (b64.startsWith("data:")) b64 = b64.substring(b64.indexOf(',') + 1);
            try {
                image = Base64.getMimeDecoder().decode(b64.replace(' ', '+'));
            } catch (IllegalArgumentException e) {
                throw new ApiError(10624, "avatar is not base64 image data");
            }
        }
        if (image != null && image.length > 0) {
            String etag = "avatar-" + Store.md5(new String(image, StandardCharsets.ISO_8859_1));
            s.putFile(etag, image, me, null);
            me.avatarEtag = etag;
        }
        return Json.obj("userId", me.id, "nickname", me.nickname, "description", me.description, "sex", me.sex,
                "gender", me.sex, "addr", me.addr, "avatar", s.avatar(me));
    }

    /** Users the viewer does not follow, those sharing interests and posting most first. */
    List<User> recommended(int max) {
        final User me = s.viewer();
        List<User> l = new ArrayList<User>();
        for (User u : s.users.values()) {
            if (me != null && (u == me || me.follows.contains(u.id))) continue;
            if (s.photoCount(u) == 0 && u.nickname.isEmpty()) continue;
            l.add(u);
        }
        Collections.sort(l, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                int c = Integer.compare(shared(b), shared(a));
                return c != 0 ? c : Integer.compare(s.photoCount(b), s.photoCount(a));
            }

            int shared(User u) {
                int n = 0;
                if (me != null) for (String t : u.likeTags) if (me.likeTags.contains(t)) n++;
                return n;
            }
        });
        return Store.page(l, 0, max);
    }

    private List<Object> userList(List<User> l) {
        List<Object> out = new ArrayList<Object>();
        for (User u : l) out.add(s.userJ(u));
        return out;
    }

    private List<Object> photosOf(User u, int max) {
        List<Object> out = new ArrayList<Object>();
        for (Photo p : s.visiblePhotos()) {
            if (out.size() >= max) break;
            if (p.ownerId.equals(u.id)) out.add(s.photoJ(p, false));
        }
        return out;
    }

    private Object interest(Req r) {
        List<Object> out = new ArrayList<Object>();
        for (User u : recommended(30)) {
            // Where the suggestion comes from (the app's reasons): 5 same place as the viewer, 4 popular.
            boolean samePlace = s.viewer() != null && !u.addr.isEmpty() && u.addr.equals(s.viewer().addr);
            out.add(Json.obj("user", s.userJ(u), "picList", photosOf(u, 3), "picCount", s.photoCount(u),
                    "source", samePlace ? 5 : 4, "isFollow", s.viewer() != null && s.viewer().follows.contains(u.id)));
        }
        return Json.obj("list", out, "sp", String.valueOf(out.size()));
    }

    /** Featured users: those with the most fans and photos. */
    static List<User> featuredUsers(final Store s, int max) {
        List<User> l = new ArrayList<User>();
        for (User u : s.users.values()) if (s.photoCount(u) > 0) l.add(u);
        Collections.sort(l, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                int c = Integer.compare(s.fans(b).size(), s.fans(a).size());
                return c != 0 ? c : Integer.compare(s.photoCount(b), s.photoCount(a));
            }
        });
        return Store.page(l, 0, max);
    }

    private Object featured() {
        List<Object> out = new ArrayList<Object>();
        for (User u : featuredUsers(s, 10)) {
            Map<String, Object> m = s.userStatJ(u);
            m.put("photoList", photosOf(u, 3));
            out.add(m);
        }
        return Json.obj("list", out);
    }

    /** The seeded categories, each with a cover from an album of that category (cover and etag). */
    static List<Object> categories(Store s) {
        List<Object> out = new ArrayList<Object>();
        for (String[] c : Store.CATEGORIES) {
            String etag = null;
            for (Album a : Albums.inCategory(s, c[0])) {
                etag = s.coverEtag(a);
                if (etag != null) break;
            }
            out.add(Json.obj("name", c[1], "k", c[0], "tagId", c[0], "cover", s.etagJ(etag), "etag", s.etagJ(etag)));
        }
        return out;
    }

    private Object postInterests(Req r) {
        User me = s.me();
        me.likeTags.clear();
        for (String k : r.str("keyStr").split(",")) {
            k = k.trim();
            for (String[] c : Store.CATEGORIES) if (c[0].equals(k) && !me.likeTags.contains(k)) me.likeTags.add(k);
        }
        return Json.obj("success", "true", "likeTagNames", s.tagNames(me));
    }
}
