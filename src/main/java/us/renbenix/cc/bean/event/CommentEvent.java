package us.renbenix.cc.bean.event;

import java.util.List;

import us.renbenix.cc.sdk.model.album.CCPhoto;

/**
 * The related events of the newer generation are the separate CommentEvent$ classes; the nested ones below are the
 * results of the comment and album holders (the older screens listen for them).
 */
public class CommentEvent {

    /** A comment delete: data says whether it worked, extra is the picture id. */
    public static class DeleteCommentEvent extends BaseEvent<Boolean> {
    }

    /** A picture was deleted: data is its id. */
    public static class DeletePicture extends BaseEvent<Integer> {
    }

    /** All pictures of an album (code 200), or none (404, key the album id). */
    public static class GetAllAlbumPhotos extends BaseEvent<List<CCPhoto>> {
    }

    /** A user's pictures (code 200), or none (404, key the user id). */
    public static class GetAlbumPhotosByUserId extends BaseEvent<List<CCPhoto>> {
    }
}
