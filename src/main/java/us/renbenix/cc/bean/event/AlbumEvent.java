package us.renbenix.cc.bean.event;

/**
 * Has no members. The related events are the separate AlbumEvent$ classes.
 */
public class AlbumEvent {
}
