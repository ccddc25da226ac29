package us.renbenix.cc.bean.event;

/**
 * Has no members. The related events are the separate AlbumEvent$ classes.
 */
public class AlbumEvent {
    /** The older screens' album events. */
    public static class AlbumCreateEvent extends BaseEvent<us.renbenix.cc.sdk.model.album.CCAlbum> {
        public AlbumCreateEvent(us.renbenix.cc.sdk.model.album.CCAlbum album) { setData(album); }
    }
    public static class AlbumMemberRemoveEvent extends BaseEvent<Boolean> {
        public AlbumMemberRemoveEvent(boolean removed) { setData(removed); }
    }
}
