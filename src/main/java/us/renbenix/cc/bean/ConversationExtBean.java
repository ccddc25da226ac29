/*
 * Keeps a conversation partner's name and avatar plus a white-list flag, serializable with the
 * conversation.
 */
package us.renbenix.cc.bean;

import java.io.Serializable;

/** The chat partner data kept with a conversation. */
public class ConversationExtBean implements Serializable {
    private String userName;
    private String userAvatar;
    /**
     * Has a setter but no getter here; it defaults to false.
     */
    private boolean isWhiteListMember;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setIsWhiteListMember(boolean isWhiteListMember) {
        this.isWhiteListMember = isWhiteListMember;
    }

}
