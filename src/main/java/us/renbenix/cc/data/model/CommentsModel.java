/*
 * Builds and sends the API requests behind a photo's comment screen: reading a photo's "added"
 * timestamp from its comment page, posting comments or replies, loading photo lists by album or by
 * owner, and removing or reporting a photo. Every request goes through RequestPool.gRequestPool
 * and is returned as an Rx Observable, or subscribed to on the spot for remove and report. Photos
 * that come back are cached in PhotoPool.gPhotoPool, and photo lists are also written through
 * TDPhoto.insertPhotos. The refresh methods need the cached photo's added timestamp, and when it
 * is missing they call getPhotoAdded first and pass its result on through switchMap.
 */
package us.renbenix.cc.data.model;

import android.text.TextUtils;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.data.request.ApiResponse;
import us.renbenix.cc.bean.Comment;
import us.renbenix.cc.bean.CommentPage;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.parser.PhotoListParser;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.db.TDPhoto;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.utils.Logger;

public class CommentsModel {

    /**
     * Sent as the "len" parameter of both photo-list requests.
     */
    public static final int PAGE_COUNT = 100;

    /**
     * Each field holds the last request of its kind; a new call overwrites it, and only the
     * album-photo and comment-page requests set it back to null when they end.
     */
    private ApiRequest<CommentPage> mCommentPageRequest;
    private ApiRequest<List<Photo>> mCommentPhotoRequest;
    private ApiRequest<Comment> mPublishCommentRequest;

    /**
     * Because doOnError and doOnCompleted come before map, the field is cleared when the pooled
     * request itself ends. Each list is stored through TDPhoto.insertPhotos before it is emitted
     * downstream.
     */
    private Observable<List<Photo>> requestPhotosByAlbumId(long aid, String added) {
        mCommentPhotoRequest = ApiRequestBuilder.create()
                .url(ApiConstant.ALBUM_PHOTOS)
                .param("albumId", aid)
                .param("ts", added)
                .param("len", PAGE_COUNT)
                .parser(new PhotoListParser()).build();

        return RequestPool.gRequestPool
                .request(mCommentPhotoRequest)
                .doOnError(throwable -> mCommentPhotoRequest = null)
                .doOnCompleted(() -> mCommentPhotoRequest = null)
                .map(response -> response.getData())
                .doOnNext(ts -> TDPhoto.insertPhotos(ts));
    }

    /**
     * Same shape as the album version, keyed by owner id and timestamp, but it leaves
     * mCommentPhotoRequest set after the request ends.
     */
    private Observable<List<Photo>> requestPhotosByUserId(String uid, String added) {
        mCommentPhotoRequest = ApiRequestBuilder.create()
                .url(ApiConstant.ALBUM_USER_PHOTOS)
                .param("oid", uid)
                .param("ts", added)
                .param("len", PAGE_COUNT)
                .parser(new PhotoListParser()).build();

        return RequestPool.gRequestPool
                .request(mCommentPhotoRequest)
                .map(response -> response.getData())
                .doOnNext(ts -> TDPhoto.insertPhotos(ts));
    }

    public Observable<String> getPhotoAdded(long commentPid) {
        Photo photo = PhotoPool.gPhotoPool.getPhoto(commentPid);

        // With commCnt 0 the page is used only for its photo. If pid 42 is not cached, albumId is
        // sent as an empty string and photoId as 42.
        mCommentPageRequest = ApiRequestBuilder
                .create(CommentPage.class)
                .url(ApiConstant.COMMENT_GET_ALL)
                .param("albumId", photo != null ? +photo.getAid() + "" : "")
                .param("photoId", commentPid)
                .param("commCnt", 0)
                .build();

        return RequestPool.gRequestPool
                .request(mCommentPageRequest)
                .map(response -> response.getData())
                .map(commentPage -> {
                    // The response photo is put into the pool before its timestamp is emitted, so
                    // later cache lookups, such as the one inside the refresh methods' switchMap,
                    // can find it.
                    Photo commentPhoto = commentPage.getPhoto();
                    PhotoPool.gPhotoPool.addPhoto(commentPhoto);
                    return commentPhoto;
                })
                .map(photo1 -> photo1.getAdded())
                .doOnError(throwable -> mCommentPageRequest = null)
                .doOnCompleted(() -> mCommentPageRequest = null);
    }

