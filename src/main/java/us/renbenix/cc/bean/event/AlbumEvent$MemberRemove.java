package us.renbenix.cc.bean.event;

import us.renbenix.cc.bean.Album;

//图集删除成员
public class AlbumEvent$MemberRemove extends BaseEvent<Album>

{
}
