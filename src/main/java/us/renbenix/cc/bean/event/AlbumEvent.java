package us.renbenix.cc.bean.event;

import us.renbenix.cc.bean.Album;

/**
 * Has no members of its own. The related events are the classes nested in it.
 */
public class AlbumEvent {
    /** The older screens' album events. */
    public static class AlbumCreateEvent extends BaseEvent<us.renbenix.cc.sdk.model.album.CCAlbum> {
        public AlbumCreateEvent(us.renbenix.cc.sdk.model.album.CCAlbum album) { setData(album); }
    }
    public static class AlbumMemberRemoveEvent extends BaseEvent<Boolean> {
        public AlbumMemberRemoveEvent(boolean removed) { setData(removed); }
    }

    //图集创建
    public static class AlbumCreate extends BaseEvent<Album> {
    }

    //删除专辑
    public static class DeleteAlbum extends BaseEvent<Album> {
    }

    //图集删除成员
    public static class MemberRemove extends BaseEvent<Album>

    {
    }
}
