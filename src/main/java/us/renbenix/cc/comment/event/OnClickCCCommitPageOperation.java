/*
 * Event that carries only the list position of the item whose operation control was clicked.
 */
package us.renbenix.cc.comment.event;

import com.renbenix.Camera360Lib.eventbus.BaseEvent;

public class OnClickCCCommitPageOperation extends BaseEvent {
    public int position;

    public OnClickCCCommitPageOperation(int position) {
        this.position = position;
    }
}
