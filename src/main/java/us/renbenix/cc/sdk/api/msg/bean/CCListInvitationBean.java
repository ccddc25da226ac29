/*
 * Holds an invitation list together with a small counts object, with getters that fall back to "0"
 * when the counts object was never set.
 */
package us.renbenix.cc.sdk.api.msg.bean;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.msg.CCMessageInvite;

public class CCListInvitationBean extends CCBean<CCListInvitationBean> {

    @Override
    public boolean isValid(CCListInvitationBean bean) {
        return true;
    }

    /**
     * Holds the two counts as strings; the enclosing getters read its fields directly.
     */
    private static class InvitationUser {
        String generalCount;
        String invitationCount;
    }

    private InvitationUser user;

    public InvitationUser getUser() {
        return user;
    }

    public String getGeneralCount() {
        // The "0" fallback applies only when user is null; if user exists but a field is null,
        // that null is returned as is.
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

    public void setUser(InvitationUser user) {
        this.user = user;
    }

    private List<CCMessageInvite> invitation;

    public List<CCMessageInvite> getInvitation() {
        return invitation;
    }

    public void setInvitation(List<CCMessageInvite> invitation) {
        this.invitation = invitation;
    }
}
