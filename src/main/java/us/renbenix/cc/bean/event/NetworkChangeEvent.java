package us.renbenix.cc.bean.event;

//网络状态变化
public class NetworkChangeEvent extends BaseEvent<Boolean> {
}
