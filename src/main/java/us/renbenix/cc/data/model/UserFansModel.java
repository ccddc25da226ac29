/*
 * Fetches pages of a user's followers and turns each page into a stream of single followers.
 * refresh asks for the first page, and loadMore asks for the next one. Both methods use the same
 * pipeline: drop responses with no data, record the page's sp value in mSp, fail with
 * EmptyException on an empty list, then emit each follower and add its user to UserPool. mSp is
 * shared by the two methods, so the page loadMore asks for depends on whichever request last
 * returned a page.
 */
package us.renbenix.cc.data.model;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.data.request.ApiResponse;
import us.renbenix.cc.bean.UserFollower;
import us.renbenix.cc.bean.UserFollowerPage;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.data.pool.UserPool;
import us.renbenix.cc.exception.EmptyException;
import us.renbenix.cc.utils.ValidateUtil;

public class UserFansModel extends BaseModel
{

    /**
     * Holds the sp value from the most recent page either method received, and loadMore sends it
     * back as its "sp" parameter.
     */
    private String mSp;

    /**
     * Requests the page that follows the one recorded in mSp, for the user given by userId.
     */
    public Observable<UserFollower> loadMore(String userId)
    {

        ApiRequest<UserFollowerPage> request = ApiRequestBuilder.create(UserFollowerPage.class)
                .url(ApiConstant.USER_FANS_LIST)
                .param("sp", mSp)
                .param("masterId", userId)
                .build();

        return RequestPool.gRequestPool.request(request)
                .filter(new Func1<ApiResponse, Boolean>()
                {
                    @Override
                    public Boolean call(ApiResponse response)
                    {

                        // A null response or null data is dropped, so the stream ends without
                        // emitting anything and without an error.
                        return null != response && null != response.data;
                    }
                })
                .map(new Func1<ApiResponse, UserFollowerPage>()
                {
                    @Override
                    public UserFollowerPage call(ApiResponse response)
                    {

                        // The cast holds because the request was built for UserFollowerPage.
                        return (UserFollowerPage) response.getData();
                    }
                })
                .doOnNext(new Action1<UserFollowerPage>()
                {
                    @Override
                    public void call(UserFollowerPage page)
                    {

                        // This runs before the empty-list check, so mSp is updated even when the
                        // page then fails with EmptyException.
                        mSp = page.getSp();
                    }
                })
                .map(new Func1<UserFollowerPage, List<UserFollower>>()
                {
                    @Override
                    public List<UserFollower> call(UserFollowerPage page)
                    {

                        return page.getList();
                    }
                })
                .filter(new Func1<List<UserFollower>, Boolean>()
                {
                    @Override
                    public Boolean call(List<UserFollower> list)
                    {

                        // An empty or rejected list is thrown as EmptyException, which RxJava
                        // delivers to subscribers through onError, so callers can tell "no more
                        // followers" apart from simply finishing.
                        if (!ValidateUtil.isValidate(list))
                        {
                            throw new EmptyException();
                        }
                        return true;
                    }
                })
                .flatMap(new Func1<List<UserFollower>, Observable<UserFollower>>()
                {
                    @Override
                    public Observable<UserFollower> call(List<UserFollower> list)
                    {

                        // Flattens the page so subscribers get one emission for each follower.
                        return Observable.from(list);
                    }
                })
                .doOnNext(new Action1<UserFollower>()
                {
                    @Override
                    public void call(UserFollower userFollower)
                    {

                        // doOnNext runs before the follower goes downstream, so its user is
                        // already in UserPool when a subscriber sees it.
                        UserPool.gUserPool.addUser(userFollower.getUser());
                    }
                });
    }

    /**
     * Same pipeline as loadMore, but without the "sp" parameter, so it asks for the first page and
     * replaces mSp with that page's value.
     */
    public Observable<UserFollower> refresh(final Action0 callback, final String userId)
    {

        ApiRequest<UserFollowerPage> request = ApiRequestBuilder.create(UserFollowerPage.class)
                .url(ApiConstant.USER_FANS_LIST)
                .param("masterId", userId)
                .build();

        return RequestPool.gRequestPool.request(request)
                .filter(new Func1<ApiResponse, Boolean>()
                {
                    @Override
                    public Boolean call(ApiResponse response)
                    {

                        return null != response && null != response.data;
                    }
                })
                .map(new Func1<ApiResponse, UserFollowerPage>()
                {
                    @Override
                    public UserFollowerPage call(ApiResponse response)
                    {

                        return (UserFollowerPage) response.getData();
                    }
                })
                .doOnNext(new Action1<UserFollowerPage>()
                {
                    @Override
                    public void call(UserFollowerPage page)
                    {

                        mSp = page.getSp();
                    }
                })
                .map(new Func1<UserFollowerPage, List<UserFollower>>()
                {
                    @Override
                    public List<UserFollower> call(UserFollowerPage page)
                    {

                        return page.getList();
                    }
                })
                .filter(new Func1<List<UserFollower>, Boolean>()
                {
                    @Override
                    public Boolean call(List<UserFollower> list)
                    {

                        if (!ValidateUtil.isValidate(list))
                        {
                            throw new EmptyException();
                        }
                        // The callback runs at most once for each response, only for a non-empty
                        // first page, and before any follower is emitted. That lets a caller clear
                        // old rows just before the new ones arrive, while keeping them when the
                        // result is empty.
                        if (callback != null)
                        {
                            callback.call();
                        }
                        return true;
                    }
                })
                .flatMap(new Func1<List<UserFollower>, Observable<UserFollower>>()
                {
                    @Override
                    public Observable<UserFollower> call(List<UserFollower> list)
                    {

                        return Observable.from(list);
                    }
                })
                .doOnNext(new Action1<UserFollower>()
                {
                    @Override
                    public void call(UserFollower userFollower)
                    {

                        UserPool.gUserPool.addUser(userFollower.getUser());
                    }
                });
    }
}
