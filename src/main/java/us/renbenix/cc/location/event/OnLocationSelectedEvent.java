/*
 * Carries the PoiItem the user picked when confirming a location, sent as a BaseEvent.
 */
package us.renbenix.cc.location.event;

import com.amap.api.services.core.PoiItem;
import com.renbenix.Camera360Lib.eventbus.BaseEvent;

/**
 * Package:us.renbenix.cc.location.event
 * Desc: 选择地址按下确定时传输地址事件
 */
public class OnLocationSelectedEvent extends BaseEvent {

    public PoiItem location;

    public OnLocationSelectedEvent(PoiItem location) {
        this.location = location;
    }
}
