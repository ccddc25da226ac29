/*
 * Holds one page of photos with an int page number, which reads 0 until setPage is called.
 */
package us.renbenix.cc.bean;

import java.util.List;

public class TopicBean {
    private List<Photo> list;

    private int page;

    public List<Photo> getList() {
        return list;
    }

    public void setList(List<Photo> list) {
        this.list = list;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
