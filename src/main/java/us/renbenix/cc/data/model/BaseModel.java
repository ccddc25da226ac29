/*
 * Model operations for photos, albums and user follows, each building an ApiRequest with
 * ApiRequestBuilder, sending it through the shared RequestPool.gRequestPool and turning the
 * ApiResponse stream into a typed Observable by filtering out empty responses and casting
 * getData(). None of the public methods subscribes to the request it returns; the caller does,
 * except that createAlbum starts its own cover-upload subscription for each emitted album. Side
 * effects reach shared singletons: PhotoPool is read to fill in missing request values, AlbumPool
 * and WhiteListModel are written after successful responses, and TCAgentHelper records events.
 * Only relationPicture, followAlbum and unFollowAlbum switch delivery to the Android main thread;
 * the others leave threading to the caller.
 */
package us.renbenix.cc.data.model;

import android.text.TextUtils;

import com.easemob.chat.EMChatManager;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import us.renbenix.cc.R;
import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.data.request.ApiResponse;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.PhotoUpload;
import us.renbenix.cc.bean.RelationPicturePage;
import us.renbenix.cc.bean.SdkEntity;
import us.renbenix.cc.bean.UploadPhotoAuth;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.bean.parser.AddPhotosParser;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.manager.AppInitManager;
import us.renbenix.cc.data.manager.UploadModel;
import us.renbenix.cc.data.pool.AlbumPool;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.ui.adapter.EMCallBackAdapter;
import us.renbenix.cc.utils.CollectionUtil;
import us.renbenix.cc.utils.EncryptUtil;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.SystemUtil;
import us.renbenix.cc.utils.helper.TCAgentHelper;

/**
 * The class has no fields, so all state it reads or changes lives in the global pools and managers
 * it calls, and any instance behaves the same as any other.
 */
public class BaseModel {

	/**
	 * 登录环信服务器，密码为用户ID的MD5
	 * @param user
     */
    public void loginHxServer( User user){
        // The user must be non-null. The login reports its outcome only to the EMCallBackAdapter,
        // so callers get no success or failure signal from this method.
        String userId = user.getUserId();
        String password = SystemUtil.getMD5Str(userId);

        EMChatManager.getInstance().login(userId, password, new EMCallBackAdapter());
    }

