/*
 * Pairs an int code with a single Comment held in the field named like; both pass through
 * unchanged.
 */
package us.renbenix.cc.bean;

/**
 * 点赞或评论bean
 */
public class LikeComment {
    private int code;
    private Comment like;

    public int getCode() {
        return code;
    }

    public Comment getLike() {
        return like;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLike(Comment like) {
        this.like = like;
    }
}
