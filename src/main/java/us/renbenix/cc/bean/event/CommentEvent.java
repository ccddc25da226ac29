package us.renbenix.cc.bean.event;

import java.util.List;

import us.renbenix.cc.bean.Comment;
import us.renbenix.cc.sdk.model.album.CCPhoto;

/**
 * The related events of the newer generation are the nested classes from AddCommentEvent on; the four nested
 * ones before them are the results of the comment and album holders (the older screens listen for them).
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

    //发表评论
    public static class AddCommentEvent extends BaseEvent<Comment> {

    }

    //添加赞
    public static class AddLikeEvent extends BaseEvent<Comment> {

    }

    //图片删除
    public static class DeletePicEvent extends BaseEvent<Long> {

    }

    /**
     * Typed with Boolean through BaseEvent.
     */
    public static class PraiseEvent extends BaseEvent<Boolean> {
    }

    /**
     * Has the same type argument as AddCommentEvent, but as a separate class it can be told apart by
     * type.
     */
    public static class PublicCommentEvent extends BaseEvent<Comment> {

    }
}
