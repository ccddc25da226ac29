/*
 * Bean pairing two MixEtag values, etag1 and etag2, for a composite image, with a getter and
 * setter for each.
 */
package us.renbenix.cc.bean;

/**
 * @description 合成图的Etag
 */
public class MixEtags {

    private MixEtag etag1;
    private MixEtag etag2;

    public MixEtag getEtag1() {
        return etag1;
    }

    public void setEtag1(MixEtag etag1) {
        this.etag1 = etag1;
    }

    public MixEtag getEtag2() {
        return etag2;
    }

    public void setEtag2(MixEtag etag2) {
        this.etag2 = etag2;
    }
}
