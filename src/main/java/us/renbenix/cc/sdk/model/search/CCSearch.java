/*
 * Holds one search result split into matching albums and matching users, each as a list the caller
 * reads directly.
 */
package us.renbenix.cc.sdk.model.search;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;

public class CCSearch extends CCBean<CCSearch> {

    private List<CCSearchAlbum> album;
    private List<CCSearchUser> user;

    @Override
    protected boolean isValid(CCSearch obj) {
        // Any non-null result is valid, even when both lists are null or empty.
        return obj != null;
    }

    public List<CCSearchAlbum> getAlbum() {
        return album;
    }

    public void setAlbum(List<CCSearchAlbum> album) {
        this.album = album;
    }

    public List<CCSearchUser> getUser() {
        return user;
    }

    public void setUser(List<CCSearchUser> user) {
        this.user = user;
    }
}
