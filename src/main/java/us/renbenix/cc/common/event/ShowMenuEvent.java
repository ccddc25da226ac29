/*
 * Payload-free event; subscribers react to its type alone, with no data.
 */
package us.renbenix.cc.common.event;

import com.renbenix.Camera360Lib.eventbus.BaseEvent;

public class ShowMenuEvent extends BaseEvent {
}
