package us.renbenix.cc.bean;

import java.io.Serializable;

/** A local picture (its request code and file) to download or show. */
public class LocalPhoto implements Serializable {
    private Integer code;
    private String path;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
