/*
 * Groups login events; LoginSuccessEvent uses the app's own typed BaseEvent, with Void as its
 * payload.
 */
package us.renbenix.cc.common.event;

import us.renbenix.cc.bean.event.BaseEvent;

public class LoginEvent {

    public static class LoginSuccessEvent extends BaseEvent<Void> {

    }
}
