/*
 * Event holding a list of CCUserInvitation objects behind a getter and setter; the field stays
 * null until setInviteUsers is called and stores the list it is given.
 */
package us.renbenix.cc.common.event;

import com.renbenix.Camera360Lib.eventbus.BaseEvent;

import java.util.List;

import us.renbenix.cc.sdk.model.user.CCUserInvitation;

public class InviteUserEvent extends BaseEvent {
    private List<CCUserInvitation> inviteUsers;

    public List<CCUserInvitation> getInviteUsers() {
        return inviteUsers;
    }

    public void setInviteUsers(List<CCUserInvitation> inviteUsers) {
        this.inviteUsers = inviteUsers;
    }
}
