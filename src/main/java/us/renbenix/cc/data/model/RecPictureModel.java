/*
 * Fetches recommended pictures thirty at a time and keeps a paging cursor between calls. refresh
 * resets the cursor to zero, and loadMore reuses the cursor stored from the last page received, so
 * loadMore continues from wherever the previous request stopped. Each page is split into single
 * pictures. Each picture's user, album and photo go into the shared pools before the pictures are
 * delivered on the Android main thread.
 */
package us.renbenix.cc.data.model;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.bean.RecPicture;
import us.renbenix.cc.bean.RecPicturePage;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.pool.AlbumPool;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.data.pool.UserPool;

public class RecPictureModel extends BaseModel {

    /**
     * Paging cursor sent as lastId; it is overwritten by every page that arrives.
     */
    private int mLastId = 0;

    private Observable<RecPicture> getRecPicture(int lastId, int limit, final Action0 doOnsubScribe) {
        ApiRequest<RecPicturePage> request = ApiRequestBuilder
                .create(RecPicturePage.class)
                .url(ApiConstant.REC_PIC)
                .param("lastId", lastId)
                .param("limit", limit)
                .build();

        // Null responses, or responses without data, are dropped, so such a request emits no
        // pictures.
        return RequestPool.gRequestPool
                .request(request)
                .filter(r -> r != null && r.data != null)
                .map(response -> response.getData())
                .doOnNext(recPicturePage -> {
                    // The cursor is saved before any picture of the page is emitted. For example,
                    // if a refresh response reports lastId 57, the next loadMore sends lastId=57.
                    mLastId = recPicturePage.getLastId();
                    if (null != doOnsubScribe) {
                        doOnsubScribe.call();
                    }
                })
                .flatMap(recPicturePage -> Observable.from(recPicturePage.getList()))
                .doOnNext(recPicture -> {
                    UserPool.gUserPool.addUser(recPicture.getUserInfo());
                    AlbumPool.gAlbumPool.addAlbum(recPicture.getAlbum());
                    PhotoPool.gPhotoPool.addPhoto(recPicture.getPhoto());
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RecPicture> loadMore() {
        return getRecPicture(mLastId, 30, null);
    }

    public Observable<RecPicture> refresh(final Action0 doOnsubScribe) {
        mLastId = 0;
        return getRecPicture(mLastId, 30, doOnsubScribe);
    }

}
