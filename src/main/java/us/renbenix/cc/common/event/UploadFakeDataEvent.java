/*
 * Event carrying a CCFeedUserPublish and an isFeedProcess flag, both set in the constructor and
 * read as public fields by subscribers.
 */
package us.renbenix.cc.common.event;

import com.renbenix.Camera360Lib.eventbus.BaseEvent;

import us.renbenix.cc.sdk.model.feed.CCFeedUserPublish;

public class UploadFakeDataEvent extends BaseEvent {

    public CCFeedUserPublish feedUserPublish;
    public boolean isFeedProcess;

    public UploadFakeDataEvent(CCFeedUserPublish feedUserPublish, boolean isFeedProcess) {
        this.feedUserPublish = feedUserPublish;
        this.isFeedProcess = isFeedProcess;
    }
}
