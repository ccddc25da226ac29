/*
 * Builds query Bundles and starts search requests: searchAlbum and searchUser each run a paged
 * request through SearchAlbum or SearchUser and return it, while search runs a Search for users
 * and albums together and returns nothing. Every method puts the query under "q" and adds the
 * numeric options only when nonzero, then hands the Bundle and a callback to execute with a fixed
 * endpoint.
 */
package us.renbenix.cc.sdk.api.search;

import android.os.Bundle;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.search.bean.CCSearchAlbumBean;
import us.renbenix.cc.sdk.api.search.bean.CCSearchUserBean;
import us.renbenix.cc.sdk.model.search.CCSearch;

/**
 * 搜索API
 */
public class CCSearchApi {
    /**
     * <p>
     * 搜索专辑列表，翻页模式
     * </p>
     *
     * @param query    搜索关键字
     * @param sp       偏移量
     * @param count    返回的记录条数
     * @param mode     匹配模式
     * @param callback 回调接口
     */
    public static CCBaseRequest searchAlbum(String query, int sp, int count, int mode, final CCApiCallback<CCSearchAlbumBean> callback) {
        // Zero means not set: for example sp 0, count 20, mode 0 yields a Bundle holding only q
        // and count "20", so sp and m are left out of the Bundle.
        Bundle bundle = new Bundle();
        bundle.putString("q", query);
        if (sp != 0) {
            bundle.putString("sp", String.valueOf(sp));
        }
        if (count != 0) {
            bundle.putString("count", String.valueOf(count));
        }
        if (mode != 0) {
            bundle.putString("m", String.valueOf(mode));
        }
        CCBaseRequest<CCSearchAlbumBean> request = new SearchAlbum();
        // The caller's callback is wrapped so that a null callback is allowed; onResponse and
        // onError are each forwarded only when it is non-null, with the extras passed on
        // unchanged.
        request.execute("https://api.example/finder/searchAlbum", bundle, new CCApiCallback<CCSearchAlbumBean>() {
            @Override
            public void onResponse(CCSearchAlbumBean response, Object... extras) {
                if (callback != null) {
                    callback.onResponse(response, extras);
                }
            }

            @Override
            public void onError(String errorResult) {
                if (callback != null) {
                    callback.onError(errorResult);
                }
            }
        });
        // Returning the request gives the caller a reference to it after execute has been called.
        return request;
    }

    /**
     * <p>
     * 搜索用户列表，翻页模式
     * </p>
     *
     * @param query    搜索关键字
     * @param sp       偏移量
     * @param count    返回的记录条数
     * @param mode     匹配模式
     * @param callback 回调接口
     */
    public static CCBaseRequest searchUser(String query, int sp, int count, int mode, final CCApiCallback<CCSearchUserBean> callback) {
        // Same Bundle rules as searchAlbum: q always, and sp, count and m only when nonzero.
        Bundle bundle = new Bundle();
        bundle.putString("q", query);
        if (sp != 0) {
            bundle.putString("sp", String.valueOf(sp));
        }
        if (count != 0) {
            bundle.putString("count", String.valueOf(count));
        }
        if (mode != 0) {
            bundle.putString("m", String.valueOf(mode));
        }
        CCBaseRequest<CCSearchUserBean> request = new SearchUser();
        request.execute("https://api.example/finder/searchUser", bundle, new CCApiCallback<CCSearchUserBean>() {
            @Override
            public void onResponse(CCSearchUserBean response, Object... extras) {
                if (callback != null) {
                    callback.onResponse(response, extras);
                }
            }

            @Override
            public void onError(String errorResult) {
                if (callback != null) {
                    callback.onError(errorResult);
                }
            }
        });
        return request;
    }

    /**
     * <p>
     * 用户和专辑列表，非翻页模式
     * </p>
     *
     * @param query    搜索关键字
     * @param count    返回的记录条数
     * @param mode     匹配模式
     * @param callback 回调接口
     */
    public static void search(String query, int count, int mode, CCApiCallback<CCSearch> callback) {
        Bundle bundle = new Bundle();
        // No sp key is added here, since this call takes no sp parameter.
        bundle.putString("q", query);
        if (count != 0) {
            bundle.putString("count", String.valueOf(count));
        }
        if (mode != 0) {
            bundle.putString("m", String.valueOf(mode));
        }
        CCBaseRequest<CCSearch> request = new Search();
        // Unlike the two paged methods, the callback goes to execute unwrapped, so no null guard
        // is applied here, and the request object is not returned.
        request.execute("https://api.example/finder/search", bundle, callback);
    }
}
