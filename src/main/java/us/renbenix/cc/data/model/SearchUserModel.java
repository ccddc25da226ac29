/*
 * Builds a paged user-search request and returns each page's user list, keeping the server's
 * paging cursor in mSp so that a later non-first call continues after the last page received.
 */
package us.renbenix.cc.data.model;

import java.util.List;

import rx.Observable;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.bean.SearchUser;
import us.renbenix.cc.bean.SearchUserPage;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.pool.RequestPool;

public class SearchUserModel {
    // Paging cursor taken from the last loaded page
    private int mSp = 0;

    public Observable<List<SearchUser>> searchUser(String key, boolean isFirst, int pageSize, int type) {
        ApiRequestBuilder<SearchUserPage> requestBuilder = ApiRequestBuilder.create(SearchUserPage.class);
        requestBuilder.url(ApiConstant.SEARCH_USER);
        requestBuilder.param("q", key);
        // A first call sends no cursor and clears the stored one; later calls reuse the cursor
        // saved from the previous response, and a zero cursor is left out of the request.
        int sp = isFirst ? 0 : mSp;
        if (isFirst) {
            mSp = 0;
        }
        if (sp != 0) {
            requestBuilder.param("sp", sp);
        }
        // A zero page size or type is not sent as a parameter.
        if (pageSize != 0) {
            requestBuilder.param("count", pageSize);
        }
        if (type != 0) {
            requestBuilder.param("m", type);
        }
        ApiRequest<SearchUserPage> request = requestBuilder.build();
        // The cursor is saved in doOnNext just before the list is emitted, for responses whose
        // data is non-null; an sp text that is not an integer makes Integer.parseInt throw, ending
        // the observable with an error.
        return RequestPool.gRequestPool.request(request)
                .filter(resp -> resp != null && resp.data != null)
                .map(resp -> resp.getData())
                .doOnNext(page -> mSp = Integer.parseInt(page.getSp()))
                .map(page -> page.getList());
    }
}
