/*
 * Plain data holder for an update check result: a content string, two integer values named must
 * and upgrade, a url and the value v. Each field has a getter and a setter, and the class has no
 * parcel support or other logic.
 */
package us.renbenix.cc.bean;

public class CheckUpdate {
    private String content;
    private int must;
    private int upgrade;
    private String url;
    private String v;

    public String getContent() {
        return content;
    }

    public int getMust() {
        return must;
    }

    public int getUpgrade() {
        return upgrade;
    }

    public String getUrl() {
        return url;
    }

    public String getV() {
        return v;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMust(int must) {
        this.must = must;
    }

    public void setUpgrade(int upgrade) {
        this.upgrade = upgrade;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setV(String v) {
        this.v = v;
    }

}
