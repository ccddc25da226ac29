package us.renbenix.cc.bean.event;

import us.renbenix.cc.bean.Album;

//图集创建
public class AlbumEvent$AlbumCreate extends BaseEvent<Album> {
}