    /**
     * Posts a top-level comment (type 1) to receiver commentUid, with no replyId.
     */
    public Observable<ApiResponse<Comment>> publicComment(long commentPid, String commentUid, String content) {
        mPublishCommentRequest = ApiRequestBuilder
                .create(Comment.class)
                .url(ApiConstant.COMMENT_ADD_COMM)
                .param("photoId", commentPid)
                .param("type", 1)
                .param("receiverId", commentUid)
                .param("content", content)
                .build();

        return RequestPool
                .gRequestPool
                .request(mPublishCommentRequest)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reply variant: replyId is the answered comment's id, and the receiver is that comment's
     * sender.
     */
    public Observable<ApiResponse<Comment>> publicComment(long commentPid, Comment comment, String content) {
        mPublishCommentRequest = ApiRequestBuilder
                .create(Comment.class)
                .url(ApiConstant.COMMENT_ADD_COMM)
                .param("photoId", commentPid)
                .param("type", 1)
                .param("replyId", comment.getId())
                .param("receiverId", comment.getSender().getUserId())
                .param("content", content).build();

        return RequestPool
                .gRequestPool
                .request(mPublishCommentRequest)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the pid of each photo in the returned list, one at a time, after caching it. The
     * result is delivered on the main thread.
     */
    public Observable<Long> refreshPhotosByAlbumId(long commentPid) {
        Observable<List<Photo>> observable;

        Photo photo = PhotoPool.gPhotoPool.getPhoto(commentPid);
        // The extra comment-page fetch is skipped only when the photo is cached and its timestamp
        // is non-empty.
        if (photo != null && !TextUtils.isEmpty(photo.getAdded())) {
            observable = requestPhotosByAlbumId(photo.getAid(), photo.getAdded());
        } else {
            // The photo's "added" timestamp is not known yet, fetch it first
            observable = getPhotoAdded(commentPid)
                    .switchMap(s -> requestPhotosByAlbumId(PhotoPool.gPhotoPool.getPhoto(commentPid).getAid(), s));
        }
        // flatMap turns each list into single photos, so subscribers receive pids, not lists.
        return observable.flatMap(photos -> Observable.from(photos))
                .doOnNext(PhotoPool.gPhotoPool::addPhoto)
                .map(photo1 -> photo1.getPid())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same flow as refreshPhotosByAlbumId, except that the list is keyed by the photo's owner id
     * from getOid.
     */
    public Observable<Long> refreshPhotosByUserId(long commentPid) {
        Observable<List<Photo>> observable;

        Photo photo = PhotoPool.gPhotoPool.getPhoto(commentPid);
        if (photo != null && !TextUtils.isEmpty(photo.getAdded())) {
            observable = requestPhotosByUserId(photo.getOid(), photo.getAdded());
        } else {
            // The photo's "added" timestamp is not known yet, fetch it first
            observable = getPhotoAdded(commentPid)
                    .switchMap(s -> requestPhotosByUserId(PhotoPool.gPhotoPool.getPhoto(commentPid).getOid(), s));
        }
        return observable.flatMap(photos -> Observable.from(photos))
                .doOnNext(PhotoPool.gPhotoPool::addPhoto)
                .map(photo1 -> photo1.getPid())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void removePhotos(long pid) {
        // The pid must already be in PhotoPool, because its album id is read here to build the
        // request.
        Photo photo = PhotoPool.gPhotoPool.getPhoto(pid);
        ApiRequest<String> request = ApiRequestBuilder.create(String.class)
                .url(ApiConstant.ALBUM_REMOVE)
                .param("albumId", photo.getAid())
                .param("photos", pid).build();

        // Subscribed here without a scheduler. The response data or the error is only logged, and
        // nothing is returned to the caller.
        RequestPool.gRequestPool.request(request)
                .map(response -> response.getData())
                .subscribe(e -> {
                    Logger.i(e);
                }, e -> {
                    Logger.e(e);
                });
    }

    public void reportPhoto(long pid) {
        // Only the photo id is sent, so this method does not need the photo to be cached.
        ApiRequest<String> request = ApiRequestBuilder.create(String.class)
                .url(ApiConstant.ALBUM_REPORT)
                .param("photoId", pid).build();

        RequestPool.gRequestPool.request(request)
                .map(response -> response.getData())
                .subscribe(e -> {
                    Logger.i(e);
                }, e -> {
                    Logger.e(e);
                });
    }
}
