/*
 * Event that carries one CCUser, set in the constructor and read as a public field.
 */
package us.renbenix.cc.common.event;

import com.renbenix.Camera360Lib.eventbus.BaseEvent;

import us.renbenix.cc.sdk.model.user.CCUser;

public class FollowUserEvent extends BaseEvent {

    public CCUser user;

    public FollowUserEvent(CCUser user) {
        this.user = user;
    }
}
