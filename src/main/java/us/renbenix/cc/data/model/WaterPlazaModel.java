/*
 * Fetches watermark-plaza data over the API: a user's recent items, the list of category tabs, and
 * one page of a chosen category. Each method builds an ApiRequest with a URL, query parameters and
 * a parser, and sends it through the shared RequestPool.gRequestPool. It then drops any response
 * that is null or carries null data and casts the parsed data to the type the caller expects. The
 * class holds no state, so the methods can be called in any order.
 */
package us.renbenix.cc.data.model;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.data.request.ApiResponse;
import us.renbenix.cc.bean.WaterCategroyPage;
import us.renbenix.cc.bean.WaterPalzaTab;
import us.renbenix.cc.bean.parser.WaterPalzaCateParser;
import us.renbenix.cc.bean.parser.WaterPalzaTabParser;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.pool.RequestPool;

public class WaterPlazaModel {

    /**
     * The parser chosen here decides what getData returns, so it must match the cast in the map
     * step below.
     */
    public Observable<WaterCategroyPage> getMyRecents(String uid, int limit, String sp) {
        // uid, limit and sp are passed as query parameters unchanged; limit is sent as an int.
        ApiRequest<WaterCategroyPage> request = ApiRequestBuilder
                .create(WaterCategroyPage.class)
                .url(ApiConstant.USER_RECENT_WATER_MARKS)
                .param("uid", uid)
                .param("limit", limit)
                .param("sp", sp)
                .parser(new WaterPalzaCateParser())
                .build();
        return RequestPool.gRequestPool
                .request(request)
                .filter(new Func1<ApiResponse, Boolean>() {
                    @Override
                    public Boolean call(ApiResponse response) {
                        // A null response or null data is filtered out, so the observable emits no
                        // value instead of handing null to the cast and the subscriber.
                        return response != null && response.data != null;
                    }
                })
                .map(new Func1<ApiResponse, WaterCategroyPage>() {
                            @Override
                            public WaterCategroyPage call(ApiResponse response) {
                                // The cast works only because WaterPalzaCateParser produced the
                                // data; a parser of another type would make it throw
                                // ClassCastException, which reaches the subscriber as an error.
                                return (WaterCategroyPage) response.getData();
                            }
                        }
                );
    }

    public Observable<List<WaterPalzaTab>> getTabs() {
        // Unlike the other two requests, this one is built untyped with no parameters, so the cast
        // below is unchecked.
        ApiRequest request = ApiRequestBuilder
                .create()
                .url(ApiConstant.GET_WATER_PLAZA_CATEGROY_TAB)
                .parser(new WaterPalzaTabParser())
                .build();
        return RequestPool.gRequestPool
                .request(request)
                .filter(new Func1<ApiResponse, Boolean>() {
                    @Override
                    public Boolean call(ApiResponse response) {
                        return response != null && response.data != null;
                    }
                })
                .map(new Func1<ApiResponse, List<WaterPalzaTab>>() {
                            @Override
                            public List<WaterPalzaTab> call(ApiResponse response) {
                                return (List<WaterPalzaTab>) response.getData();
                            }
                        }
                );
    }

    /**
     * 获取水印广场某个分类的页面
     */
    public Observable<WaterCategroyPage> getWaterCategroy(String uid, String cateId, int limit, String sp) {
        // Uses the same parser and page type as getMyRecents, so callers can handle both results
        // the same way; cateId is the only extra parameter.
        ApiRequest<WaterCategroyPage> request = ApiRequestBuilder
                .create(WaterCategroyPage.class)
                .url(ApiConstant.GET_WATER_PLAZA_CATE)
                .param("uid", uid)
                .param("limit", limit)
                .param("cateId", cateId)
                .param("sp", sp)
                .parser(new WaterPalzaCateParser())
                .build();
        return RequestPool.gRequestPool
                .request(request)
                .filter(new Func1<ApiResponse, Boolean>() {
                    @Override
                    public Boolean call(ApiResponse response) {
                        return response != null && response.data != null;
                    }
                })
                .map(new Func1<ApiResponse, WaterCategroyPage>() {
                            @Override
                            public WaterCategroyPage call(ApiResponse response) {
                                return (WaterCategroyPage) response.getData();
                            }
                        }
                );

    }

}
