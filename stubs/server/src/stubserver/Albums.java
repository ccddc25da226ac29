// Stand-in for the app's server (stubs/server): albums and their members and followers, photo
// upload auth, the multipart upload and the file store, photos, comments, likes, reports, feeds,
// discovery (banners, categories, nearby and city photos), recommendations, search, topics and the
// watermark plaza.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Api;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Raw;
import stubserver.StubServer.Req;
import stubserver.Store.Album;
import stubserver.Store.Blob;
import stubserver.Store.Comment;
import stubserver.Store.Like;
import stubserver.Store.Photo;
import stubserver.Store.User;

/**
 * Binds URL paths to handlers in a route map, all sharing one Albums instance over the given
 * Store, so every handler reads and changes the same albums, photos, comments, likes, requests and
 * files. Handlers read request parameters, query or update the Store and answer with JSON-style
 * maps and lists, a Raw body for files and the featured page, or an ApiError carrying a numeric
 * code. Uploading takes two calls in order: photoUploadAuth saves a ticket (etag, owner id, expiry
 * one hour ahead) under a random token, and the multipart upload spends that token, falling back
 * to the viewer when the ticket is missing or expired. Discovery, banners, topics, feeds and
 * recommendations share two rankings: ranked scores public albums that have photos by photos,
 * likes, comments, followers and recommends, and topPhotos orders public photos by twice their
 * likes plus their comments.
 */
final class Albums {

    static final int ALBUM_EXISTS = 100570;
    static final int ALBUM_CLOSED = 10641;
    static final int ALREADY_APPLIED = 10642;
    static final int COMMENT_FAILED = 10627;
    private static final long UPLOAD_TICKET_MS = 60 * 60 * 1000L;

    private final Store s;

    private Albums(Store s) {
        this.s = s;
    }

    static void register(Map<String, Api> routes, Store store) {
        final Albums a = new Albums(store);
        routes.put("/album/create", r -> a.create(r));
        routes.put("/album/update", r -> a.update(r));
        routes.put("/album/setCover", r -> a.setCover(r));
        routes.put("/album/delete", r -> a.delete(r));
        routes.put("/album/detail", r -> a.detail(r));
        routes.put("/album/follow", r -> a.follow(r));
        routes.put("/album/followerQuit", r -> a.followerQuit(r));
        routes.put("/album/memberQuit", r -> a.memberQuit(r));
        routes.put("/album/removeMembers", r -> a.removeMembers(r));
        routes.put("/album/removeFollowers", r -> a.removeFollowers(r));
        routes.put("/album/listMembers", r -> a.members(r, false, 0));
        routes.put("/album/listMembers/firstOwner", r -> a.members(r, true, 0));
        routes.put("/album/listTopMembers", r -> a.members(r, true, 5));
        routes.put("/album/listFollowers", r -> a.followers(r));
        routes.put("/album/listPhotos", r -> a.listPhotos(r));
        routes.put("/album/listPhotosV2", r -> a.listPhotos(r));
        routes.put("/album/listPhotosByUserId", r -> a.photosByUser(r));
        routes.put("/album/addPhotos", r -> a.addPhotos(r));
        routes.put("/album/removePhotos", r -> a.removePhotos(r));
        routes.put("/album/photoReport", r -> a.report(r, true));
        routes.put("/album/albumReport", r -> a.report(r, false));
        routes.put("/album/photoUploadAuth", r -> a.uploadAuth(r));
        routes.put("/album/photoUpload", r -> a.upload(r));
        routes.put("/stub-upload", r -> a.upload(r));
        routes.put("/stub-file/", r -> a.file(r));
        routes.put("/album/photoInfo", r -> a.photoInfo(r));
        routes.put("/album/listAlbumDetailByIds", r -> a.albumsByIds(r, false));
        routes.put("/album/inner/listAlbumDetailByIds", r -> a.albumsByIds(r, false));
        routes.put("/album/listAlbumMoreDetailByIds", r -> a.albumsByIds(r, true));
        routes.put("/album/inner/listPhotoDetailByIds", r -> a.photosByIds(r));
        routes.put("/album/inner/markAlbumMembers", r -> a.markMembers(r));
        routes.put("/album/recommand", r -> a.recommendAlbum(r));
        routes.put("/album/inviteMembers", r -> a.inviteMembers(r));
        routes.put("/album/memberJoin", r -> a.memberJoin(r, true));
        routes.put("/album/memberRefuse", r -> a.memberJoin(r, false));
        routes.put("/album/listDiscovery", r -> a.discovery(r));
        routes.put("/album/listDiscoveryV2/index", r -> a.discovery(r));
        routes.put("/album/listDiscovery/listTags", r -> Json.obj("category", Accounts.categories(a.s)));
        routes.put("/album/listDiscovery/listByTag", r -> a.listByTag(r));
        routes.put("/album/discoveryBanners/index", r -> a.banners());
        routes.put("/album/discoveryBanners/detail", r -> a.bannerDetail(r));
        routes.put("/album/discoveryBanners/bannerCity", r -> a.cityPhotos(r));
        routes.put("/album/nearPhotos/index", r -> a.nearby(r));
        routes.put("/album/checkUpdate", r -> {
            throw new ApiError(404, "no watermark library newer than the app's own");
        });
        routes.put("/album/waterLib/getCate", r -> Json.obj("list", java.util.Arrays.asList(
                Json.obj("cateId", "hot", "name", "热门"), Json.obj("cateId", "new", "name", "最新"))));
        routes.put("/album/waterLib/getWater", r -> a.watermarks(r, null));
        routes.put("/album/waterLib/getMyRecent", r -> a.watermarks(r, r.has("uid") ? r.str("uid") : a.s.me().id));
        routes.put("/comment/addComm", r -> a.addComment(r));
        routes.put("/comment/deleteComm", r -> a.deleteComment(r));
        routes.put("/comment/getComm", r -> a.getComments(r));
        routes.put("/comment/getAll", r -> a.getAll(r));
        routes.put("/comment/addLike", r -> a.addLike(r));
        routes.put("/comment/getLike", r -> a.getLikes(r));
        routes.put("/feed/userFeed", r -> a.userFeed(r));
        routes.put("/feed/all", r -> a.publicFeed(r));
        routes.put("/feed/albumFeed", r -> a.albumFeed(r));
        routes.put("/feed/latestLikes", r -> a.latestLikes());
        routes.put("/rec/albumRec", r -> a.albumRec());
        routes.put("/rec/picRec", r -> a.picRec(r));
        routes.put("/rec/relatedPicRec", r -> a.relatedPics(r));
        routes.put("/finder/searchUser", r -> a.searchUsers(r));
        routes.put("/finder/searchAlbum", r -> a.searchAlbums(r));
        routes.put("/finder/search", r -> Json.obj("album", a.searchAlbums(r), "user", a.searchUsers(r)));
        routes.put("/tag/getTopic", r -> a.topic(r));
        routes.put("/inform/getNewAd", r -> a.splash());
        routes.put("/stub-page/featured", r -> a.featuredPage());
    }

