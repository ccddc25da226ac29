/*
 * Gives each event a unique, increasing id from one atomic counter shared by all instances,
 * starting at 1, plus an optional sender tag that callers set.
 */
package com.renbenix.Camera360Lib.eventbus;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 消息基类，拥有ID和生成函数
 */
public class BaseEvent {

    private static AtomicInteger mCurrentId = new AtomicInteger(0);
    private int _id = nextId();
    private String mFromActivityTag;

    private static int nextId() {
        return mCurrentId.incrementAndGet();
    }

    public int getId() {
        return _id;
    }

    public String getFromTag() {
        return mFromActivityTag;
    }

    public void setFromTag(String tag) {
        mFromActivityTag = tag;
    }
}
