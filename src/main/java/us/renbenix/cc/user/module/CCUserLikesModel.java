/*
 * Loads the likes on one photo of an album, asking for up to 30 per request. It remembers the ids
 * of the first and last like received, and a retry sends them back.
 */
package us.renbenix.cc.user.module;

import java.util.List;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.comment.CCCommentApi;
import us.renbenix.cc.sdk.model.user.CCLike;

public class CCUserLikesModel {

    public static final String TAG = "CCUserLikesModel";
    private long aid;
    private long pid;
    /**
     * sp and ep hold the ids of the first and last like from the most recent non-empty response.
     */
    private String sp;
    private String ep;
    private int count = 30;
    private int photoLikesNum;

    /**
     * Throws NullPointerException when the album id, photo id or like count is -1.
     */
    public CCUserLikesModel(long albumid, long pid, int photoLikesNum) {
        this.aid = albumid;
        this.pid = pid;
        this.photoLikesNum = photoLikesNum;
        if (aid == -1 || pid == -1 || photoLikesNum == -1) {
            throw new NullPointerException("albumID or PictureID not be null");
        }
    }

    /**
     * A false isRetry clears both cursors to start over; a true one resends the cursors from the
     * last non-empty page. A null or empty page leaves the cursors unchanged. callback must be
     * non-null because both paths call it directly.
     */
    public void loadDataFromServer(boolean isRetry, final CCApiCallback<List<CCLike>> callback) {
        if (!isRetry) {
            ep = null;
            sp = null;
        }
        CCCommentApi.getLike(aid, pid, sp, ep, null, CCCommentApi.COMMENT_PULL_UP, 0, count, new CCApiCallback<List<CCLike>>() {
            @Override
            public void onResponse(List<CCLike> data, Object... params) {
                if (data != null && data.size() > 0) {
                    ep = data.get(data.size() - 1).getId();
                    sp = data.get(0).getId();
                }
                callback.onResponse(data, params);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }).setTag(TAG);
    }

    public int getPhotoLikesNum() {
        return photoLikesNum;
    }
}
