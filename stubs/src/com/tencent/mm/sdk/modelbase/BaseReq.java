// Stand-in for the WeChat SDK (no registry serves this API).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;
}
