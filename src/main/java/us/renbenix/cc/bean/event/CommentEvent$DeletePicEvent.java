package us.renbenix.cc.bean.event;

//图片删除
public class CommentEvent$DeletePicEvent extends BaseEvent<Long> {

}
