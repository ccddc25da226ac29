package us.renbenix.cc.sdk.api.inform;

import us.renbenix.cc.sdk.model.CCBean;

/** The update check: whether there is an upgrade (1), whether it is a must (1), its address and text. */
public class CCUpdateDetectBean extends CCBean<CCUpdateDetectBean> {
    private int upgrade;
    private int must;
    private String url;
    private String content;

    @Override
    protected boolean isValid(CCUpdateDetectBean obj) {
        return true;
    }

    public int getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(int upgrade) {
        this.upgrade = upgrade;
    }

    public int getMust() {
        return must;
    }

    public void setMust(int must) {
        this.must = must;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
