/*
 * Pairs one like entry with an int code, both stored and returned unchanged.
 */
package us.renbenix.cc.sdk.model.comment;

public class LikeComment {
    private CCComment like;
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public CCComment getLike() {
        return like;
    }

    public void setLike(CCComment like) {
        this.like = like;
    }
}
