/*
 * Pages through the albums of one category from the API, keeping the server's cursor in mSp
 * between calls so each loadMore continues after the last page received. refresh clears that
 * cursor first, and both methods store each page's album list through TDAlbum.inserts, add each
 * album to the shared AlbumPool and emit only album ids. request sends the cursor, a limit of 20
 * and the category's getK() as tagId, and moves the cursor forward only when a non-empty page
 * arrives.
 */
package us.renbenix.cc.data.model;

import android.text.TextUtils;

import java.math.BigDecimal;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.bean.AlbumListPage;
import us.renbenix.cc.bean.CategoryBean;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.db.TDAlbum;
import us.renbenix.cc.data.pool.AlbumPool;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.exception.EmptyException;
import us.renbenix.cc.utils.ValidateUtil;

public class CategoryAlbumListModel {

    /**
     * Paging cursor taken from the last page; null or empty means the next request starts from the
     * first page.
     */
    private String mSp;
    private CategoryBean categoryBean;

    public CategoryAlbumListModel(CategoryBean categoryBean) {
        if (categoryBean == null) {
            throw new NullPointerException("user not be null!");
        }
        this.categoryBean = categoryBean;
    }

    public Observable<Long> loadMore() {
        return request().map(page -> page.getList())
                .filter(list -> ValidateUtil.isValidate(list))
                .doOnNext(list -> TDAlbum.inserts(list))
                .flatMap(list -> Observable.from(list))
                .doOnNext(AlbumPool.gAlbumPool::addAlbum)
                .map(album -> album.getAid());
    }

    public Observable<Long> refresh() {
        // Dropping the cursor before calling request makes the server return the first page again.
        mSp = null;
        return request().map(page -> page.getList())
                .filter(list -> ValidateUtil.isValidate(list))
                .doOnNext(list -> TDAlbum.inserts(list))
                .flatMap(list -> Observable.from(list))
                .doOnNext(AlbumPool.gAlbumPool::addAlbum)
                .map(album -> album.getAid());
    }

    public Observable<AlbumListPage> request() {
        // send the paging cursor in plain decimal notation
        if (!TextUtils.isEmpty(mSp)) {
            try {
                // Parsing through double and BigDecimal rewrites a cursor such as "1.5E9" as
                // "1500000000", with no exponent.
                double d = Double.valueOf(mSp);
                mSp = new BigDecimal(d).toPlainString();
            } catch (Exception e) {
                e.printStackTrace();
                // A cursor that cannot be parsed is discarded, so this request falls back to the
                // first page.
                mSp = null;
            }
        }

        ApiRequest<AlbumListPage> request = ApiRequestBuilder.create(AlbumListPage.class)
                .url(ApiConstant.API_CATEGORY_ALBUM_LIST).param("sp", mSp).param("limit", 20)
                .param("tagId", categoryBean.getK()).build();

        return RequestPool.gRequestPool.request(request)
                .filter(response -> response != null && response.data != null)
                .map(response -> {
                    AlbumListPage page = response.getData();
                    // An empty page ends the stream with EmptyException instead of emitting, and
                    // the cursor keeps its old value.
                    if (!ValidateUtil.isValidate(page.getList())) {
                        throw new EmptyException();
                    }

                    // The cursor is saved here, so a later loadMore asks for the page after this
                    // one.
                    mSp = page.getSp();
                    return page;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
