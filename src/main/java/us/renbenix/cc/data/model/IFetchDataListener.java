/*
 * Callback that receives one request outcome wrapped in a BaseEvent.
 */
package us.renbenix.cc.data.model;

import us.renbenix.cc.bean.event.BaseEvent;

public interface IFetchDataListener<T> {
    public void result(BaseEvent<T> event);
}
