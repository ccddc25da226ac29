/*
 * Pages through a user's fans and sends follow, unfollow and seek-follow requests for entries in
 * that list. Each of the three request kinds has its own handle, so a new request cancels only the
 * earlier one of the same kind, and destroy cancels all three. Paging state is the cursor mSp and
 * the flag mHasMoreData, both updated from the Bundle in each successful page response. setUser
 * must be called before listFans because the user id comes from mUser.
 */
package us.renbenix.cc.user.module;

import android.os.Bundle;

import java.util.List;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.msg.CCMsgApi;
import us.renbenix.cc.sdk.api.user.CCUserApi;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.model.user.CCUserFollower;

public class CCFansModel {


    private CCBaseRequest mRequest;
    private CCBaseRequest mFollowRequest;
    private CCBaseRequest mSeekFollowRequest;
    /**
     * Cursor from the last page response under key "sp"; null asks for the first page.
     */
    private String mSp = null;
    private CCUser mUser;
    /**
     * Starts true so the first load reaches the server; afterwards it holds the last "hasMore"
     * value.
     */
    private boolean mHasMoreData = true;


    public void destroy() {
        cancelRequest();
        cancelFollowRequest();
        cancelSeekFollowRequest();
    }

    public void sendPrivateLetter(CCUserFollower follower) {

    }

    public void seekFollow(CCUserFollower follower, final CCApiCallback<Void> callback) {
        cancelSeekFollowRequest();
        // Seek-follow goes through CCMsgApi rather than CCUserApi.
        mSeekFollowRequest = CCMsgApi.seekFollow(follower.getUser().getUserId(), new CCApiCallback<Void>() {
            @Override
            public void onResponse(Void data, Object... params) {
                if (callback != null) {
                    callback.onResponse(data, params);
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    public void follow(CCUserFollower follower, final CCApiCallback<String> callback) {
        cancelFollowRequest();
        // follow and unFollow share mFollowRequest, so starting either one cancels a pending
        // request of the other.
        mFollowRequest = CCUserApi.follow(follower.getUser().getUserId(), new CCApiCallback<String>() {
            @Override
            public void onResponse(String data, Object... params) {
                if (callback != null) {
                    callback.onResponse(data, params);
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }


    public void unFollow(CCUserFollower follower, final CCApiCallback<String> callback) {
        cancelFollowRequest();
        mFollowRequest = CCUserApi.unfollow(follower.getUser().getUserId(), new CCApiCallback<String>() {
            @Override
            public void onResponse(String data, Object... params) {
                if (callback != null) {
                    callback.onResponse(data, params);
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }


    public void setUser(CCUser user) {
        this.mUser = user;
    }

    private void cancelRequest() {
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

    private void cancelSeekFollowRequest() {
        if (mSeekFollowRequest != null) {
            mSeekFollowRequest.cancel();
        }
    }

    private void cancelFollowRequest() {
        if (mFollowRequest != null) {
            mFollowRequest.cancel();
        }
    }


    public void listFans(boolean isRefresh, final CCApiCallback<List<CCUserFollower>> ccApiCallback) {
        cancelRequest();

        // A refresh resets the flag, so it always reaches the server even after the last page.
        if (isRefresh) mHasMoreData = true;

        // Once the server has reported no more pages, a load-more answers at once with null data
        // and null params and sends no request.
        if (!mHasMoreData) {
            if (ccApiCallback != null) {
                ccApiCallback.onResponse(null, (Object[]) null);
            }
        } else {

            // Example: a refresh sends sp null and the reply sets sp "x" with hasMore true. The
            // next load-more sends "x"; if its reply has hasMore false, a further load-more
            // returns null immediately.
            String sp;
            if (isRefresh) {
                sp = null;
            } else {
                sp = mSp;
            }

            mRequest = CCUserApi.listFans(mUser.getUserId(), sp, new CCApiCallback<List<CCUserFollower>>() {
                @Override
                public void onResponse(List<CCUserFollower> data, Object... params) {

                    // Only params[0] is read, cast to a Bundle. A reply without params leaves the
                    // cursor and flag unchanged.
                    if (params != null) {
                        Bundle bundle = (Bundle) params[0];
                        mSp = bundle.getString("sp");
                        mHasMoreData = bundle.getBoolean("hasMore");
                    }

                    if (ccApiCallback != null) {
                        ccApiCallback.onResponse(data, params);
                    }
                }

                @Override
                public void onError(String error) {
                    if (ccApiCallback != null) {
                        ccApiCallback.onError(error);
                    }
                }
            });
        }
    }


}
