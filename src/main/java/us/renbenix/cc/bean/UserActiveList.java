/*
 * Describes one entry of user activity: the user, whether they are followed, a picture count, the
 * pictures themselves and an int source code.
 */
package us.renbenix.cc.bean;

import java.util.List;

public class UserActiveList {
    /**
     * The accessors are isFollow and setFollow, so JavaBeans-style tools see this as a boolean
     * property named follow.
     */
    private boolean isFollow;
    /**
     * The count is kept apart from picList, and nothing here makes it equal the list's size.
     */
    private int picCount;
    private List<Photo> picList;
    private int source;
    private User user;

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean followed) {
        isFollow = followed;
    }

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public List<Photo> getPicList() {
        return picList;
    }

    public void setPicList(List<Photo> picList) {
        this.picList = picList;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
