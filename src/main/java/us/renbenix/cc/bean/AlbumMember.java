package us.renbenix.cc.bean;

import java.io.Serializable;

/** A member of an album as the member list shows it, with the list's selection state. */
public class AlbumMember implements Serializable {
    private MyMember member;
    private boolean select;
    private boolean canDelete = true;

    public MyMember getMember() {
        return member;
    }

    public void setMember(MyMember member) {
        this.member = member;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    /** The member entry of the server's list. */
    public static class MyMember implements Serializable {
        private User user;

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }
    }
}