    // ---- shared queries ---------------------------------------------------------------------

    /** Public albums whose owner picked the category as an interest or whose name/desc names it. */
    static List<Album> inCategory(Store s, String key) {
        String name = null;
        for (String[] c : Store.CATEGORIES) if (c[0].equals(key)) name = c[1];
        List<Album> l = new ArrayList<Album>();
        for (Album a : ranked(s)) {
            User owner = s.users.get(a.ownerId);
            boolean byTag = owner != null && owner.likeTags.contains(key);
            boolean byText = name != null && (a.name.contains(name) || a.desc.contains(name));
            if (key == null || key.isEmpty() || byTag || byText) l.add(a);
        }
        return l;
    }

    /** Public albums with photos, most active first (likes, photos, followers). */
    static List<Album> ranked(final Store s) {
        final Map<Integer, Integer> score = new HashMap<Integer, Integer>();
        List<Album> l = new ArrayList<Album>();
        for (Album a : s.albums.values()) {
            if (a.deleted || "private".equalsIgnoreCase(a.access)) continue;
            int n = 0;
            for (Photo p : s.albumPhotos(a)) n += 1 + 2 * p.likes.size() + p.comments.size();
            if (n == 0) continue;
            score.put(a.id, n + 3 * a.followers.size() + 5 * a.recommends);
            l.add(a);
        }
        Collections.sort(l, new Comparator<Album>() {
            @Override
            public int compare(Album x, Album y) {
                int c = Integer.compare(score.get(y.id), score.get(x.id));
                return c != 0 ? c : Long.compare(y.update, x.update);
            }
        });
        return l;
    }

    /** Photos of public albums, newest first. */
    private List<Photo> publicPhotos() {
        List<Photo> l = new ArrayList<Photo>();
        for (Photo p : s.visiblePhotos()) {
            if (!"private".equalsIgnoreCase(s.albums.get(p.albumId).access)) l.add(p);
        }
        return l;
    }

    /** Public photos, most liked first. */
    private List<Photo> topPhotos() {
        List<Photo> l = publicPhotos();
        Collections.sort(l, new Comparator<Photo>() {
            @Override
            public int compare(Photo a, Photo b) {
                int c = Integer.compare(b.likes.size() * 2 + b.comments.size(), a.likes.size() * 2 + a.comments.size());
                return c != 0 ? c : Store.NEWEST.compare(a, b);
            }
        });
        return l;
    }

    private List<Object> photoList(List<Photo> l, boolean withAlbum) {
        List<Object> out = new ArrayList<Object>();
        for (Photo p : l) out.add(s.photoJ(p, withAlbum));
        return out;
    }

    private List<Object> albumList(List<Album> l) {
        List<Object> out = new ArrayList<Object>();
        for (Album a : l) out.add(s.albumJ(a));
        return out;
    }

    private Album visibleAlbum(Req r) {
        Album a = s.album(r.integer("albumId", -1));
        if (!s.canSee(a)) throw new ApiError(ALBUM_CLOSED, "private album");
        return a;
    }

    private Album ownAlbum(Req r) {
        Album a = s.album(r.integer("albumId", -1));
        if (!a.ownerId.equals(s.me().id)) throw new ApiError(401, "only the album owner may do this");
        return a;
    }

    private static List<String> csv(String v) {
        List<String> l = new ArrayList<String>();
        for (String x : v.split(",")) if (!x.trim().isEmpty()) l.add(x.trim());
        return l;
    }

    // ---- albums -----------------------------------------------------------------------------

    private Object create(Req r) {
        User me = s.me();
        String name = r.need("name").trim();
        for (Album x : s.albums.values()) {
            if (!x.deleted && x.ownerId.equals(me.id) && x.name.equals(name)) throw new ApiError(ALBUM_EXISTS, "album exists");
        }
        Album a = new Album();
        a.id = s.newAlbumId();
        a.ownerId = me.id;
        a.name = name;
        a.desc = r.str("desc");
        if (r.has("access")) a.access = r.str("access");
        if (r.has("allowApplyForMember")) a.allow = r.str("allowApplyForMember");
        if (r.has("cover")) a.coverEtag = r.str("cover");
        a.create = a.update = System.currentTimeMillis();
        a.members.put(me.id, a.create);
        s.albums.put(a.id, a);
        for (String uid : csv(r.str("members"))) s.invite(a, me, uid);
        return s.albumJ(a);
    }

    private Object update(Req r) {
        Album a = ownAlbum(r);
        User me = s.me();
        if (r.has("name")) {
            String name = r.str("name").trim();
            for (Album x : s.albums.values()) {
                if (x != a && !x.deleted && x.ownerId.equals(me.id) && x.name.equals(name)) throw new ApiError(ALBUM_EXISTS, "album exists");
            }
            a.name = name;
        }
        if (r.params.containsKey("desc")) a.desc = r.str("desc");
        if (r.has("access")) a.access = r.str("access");
        if (r.has("allowApplyForMember")) a.allow = r.str("allowApplyForMember");
        if (r.has("cover")) a.coverEtag = r.str("cover");
        a.update = System.currentTimeMillis();
        for (String uid : csv(r.str("members"))) s.invite(a, me, uid);
        return s.albumJ(a);
    }

    private Object setCover(Req r) {
        Album a = ownAlbum(r);
        String cover = r.need("cover");
        Photo p = cover.matches("\\d+") ? s.photos.get(Integer.parseInt(cover)) : null;
        a.coverEtag = p != null && p.albumId == a.id ? p.etag : cover;
        a.update = System.currentTimeMillis();
        return Json.obj("updated", "true");
    }

    private Object delete(Req r) {
        Album a = ownAlbum(r);
        a.deleted = true;
        for (Photo p : s.albumPhotos(a)) p.deleted = true;
        return Json.obj("success", "true", "deleted", "true");
    }

    private Object detail(Req r) {
        Album a = visibleAlbum(r);
        a.reads++;
        return s.albumJ(a);
    }

