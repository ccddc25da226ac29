// Stand-in for the WeChat SDK (no registry serves this API).
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    private String imagePath;

    public void setImagePath(String path) {
        imagePath = path;
    }
}
