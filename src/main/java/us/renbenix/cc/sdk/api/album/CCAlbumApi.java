/*
 * Builds request parameters for the album service and sends them. Most methods pack their
 * arguments into a Bundle of string values, join array arguments into one comma-separated string,
 * and leave out optional values that are null, empty or 0 (which check applies differs by method).
 * Each call then creates a new request object for its endpoint and calls execute with the
 * endpoint, the Bundle and the caller's callback. getRecommendAlbum builds no Bundle and passes
 * null. No state is kept between calls. Some methods return the request object so the caller can
 * keep a handle on it; the others return nothing.
 */
package us.renbenix.cc.sdk.api.album;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

import us.renbenix.cc.sdk.CCSdk;
import us.renbenix.cc.sdk.CCSdkPreference;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.album.bean.AlbumTime;
import us.renbenix.cc.sdk.api.album.bean.CCExplorListBean;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCAlbumFollower;
import us.renbenix.cc.sdk.model.album.CCAlbumMember;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.album.CCPhotoAndAlbum;
import us.renbenix.cc.sdk.model.album.SearchAlbumResultBean;
import us.renbenix.cc.sdk.model.explore.CCExplore;
import us.renbenix.cc.sdk.utils.SystemUtils;

/**
 * 有关创建相册、相册照片等一系列操作Api。
 */
public class CCAlbumApi {

    /**
     * Values for the access argument of create and update, sent unchanged as the access parameter.
     */
    public static final String ALBUM_ACCESS_PUBLIC = "public";
    public static final String ALBUM_ACCESS_PRIVATE = "private";

    /**
     * Values for the clear argument of memberQuit and removeMembers, sent unchanged as the clear
     * parameter.
     */
    public static final String ALBUM_CLEAR_MEMBER_PHOTO = "yes";
    public static final String ALBUM_KEEP_MEMBER_PHOTO = "no";

    /**
     * Values for the allow argument of create and update, sent as allowApplyForMember.
     */
    public static final String ALBUM_ALLOW_APPLY_FOR_MEMBER_ALLOW = "allow";
    public static final String ALBUM_ALLOW_APPLY_FOR_MEMBER_DENY = "deny";

    /**
     * Values for the tabId argument of listDiscovery(int, int, int, int, ...).
     */
    public static final int ALBUM_DISCOVERY_TYPE_CHOSEN = 1;
    public static final int ALBUM_DISCOVERY_TYPE_ACTIVITY = 2;

    /**
     * Values for the area argument of listDiscovery(int, int, int, int, ...).
     */
    public static final int ALBUM_DISCOVERY_DOMESTIC = 1;
    public static final int ALBUM_DISCOVERY_OVERSEA = 2;