    /** Follows an album; both clients' shapes: the album, plus success for the older client. */
    private Object follow(Req r) {
        User me = s.me();
        Album a = visibleAlbum(r);
        if (!a.followers.containsKey(me.id)) a.followers.put(me.id, System.currentTimeMillis());
        Map<String, Object> m = s.albumJ(a);
        m.put("success", "true");
        return m;
    }

    private Object followerQuit(Req r) {
        User me = s.me();
        Album a = s.album(r.integer("albumId", -1));
        a.followers.remove(me.id);
        Map<String, Object> m = s.albumJ(a);
        m.put("deleted", "true");
        return m;
    }

    private void dropMember(Album a, String uid, boolean clear) {
        a.members.remove(uid);
        if (clear) for (Photo p : s.albumPhotos(a)) if (p.ownerId.equals(uid)) p.deleted = true;
        a.update = System.currentTimeMillis();
    }

    private Object memberQuit(Req r) {
        User me = s.me();
        Album a = s.album(r.integer("albumId", -1));
        if (a.ownerId.equals(me.id)) throw new ApiError(401, "the owner cannot quit; delete the album instead");
        if (!a.members.containsKey(me.id)) throw new ApiError(401, "not a member");
        dropMember(a, me.id, "yes".equalsIgnoreCase(r.str("clear")));
        return Json.obj("deleted", "true");
    }

    private Object removeMembers(Req r) {
        Album a = ownAlbum(r);
        for (String uid : csv(r.need("members"))) {
            if (!uid.equals(a.ownerId)) dropMember(a, uid, "yes".equalsIgnoreCase(r.str("clear")));
        }
        return Json.obj("deleted", "true");
    }

    private Object removeFollowers(Req r) {
        Album a = ownAlbum(r);
        for (String uid : csv(r.any("followers", "members"))) a.followers.remove(uid);
        return Json.obj("deleted", "true");
    }

    /** Members (owner first when asked), those added after ts (seconds), at most len. */
    private Object members(Req r, boolean ownerFirst, int max) {
        Album a = visibleAlbum(r);
        long ts = Store.msOf(r.str("ts"), 0);
        int len = r.integer("len", max);
        List<String> ids = new ArrayList<String>();
        if (ownerFirst && ts == 0) ids.add(a.ownerId);
        for (Map.Entry<String, Long> e : a.members.entrySet()) {
            if (ids.contains(e.getKey()) || e.getValue() <= ts) continue;
            if (ownerFirst && e.getKey().equals(a.ownerId)) continue;
            ids.add(e.getKey());
        }
        List<Object> out = new ArrayList<Object>();
        for (String id : Store.page(ids, 0, len)) out.add(s.memberJ(a, id));
        return out;
    }

    private Object followers(Req r) {
        Album a = visibleAlbum(r);
        long ts = Store.msOf(r.str("ts"), 0);
        List<Object> out = new ArrayList<Object>();
        for (Map.Entry<String, Long> e : a.followers.entrySet()) {
            if (e.getValue() <= ts) continue;
            out.add(Json.obj("fid", e.getKey(), "aid", a.id, "add", Store.secs(e.getValue()),
                    "follower", s.userStatJ(s.users.get(e.getKey()))));
        }
        return Store.page(out, 0, r.integer("len", 0));
    }

    /** Photos added before ts (seconds; none = from the newest), newest first, at most len. */
    private List<Photo> before(List<Photo> l, Req r) {
        long ts = Store.msOf(r.str("ts"), Long.MAX_VALUE);
        List<Photo> out = new ArrayList<Photo>();
        for (Photo p : l) if (p.added < ts) out.add(p);
        return Store.page(out, 0, r.integer("len", 0));
    }

    private Object listPhotos(Req r) {
        Album a = visibleAlbum(r);
        return photoList(before(s.albumPhotos(a), r), false);
    }

    private Object photosByUser(Req r) {
        String uid = r.has("oid") ? r.str("oid") : s.me().id;
        s.user(uid);
        List<Photo> l = new ArrayList<Photo>();
        for (Photo p : s.visiblePhotos()) if (p.ownerId.equals(uid)) l.add(p);
        return photoList(before(l, r), true);
    }

    /** Adds uploaded photos (their etags) to an album; answers the new photo ids. */
    private Object addPhotos(Req r) {
        User me = s.me();
        Album a = s.album(r.integer("albumId", -1));
        if (!a.members.containsKey(me.id)) throw new ApiError(401, "only members may publish to this album");
        List<Object> ids = new ArrayList<Object>();
        for (String etag : csv(r.need("photos"))) {
            Photo p = newPhoto(a, me, etag, r.str("desc"));
            place(p, r);
            p.waterId = r.str("waterId");
            ids.add(String.valueOf(p.id));
        }
        return ids;
    }

    Photo newPhoto(Album a, User owner, String etag, String desc) {
        Photo p = new Photo();
        p.id = s.newPhotoId();
        p.albumId = a.id;
        p.ownerId = owner.id;
        p.etag = etag;
        p.desc = desc == null ? "" : desc;
        p.added = System.currentTimeMillis();
        s.photos.put(p.id, p);
        a.update = p.added;
        return p;
    }

    /** Location from lat/lon and the poi JSON the app sends: {name:"City·Title", addr, lat, lon, poiUid}. */
    private void place(Photo p, Req r) {
        Map<String, Object> poi = Json.parseObject(r.str("poi"));
        double lat = r.dbl("lat", Double.NaN);
        double lon = r.dbl("lon", Double.NaN);
        if (poi != null) {
            String name = poi.get("name") == null ? "" : poi.get("name").toString();
            p.place = name;
            int dot = name.indexOf('·');
            p.city = dot > 0 ? name.substring(0, dot) : "";
            p.poiId = poi.get("poiUid") == null ? "" : poi.get("poiUid").toString();
            for (Store.Place pl : s.places) {
                if (pl.poiId.equals(p.poiId)) p.city = pl.city;
            }
            if (Double.isNaN(lat) && poi.get("lat") instanceof Number) lat = ((Number) poi.get("lat")).doubleValue();
            if (Double.isNaN(lon) && poi.get("lon") instanceof Number) lon = ((Number) poi.get("lon")).doubleValue();
        }
        if (!Double.isNaN(lat) && !Double.isNaN(lon) && (lat != 0 || lon != 0)) {
            p.lat = lat;
            p.lon = lon;
        }
    }

