/*
 * Pages through the albums a user follows, keeping a cursor and a has-more flag between calls.
 * setUser must be called before listing, because the request reads the user's id. Each list call
 * cancels the request before it, and destroy cancels the last one.
 */
package us.renbenix.cc.user.module;

import android.os.Bundle;

import java.util.List;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.user.CCUserApi;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.user.CCUser;

/**
 * 关注页
 */
public class CCSubscribeModel {

    /**
     * Cursor taken from the "sp" value of the last response bundle. Null asks for the first page.
     */
    private String mSp = null;
    /**
     * Starts true and is set back to true by a top refresh. Once a response reports false,
     * load-more calls answer without sending a request.
     */
    private boolean mHasMoreData = true;
    private CCUser mUser;
    private CCBaseRequest mRequest;

    public void setUser(CCUser user) {
        this.mUser = user;
    }

    public void destroy() {
        cancelRequest();
    }

    private void cancelRequest() {
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

    /**
     * A true isFromTop restarts with a null cursor, and a false one continues from mSp. With no
     * more data the callback gets onResponse(null, null) at once, so a null list marks the end.
     */
    public void listFollowedAlbum(boolean isFromTop, final CCApiCallback<List<CCAlbum>> ccApiCallback) {
        cancelRequest();
        if (isFromTop) mHasMoreData = true;
        if (!mHasMoreData) {
            if (ccApiCallback != null) {
                ccApiCallback.onResponse(null, (Object[]) null);
            }
        } else {
            String sp = null;
            if (!isFromTop) {
                sp = mSp;
            }
            mRequest = CCUserApi.listFollowedAlbum(mUser.getUserId(), true, sp, new CCApiCallback<List<CCAlbum>>() {
                @Override
                public void onResponse(List<CCAlbum> data, Object... param) {
                    // Paging state changes only when the first param is a non-null Bundle.
                    // Otherwise mSp and mHasMoreData keep their old values and the next load-more
                    // reuses them.
                    if(param != null && param.length >0) {
                        Bundle bundle = (Bundle) param[0];
                        if (bundle != null) {
                            mSp = bundle.getString("sp");
                            mHasMoreData = bundle.getBoolean("hasMore");
                        }
                    }
                    if (ccApiCallback != null) {
                        ccApiCallback.onResponse(data, param);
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
