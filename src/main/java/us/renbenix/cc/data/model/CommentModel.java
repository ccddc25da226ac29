/*
 * Loads, pages and deletes a photo's comments through the shared request pool, and keeps the
 * cached photo and album pools in step. getAll fetches the first page, and handleCommentPage
 * stores its paging cursors in mCommentSp and mCommentEp. loadMore sends those cursors and
 * replaces them with the ones each new page returns, so getAll must run first for a photo. Both
 * stamp each comment with the server time and emit comments one at a time on the Android main
 * thread.
 */
package us.renbenix.cc.data.model;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.data.request.ApiResponse;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.CommPage;
import us.renbenix.cc.bean.Comment;
import us.renbenix.cc.bean.CommentPage;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.parser.PhotoEtagParser;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.pool.AlbumPool;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.exception.EmptyException;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.ValidateUtil;

public class CommentModel extends BaseModel {
    public static final int PAGE_COUNT = 20;
    /**
     * Paging cursors shared by getAll and loadMore. They are null until a first page arrives and
     * are overwritten by every page, so one instance follows one photo's list at a time.
     */
    private String mCommentSp;
    private String mCommentEp;

    /**
     * The cached photo and album counts drop by one before the request is sent and are not
     * restored if it fails. photoId must already be in PhotoPool, because the result is used
     * without a null check.
     */
    public void deleteComm(String id, Long photoId) {
        Photo p = PhotoPool.gPhotoPool.getPhoto(photoId);
        p.setComments(p.getComments() - 1);
        Album a = AlbumPool.gAlbumPool.getAlbum(p.getAid());
        a.setComments(a.getComments() - 1);

        ApiRequest<String> request = ApiRequestBuilder.create(String.class)
                .url(ApiConstant.COMMENT_DELETE_COMM)
                .param("id", id)
                .build();

        // Subscribed here without being returned. Responses without data are dropped, and the
        // result or error is only logged.
        RequestPool.gRequestPool.request(request).filter(response -> {
            return response != null && response.data != null;
        }).map(ApiResponse::getData).subscribe(response -> {
            Logger.i(response);
        }, throwable -> {
            Logger.e(throwable);
        });
    }

    public Observable<String> etag(String ids) {
        // The parser is built from the same ids string that is sent as the etags parameter.
        // Nothing is requested until the caller subscribes to the returned observable.
        PhotoEtagParser parser = new PhotoEtagParser(ids);
        ApiRequest<String> request = ApiRequestBuilder.create()
                .url(ApiConstant.PHOTO_ETAG)
                .param("etags", ids)
                .parser(parser)
                .build();
        return RequestPool.gRequestPool.request(request).map(ApiResponse::getData).observeOn(AndroidSchedulers.mainThread());
    }


    public Observable<Comment> getAll(long photoId, Action0 action) {
        Photo photo = PhotoPool.gPhotoPool.getPhoto(photoId);
        // If the photo is not cached, albumId is sent as an empty string. The request asks for at
        // most PAGE_COUNT (20) comments, sorted -1.
        ApiRequest<CommentPage> request = ApiRequestBuilder.create(CommentPage.class)
                .url(ApiConstant.COMMENT_GET_ALL)
                .param("albumId", photo != null ? photo.getAid() + "" : "")
                .param("photoId", photoId)
                .param("sort", -1)
                .param("commCnt", PAGE_COUNT)
                .build();
        return handleObservable(RequestPool.gRequestPool.request(request), action);
    }


    /**
     * handleCommentPage runs before the list is extracted, so cursors and pools update even for a
     * page without comments. The filter then drops that empty list, and flatMap emits the
     * remaining comments one by one.
     */
    private Observable<Comment> handleObservable(Observable<ApiResponse<CommentPage>> observable, Action0 action) {
        return observable
                    .map(ApiResponse::getData)
                    .doOnNext(this::handleCommentPage)
                    .map(CommentPage::getComms)
                    // the action runs only when the page brought comments
                    .filter(comments -> {
                        if (ValidateUtil.isValidate(comments)) {
                            if (action != null) {
                                action.call();
                            }
                            return true;
                        } else {
                            return false;
                        }
                    })
                    .flatMap(Observable::from)
                    .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Comment> loadMore(long photoId) {
        // Unlike getAll, the photo is used without a null check, so it must already be in
        // PhotoPool.
        Photo photo = PhotoPool.gPhotoPool.getPhoto(photoId);
        ApiRequest<CommPage> request = ApiRequestBuilder.create(CommPage.class)
                .url(ApiConstant.COMMENT_GET_COMMENT)
                .param("albumId", photo.getAid())
                .param("photoId", photoId)
                .param("sp", mCommentSp)
                .param("ep", mCommentEp)
                .param("count", PAGE_COUNT)
                .param("toward", 1)
                .param("sort", -1)
                .build();
        // The server time is read from the ApiResponse wrapper, so stamping happens before the
        // data is unwrapped.
        return RequestPool.gRequestPool.request(request).doOnNext(this::setCommentServerTime)
                .map(ApiResponse::getData).map(page -> {
                    // The cursors are replaced before the empty check, so an empty final page
                    // still updates them.
                    mCommentSp = page.getSp();
                    mCommentEp = page.getEp();
                    return page.getList();
                }).filter(comments -> {
                    // an empty page is reported as an error to signal the end of the list
                    if (ValidateUtil.isValidate(comments)) {
                        return true;
                    } else {
                        throw new EmptyException();
                    }
                }).flatMap(Observable::from).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Does nothing when the page is null or has no comments. Every comment gets the same
     * response-level server time.
     */
    final void setCommentServerTime(ApiResponse<CommPage> response) {
        CommPage page = response.getData();
        if (page != null) {
            List<Comment> commList = page.getList();
            if (ValidateUtil.isValidate(commList)) {
                for (Comment comment : commList) {
                    comment.setServerTime(response.getServerTime());
                }
            }
        }
    }

    final void handleCommentPage(CommentPage page) {
        // Overwriting the cursors here means each new getAll call restarts paging from its first
        // page.
        mCommentSp = page.getCommSp();
        mCommentEp = page.getCommEp();
        Photo photo = page.getPhoto();
        if (photo != null) {
            photo.setLikeComms(page.getLikes());
            photo.setServerTime(page.getServerTime());
        }
        List<Comment> comments = page.getComms();
        if (ValidateUtil.isValidate(comments)) {
            for (Comment comment : comments) {
                comment.setServerTime(page.getServerTime());
            }
        }
        // The page's photo and album go into the shared pools, which deleteComm and loadMore later
        // read.
        PhotoPool.gPhotoPool.addPhoto(photo);
        AlbumPool.gAlbumPool.addAlbum(page.getAlbum());
    }

}