    /**
     * 创建相册接口
     *
     * @param name        相册名字
     * @param description 相册描述
     * @param access      权限控制，是否允许其他人查看相册，是否对外公开
     * @param allow       权限控制，相册成员变动时，是否允许其他人可申请加入相册或退出
     * @param cover       相册封面
     * @param members     初始化成员
     * @param callback    回调
     * @return 发送的 Request请求
     */
    public static CCBaseRequest create(final String name, final String description, final String access,
                                       final String allow, final String cover, final String[] members,
                                       CCApiCallback<CCAlbum> callback) {
        Bundle params = new Bundle();

        // access, name, desc and allowApplyForMember are put even when null, and putString still
        // records the key. Create.paramValidCheck tests only that the access and name keys exist.
        params.putString("access", access);
        params.putString("name", name);
        params.putString("desc", description);
        params.putString("allowApplyForMember", allow);
        // cover is optional: with null the key is left out rather than sent.
        if (cover != null) {
            params.putString("cover", cover);
        }

        // Joins the ids into one string, for example {"a","b"} gives "a,b," and then "a,b". The
        // length check keeps deleteCharAt away from an empty builder, where it would throw. A null
        // element is appended as the text "null".
        if (members != null && members.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (String mem : members) {
                sb.append(mem).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            params.putString("members", sb.toString());
        }

        // Each call makes its own request object and returns it to the caller.
        CCBaseRequest<CCAlbum> create = new Create();
        create.execute("https://api.album-service.example/album/create", params, callback);
        return create;
    }

    /**
     * 删除相册接口
     *
     * @param albumId  相册 Id
     * @param callback 回调，相应返回true or false
     * @return 发送的 Request请求
     */
    public static CCBaseRequest delete(final int albumId, CCApiCallback<String> callback) {
        Bundle params = new Bundle();

        // Every Bundle value in this class is a string, so numeric ids are sent in decimal form,
        // for example 42 as "42".
        params.putString("albumId", String.valueOf(albumId));

        CCBaseRequest<String> delete = new Delete();
        delete.execute("https://api.album-service.example/album/delete", params, callback);
        return delete;
    }

    /**
     * 更新相册信息接口
     *
     * @param albumId     相册 Id
     * @param name        相册名字
     * @param description 相册描述
     * @param access      权限控制，是否允许其他人查看相册
     * @param allow       权限控制，相册成员变动时，是否允许其他人可申请加入相册或退出
     * @param cover       相册封面
     * @param members     初始化成员
     * @param callback    回调
     * @return 发送的 Request请求
     */
    public static CCBaseRequest update(final int albumId, final String name, final String description,
                                       final String access, final String allow, final String cover,
                                       final String[] members, CCApiCallback<CCAlbum> callback) {
        Bundle params = new Bundle();

        // Unlike create, desc is only sent when non-null, while access, allowApplyForMember and
        // name are always put, even if null.
        params.putString("access", access);
        params.putString("allowApplyForMember", allow);
        params.putString("albumId", String.valueOf(albumId));
        params.putString("name", name);
        if (description != null) {
            params.putString("desc", description);
        }
        if (cover != null) {
            params.putString("cover", cover);
        }

        // Same comma joining as in create; with null or no members the members key is absent.
        if (members != null && members.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (String mem : members) {
                sb.append(mem).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            params.putString("members", sb.toString());
        }

        CCBaseRequest<CCAlbum> update = new Update();
        update.execute("https://api.album-service.example/album/update", params, callback);
        return update;
    }

    /**
     * 设置相册封面接口
     *
     * @param albumId  相册 Id
     * @param cover    相册封面
     * @param callback 回调，相应返回true or false
     */
    public static void setCover(final int albumId, final String cover, CCApiCallback<String> callback) {
        Bundle params = new Bundle();

        params.putString("albumId", String.valueOf(albumId));
        params.putString("cover", cover);

        // The request object is not returned, so the caller keeps no handle on it.
        new SetCover().execute("https://api.album-service.example/album/setCover", params, callback);
    }


    /**
     * 添加照片接口
     *
     * @param albumId  相册 Id
     * @param photos   照片 url（可以是一张或者多张）
     * @param desc     照片描述
     * @param callback 回调，相应返回照片 photoId 数组
     */
    public static void addPhotos(final int albumId, final String[] photos, final String desc,
                                 final String poi, final String lat, final String lon,
                                 final String waterId, CCApiCallback<List<String>> callback) {
        Bundle params = new Bundle();

        params.putString("albumId", String.valueOf(albumId));

        // photos is joined as "u1,u2"; with null or an empty array no photos key is sent at all.
        if (photos != null && photos.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (String mem : photos) {
                sb.append(mem).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            params.putString("photos", sb.toString());
        }

        // desc only skips null, so an empty desc is still sent. The next four values use
        // TextUtils.isEmpty and skip both null and "".
        if (desc != null) {
            params.putString("desc", desc);
        }

        if (!TextUtils.isEmpty(lat)){
            params.putString("lat", lat);
        }
        if (!TextUtils.isEmpty(lon)){
            params.putString("lon", lon);
        }
        if (!TextUtils.isEmpty(poi)){
            params.putString("poi", poi);
        }
        if (!TextUtils.isEmpty(waterId)){
            params.putString("waterId", waterId);
        }

        new AddPhotos().execute("https://api.album-service.example/album/addPhotos", params, callback);
    }


    /**
     * 删除照片接口
     *
     * @param albumId  相册 Id
     * @param photos   照片 photoId数组
     * @param callback 回调，相应返回true or false
     */
    public static void removePhotos(final int albumId, final String[] photos, CCApiCallback<String> callback) {
        Bundle params = new Bundle();

        params.putString("albumId", String.valueOf(albumId));

        // With null or no photo ids the photos key is left out and only albumId is sent.
        if (photos != null && photos.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (String mem : photos) {
                sb.append(mem).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            params.putString("photos", sb.toString());
        }

        new RemovePhotos().execute("https://api.album-service.example/album/removePhotos", params, callback);
    }

    /**
     * 成员自己退出相册
     *
     * @param albumId  相册 Id
     * @param clear    是否删除上传照片，yes-删除，no-不删除
     * @param callback 回调，相应返回true or false
     * @return 发送的 Request请求
     */
    public static CCBaseRequest memberQuit(final int albumId, final String clear, CCApiCallback<String> callback) {
        Bundle params = new Bundle();

        params.putString("albumId", String.valueOf(albumId));
        // clear is left out when null; removeMembers instead always puts it.
        if (clear != null) {
            params.putString("clear", clear);
        }

        CCBaseRequest<String> memberQuit = new RemoveMembers();
        memberQuit.execute("https://api.album-service.example/album/memberQuit", params, callback);
        return memberQuit;
    }

    /**
     * 关注相册接口
     *
     * @param albumId  相册 Id
     * @param callback 回调，相应返回true or false
     * @return 发送的 Request请求
     */
    public static CCBaseRequest follow(final int albumId, CCApiCallback<String> callback) {
        Bundle params = new Bundle();

        params.putString("albumId", String.valueOf(albumId));

        CCBaseRequest<String> follow = new Follow();
        follow.execute("https://api.album-service.example/album/follow", params, callback);
        return follow;
    }

    /**
     * 管理员删除成员接口
     *
     * @param albumId  相册 Id
     * @param clear    是否删除上传照片，yes-删除，no-不删除
     * @param callback 回调，相应返回true or false
     * @return 发送的 Request请求
     */
    public static CCBaseRequest removeMembers(final int albumId, final String[] members, final String clear, CCApiCallback<String> callback) {
        Bundle params = new Bundle();

        params.putString("albumId", String.valueOf(albumId));
        // clear is put even when null, unlike in memberQuit.
        params.putString("clear", clear);

        // Member ids are joined as "m1,m2"; with null or an empty array the members key is left
        // out.
        if (members != null && members.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (String mem : members) {
                sb.append(mem).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            params.putString("members", sb.toString());
        }

        CCBaseRequest<String> removeFollowers = new RemoveFollowers();
        removeFollowers.execute("https://api.album-service.example/album/removeMembers", params, callback);
        return removeFollowers;
    }

    /**
     * 关注者退出相册
     *
     * @param albumId  相册 Id
     * @param callback 回调，相应返回true or false
     * @return 发送的 Request请求
     */
    public static CCBaseRequest followerQuit(final int albumId, CCApiCallback<String> callback) {
        Bundle params = new Bundle();

        // Only albumId is sent.
        params.putString("albumId", String.valueOf(albumId));

        CCBaseRequest<String> removeFollowers = new RemoveFollowers();
        removeFollowers.execute("https://api.album-service.example/album/followerQuit", params, callback);
        return removeFollowers;
    }

    /**
     * 根据照片gid获取相册照片接口
     *
     * @param albumId  相册 id
     * @param ts       时间戳,表示从某个时间戳向后查询的相; 不填或0表示从头开始;小数点前面为秒，后面表示毫秒
     * @param len      数量,不填或0表示不限定数量
     * @param gid      照片分组gid
     * @param callback 回调，相应返回图片信息列表
     * @return 发送的 Request请求
     */
    public static CCBaseRequest listPhotos(final int albumId, final double ts, final int len,
                                           final int gid, CCApiCallback<List<CCPhoto>> callback) {
        Bundle params = new Bundle();

        params.putString("albumId", String.valueOf(albumId));
        if (0 != ts) {
            // ts is formatted with SystemUtils.doubleParseToString here, as in listFollowers and
            // listMembers.
            params.putString("ts", SystemUtils.doubleParseToString(ts));
        }
        // len 0 drops the key.
        if (0 != len) {
            params.putString("len", String.valueOf(len));
        }
        // gid 0 drops the key, so 0 cannot be sent as a gid value.
        if (0 != gid) {
            params.putString("gid", String.valueOf(gid));
        }

        CCBaseRequest<List<CCPhoto>> listPhotos = new ListPhotos();
        listPhotos.execute("https://api.album-service.example/album/listPhotos", params, callback);
        return listPhotos;
    }

    /**
     * 获取关注者列表接口
     *
     * @param albumId  相册 id
     * @param ts       时间戳,表示从某个时间戳向后查询的相; 不填或0表示从头开始;小数点前面为秒，后面表示毫秒
     * @param len      数量,不填或0表示不限定数量
     * @param callback 回调，相应返回关注者信息列表
     */
    public static void listFollowers(final int albumId, final double ts, final int len,
                                     CCApiCallback<List<CCAlbumFollower>> callback) {
        Bundle params = new Bundle();

        // albumId is always sent.
        params.putString("albumId", String.valueOf(albumId));
        // ts and len are left out when 0. A nonzero ts is formatted with SystemUtils.doubleParseToString.
        if (0 != ts) {
            params.putString("ts", SystemUtils.doubleParseToString(ts));
        }
        if (0 != len) {
            params.putString("len", String.valueOf(len));
        }

        new ListFollowers().execute("https://api.album-service.example/album/listFollowers", params, callback);
    }

    /**
     * 获取成员列表接口
     *
     * @param albumId  相册 id
     * @param ts       时间戳,表示从某个时间戳向后查询的相; 不填或0表示从头开始;小数点前面为秒，后面表示毫秒
     * @param len      数量,不填或0表示不限定数量
     * @param callback 回调，相应返回成员信息列表
     */
    public static void listMembers(final int albumId, final double ts, final int len,
                                   CCApiCallback<List<CCAlbumMember>> callback) {
        Bundle params = new Bundle();

        // albumId is always sent.
        params.putString("albumId", String.valueOf(albumId));
        // ts and len are left out when 0. A nonzero ts is formatted with SystemUtils.doubleParseToString.
        if (0 != ts) {
            params.putString("ts", SystemUtils.doubleParseToString(ts));
        }
        if (0 != len) {
            params.putString("len", String.valueOf(len));
        }

        new ListMembers().execute("https://api.album-service.example/album/listMembers", params, callback);
    }

    /**
     * 获取成员列表接口(管理员放在第一个)
     *
     * @param albumId  相册 id
     * @param ts       时间戳,表示从某个时间戳向后查询的相; 不填或0表示从头开始;小数点前面为秒，后面表示毫秒
     * @param len      数量,不填或0表示不限定数量
     * @param callback 回调，相应返回成员信息列表
     * @return 发送的 Request请求
     */
    public static CCBaseRequest listMembersFirstOwner(final int albumId, final int ts, final int len,
                                                      CCApiCallback<List<CCAlbumMember>> callback) {
        Bundle params = new Bundle();

        params.putString("albumId", String.valueOf(albumId));
        // Here ts is an int and is always sent, 0 included. listMembers instead drops a 0 ts and
        // formats a double.
        params.putString("ts", String.valueOf(ts));
        if (0 != len) {
            params.putString("len", String.valueOf(len));
        }

        // Reuses the ListMembers request type with its own endpoint.
        CCBaseRequest<List<CCAlbumMember>> listMembers = new ListMembers();
        listMembers.execute("https://api.album-service.example/album/listMembers/firstOwner", params, callback);
        return listMembers;
    }

    /**
     * 获取靠前的成员接口
     *
     * @param albumId  相册 id
     * @param len      数量,不填或0表示不限定数量
     * @param callback 回调，相应返回成员信息列表
     */
    public static void listTopMembers(final int albumId, final int len, CCApiCallback<List<CCAlbumMember>> callback) {
        Bundle params = new Bundle();

        params.putString("albumId", String.valueOf(albumId));
        // len 0 drops the key.
        if (0 != len) {
            params.putString("len", String.valueOf(len));
        }

        // Shares the ListMembers request type with listMembers and listMembersFirstOwner.
        new ListMembers().execute("https://api.album-service.example/album/listTopMembers", params, callback);
    }

    /**
     * 获取相册基本信息接口
     *
     * @param albumId  相册 id
     * @param callback 回调
     * @return 发送的 Request请求
     */
    public static CCBaseRequest detail(final int albumId, CCApiCallback<CCAlbum> callback) {
        Bundle params = new Bundle();

        params.putString("albumId", String.valueOf(albumId));

        // Detail builds on CCNewBaseRequest rather than CCBaseRequest.
        CCBaseRequest<CCAlbum> detail = new Detail();
        detail.execute("https://api.album-service.example/album/detail", params, callback);
        return detail;
    }

    /**
     * 推荐相册
     *
     * @param albumId  相册Id
     * @param callback 回调
     */
    public static void recommend(final int albumId, CCApiCallback<String> callback) {
        Bundle params = new Bundle();

        params.putString("albumId", String.valueOf(albumId));

        new Recommend().execute("https://api.album-service.example/album/recommand", params, callback);
    }

    /**
     * 照片上传认证接口
     *
     * @param callback 回调
     */
    public static void photoUploadAuth(String etag, CCApiCallback<String> callback) {
        Bundle params = new Bundle();

        // etag is put as given, even when null.
        params.putString("etag", etag);
        new PhotoUploadPhotoAuth().execute("https://api.album-service.example/album/photoUploadAuth", params, callback);
    }

    /**
     * 照片上传
     *
     * @param url            上传的服务器地址
     * @param etag           etag
     * @param filePath       要上传的文件路径
     * @param createDateTime 照片创建时间
     * @param eid            eid
     * @param visitorId      访客Id
     * @param imageToken     token
     * @param customExif     自定义的exif
     * @param callback       回调
     */
    public static void photoUpload(String url, String etag,
                                   String filePath, String createDateTime, String eid, String visitorId, String imageToken, String customExif,
                                   CCApiCallback callback) {
        Bundle params = new Bundle();

        // The x: parameters carry app and device details from CCSdk, Build and the user token and
        // id from CCSdkPreference. locale, type, effect and cameraModel are fixed values.
        params.putString("x:appkey", CCSdk.getAppKey());
        params.putString("x:appName", CCSdk.getAppName());
        params.putString("x:appVersion", CCSdk.getAppVersion());
        params.putString("x:systemVersion", Build.VERSION.RELEASE);
        params.putString("x:platform", CCSdk.getPlatform());
        params.putString("x:device", Build.MODEL);
        params.putString("x:eid", eid);
        params.putString("x:locale", "zh-CN");
        params.putString("x:channel", CCSdk.getChannel());
        params.putString("x:cid", CCSdk.getCid());
        params.putString("x:token", CCSdkPreference.getUserToken());
        params.putString("x:userId", CCSdkPreference.getUserId());
        params.putString("x:createDateTime", createDateTime);
        params.putString("x:type", "100");
        params.putString("x:effect", "");
        params.putString("x:cameraModel", "normal");
        // A null customExif becomes "", so x:customExif always holds a string.
        if (customExif == null) {
            customExif = "";
        }
        params.putString("x:customExif", customExif);

        // The upload token, the etag as key, and the local file path go in without the x: prefix.
        params.putString("token", imageToken);
        params.putString("key", etag);
        params.putString("file", filePath);

        PhotoUpload api = new PhotoUpload();
        // The target url comes from the caller, unlike the other methods, and the callback is a
        // raw type.
        api.execute(url, params, callback);
    }

    /**
     * 照片举报接口
     *
     * @param photoId  相册照片Id
     * @param callback 回调
     */
    public static void photoReport(int photoId, CCApiCallback callback) {
        Bundle params = new Bundle();
        // photoId is sent as its decimal string.
        params.putString("photoId", String.valueOf(photoId));

        new PhotoReport().execute("https://api.album-service.example/album/photoReport", params, callback);
    }

    /**
     * 相册举报接口
     *
     * @param albumId  相册Id
     * @param callback 回调
     */
    public static void albumReport(int albumId, CCApiCallback callback) {
        Bundle params = new Bundle();
        // albumId is sent as its decimal string.
        params.putString("albumId", String.valueOf(albumId));

        new AlbumReport().execute("https://api.album-service.example/album/albumReport", params, callback);
    }

    /**
     * 发现页接口
     *
     * @param tabId    发现页Tab 1- 精选相册，2，活动相册
     * @param area     1,国内发现页；2，海外发现页
     * @param sp       sp，0表示不传
     * @param count    获取相册列表数
     * @param callback 回调
     */
    public static void listDiscovery(int tabId, int area, int sp, int count, CCApiCallback<List<CCAlbum>> callback) {
        Bundle params = new Bundle();
        // tabId and area are always sent.
        params.putString("tabId", String.valueOf(tabId));
        params.putString("area", String.valueOf(area));
        // sp 0 and count 0 each leave their key out.
        if (sp != 0) {
            params.putString("sp", String.valueOf(sp));
        }
        if (count != 0) {
            params.putString("count", String.valueOf(count));
        }

        new ListDiscovery().execute("https://api.album-service.example/album/listDiscovery", params, callback);
    }


    /**
     * 精选， 发现页分页
     *
     * @param tagId     tagId
     * @param sp        sp
     * @param limit     每次多少个
     * @param showTable 1->精选    2->活动
     * @param callback           回调
     */
    public static CCBaseRequest listDiscoveryListByTag(String tagId, double sp, int limit, int showTable, final CCApiCallback<CCExplore> callback) {
        Bundle params = new Bundle();
        // tagId is skipped when null or "".
        if (!TextUtils.isEmpty(tagId)) {
            params.putString("tagId", tagId);
        }
        // A nonzero double sp is turned into text by SystemUtils.doubleParseToString. A 0 sp sends
        // no key.
        if (sp != 0) {
            String value = SystemUtils.doubleParseToString(sp);
            params.putString("sp", value);
        }
        // limit and showTable are always sent, 0 included.
        params.putString("limit", String.valueOf(limit));
        params.putString("showTable", String.valueOf(showTable));

        CCBaseRequest<CCExplore> listDiscovery = new ListDiscoveryListByTag();
        // The caller's callback is wrapped, so a null callback is allowed here: responses and
        // errors are then dropped.
        listDiscovery.execute("https://api.album-service.example/album/listDiscovery/listByTag", params, new CCApiCallback<CCExplore>() {
            @Override
            public void onResponse(CCExplore data, Object... args) {
                if (callback != null) {
                    // The extra response args are passed on as the same varargs array.
                    callback.onResponse(data, args);
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });

        return listDiscovery;
    }

    /**
     * 获取相册详情列表
     *
     * @param albumIds 请求相册列表的Id
     * @param callback 回调
     * @return 发送的 Request请求
     */
    public static CCBaseRequest listAlbumByIds(String[] albumIds, CCApiCallback<List<CCAlbum>> callback) {
        Bundle params = new Bundle();

        // With null or no ids the albums key is absent. ListAlbumByIds checks no parameters, so
        // the request is sent without it.
        if (albumIds != null && albumIds.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (String mem : albumIds) {
                sb.append(mem).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            params.putString("albums", sb.toString());
        }

        CCBaseRequest<List<CCAlbum>> listAlbums = new ListAlbumByIds();
        listAlbums.execute("https://api.album-service.example/album/listAlbumDetailByIds", params, callback);
        return listAlbums;
    }

    /**
     * 获取相册更多详情列表
     *
     * @param albumIds 请求相册列表的Id
     * @param callback 回调
     * @return 发送的 Request请求
     */
    public static CCBaseRequest listAlbumMoreByIds(String[] albumIds, CCApiCallback<List<SearchAlbumResultBean>> callback) {
        Bundle params = new Bundle();

        // Ids are joined as "1,2,3" under albums; null or empty input leaves the key out.
        if (albumIds != null && albumIds.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (String mem : albumIds) {
                sb.append(mem).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            params.putString("albums", sb.toString());
        }

        CCBaseRequest<List<SearchAlbumResultBean>> listAlbums = new ListAlbumMoreByIds();
        listAlbums.execute("https://api.album-service.example/album/listAlbumMoreDetailByIds", params, callback);
        return listAlbums;
    }


    /**
     * 发现页分页
     *
     * @param sp  从哪里开始读取，首次读取传空,后续传上一次响应给的sp
     * @param callback 回调
     */
    public static void listDiscovery(String sp, CCApiCallback<CCExplorListBean> callback) {
        Bundle params = new Bundle();
        // Overload that takes sp as text and sends it unchanged when not null or "".
        if (!TextUtils.isEmpty(sp)) {
            params.putString("sp", sp);
        }

        // Uses the same ListDiscovery request type as the int overload, but with another endpoint
        // and result type.
        new ListDiscovery().execute("https://api.album-service.example/album/listDiscoveryV2/index", params, callback);
    }

    /**
     * 根据用户Id, 获取关联照片
     *
     * @param userId  用户Id
     * @param ts       时间戳,表示从某个时间戳向后查询的相; 不填或0表示从头开始;小数点前面为秒，后面表示毫秒
     * @param len      数量,不填或0表示不限定数量
     * @param callback 回调
     */
    public static void listPhotosByUserId(final String userId, final String ts, final int len, CCApiCallback<List<CCPhotoAndAlbum>> callback) {
        Bundle params = new Bundle();
        // userId is sent under the key oid and skipped when null or "".
        if (!TextUtils.isEmpty(userId)) {
            params.putString("oid", userId);
        }
        // ts is only checked for null, so "" is still sent.
        if(ts != null) {
            params.putString("ts", ts);
        }
        // len 0 drops the key.
        if (0 != len) {
            params.putString("len", String.valueOf(len));
        }

        new ListPhotosByUserId().execute("https://api.album-service.example/album/listPhotosByUserId", params, callback);
    }

    /**
     * 获取推荐相册
     *
     * @param callback 回调
     */
    public static CCBaseRequest getRecommendAlbum(CCApiCallback<AlbumTime> callback) {

        RecommendAlbum albumContent = new RecommendAlbum();
        // No Bundle is built; execute gets null params.
        albumContent.execute("https://api.album-service.example/rec/albumRec", null, callback);
        return albumContent;
    }
}
