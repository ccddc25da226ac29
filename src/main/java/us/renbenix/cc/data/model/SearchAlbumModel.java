/*
 * Searches albums by keyword and keeps the server's paging token sp between calls. Each call
 * continues from the page after the last one unless isReload resets the token to zero.
 */
package us.renbenix.cc.data.model;

import java.util.List;

import rx.Observable;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.bean.SearchAlbum;
import us.renbenix.cc.bean.SearchAlbumPage;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.pool.RequestPool;

public class SearchAlbumModel {

    private int mSp = 0;

    public Observable<List<SearchAlbum>> searchAlbum(String key, boolean isReload, int count, int mode) {

        if (isReload) {
            mSp = 0;
        }

        ApiRequest<SearchAlbumPage> request = ApiRequestBuilder
                .create(SearchAlbumPage.class)
                .url(ApiConstant.SEARCH_ALBUM)
                .param("q", key)
                .param("sp", mSp != 0 ? mSp + "" : "")
                .param("count", count != 0 ? count + "" : "")
                .param("m", mode != 0 ? mode + "" : "")
                .build();

        return RequestPool.gRequestPool
                .request(request)
                .filter(r -> r != null && r.data != null)
                .map(r -> r.data)
                .doOnNext(page -> mSp = Integer.parseInt(page.getSp()))
                .map(r -> r.getList());

    }


}