    private Object removePhotos(Req r) {
        User me = s.me();
        Album a = s.album(r.integer("albumId", -1));
        for (String id : csv(r.need("photos"))) {
            Photo p = id.matches("\\d+") ? s.photos.get(Integer.parseInt(id)) : null;
            if (p == null || p.albumId != a.id) continue;
            if (!p.ownerId.equals(me.id) && !a.ownerId.equals(me.id)) throw new ApiError(401, "not your photo");
            p.deleted = true;
        }
        return Json.obj("success", "true");
    }

    private Object report(Req r, boolean photo) {
        s.me();
        if (photo) s.photo(r.integer("photoId", -1)).reports++;
        else s.album(r.integer("albumId", -1)).reports++;
        return Json.obj("success", "true");
    }

    // ---- upload and files -------------------------------------------------------------------

    private Object uploadAuth(Req r) {
        User me = s.me();
        String etag = r.need("etag");
        String token = s.randomHex(16);
        long expires = System.currentTimeMillis() + UPLOAD_TICKET_MS;
        s.uploadTickets.put(token, new Object[]{etag, me.id, expires});
        return Json.obj("url", s.base() + "/stub-upload", "token", token,
                "exist", s.files.containsKey(etag) ? "true" : "false", "expires", Store.secs(expires));
    }

    /** The multipart upload: file, key (the etag), token (from the upload auth) and x: fields. */
    private Object upload(Req r) {
        byte[] data = r.files.get("file");
        if (data == null || data.length == 0) throw new ApiError(401, "no file part");
        User owner = null;
        Object[] ticket = s.uploadTickets.get(r.str("token"));
        if (ticket != null && (Long) ticket[2] > System.currentTimeMillis()) owner = s.users.get((String) ticket[1]);
        if (owner == null) owner = s.viewer();
        if (owner == null) throw new ApiError(401, "invalid upload token");
        String key = r.has("key") ? r.str("key") : ticket != null ? (String) ticket[0]
                : Store.md5(new String(data, StandardCharsets.ISO_8859_1));
        Blob b = s.putFile(key, data, owner, r.str("x:customExif"));
        return Json.obj("key", key, "hash", key, "url", s.base() + "/stub-file/" + key, "width", b.width, "height", b.height);
    }

    private Object file(Req r) {
        String key = r.path.substring("/stub-file/".length());
        Blob b = s.files.get(key);
        if (b == null) return new Raw(404, "text/plain; charset=utf-8", ("no file " + key).getBytes(StandardCharsets.UTF_8));
        return new Raw(200, b.type, b.data);
    }

