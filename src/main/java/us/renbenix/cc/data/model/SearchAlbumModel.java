package us.renbenix.cc.data.model;

import java.util.List;

import rx.Observable;

import us.renbenix.common.network.request.HttpRequest;
import us.renbenix.common.network.request.HttpRequestBuilder;
import us.renbenix.cc.bean.SearchAlbum;
import us.renbenix.cc.bean.SearchAlbumPage;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.pool.RequestPool;

public class SearchAlbumModel {

    /**
     * Paging cursor taken from the last page's sp; 0 means start and is sent as an empty value.
     */
    private int mSp = 0;

    public Observable<List<SearchAlbum>> searchAlbum(String key, boolean isReload, int count, int mode) {

        if (isReload) {
            mSp = 0;
        }

        HttpRequest request = HttpRequestBuilder
                .create(SearchAlbumPage.class)
                .setUrl(ApiConstant.SEARCH_ALBUM)
                .addParam("q", key)
                .addParam("sp", mSp != 0 ? mSp + "" : "")
                .addParam("count", count != 0 ? count + "" : "")
                .addParam("m", mode != 0 ? mode + "" : "")
                .build();

        // No observeOn here, so results arrive on whatever thread the request pool emits on.
        return RequestPool.gRequestPool
                .request(request)
                .filter(r -> r != null && r.data != null)
                .map(r -> (SearchAlbumPage) r.data)
                .doOnNext(page -> mSp = Integer.parseInt(((SearchAlbumPage) page).getSp()))
                .map(r -> r.getList());

    }


}
