/*
 * Loads full details for several albums in one request and emits one SearchAlbumResult per album.
 * The ids are joined with commas and the response is parsed by SearchAlbumResultParser. The
 * optional doOnsubscribe action runs once for each list that passes ValidateUtil.isValidate,
 * before any of that list's results are emitted. Each result's photos and album go into the shared
 * pools and the TDPhoto and TDAlbum stores.
 */
package us.renbenix.cc.data.model;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.bean.SearchAlbumResult;
import us.renbenix.cc.bean.parser.SearchAlbumResultParser;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.db.TDAlbum;
import us.renbenix.cc.data.db.TDPhoto;
import us.renbenix.cc.data.pool.AlbumPool;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.utils.ValidateUtil;

public class SearchAlbumResultModel {

    public Observable<SearchAlbumResult> loadAlbumDatas(String[] ids, Action0 doOnsubscribe) {
        StringBuilder sb = new StringBuilder();
        // For ids {"12","34"} the builder holds "12,34," and then "12,34". ids must hold at least
        // one element, since an empty array makes deleteCharAt(-1) throw
        // StringIndexOutOfBoundsException.
        for (String s : ids) {
            sb.append(s).append(",");
        }
        // drop the trailing separator
        sb.deleteCharAt(sb.length() - 1);
        ApiRequest<List<SearchAlbumResult>> request = ApiRequestBuilder.create()
                .url(ApiConstant.ALBUM_MORE_DETAIL_BY_IDS)
                .parser(new SearchAlbumResultParser())
                .param("albums", sb.toString())
                .build();

        return RequestPool.gRequestPool
                .request(request)
                .filter(r -> r != null && r.data != null)
                .map(r -> r.getData())
                .filter(list -> ValidateUtil.isValidate(list))
                .doOnNext(list -> {
                    if (null != doOnsubscribe) doOnsubscribe.call();
                })
                .flatMap(list -> Observable.from(list))
                .doOnNext(result -> {
                    // Pools are filled before the database inserts for each result. No observeOn
                    // is applied, so this runs on whatever thread the request emits on.
                    PhotoPool.gPhotoPool.addPhotos(result.getPicList());
                    TDPhoto.insertPhotos(result.getPicList());
                    AlbumPool.gAlbumPool.addAlbum(result.getAlbum());
                    TDAlbum.insert(result.getAlbum());
                });
    }

}
