/*
 * Holds the nested PostDataSuccessEvent, a payload-free event class with Void data.
 */
package us.renbenix.cc.bean.event;

public class UserBootEvent {

    public static class PostDataSuccessEvent extends BaseEvent<Void> {

    }

}
