/*
 * Holds the values for uploading an album cover: aid, oid, createTime and the cover file path.
 * Only coverPath can be read back through this class; the other three fields have setters only.
 */
package us.renbenix.cc.bean;

import java.io.Serializable;

/** The cover picture of an album, to upload. */
public class AlbumCoverUpload implements Serializable {
    private String aid;
    private String oid;
    private String createTime;
    private String coverPath;

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

}