	/**
	 * 获取相关图片信息
	 * @param photoId
	 * @param limit
	 * @return
	 */
    public Observable<RelationPicturePage> relationPicture(long photoId, int limit) {
        // The etag stays the empty string when the photo is not cached in PhotoPool or has no ETag
        // object, so the request is still sent, just with an empty etag parameter.
        Photo photo = PhotoPool.gPhotoPool.getPhoto(photoId);
        String etag = "";
        if (photo != null) {
            Photo.ETag etagObj = photo.getEtag();
            if (etagObj != null) {
                etag = etagObj.getEtag();
            }
        }
        ApiRequest<RelationPicturePage> request = ApiRequestBuilder.create(RelationPicturePage.class)
                .url(ApiConstant.PHOTO_RELATION)
                .param("pid", photoId)
                .param("etag", etag)
                .param("limit", limit)
                .build();
        // Here map runs before filter, so a response whose data is null becomes a null item that
        // the filter then drops; the subscriber then sees completion with no page. Results are
        // delivered on the Android main thread.
        Observable<RelationPicturePage> observable = RequestPool.gRequestPool.request(request).map(new
                Func1<ApiResponse, RelationPicturePage>() {
                    @Override
                    public RelationPicturePage call(ApiResponse apiResponse) {
                        return (RelationPicturePage) apiResponse.getData();
                    }
                }).filter(new
                Func1<RelationPicturePage, Boolean>() {
                    @Override
                    public Boolean call(RelationPicturePage relationPicturePage) {
                        return relationPicturePage != null;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * 创建相集
     * @param title
     * @param desc
     * @param allowApplyForMember 是否允许
     * @param cover 相集封面
     * @param access 权限
     * @param members 成员
     * @return
     */
    public Observable<Album> createAlbum(final String title, String desc,
                                         String allowApplyForMember, final String cover, String access,
                                         final String[] members) {
        // qeTag is computed only when cover names an existing file longer than 100 bytes. For
        // example, a missing path or a 50-byte file leaves it null and that null is passed as the
        // cover parameter. Any exception while hashing is swallowed, so album creation still goes
        // ahead.
        String qeTag = null;
        if(!TextUtils.isEmpty(cover)) {
            try {
                File f = new File(cover);
                if (f.exists() && f.length() > 100) {
                    qeTag = EncryptUtil.getQETAG(cover);
                }
            } catch (Exception ignore) {

            }
        }
        ApiRequest<Album> request = ApiRequestBuilder.create(Album.class)
                .url(ApiConstant.ALBUM_CREATE)
                .param("name", title)
                .param("desc", desc)
                .param("access", access)
                .param("cover", qeTag)
                .param("members", CollectionUtil.join(",", members))
                .param("allowApplyForMember", allowApplyForMember)
                .build();
        // Filtering before the cast means only responses that carry data are turned into an Album;
        // an empty response completes the stream without an item.
        Observable<Album> observable = RequestPool.gRequestPool.request(request)
                .filter(new Func1<ApiResponse, Boolean>() {
                    @Override
                    public Boolean call(ApiResponse apiResponse) {
                        return apiResponse != null && apiResponse.data != null;
                    }
                })
                .map(new Func1<ApiResponse, Album>() {
                    @Override
                    public Album call(ApiResponse apiResponse) {
                        return (Album) apiResponse.getData();
                    }
                })
                .doOnNext(new Action1<Album>() {
                    @Override
                    public void call(Album album) {
                        // This repeats the file-size test used for the hash, so the cover URL is
                        // pointed at the local file whenever the file qualifies, even if hashing
                        // had thrown. album.getCover() must be non-null for this to work. The
                        // album is added to AlbumPool before the cover upload starts, so other
                        // readers of the pool see it at once.
                        if (!TextUtils.isEmpty(cover)) {
                            File f = new File(cover);
                            if (f.exists() && f.length() > 100) {
                                album.getCover().setPicUrl("file://" + cover);
                            }
                        }
                        AlbumPool.gAlbumPool.addAlbum(album);
                    }
                }).doOnNext(new Action1<Album>() {
                    @Override
                    public void call(Album album) {
                        // The cover upload gets its own subscription, separate from the caller's,
                        // and its result and errors go only to Logger. It is started for every
                        // emitted album, including when cover is empty, and cover is handed to
                        // UploadModel unchanged.
                        UploadModel.getInstance().uploadAlbumCover(album, cover)
                                .subscribe(new Action1<String>() {
                                    @Override
                                    public void call(String s) {
                                        Logger.i(s);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        Logger.e(throwable);
                                    }
                                });
                    }
                });
        return observable;
    }

    /**
     * 加入相集
     * @param album
     * @return
     */
    public Observable<Album> followAlbum(long album) {
        // The analytics event is recorded when this method is called, before any subscription, so
        // it is counted even if the request is never subscribed or fails.
        TCAgentHelper.onEvent(R.string.action_followAlbum);
        ApiRequest<Album> request = ApiRequestBuilder.create(Album.class).url(ApiConstant.API_ALBUM_FOLLOW)
                .param("albumId", album)
                .build();
        // Responses without data are dropped, so a subscriber can see completion with no Album.
        // Items arrive on the main thread.
        Observable<Album> observable = RequestPool.gRequestPool.request(request).filter(new Func1<ApiResponse, Boolean>() {
            @Override
            public Boolean call(ApiResponse apiResponse) {
                return apiResponse != null && apiResponse.data != null;
            }
        }).map(new Func1<ApiResponse, Album>() {
            @Override
            public Album call(ApiResponse apiResponse) {
                return (Album)apiResponse.getData();
            }
        }).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * 取消加入相集
     * @param album
     * @return
     */
    public Observable<Album> unFollowAlbum(long album) {
        // This mirrors followAlbum, with the same filter, cast and main-thread delivery, but it
        // records no analytics event.
        ApiRequest<Album> request = ApiRequestBuilder.create(Album.class).url(ApiConstant.API_ALBUM_FOLLOWER_QUIT)
                .param("albumId", album)
                .build();
        Observable<Album> observable = RequestPool.gRequestPool.request(request).filter(new Func1<ApiResponse, Boolean>() {
            @Override
            public Boolean call(ApiResponse apiResponse) {
                return apiResponse != null && apiResponse.data != null;
            }
        }).map(new Func1<ApiResponse, Album>() {
            @Override
            public Album call(ApiResponse apiResponse) {
                return (Album)apiResponse.getData();
            }
        }).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

	/**
	 * 赞照片，未给出接收者时取照片所有者
	 * @param pid
	 * @param pUserId
	 * @return
	 */
    public Observable<String> photoPraise(long pid, String pUserId) {
        // When no receiver is given, the receiver falls back first to the cached photo owner's
        // userId and then to the userId of the owner's nested UserInfo. If the photo is not cached
        // or both IDs are empty, pUserId keeps its empty or null value and is sent as it is.
        if (TextUtils.isEmpty(pUserId)) {
            Photo photo = PhotoPool.gPhotoPool.getPhoto(pid);
            User user = photo != null ? photo.getOwner() : null;
            if (user != null) {
                pUserId = user.getUserId();
                if (TextUtils.isEmpty(pUserId)) {
                    User.UserInfo userInfo = user.getUser();
                    if (userInfo != null) {
                        pUserId = userInfo.getUserId();
                    }
                }
            }
        }

        ApiRequest<String> request = ApiRequestBuilder.create(String.class)
                .param("photoId", pid)
                .param("receiverId", pUserId)
                .url(ApiConstant.PHOTO_PRAISE)
                .build();
        // There is no observeOn here, so the string arrives on whatever thread RequestPool emits
        // on.
        Observable<String> observable = RequestPool.gRequestPool.request(request).filter(new Func1<ApiResponse, Boolean>() {
            @Override
            public Boolean call(ApiResponse apiResponse) {
                return apiResponse != null && apiResponse.data != null;
            }
        }).map(new Func1<ApiResponse, String>() {
            @Override
            public String call(ApiResponse apiResponse) {
               return (String)apiResponse.getData();
            }
        });
        return observable;
    }

    /**
     * 上传照片
     * @param serverUrl
     * @param domain
     * @param filePath
     * @param etag
     * @param token
     * @param exif
     * @return
     */
    public Observable<String> photoUpload(String serverUrl, String domain, String filePath,
                                          String etag, String token, String exif) {
        // getSdkEntity() must return a non-null entity, because every one of its fields is read
        // while the request is built.
        SdkEntity sdkEntity = AppInitManager.getInstance().getSdkEntity();

        // Unlike the other requests, this one targets the caller-supplied serverUrl rather than an
        // ApiConstant URL and sets requestType(2). The x:-prefixed parameters copy session and
        // device values from SdkEntity, and the etag argument is sent as x:createDateTime.
        ApiRequest<String> request = ApiRequestBuilder.create(String.class)
                .url(serverUrl)
                .requestType(2)
                .param("x:certType", sdkEntity.getCertType())
                .param("x:appkey", sdkEntity.getAppkey())
                .param("x:appName", sdkEntity.getAppName())
                .param("x:appVersion", sdkEntity.getAppVersion())
                .param("x:systemVersion", sdkEntity.getSystemVersion())
                .param("x:platform", sdkEntity.getPlatform())
                .param("x:device", sdkEntity.getDevice())
                .param("x:eid", sdkEntity.getDeviceId())
                .param("x:locale", sdkEntity.getLocale())
                .param("x:channel", sdkEntity.getChannel())
                .param("x:cid", sdkEntity.getCid())
                .param("x:token", sdkEntity.getToken())
                .param("x:userId", sdkEntity.getUserId())
                .param("x:createDateTime", etag)
                .param("x:type", "100")

                .param("x:effect", "")
                .param("x:cameraModel", "normal")
                .param("x:customExif", exif == null ? "" : exif)
                .param("token", token)
                .param("key", domain)
                .param("file", new File(filePath))
                .build();
        // Only a null response is filtered out. A response whose data is null still passes and is
        // emitted as a null String.
        Observable<String> observable = RequestPool.gRequestPool.request(request).filter(new Func1<ApiResponse, Boolean>() {
            @Override
            public Boolean call(ApiResponse apiResponse) {
               return apiResponse != null;
            }
        }).map(new Func1<ApiResponse, String>() {
            @Override
            public String call(ApiResponse str) {
                return (String) str.getData();
            }
        });
        return observable;
    }

	/**
	 * 添加相片
	 * @param info
	 * @param md5s
	 * @return
	 */
    public Observable<List<String>> addPhotos(PhotoUpload info, String md5s) {
        // The untyped builder uses AddPhotosParser, so the shape of data is decided by that
        // parser. The map then casts it to List<String> without a check. md5s is sent as one
        // string in the photos parameter.
        ApiRequest request = ApiRequestBuilder.create()
                .url(ApiConstant.API_ADD_PHOTOS)
                .parser(new AddPhotosParser())
                .param("albumId", info.getAlbum().getAid())
                .param("photos", md5s)
                .param("desc", info.getDesc())
                .param("lat", info.getLat())
                .param("lon", info.getLon())
                .param("poi", info.getPoi())
                .param("waterId", info.getWaterId()).build();
        // As in photoUpload, only null responses are dropped, so a null data value is emitted as a
        // null list.
        Observable<List<String>> observable = RequestPool.gRequestPool.request(request).filter(new Func1<ApiResponse, Boolean>() {
            @Override
            public Boolean call(ApiResponse apiResponse) {
                return apiResponse != null;
            }
        }).map(new Func1<ApiResponse, List<String>>() {
            @Override
            public List<String> call(ApiResponse apiResponse) {
                return (List<String>) apiResponse.getData();
            }
        });
        return observable;
    }

	/**
	 * 申请发送照片到相集
	 * @param info
	 * @param md5s
	 * @return
	 */
    protected Observable<String> applySend(PhotoUpload info, String md5s) {
        // The method is protected, so it is meant for this class and its subclasses. It sends md5s
        // under the parameter name photo, singular, where addPhotos uses photos, and it sends no
        // location or waterId.
        final ApiRequest<String> request = ApiRequestBuilder.create(String.class)
                .url(ApiConstant.API_APPLY_SEND)
                .param("albumId",info.getAlbum().getAid())
                .param("photo", md5s)
                .param("desc", info.getDesc())
                .build();
        Observable<String> observable = RequestPool.gRequestPool.request(request).filter(new Func1<ApiResponse, Boolean>() {
            @Override
            public Boolean call(ApiResponse apiResponse) {
                return (apiResponse != null) && (apiResponse.data != null);
            }
        }).map(new Func1<ApiResponse, String>() {
            @Override
            public String call(ApiResponse apiResponse) {
                return (String) apiResponse.getData();
            }
        });
        return observable;
    }

    /**
     * Responses without data are filtered out, and the cast reads the data field directly rather
     * than calling getData().
     */
    public Observable<UploadPhotoAuth> photoUploadAuth(String etag) {
        final ApiRequest<UploadPhotoAuth> request = ApiRequestBuilder.create(UploadPhotoAuth.class)
                .url(ApiConstant.ALBUM_PHOTO_UPLOAD_AUTH)
                .param("etag", etag)
                .build();
        Observable<UploadPhotoAuth> observable = RequestPool.gRequestPool.request(request)
                .filter(new Func1<ApiResponse, Boolean>() {
                    @Override
                    public Boolean call(ApiResponse apiResponse) {
                        return apiResponse != null && apiResponse.data != null ? true : false;
                    }
                })
                .map(new Func1<ApiResponse, UploadPhotoAuth>() {
                    @Override
                    public UploadPhotoAuth call(ApiResponse apiResponse) {
                        return (UploadPhotoAuth)apiResponse.data;
                    }
                });
        return observable;
    }

    /**
     * The analytics event is recorded at call time. The doOnNext writes followId into
     * WhiteListModel only after a response with data arrives and before the map, so the list is
     * updated whether or not the subscriber uses the returned string.
     */
    public Observable<String> follow(final String followId) {
        TCAgentHelper.onEvent(R.string.action_followUser);
        ApiRequest<String> request = ApiRequestBuilder.create(String.class)
                .url(ApiConstant.USER_FOLLOW)
                .param("followId", followId)
                .build();
        Observable<String> observable = RequestPool.gRequestPool.request(request).filter(new Func1<ApiResponse, Boolean>() {
            @Override
            public Boolean call(ApiResponse apiResponse) {
                return apiResponse != null && apiResponse.data != null ? true : false;
            }
        }).doOnNext(new Action1<ApiResponse>() {
            @Override
            public void call(ApiResponse apiResponse) {
                WhiteListModel.getInstance().insertWhiteListData(followId,false);
            }
        }).map(new Func1<ApiResponse, String>() {
            @Override
            public String call(ApiResponse apiResponse) {
                return (String)apiResponse.getData();
            }
        });
        return observable;
    }

    /**
     * Unlike follow, this records no analytics event and makes no WhiteListModel change, so the
     * entry that follow inserted is left in place.
     */
    public Observable<String> unFollow(String followId) {
        ApiRequest<String> request = ApiRequestBuilder.create(String.class)
                .url(ApiConstant.USER_UNFOLLOW)
                .param("followId", followId)
                .build();
        Observable<String> observable = RequestPool.gRequestPool.request(request).filter(new Func1<ApiResponse, Boolean>() {
            @Override
            public Boolean call(ApiResponse apiResponse) {
                return apiResponse != null && apiResponse.data != null ? true : false;
            }
        }).map(new Func1<ApiResponse, String>() {
            @Override
            public String call(ApiResponse apiResponse) {
                return (String)apiResponse.getData();
            }
        });
        return observable;
    }

    /**
     * The target user ID is sent as seekUid rather than followId. Otherwise the request follows
     * the same filter-then-cast pattern, with no thread switch.
     */
    public Observable<String> seekFollow(String followId) {
        ApiRequest<String> request = ApiRequestBuilder.create(String.class)
                .url(ApiConstant.MSG_SEEK_FOLLOW)
                .param("seekUid", followId)
                .build();
        Observable<String> observable = RequestPool.gRequestPool.request(request).filter(new Func1<ApiResponse, Boolean>() {
            @Override
            public Boolean call(ApiResponse apiResponse) {
                return apiResponse != null && apiResponse.data != null ? true : false;
            }
        }).map(new Func1<ApiResponse, String>() {
            @Override
            public String call(ApiResponse apiResponse) {
                return (String)apiResponse.getData();
            }
        });
        return observable;
    }
 }
