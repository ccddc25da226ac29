/*
 * Loads one album's details and photos from the API for the album id given at construction, and
 * caches what comes back in the in-memory pools and the TD tables. getAlbumInfo fetches the album
 * record, adds it to AlbumPool and TDAlbum, then delivers it on the main thread. getAlbumPhoto(ts,
 * action) sends the photo-list request through handlePhoto, which may run the callback. It then
 * fails the stream on an invalid list, or emits each photo's pid after adding that photo to
 * PhotoPool.
 */
package us.renbenix.cc.data.model;

import android.text.TextUtils;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.data.request.ApiResponse;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.parser.PhotoListParser;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.db.TDAlbum;
import us.renbenix.cc.data.db.TDPhoto;
import us.renbenix.cc.data.pool.AlbumPool;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.exception.EmptyException;
import us.renbenix.cc.utils.ValidateUtil;

public class AlbumModel extends BaseModel {
    /**
     * Sent as albumId in both requests; longValue unboxes it, so a null id throws when either
     * request is built.
     */
    private Long mAid;

    public AlbumModel(Long aid){
        mAid = aid;
    }

    public Album getAlbum(){
        return AlbumPool.gAlbumPool.getAlbum(mAid);
    }

    public Observable<Album> getAlbumInfo(){
        ApiRequest<Album> request = ApiRequestBuilder.create(Album.class)
                .url(ApiConstant.API_ALBUM_DETAIL)
                .param("albumId", mAid.longValue())
                .build();

        // Null responses or null data are dropped, so the stream can end without emitting
        // anything; pool and table writes run in doOnNext before observeOn moves delivery to the
        // main thread.
        Observable<Album> albumObservable = RequestPool.gRequestPool.request(request)
                .filter(response -> response != null && ((ApiResponse)response).data != null)
                .map(response -> (Album)((ApiResponse)response).getData())
                .doOnNext(AlbumPool.gAlbumPool::addAlbum)
                .doOnNext(TDAlbum::insert)
                .observeOn(AndroidSchedulers.mainThread());

        return albumObservable;
    }

    public Observable<Long> getAlbumPhoto(final String ts, Action0 action){
        Observable<Long> photosObservable = handlePhoto(ts, action)
                .filter(list -> {
                    // An invalid list errors the whole stream with EmptyException instead of being
                    // skipped, so subscribers see it in onError, not as a missing item.
                    if (!ValidateUtil.isValidate(list)){
                        throw new EmptyException();
                    }
                    else {
                        return true;
                    }
                })
                .doOnNext(TDPhoto::insertPhotos)
                .flatMap(list -> Observable.from(list))
                .doOnNext(PhotoPool.gPhotoPool::addPhoto)
                .map(Photo::getPid)
                .observeOn(AndroidSchedulers.mainThread());
        return photosObservable;
    }

    private Observable<List<Photo>> handlePhoto(final String ts, Action0 action){
        return getAlbumPhoto(ts).doOnNext(list -> {
            // The callback runs only for an empty ts with a valid list: ts null with three photos
            // calls it once, while ts "123" never calls it.
            if (TextUtils.isEmpty(ts) && ValidateUtil.isValidate(list)){
                action.call();
            }
        });
    }

    private Observable<List<Photo>> getAlbumPhoto(String ts){
        ApiRequest<List<Photo>> request = ApiRequestBuilder.create()
                .parser(new PhotoListParser())
                .url(ApiConstant.API_ALBUM_LIST_PHOTOS)
                .param("albumId", mAid.longValue())
                .param("ts", ts)
                .build();

        Observable<List<Photo>> response = RequestPool.gRequestPool.request(request)
                .filter(resp -> resp != null && ((ApiResponse)resp).data != null)
                .map(resp -> (List<Photo>) ((ApiResponse)resp).getData())
                .doOnNext(TDPhoto::insertPhotos);
        return response;

    }

    public long getAlbumId(){
        return mAid;
    }
}
