package us.renbenix.cc.bean.event;

import us.renbenix.cc.bean.Album;

//删除专辑
public class AlbumEvent$DeleteAlbum extends BaseEvent<Album> {
}
