/*
 * Sends album management requests to the server through the shared request pool and returns an
 * Observable of the response payload: delete, leave, list members, remove a member, and update.
 * Each method builds a request with the builder, then drops null responses before mapping to the
 * data. The update path first hashes a local cover file. When the update succeeds, it puts the
 * album into the in-memory pool and the local database, then starts a cover upload.
 */
package us.renbenix.cc.data.model;

import android.text.TextUtils;

import java.io.File;
import java.util.List;

import rx.Observable;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.data.request.ApiResponse;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.AlbumMember;
import us.renbenix.cc.bean.parser.AlbumMemberParser;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.db.TDAlbum;
import us.renbenix.cc.data.manager.UploadModel;
import us.renbenix.cc.data.pool.AlbumPool;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.utils.CollectionUtil;
import us.renbenix.cc.utils.EncryptUtil;
import us.renbenix.cc.utils.Logger;

public class AlbumManageModel {

    public Observable<String> albumDelete(Album album) {
        ApiRequest<String> request = ApiRequestBuilder.create(String.class)
                .url(ApiConstant.ALBUM_DELETE)
                .param("albumId", album.getAid())
                .build();
        // Only the response itself is checked for null, so the emitted data can still be null. A
        // null response ends the stream without emitting anything.
        return RequestPool.gRequestPool.request(request).filter(response -> response != null).map(response -> response.getData());
    }

    public Observable<String> albumExit(Album album) {
        ApiRequest<String> request = ApiRequestBuilder.create(String.class)
                .url(ApiConstant.ALBUM_MEMBER_EXIT)
                .param("albumId", album.getAid())
                .param("clear", "yes")
                .build();

        // Same request pattern as the delete call, with an extra "clear" parameter set to "yes".
        return RequestPool.gRequestPool.request(request).filter(response -> response != null).map(response -> response.getData());
    }

    /**
     * ts and len are sent as decimal strings, and AlbumMemberParser builds the list. A response
     * with null data emits nothing, so the subscriber only sees completion.
     */
    public Observable<List<AlbumMember>> loadAlbumMembers(String albumId, int ts, int len) {
        ApiRequest<List<AlbumMember>> request = ApiRequestBuilder.create()
                .url(ApiConstant.ALBUM_MEMBER)
                .parser(new AlbumMemberParser())
                .param("albumId", albumId)
                .param("ts", String.valueOf(ts))
                .param("len", String.valueOf(len))
                .build();
        return RequestPool.gRequestPool.request(request).filter(response -> response != null && response.data != null).map(response -> response.data);
    }

    public Observable<String> removeAlbumMember(Album album, AlbumMember member) {
        // A null anywhere in this getter chain throws here, synchronously, before any request is
        // built, rather than reaching the subscriber through onError.
        String userId = member.getMember().getUser().getUserId();
        ApiRequest<String> request = ApiRequestBuilder.create(String.class)
                .url(ApiConstant.ALBUM_REMOVE_MEMBER)
                .param("albumId", album.getAid())
                .param("clear", "yes")
                .param("members", userId)
                .build();
        return RequestPool.gRequestPool.request(request).filter(response -> response != null).map(response -> response.getData());
    }

    public Observable<Album> updateAlbum(String albumId, String name, String desc, String coverPath, String allowApplyForMember, String access, String[] members) {
        // Stays null when there is no existing cover file over 100 bytes, and is then passed as
        // the "cover" parameter.
        String qTag = null;
        // Only a local cover file larger than 100 bytes is hashed and sent
        if (!TextUtils.isEmpty(coverPath)) {
            try {
                File cover = new File(coverPath);
                if (cover.exists() && cover.length() > 100) {
                    qTag = EncryptUtil.getQETAG(coverPath);
                }
            } catch (Exception e) {
                // A hashing failure comes back as an error Observable, so callers get it in
                // onError instead of as a thrown exception.
                return Observable.error(e);
            }
        }

        ApiRequest<Album> request = ApiRequestBuilder.create(Album.class)
                .url(ApiConstant.ALBUM_UPDATE)
                .param("albumId", albumId)
                .param("name", name)
                .param("desc", desc)
                .param("access", access)
                .param("allowApplyForMember", allowApplyForMember)
                .param("cover", qTag)
                .param("members", CollectionUtil.join(",", members))
                .build();

        return RequestPool.gRequestPool.request(request)
                .filter(response -> response != null && response.data != null)
                .map(response -> response.data)
                .doOnNext(album -> {
                    if (!TextUtils.isEmpty(coverPath)) {
                        File cover = new File(coverPath);
                        if (cover.exists() && cover.length() > 100) {
                            album.getCover().setPicUrl("file://" + coverPath);
                        }

                    }
                    // For each emitted album, the pool update, database insert and cover upload
                    // run in that order. The upload is subscribed on its own, so its outcome is
                    // only logged and never reaches this Observable.
                    AlbumPool.gAlbumPool.addAlbum(album);
                })
                .doOnNext(album -> TDAlbum.insert(album))
                .doOnNext(album -> UploadModel.getInstance().uploadAlbumCover(album, coverPath).subscribe(s -> Logger.i(s), throwable -> Logger.e(throwable)));
    }
}
