/*
 * Event that pairs a full comment info bean with an index; both fields start unset and are
 * assigned directly.
 */
package us.renbenix.cc.comment.event;

import com.renbenix.Camera360Lib.eventbus.BaseEvent;

import us.renbenix.cc.sdk.api.comment.bean.CCAllCommentInfo;

public class OnCommentAllDataReady extends BaseEvent {
    public CCAllCommentInfo allInfo;
    public int index;
}
