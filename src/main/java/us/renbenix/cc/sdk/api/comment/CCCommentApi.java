/*
 * Static entry points for photo likes and comments: each converts its arguments to strings in a
 * new Bundle and runs a fresh request object against a fixed endpoint, passing the given callback
 * along. Optional arguments are left out of the Bundle when null or zero. getLike and getAll
 * return the request they executed so the caller can keep a handle on it; the other methods return
 * nothing.
 */
package us.renbenix.cc.sdk.api.comment;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.comment.bean.CCAllCommentInfo;
import us.renbenix.cc.sdk.model.comment.CCComment;
import us.renbenix.cc.sdk.model.user.CCLike;

public class CCCommentApi {
    /**
     * COMMENT_PULL_DOWN and COMMENT_DESCEND are both -1, and COMMENT_PULL_UP and COMMENT_ASCEND
     * are both 1, so an int alone cannot tell which pair a value came from.
     */
    public static final int COMMENT_PULL_UP = 1;
    public static final int COMMENT_PULL_DOWN = -1;
    public static final int COMMENT_DESCEND = -1;
    public static final int COMMENT_ASCEND = 1;
    public static final int COMMENT_TYPE_TEXT = 1;

    public static void addLike(int photoId, String receiverId
            , CCApiCallback<CCLike> callback) {
        Bundle bundle = new Bundle();
        bundle.putString("photoId", String.valueOf(photoId));
        // receiverId is put even when null, so the key is still present and AddLike's containsKey
        // check passes.
        bundle.putString("receiverId", receiverId);
        new AddLike().execute("https://api.service.example/comment/addLike", bundle, callback);
    }

    public static CCBaseRequest getLike(long albumId, long photoId, String sp, String ep
            , String mp, int toward, int sort, int count
            , CCApiCallback<List<CCLike>> callback) {
        CCBaseRequest<List<CCLike>> getLike = new GetLike();
        Bundle bundle = new Bundle();
        bundle.putString("photoId", String.valueOf(photoId));
        if(sp != null) bundle.putString("sp", sp);
        if(ep != null) bundle.putString("ep", ep);
        if(mp != null) bundle.putString("mp", mp);
        // Zero means not given for toward, count and sort, so 0 itself can never be sent. Example:
        // photoId 42, sp null, toward 1, sort 0, count 20 gives the keys photoId="42", toward="1"
        // and count="20".
        if(toward !=0) bundle.putString("toward", String.valueOf(toward));
        if(count != 0) bundle.putString("count", String.valueOf(count));
        if(sort != 0) bundle.putString("sort", String.valueOf(sort));
        getLike.execute("https://api.service.example/comment/getLike", bundle, callback);
        return getLike;
    }

    public static void addComment(int photoId, int type, String replyId, String receiverId
            , String content, CCApiCallback<CCComment> callback) {
        Bundle bundle = new Bundle();
        bundle.putString("photoId", String.valueOf(photoId));
        // type is always sent, COMMENT_TYPE_TEXT being 1; replyId and content are optional, while
        // receiverId goes in even when null.
        bundle.putString("type", String.valueOf(type));
        if(replyId != null) bundle.putString("replyId", replyId);
        bundle.putString("receiverId", receiverId);
        if(content != null) bundle.putString("content", content);
        new AddComment().execute("https://api.service.example/comment/addComm", bundle, callback);
    }

    @Deprecated
    public static void getComment(int photoId, String sp, String ep
            , String mp, int toward, int sort, int count, CCApiCallback<List<CCComment>> callback) {
        Bundle bundle = new Bundle();
        bundle.putString("photoId", String.valueOf(photoId));
        if(sp != null) bundle.putString("sp", sp);
        if(ep != null) bundle.putString("ep", ep);
        if(mp != null) bundle.putString("mp", mp);
        if(toward !=0) bundle.putString("toward", String.valueOf(toward));
        if(count != 0) bundle.putString("count", String.valueOf(count));
        if(sort != 0) bundle.putString("sort", String.valueOf(sort));
        new GetComment().execute("https://api.service.example/comment/getComm", bundle, callback);
    }

    /** get all comments and likes by photo id*/
    public static CCBaseRequest getAll(long albumId, long photoId, String mp
            , int commCnt, CCApiCallback<CCAllCommentInfo> callback) {
        Bundle bundle = new Bundle();
        bundle.putString("photoId", String.valueOf(photoId));
        // mp is skipped when null or empty, whereas getLike and getComment skip it only when null;
        // albumId and commCnt are skipped when zero. Example: albumId 0, photoId 7, mp "", commCnt
        // 10 sends just photoId="7" and commCnt="10".
        if(!TextUtils.isEmpty(mp)) bundle.putString("mp", mp);
        if(albumId != 0) bundle.putString("albumId", String.valueOf(albumId));
        if(commCnt != 0) bundle.putString("commCnt", String.valueOf(commCnt));
        CCBaseRequest<CCAllCommentInfo> request = new GetAll();
        request.execute("https://api.service.example/comment/getAll", bundle, callback);
        return request;
    }
}
