package us.renbenix.cc.bean.event;

//重置开机画面
public class UserEvent$BootEvent extends BaseEvent {
}
