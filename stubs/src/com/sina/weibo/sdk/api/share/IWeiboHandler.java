// Stand-in for the Weibo SDK 3.x (no registry serves this API).
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