    /** The exif and location kept for each etag asked for: {etag: {exif, location}}. */
    private Object photoInfo(Req r) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (String etag : csv(r.need("etags"))) {
            Blob b = s.files.get(etag);
            String place = "";
            for (Photo p : s.photos.values()) if (etag.equals(p.etag) && !p.place.isEmpty()) place = p.place;
            out.put(etag, Json.obj("exif", b == null ? "" : b.exif, "location", place));
        }
        return out;
    }

    private Object albumsByIds(Req r, boolean more) {
        List<Object> out = new ArrayList<Object>();
        for (String id : csv(r.any("albums", "albumIds", "ids"))) {
            Album a = id.matches("\\d+") ? s.albums.get(Integer.parseInt(id)) : null;
            if (a == null || a.deleted || !s.canSee(a)) continue;
            if (more) {
                out.add(Json.obj("album", s.albumJ(a), "picList", photoList(Store.page(s.albumPhotos(a), 0, 9), false)));
            } else {
                out.add(s.albumJ(a));
            }
        }
        return out;
    }

    private Object photosByIds(Req r) {
        List<Object> out = new ArrayList<Object>();
        for (String id : csv(r.any("pids", "photos", "ids"))) {
            Photo p = id.matches("\\d+") ? s.photos.get(Integer.parseInt(id)) : null;
            if (p != null && !p.deleted && s.canSee(s.albums.get(p.albumId))) out.add(s.photoJ(p, true));
        }
        return out;
    }

    /** Marks which of the given users are members of the album. */
    private Object markMembers(Req r) {
        Album a = s.album(r.integer("albumId", -1));
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (String uid : csv(r.any("members", "uids", "userIds"))) out.put(uid, a.members.containsKey(uid) ? 1 : 0);
        return out;
    }

    private Object recommendAlbum(Req r) {
        s.me();
        Album a = visibleAlbum(r);
        a.recommends++;
        return Json.obj("data", "true");
    }

    private Object inviteMembers(Req r) {
        User me = s.me();
        Album a = s.album(r.integer("albumId", -1));
        if (!a.members.containsKey(me.id)) throw new ApiError(401, "only members may invite");
        for (String uid : csv(r.any("members", "invitee"))) s.invite(a, me, uid);
        return Json.obj("feed", new ArrayList<Object>(), "lastId", "0",
                "serverTime", Store.secs(System.currentTimeMillis()), "success", "true");
    }

    /** Accepts (or refuses) a pending invitation of the album for member (default: the viewer). */
    private Object memberJoin(Req r, boolean accept) {
        User me = s.me();
        Album a = s.album(r.integer("albumId", -1));
        String member = r.has("member") ? r.str("member") : me.id;
        boolean found = false;
        for (Store.Request q : s.requests.values()) {
            if (q.albumId != a.id || !"nromal".equals(q.status)) continue;
            boolean invitedMe = !q.application && q.to.equals(member) && member.equals(me.id);
            boolean appliedToMe = q.application && q.from.equals(member) && a.ownerId.equals(me.id);
            if (!invitedMe && !appliedToMe) continue;
            q.status = accept ? "agree" : "reject";
            found = true;
        }
        if (!found) throw new ApiError(401, "no pending invitation or application");
        if (accept) s.join(a, member);
        return Json.obj("success", "true");
    }

    // ---- comments and likes -----------------------------------------------------------------

    private Object addComment(Req r) {
        User me = s.me();
        Photo p = s.photo(r.integer("photoId", -1));
        if (!s.canSee(s.albums.get(p.albumId))) throw new ApiError(ALBUM_CLOSED, "private album");
        String text = r.str("content").trim();
        if (text.isEmpty()) throw new ApiError(COMMENT_FAILED, "empty comment");
        Comment c = new Comment();
        c.id = s.newId("c");
        c.photoId = p.id;
        c.type = r.integer("type", 1);
        c.senderId = me.id;
        c.replyId = r.has("replyId") ? r.str("replyId") : null;
        c.receiverId = r.has("receiverId") && s.users.containsKey(r.str("receiverId")) ? r.str("receiverId") : p.ownerId;
        c.text = text;
        c.time = System.currentTimeMillis();
        p.comments.add(c);
        s.comments.put(c.id, c);
        Store.Notice n = s.notice(c.receiverId, c.replyId == null ? "1" : "2", me, p, null, true);
        if (n != null) {
            n.commentId = c.id;
            Album a = s.albums.get(p.albumId);
            Map<String, Object> ext = s.messageExt(a, p, c.id, me);
            ext.put("commentId", c.id);
            s.im(me.id, c.receiverId, text, Json.obj("type", "comm", "msgid", c.id, "albumId", a.id, "extBodies", ext));
        }
        return s.commentJ(c);
    }

    private Object deleteComment(Req r) {
        User me = s.me();
        Comment c = s.comments.get(r.need("id"));
        if (c == null) throw new ApiError(404, "no such comment");
        Photo p = s.photos.get(c.photoId);
        Album a = s.albums.get(p.albumId);
        if (!c.senderId.equals(me.id) && !p.ownerId.equals(me.id) && !a.ownerId.equals(me.id)) {
            throw new ApiError(401, "not your comment");
        }
        p.comments.remove(c);
        s.comments.remove(c.id);
        return Boolean.TRUE;
    }

    /** A page of comments, newest first by default (sort=1 oldest first), older than ep. */
    private Map<String, Object> commentPage(Photo p, Req r, int count) {
        List<Comment> l = new ArrayList<Comment>(p.comments);
        final boolean ascending = r.integer("sort", -1) == 1;
        Collections.sort(l, new Comparator<Comment>() {
            @Override
            public int compare(Comment a, Comment b) {
                return ascending ? Long.compare(a.time, b.time) : Long.compare(b.time, a.time);
            }
        });
        long ep = Store.msOf(r.str("ep"), -1);
        List<Comment> out = new ArrayList<Comment>();
        for (Comment c : l) {
            if (ep >= 0 && (ascending ? c.time <= ep : c.time >= ep)) continue;
            if (out.size() >= count) break;
            out.add(c);
        }
        List<Object> list = new ArrayList<Object>();
        for (Comment c : out) list.add(s.commentJ(c));
        String sp = out.isEmpty() ? r.str("sp") : Store.secs(out.get(0).time);
        String newEp = out.isEmpty() ? r.str("ep") : Store.secs(out.get(out.size() - 1).time);
        return Json.obj("sp", sp, "ep", newEp, "photoId", p.id, "list", list);
    }

    private Object getComments(Req r) {
        Photo p = s.photo(r.integer("photoId", -1));
        return commentPage(p, r, r.integer("count", 20));
    }

    private Object getAll(Req r) {
        Photo p = s.photo(r.integer("photoId", -1));
        Album a = s.albums.get(p.albumId);
        if (!s.canSee(a)) throw new ApiError(ALBUM_CLOSED, "private album");
        Map<String, Object> comms = commentPage(p, r, r.integer("commCnt", 20));
        List<Object> likes = new ArrayList<Object>();
        List<Like> ls = new ArrayList<Like>(p.likes.values());
        Collections.reverse(ls);
        for (Like l : ls) likes.add(s.likeJ(l));
        return Json.obj("photoId", p.id, "commSp", comms.get("sp"), "commEp", comms.get("ep"),
                "likeSp", ls.isEmpty() ? "" : Store.secs(ls.get(0).time),
                "likeEp", ls.isEmpty() ? "" : Store.secs(ls.get(ls.size() - 1).time),
                "likes", likes, "comms", comms.get("list"), "photo", s.photoJ(p, true), "album", s.albumJ(a),
                "serverTime", System.currentTimeMillis() / 1000.0);
    }

    /** Likes a photo once; code 1 for a new like, 2 when it was liked already. */
    private Object addLike(Req r) {
        User me = s.me();
        Photo p = s.photo(r.integer("photoId", -1));
        if (!s.canSee(s.albums.get(p.albumId))) throw new ApiError(ALBUM_CLOSED, "private album");
        Like l = p.likes.get(me.id);
        int code = 2;
        if (l == null) {
            l = new Like();
            l.id = s.newId("l");
            l.photoId = p.id;
            l.userId = me.id;
            l.time = System.currentTimeMillis();
            p.likes.put(me.id, l);
            s.notice(p.ownerId, "1", me, p, null, false);
            s.notice(p.ownerId, "3", me, p, null, true);
            code = 1;
        }
        return Json.obj("code", code, "like", s.likeJ(l), "likes", p.likes.size());
    }

    private Object getLikes(Req r) {
        Photo p = s.photo(r.integer("photoId", -1));
        List<Like> ls = new ArrayList<Like>(p.likes.values());
        Collections.reverse(ls);
        long ep = Store.msOf(r.str("ep"), -1);
        List<Object> out = new ArrayList<Object>();
        Like last = null;
        Like first = null;
        for (Like l : ls) {
            if (ep >= 0 && l.time >= ep) continue;
            if (out.size() >= r.integer("count", 30)) break;
            if (first == null) first = l;
            last = l;
            out.add(s.likeJ(l));
        }
        return Json.obj("sp", first == null ? r.str("sp") : Store.secs(first.time),
                "ep", last == null ? r.str("ep") : Store.secs(last.time), "list", out);
    }

    // ---- feeds ------------------------------------------------------------------------------

    private Map<String, Object> publishItem(Photo p) {
        List<Object> likers = new ArrayList<Object>();
        for (String uid : p.likes.keySet()) {
            if (likers.size() >= 10) break;
            likers.add(s.userJ(s.users.get(uid)));
        }
        List<Object> comms = new ArrayList<Object>();
        for (int i = p.comments.size() - 1; i >= 0 && comms.size() < 3; i--) comms.add(s.commentJ(p.comments.get(i)));
        return Json.obj("feedType", "user_publish", "feedTime", Store.secs(p.added),
                "userInfo", s.userJ(s.users.get(p.ownerId)), "album", s.albumJ(s.albums.get(p.albumId)),
                "photo", s.photoJ(p, false), "likeList", likers, "commList", comms);
    }

    /** Sorts items by feedTime (newest first), keeps those older than lastId, and pages them. */
    private Object feedPage(List<Map<String, Object>> items, Req r) {
        Collections.sort(items, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(Store.msOf((String) b.get("feedTime"), 0), Store.msOf((String) a.get("feedTime"), 0));
            }
        });
        long lastId = Store.msOf(r.str("lastId"), Long.MAX_VALUE);
        List<Object> out = new ArrayList<Object>();
        int num = r.integer("num", 20);
        String last = r.has("lastId") ? r.str("lastId") : "0";
        for (Map<String, Object> m : items) {
            if (Store.msOf((String) m.get("feedTime"), 0) >= lastId) continue;
            if (out.size() >= num) break;
            out.add(m);
            last = (String) m.get("feedTime");
        }
        return Json.obj("feed", out, "lastId", last);
    }

    private Object userFeed(Req r) {
        User me = s.me();
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (Photo p : s.feedPhotos(me)) items.add(publishItem(p));
        for (String uid : me.follows) {
            List<Like> likes = likesBy(uid);
            if (likes.isEmpty()) continue;
            List<Object> pics = new ArrayList<Object>();
            for (Like l : Store.page(likes, 0, 9)) pics.add(s.photoJ(s.photos.get(l.photoId), false));
            items.add(Json.obj("feedType", "like", "feedTime", Store.secs(likes.get(0).time),
                    "likeList", java.util.Collections.singletonList(s.userJ(s.users.get(uid))), "pictures", pics));
        }
        // Photos of interest: what the viewer would be recommended, once there are five of them.
        List<Photo> interest = recommendedPhotos();
        if (interest.size() >= 5) {
            List<Photo> pics = Store.page(interest, 0, 9);
            long newest = 0;
            for (Photo p : pics) newest = Math.max(newest, p.added);
            items.add(Json.obj("feedType", "interest_photo", "feedTime", Store.secs(newest),
                    "pictures", photoList(pics, false)));
        }
        if (!r.has("lastId")) me.feedRead = System.currentTimeMillis();
        return feedPage(items, r);
    }

    /** Likes by a user on photos the viewer may see, newest first. */
    private List<Like> likesBy(String uid) {
        List<Like> l = new ArrayList<Like>();
        for (Photo p : s.visiblePhotos()) {
            Like x = p.likes.get(uid);
            if (x != null) l.add(x);
        }
        Collections.sort(l, new Comparator<Like>() {
            @Override
            public int compare(Like a, Like b) {
                return Long.compare(b.time, a.time);
            }
        });
        return l;
    }

    private Object publicFeed(Req r) {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (Photo p : publicPhotos()) items.add(publishItem(p));
        return feedPage(items, r);
    }

    private Object albumFeed(Req r) {
        User me = s.me();
        Map<Integer, List<Photo>> byAlbum = new LinkedHashMap<Integer, List<Photo>>();
        for (Photo p : s.feedPhotos(me)) {
            Album a = s.albums.get(p.albumId);
            if (!a.members.containsKey(me.id) && !a.followers.containsKey(me.id)) continue;
            List<Photo> l = byAlbum.get(a.id);
            if (l == null) byAlbum.put(a.id, l = new ArrayList<Photo>());
            l.add(p);
        }
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (Map.Entry<Integer, List<Photo>> e : byAlbum.entrySet()) {
            List<Photo> l = e.getValue();
            int fresh = 0;
            for (Photo p : l) if (p.added > me.feedRead) fresh++;
            items.add(Json.obj("feedType", "album_publish", "feedTime", Store.secs(l.get(0).added), "updateNum", fresh,
                    "album", s.albumJ(s.albums.get(e.getKey())), "pictures", photoList(Store.page(l, 0, 9), false)));
        }
        return feedPage(items, r);
    }

    private Object latestLikes() {
        User me = s.me();
        List<Object> out = new ArrayList<Object>();
        for (String uid : me.follows) {
            List<Like> likes = likesBy(uid);
            if (likes.isEmpty()) continue;
            List<Object> pics = new ArrayList<Object>();
            for (Like l : Store.page(likes, 0, 9)) pics.add(s.photoJ(s.photos.get(l.photoId), true));
            out.add(Json.obj("user", s.userJ(s.users.get(uid)), "pictures", pics));
        }
        return out;
    }

    // ---- discovery --------------------------------------------------------------------------

    private Object discovery(Req r) {
        int sp = r.integer("sp", 0);
        int count = r.integer("count", 30);
        List<Object> out = new ArrayList<Object>();
        for (Photo p : Store.page(publicPhotos(), sp, count)) out.add(Json.obj("photoAlbum", s.photoJ(p, true)));
        return Json.obj("sp", String.valueOf(sp + out.size()), "list", out);
    }

    private Object listByTag(Req r) {
        List<Album> l = inCategory(s, r.str("tagId"));
        int sp = r.integer("sp", 0);
        List<Album> pg = Store.page(l, sp, r.integer("limit", 20));
        Map<String, Object> m = Json.obj("list", albumList(pg), "sp", String.valueOf(sp + pg.size()));
        if (!l.isEmpty()) m.put("rec", s.albumJ(l.get(0)));
        return m;
    }

    /** Banners drawn from what the server holds: top album, featured albums, users, photos, cities, a page. */
    private Object banners() {
        List<Object> out = new ArrayList<Object>();
        List<Album> top = ranked(s);
        List<Photo> pics = topPhotos();
        if (!top.isEmpty()) {
            Album a = top.get(0);
            out.add(banner("album-" + a.id, "album", a.id, a.name, a.desc, "", s.coverEtag(a)));
            out.add(banner("subject", "subject", 0, "精选相册", top.size() + "个相册", "", s.coverEtag(top.get(Math.min(1, top.size() - 1)))));
        }
        List<User> users = Accounts.featuredUsers(s, Integer.MAX_VALUE);
        if (!users.isEmpty()) {
            Photo p = latestOf(users.get(0).id);
            out.add(banner("user", "user", 0, "推荐摄影师", users.get(0).nickname, "", p == null ? null : p.etag));
        }
        if (!pics.isEmpty()) {
            out.add(banner("topic", "topic", 0, "最受欢迎的照片", pics.get(0).desc, "", pics.get(0).etag));
        }
        Map<String, List<Photo>> cities = cities();
        if (!cities.isEmpty()) {
            Map.Entry<String, List<Photo>> e = cities.entrySet().iterator().next();
            out.add(banner("city", "city", 0, "城市里的照片", e.getKey(), "", e.getValue().get(0).etag));
        }
        if (!top.isEmpty()) {
            out.add(banner("h5", "h5", 0, "本周相册", "", s.base() + "/stub-page/featured", s.coverEtag(top.get(0))));
        }
        return Json.obj("list", out);
    }

    private Map<String, Object> banner(String bid, String type, int aid, String title, String content, String link, String etag) {
        return Json.obj("bid", bid, "type", type, "aid", aid, "title", title, "content", content, "link", link,
                "etag", s.etagJ(etag));
    }

    private Photo latestOf(String uid) {
        for (Photo p : publicPhotos()) if (p.ownerId.equals(uid)) return p;
        return null;
    }

    /** Public photos grouped by the city they were published in, biggest city first. */
    private Map<String, List<Photo>> cities() {
        Map<String, List<Photo>> m = new LinkedHashMap<String, List<Photo>>();
        for (Photo p : publicPhotos()) {
            if (p.city.isEmpty()) continue;
            List<Photo> l = m.get(p.city);
            if (l == null) m.put(p.city, l = new ArrayList<Photo>());
            l.add(p);
        }
        List<Map.Entry<String, List<Photo>>> es = new ArrayList<Map.Entry<String, List<Photo>>>(m.entrySet());
        Collections.sort(es, new Comparator<Map.Entry<String, List<Photo>>>() {
            @Override
            public int compare(Map.Entry<String, List<Photo>> a, Map.Entry<String, List<Photo>> b) {
                return Integer.compare(b.getValue().size(), a.getValue().size());
            }
        });
        Map<String, List<Photo>> out = new LinkedHashMap<String, List<Photo>>();
        for (Map.Entry<String, List<Photo>> e : es) out.put(e.getKey(), e.getValue());
        return out;
    }

    private Object bannerDetail(Req r) {
        String id = r.need("id");
        int page = Math.max(1, r.integer("page", 1));
        int off = (page - 1) * 20;
        List<Object> out = new ArrayList<Object>();
        if (id.equals("subject")) {
            for (Album a : Store.page(ranked(s), off, 20)) out.add(s.albumWithPhotos(a, 9));
        } else if (id.equals("user")) {
            for (User u : Store.page(Accounts.featuredUsers(s, Integer.MAX_VALUE), off, 20)) {
                Map<String, Object> m = s.userJ(u);
                List<Photo> ps = new ArrayList<Photo>();
                for (Photo p : publicPhotos()) if (p.ownerId.equals(u.id) && ps.size() < 9) ps.add(p);
                m.put("photoList", photoList(ps, false));
                m.put("fansCount", s.fans(u).size());
                m.put("picCount", s.photoCount(u));
                m.put("albumCount", s.albumsOf(u).size());
                out.add(m);
            }
        } else if (id.equals("topic")) {
            out.addAll(photoList(Store.page(topPhotos(), off, 20), true));
        } else if (id.equals("city")) {
            List<Map.Entry<String, List<Photo>>> es = new ArrayList<Map.Entry<String, List<Photo>>>(cities().entrySet());
            for (Map.Entry<String, List<Photo>> e : Store.page(es, off, 20)) {
                out.add(Json.obj("cityName", e.getKey(), "tags", e.getKey(),
                        "photos", photoList(Store.page(e.getValue(), 0, 9), false)));
            }
        } else if (id.startsWith("album-")) {
            Album a = s.album(Integer.parseInt(id.substring(6)));
            if (page == 1) out.add(s.albumWithPhotos(a, 9));
        } else {
            throw new ApiError(404, "no such banner " + id);
        }
        return Json.obj("page", page, "list", out);
    }

    private Object cityPhotos(Req r) {
        String city = r.any("cityName", "tags");
        int page = Math.max(1, r.integer("page", 1));
        List<Photo> l = new ArrayList<Photo>();
        for (Photo p : publicPhotos()) if (!city.isEmpty() && (p.city.equals(city) || p.place.startsWith(city))) l.add(p);
        return Json.obj("page", page, "list", photoList(Store.page(l, (page - 1) * 30, 30), true));
    }

    /** Photos published with a location, nearest to the caller first (meters in "distance"). */
    private Object nearby(Req r) {
        double[] here = Store.location(r);
        User me = s.viewer();
        if (here == null && me != null && me.lat != null) here = new double[]{me.lat, me.lon};
        final Map<Integer, Double> dist = new HashMap<Integer, Double>();
        List<Photo> l = new ArrayList<Photo>();
        for (Photo p : publicPhotos()) {
            if (p.lat == null) continue;
            dist.put(p.id, here == null ? 0 : Store.distance(here[0], here[1], p.lat, p.lon));
            l.add(p);
        }
        Collections.sort(l, new Comparator<Photo>() {
            @Override
            public int compare(Photo a, Photo b) {
                int c = Double.compare(dist.get(a.id), dist.get(b.id));
                return c != 0 ? c : Store.NEWEST.compare(a, b);
            }
        });
        int page = Math.max(1, r.integer("page", 1));
        List<Object> out = new ArrayList<Object>();
        for (Photo p : Store.page(l, (page - 1) * 30, 30)) {
            Map<String, Object> m = s.photoJ(p, true);
            m.put("distance", (int) Math.round(dist.get(p.id)));
            out.add(m);
        }
        return Json.obj("page", page, "list", out);
    }

    // ---- recommendations, search, topics ----------------------------------------------------

    private Object albumRec() {
        User me = s.viewer();
        List<Object> out = new ArrayList<Object>();
        for (Album a : ranked(s)) {
            if (me != null && (a.members.containsKey(me.id) || a.followers.containsKey(me.id))) continue;
            out.add(s.albumJ(a));
            break;
        }
        return Json.obj("list", out, "serverTime", System.currentTimeMillis() / 1000.0);
    }

    private Object picRec(Req r) {
        List<Photo> l = recommendedPhotos();
        int last = r.integer("lastId", 0);
        List<Object> out = new ArrayList<Object>();
        for (Photo p : Store.page(l, last, r.integer("limit", 30))) {
            out.add(Json.obj("photo", s.photoJ(p, false), "album", s.albumJ(s.albums.get(p.albumId)),
                    "userInfo", s.userJ(s.users.get(p.ownerId)), "recType", "user_publish", "reason", reason(p)));
        }
        return Json.obj("lastId", last + out.size(), "list", out);
    }

    /** Why a photo is recommended: its likes, else its city, else its album. */
    private String reason(Photo p) {
        if (!p.likes.isEmpty()) return p.likes.size() + "人喜欢";
        if (!p.city.isEmpty()) return "拍摄于" + p.city;
        return "来自相册《" + s.albums.get(p.albumId).name + "》";
    }

    /** Photos recommended to the viewer: public, neither the viewer's nor by users they follow; most liked first. */
    private List<Photo> recommendedPhotos() {
        User me = s.viewer();
        List<Photo> l = new ArrayList<Photo>();
        for (Photo p : topPhotos()) {
            if (me != null && (p.ownerId.equals(me.id) || me.follows.contains(p.ownerId))) continue;
            l.add(p);
        }
        return l;
    }

    /** Related photos: same album, then same city, then same owner. */
    private Object relatedPics(Req r) {
        Photo p = s.photo(r.integer("pid", -1));
        int limit = r.integer("limit", 10);
        List<Photo> out = new ArrayList<Photo>();
        String type = "";
        for (Photo q : publicPhotos()) if (q.albumId == p.albumId && q != p && out.size() < limit) out.add(q);
        if (!out.isEmpty()) type = "同一相册的照片";
        for (Photo q : publicPhotos()) {
            if (!p.city.isEmpty() && q.city.equals(p.city) && q != p && !out.contains(q) && out.size() < limit) {
                out.add(q);
                if (type.isEmpty()) type = "同城的照片";
            }
        }
        for (Photo q : publicPhotos()) {
            if (q.ownerId.equals(p.ownerId) && q != p && !out.contains(q) && out.size() < limit) {
                out.add(q);
                if (type.isEmpty()) type = "TA的其他照片";
            }
        }
        List<Object> items = new ArrayList<Object>();
        for (Photo q : out) {
            items.add(Json.obj("photo", s.photoJ(q, false), "album", s.albumJ(s.albums.get(q.albumId)),
                    "userInfo", s.userJ(s.users.get(q.ownerId)), "recType", "user_publish"));
        }
        return Json.obj("recTypeName", type, "list", items);
    }

    private Object searchUsers(Req r) {
        String q = r.str("q").trim().toLowerCase();
        List<User> l = new ArrayList<User>();
        for (User u : s.users.values()) {
            if (q.isEmpty() || u.nickname.isEmpty()) continue;
            if (u.nickname.toLowerCase().contains(q) || u.id.equals(q)) l.add(u);
        }
        int sp = r.integer("sp", 0);
        List<Object> out = new ArrayList<Object>();
        for (User u : Store.page(l, sp, r.integer("count", 20))) {
            int joined = 0;
            for (Album a : s.albumsOf(u)) if (s.viewer() != null && a.members.containsKey(s.viewer().id)) joined++;
            out.add(Json.obj("user", s.userJ(u), "fanCnt", String.valueOf(s.fans(u).size()),
                    "albumCnt", String.valueOf(s.albumsOf(u).size()), "photoCnt", String.valueOf(s.photoCount(u)),
                    "relation", String.valueOf(s.rel(u)), "joinAlbum", String.valueOf(joined)));
        }
        return Json.obj("sp", String.valueOf(sp + out.size()), "list", out);
    }

    /** Albums whose name or description holds the query, grouped by name: {name, ids, cover, owner}. */
    private Object searchAlbums(Req r) {
        String q = r.str("q").trim().toLowerCase();
        Map<String, List<Album>> groups = new LinkedHashMap<String, List<Album>>();
        if (!q.isEmpty()) {
            for (Album a : s.albums.values()) {
                if (a.deleted || !s.canSee(a)) continue;
                if (!a.name.toLowerCase().contains(q) && !a.desc.toLowerCase().contains(q)) continue;
                List<Album> l = groups.get(a.name);
                if (l == null) groups.put(a.name, l = new ArrayList<Album>());
                l.add(a);
            }
        }
        int sp = r.integer("sp", 0);
        List<Object> out = new ArrayList<Object>();
        for (Map.Entry<String, List<Album>> e : Store.page(new ArrayList<Map.Entry<String, List<Album>>>(groups.entrySet()), sp, r.integer("count", 20))) {
            List<String> ids = new ArrayList<String>();
            for (Album a : e.getValue()) ids.add(String.valueOf(a.id));
            Album first = e.getValue().get(0);
            out.add(Json.obj("name", e.getKey(), "ids", ids, "cover", s.etagJ(s.coverEtag(first)),
                    "owner", s.userJ(s.users.get(first.ownerId)), "num", ids.size()));
        }
        return Json.obj("sp", String.valueOf(sp + out.size()), "list", out);
    }

    private Object topic(Req r) {
        String id = r.need("id");
        List<Object> items = new ArrayList<Object>();
        for (Album a : Store.page(ranked(s), 0, 20)) items.add(Json.obj("album", s.albumJ(a)));
        return Json.obj("id", id, "title", "Featured albums", "desc", items.size() + " albums", "num", items.size(), "items", items);
    }

    private Object splash() {
        List<Photo> l = topPhotos();
        List<Object> pics = new ArrayList<Object>();
        String name = "";
        if (!l.isEmpty()) {
            pics.add(s.etagJ(l.get(0).etag));
            name = s.albums.get(l.get(0).albumId).name;
        }
        return Json.obj("name", name, "pics", pics);
    }

    private Object featuredPage() {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Featured albums</title></head><body><h1>Featured albums</h1>");
        for (Album a : Store.page(ranked(s), 0, 10)) {
            String cover = (String) s.etagJ(s.coverEtag(a)).get("picUrl");
            sb.append("<div><h2>").append(html(a.name)).append("</h2><p>").append(html(a.desc)).append("</p>");
            if (!cover.isEmpty()) sb.append("<img width=\"320\" src=\"").append(cover).append("\">");
            sb.append("</div>");
        }
        sb.append("</body></html>");
        return new Raw(200, "text/html; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String html(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Watermarks used in published photos: most used ("hot"), newest ("new"), or one user's. */
    private Object watermarks(Req r, String uid) {
        final Map<String, Integer> uses = new HashMap<String, Integer>();
        final Map<String, Photo> latest = new LinkedHashMap<String, Photo>();
        for (Photo p : publicPhotos()) {
            if (p.waterId.isEmpty() || "0".equals(p.waterId) || (uid != null && !p.ownerId.equals(uid))) continue;
            uses.put(p.waterId, uses.containsKey(p.waterId) ? uses.get(p.waterId) + 1 : 1);
            if (!latest.containsKey(p.waterId)) latest.put(p.waterId, p);
        }
        List<String> ids = new ArrayList<String>(latest.keySet());
        if ("hot".equals(r.str("cateId"))) {
            Collections.sort(ids, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    return Integer.compare(uses.get(b), uses.get(a));
                }
            });
        }
        int sp = r.integer("sp", 0);
        List<Object> out = new ArrayList<Object>();
        for (String w : Store.page(ids, sp, r.integer("limit", 20))) {
            out.add(Json.obj("waterId", w, "etag", s.etagJ(latest.get(w).etag), "uQty", String.valueOf(uses.get(w)),
                    "waterItems", new ArrayList<Object>()));
        }
        return Json.obj("cateId", r.str("cateId"), "sp", String.valueOf(sp + out.size()), "list", out);
    }
}
