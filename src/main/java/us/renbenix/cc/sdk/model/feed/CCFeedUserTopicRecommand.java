/*
 * Feed entry wrapping one CCTagTopic; feed time, type and time-only equality come from CCFeedUser.
 */
package us.renbenix.cc.sdk.model.feed;

import us.renbenix.cc.sdk.model.tag.CCTagTopic;

/**
 * feed动态中专题推荐实体
 */
public class CCFeedUserTopicRecommand extends CCFeedUser<CCFeedUserTopicRecommand> {

    private CCTagTopic topic;

    public CCTagTopic getTopic() {
        return topic;
    }

    public void setTopic(CCTagTopic topic) {
        this.topic = topic;
    }
}
