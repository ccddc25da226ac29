/*
 * Holds a message list and two counts kept as strings inside a lazily created MessageUser; the int
 * setters create that holder on first use and the getters read back from it.
 */
package us.renbenix.cc.sdk.api.msg.bean;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.msg.CCMessage;

public class CCListMessageBean extends CCBean<CCListMessageBean> {

    @Override
    protected boolean isValid(CCListMessageBean bean) {
        return true;
    }

    private static class MessageUser {
        String generalCount;
        String invitationCount;
    }

    private MessageUser user;

    private List<CCMessage> message;

    public List<CCMessage> getMessage() {
        return message;
    }

    public void setMessage(List<CCMessage> message) {
        this.message = message;
    }

    public void setGeneralCount(int count) {
        // The holder is created on first set, so setGeneralCount(5) alone leaves invitationCount
        // null: getGeneralCount then returns "5" while getInvitationCount returns null, not "0".
        if (user == null) {
            user = new MessageUser();
        }
        user.generalCount = String.valueOf(count);
    }

    public void setInvitationCount(int count) {
        if (user == null) {
            user = new MessageUser();
        }
        user.invitationCount = String.valueOf(count);
    }

    public String getGeneralCount() {
        // Returns "0" only when neither setter has run yet.
        if (user == null) {
            return "0";
        }
        return user.generalCount;
    }

    public String getInvitationCount() {
        if (user == null) {
            return "0";
        }
        return user.invitationCount;
    }
}
