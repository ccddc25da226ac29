// Stand-in for the Weibo SDK 3.x (no registry serves this API).
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
