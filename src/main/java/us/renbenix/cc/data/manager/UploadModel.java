/*
 * Uploads photos and album covers to storage and then records them through follow-up calls. Each
 * upload first asks for upload credentials keyed by a tag computed from the file with
 * EncryptUtil.getQETAG, then sends the file with that URL and token, and after completion
 * registers the result. Outcomes go out as RxBusManager events or log output. One shared instance
 * is reached through getInstance.
 */
package us.renbenix.cc.data.manager;

import android.text.TextUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.a.a.ApiErrorCode;
import us.renbenix.cc.exception.ApiException;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.AlbumCoverUpload;
import us.renbenix.cc.bean.PhotoUpload;
import us.renbenix.cc.bean.event.UploadEvent;
import us.renbenix.cc.data.model.BaseModel;
import us.renbenix.cc.exception.EmptyException;
import us.renbenix.cc.utils.EncryptUtil;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.PreferenceUtil;
import us.renbenix.cc.utils.helper.UIHelper;

public class UploadModel extends BaseModel {

    private static final UploadModel INSTANCE = new UploadModel();

    public static UploadModel getInstance() {
        return INSTANCE;
    }

    /**
     * Reacts only to an ApiException that carries an error code, showing that code's message. For
     * code 100560 it also removes the "last_album" preference and posts "delete_album" with the
     * album id.
     */
    private void onAddPhotoError(Throwable throwable, Long aid) {
        if (throwable != null && throwable instanceof ApiException) {
            ApiErrorCode errorCode = ((ApiException) throwable).getErrorCode();
            if (errorCode != null) {
                UIHelper.shortToast(errorCode.getMessage());
                if (errorCode.getCode() == 100560) {
                    PreferenceUtil.remove("last_album");
                    RxBusManager.post("delete_album", aid);
                }
            }
        }
    }

    public void albumApply(PhotoUpload photoUpload) {
        // url, token, expires, exist
        String[] authFields = new String[4];
        String path = photoUpload.getFilePath();
        String filetag = EncryptUtil.getQETAG(path);
        photoUploadAuth(filetag)
                .doOnNext(auth -> {
                    authFields[0] = auth.getUrl();
                    authFields[1] = auth.getToken();
                    authFields[2] = auth.getExpires();
                    authFields[3] = auth.getExist();
                }).filter(auth -> !"true".equals(authFields[3]))
                .switchMap(auth -> photoUpload(authFields[0], filetag, path, photoUpload.getCreateTime(), authFields[1], photoUpload.getExif()))
                .subscribe(responseBody -> Logger.e(responseBody), throwable -> Logger.e(throwable), () -> {
                    applySend(photoUpload, filetag).subscribe(response -> Logger.e(response), throwable -> Logger.e(throwable));
                });
    }

    /**
     * Returns a cold Observable, so nothing is requested or uploaded until the caller subscribes.
     */
    public Observable<String> uploadAlbumCover(Album album, String coverPath) {
        Observable<String> observable;
        if (!TextUtils.isEmpty(coverPath)) {
            // url, token, expires, exist
            String[] authFields = new String[4];
            String aid = String.valueOf(album.getAid());
            // Needs a logged-in user, because its id is stored as the cover owner.
            String userId = LoginManager.getInstance().getLoginUser().getUserId();
            String createTime = String.valueOf(album.getCreate());
            AlbumCoverUpload photoUpload = new AlbumCoverUpload();
            photoUpload.setAid(aid);
            photoUpload.setOid(userId);
            photoUpload.setCreateTime(createTime);
            photoUpload.setCoverPath(coverPath);
            String path = photoUpload.getCoverPath();
            String filetag = EncryptUtil.getQETAG(path);
            observable = photoUploadAuth(filetag)
                    .doOnNext(auth -> {
                        authFields[0] = auth.getUrl();
                        authFields[1] = auth.getToken();
                        authFields[2] = auth.getExpires();
                        authFields[3] = auth.getExist();
                    }).filter(auth -> !"true".equals(authFields[3]))
                    .switchMap(auth -> photoUpload(authFields[0], filetag, path, createTime, authFields[1], null));
        } else {
            // An empty or null cover path fails at once with EmptyException, and no credentials
            // are requested.
            observable = Observable.error(new EmptyException("coverPath is null"));
        }
        return observable;
    }


    public void uploadPhoto(PhotoUpload photoUpload) {
        // url, token, expires, exist
        String[] authFields = new String[4];
        String path = photoUpload.getFilePath();
        String filetag = EncryptUtil.getQETAG(path);
        photoUploadAuth(filetag)
                .doOnNext(auth -> {
                    authFields[0] = auth.getUrl();
                    authFields[1] = auth.getToken();
                    authFields[2] = auth.getExpires();
                    authFields[3] = auth.getExist();
                })
                .switchMap(auth -> photoUpload(authFields[0], filetag, path, photoUpload.getCreateTime(), authFields[1], photoUpload.getExif()))
                .subscribe(responseBody -> Logger.e(responseBody), throwable -> RxBusManager.post("upload_failed", photoUpload), () -> {
                    // addPhotos runs only after the upload completes. Results are observed on the
                    // main thread because the handlers post events and show toasts.
                    addPhotos(photoUpload, filetag).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(storedKeys -> RxBusManager.post("upload_success", new UploadEvent.PhotoSuccess(storedKeys.get(0), photoUpload)), throwable -> {
                                onAddPhotoError(throwable, photoUpload.getAlbum().getAid());
                                RxBusManager.post("upload_failed", photoUpload);
                            });
                });
    }
}
