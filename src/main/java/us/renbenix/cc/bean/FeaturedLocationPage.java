/*
 * Wraps one page of featured locations: the page number as an int that defaults to 0, and the list
 * of location beans for that page.
 */
package us.renbenix.cc.bean;

import java.util.List;

public class FeaturedLocationPage {

    private int page;
    private List<FeaturedLocationBean> list;

    public List<FeaturedLocationBean> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public void setList(List<FeaturedLocationBean> list) {
        this.list = list;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
