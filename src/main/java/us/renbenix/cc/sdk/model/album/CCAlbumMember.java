/*
 * Models one member of an album: mid, the album id aid, the join time add as seconds text, the
 * photo and like counts as text, latest as a CCPhoto.ETag, and a MyMember with the member's user,
 * relation and counts. The public getters parse the text fields and the setters write them back,
 * while canDelete and select are plain booleans. Equality through CCBean.equals rests on hashCode,
 * which uses aid and the MyMember instance.
 */
package us.renbenix.cc.sdk.model.album;

import android.text.TextUtils;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.user.CCUser;

/**
 * 数据模型：图集的成员
 *
 */
public class CCAlbumMember extends CCBean<CCAlbumMember> {

    private String mid;
    private MyMember member;
    private String photos;
    private String likes;
    private CCPhoto.ETag latest;
    private String aid;
    private String add;
    private boolean canDelete;
    private boolean select;

    /**
     * 图集id
     *
     * @return
     */
    public long getAid() {
        // Long.valueOf throws NumberFormatException when aid is null or not a whole number.
        return Long.valueOf(aid);
    }

    /**
     * 图集id
     *
     * @param aid
     */
    public void setAid(long aid) {
        this.aid = String.valueOf(aid);
    }


    /**
     * 成为成员时间
     *
     * @return
     */
    public long getAdd() {
        // Seconds text times 1000, truncated: "3.5" gives 3500; a null add throws
        // NullPointerException.
        return (long) (Double.valueOf(add) * 1000);
    }

    /**
     * 成为成员时间
     *
     * @param add
     */
    public void setAdd(long add) {
        // Divides by 1000D, so 3500 is stored as "3.5".
        this.add = String.valueOf(add / 1000D);
    }

    /**
     * 最新照片的etag和缩略图
     *
     * @return
     */
    public CCPhoto.ETag getLatest() {
        return latest;
    }

    /**
     * 最新照片的etag和缩略图
     *
     * @param latest
     */
    public void setLatest(CCPhoto.ETag latest) {
        this.latest = latest;
    }

    /**
     * 获取投稿照片赞的数量
     *
     * @return
     */
    public int getLikes() {
        // No empty check: null or non-integer likes text throws NumberFormatException.
        return Integer.valueOf(likes);
    }

    public void setLikes(int likes) {
        this.likes = String.valueOf(likes);
    }


    /**
     * 获取成员ID
     *
     * @return
     */
    public String getMid() {
        return mid;
    }

    /**
     * 设置成员ID
     *
     * @param mid
     */
    public void setMid(String mid) {
        this.mid = mid;
    }

    /**
     * 成员
     *
     * @return {@link MyMember}
     */
    public MyMember getMember() {
        return member;
    }

    public void setMember(MyMember member) {
        this.member = member;
    }

    /**
     * 获取成员投稿照片数量
     *
     * @return
     */
    public int getPhotos() {
        // Same rule as getLikes: photos must hold an integer.
        return Integer.valueOf(photos);
    }

    /**
     * 设置成员投稿照片数量
     *
     * @param photos
     */
    public void setPhotos(int photos) {
        this.photos = String.valueOf(photos);
    }

    /**
     * These is-prefixed getters are not matched by CCBean's get/set copy, so parseJsonToObj does
     * not carry canDelete or select into this bean.
     */
    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public boolean isValid(CCAlbumMember obj) {
        // Both aid and mid must be non-empty; parseJsonToObj and formJsonFromObj throw
        // JSONException when this fails.
        return obj != null && !TextUtils.isEmpty(obj.aid) && !TextUtils.isEmpty(obj.mid);
    }

    @Override
    public boolean isValid() {
        return isValid(this);
    }

    @Override
    public int hashCode() {
        // aid must be non-null. MyMember does not override hashCode, so the member part is
        // Object's identity-based hash of that instance, and mid is not used.
        int value = aid.hashCode();
        value = member == null ? value : (value * 31 + member.hashCode());
        return value;
    }

    /**
     * 图集成员
     */
    public static class MyMember {

        private CCUser user;
        /**
         * Read by isFollowed and changed by cancelFollow.
         */
        private int relation;
        private long albumCount;
        private long picCount;
        private long recommend;

        /**
         * 照片审核状态
         *
         * @return
         */
        public long getRecommend() {
            return recommend;
        }

        /**
         * 照片审核状态
         * @param recommend
         */
        public void setRecommend(long recommend) {
            this.recommend = recommend;
        }

        /**
         * 用户对象
         *
         * @return
         */
        public CCUser getUser() {
            return user;
        }

        /**
         * 用户对象
         *
         * @param user
         */
        public void setUser(CCUser user) {
            this.user = user;
        }

        /**
         * 获取用户关系标识
         *
         * @return
         */
        public int getRelation() {
            return relation;
        }

        /**
         * Passes the raw relation to CCPhoto.isFollowed.
         */
        public boolean isFollowed() {
            return CCPhoto.isFollowed(relation);
        }

        /**
         * 用户关系标识
         *
         * @param relation
         */
        public void setRelation(int relation) {
            this.relation = relation;
        }

        /**
         * 取消关注
         */
        public void cancelFollow() {
            // Only relation 1 and 3 change, each dropping by one (1 to 0, 3 to 2); 0, 2 and any
            // other value stay as they are.
            switch (relation) {
                case 1:
                    relation = 0;
                    break;
                case 3:
                    relation = 2;
                    break;
                default:
                    break;
            }
        }

        /**
         * 获取图集数量
         *
         * @return
         */
        public long getAlbumCount() {
            return albumCount;
        }

        /**
         * 设置图集数量
         *
         * @param albumCount
         */
        public void setAlbumCount(long albumCount) {
            this.albumCount = albumCount;
        }

        /**
         * 获取用户已发布的照片数量
         *
         * @return
         */
        public long getPicCount() {
            return picCount;
        }

        /**
         * 设置用户已发布的照片数量
         *
         * @param picCount
         */
        public void setPicCount(long picCount) {
            this.picCount = picCount;
        }

    }


    /**
     * Constants spell CCAlbumMember's field names, matching the keys Gson uses for them.
     */
    public interface AlbumMemberKeys {

        String MID = "mid";
        String AID = "aid";
        String MEMBER = "member";
        String PHOTOS = "photos";
        String LIKES = "likes";
        String LATEST = "latest";
        String ADD = "add";

    }
}
