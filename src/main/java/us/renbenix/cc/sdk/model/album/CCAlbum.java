/*
 * Models an album whose JSON form is held largely as text: the id, counts and times sit in String
 * fields, the public getters parse them and the setters format them back, so Gson works on the
 * text and callers on numbers. Times are seconds in the fields and milliseconds at the accessors.
 * Privilege keeps its permission flags the same way, as strings read through boolean getters, and
 * AlbumKeys names the fields. Because CCBean.parseJsonToObj copies through these getters, a JSON
 * object lacking update or followers makes that getter throw and ends the copy at that point.
 */
package us.renbenix.cc.sdk.model.album;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.user.CCUser;

/**
 * 数据模型：图集
 */
public class CCAlbum extends CCBean<CCAlbum> {

    /**
     * Compared ignoring case by isPublic; the only access value that makes an album non-public.
     */
    private static final String ACCESS_PRIVATE = "private";
    private static final String ACCESS_PUBLIC = "public";
    private String oid;
    /**
     * Kept as text like the other String counts and times; getAid parses it and setAid writes it,
     * so it must hold an integer for getAid to return.
     */
    private String aid;
    private String name;
    private String desc;
    private String access;
    private String create;
    private String update;
    private String photos;
    private String members;
    private String followers;
    /**
     * comments, reads and likes are plain ints that Gson fills directly, with no text conversion.
     */
    private int comments;
    private int reads;
    /**
     * 是否接受相册，用户申请成为成员的请求
     * allow：允许 pause：暂停
     */
    private String allowApplyForMember;
    /**
     * Read by hasJoinPermissions; allowApplyForMember is a separate field with its own accessors
     * and is not consulted there.
     */
    private String aafm;
    private int likes;
    private CCUser owner;
    private CCPhoto.ETag cover;
    private Privilege privilege;
    private List<CCUser> topMembers;

    /**
     * 获取图集ID
     *
     * @return
     */
    public int getAid() {
        // Integer.valueOf throws NumberFormatException when aid is null or not an integer, e.g.
        // "42" gives 42 but "4a" throws.
        return Integer.valueOf(aid);
    }

    /**
     * 设置图集ID
     *
     * @param aid
     */
    public void setAid(int aid) {
        this.aid = String.valueOf(aid);
    }

    /**
     * 获取图集名称
     *
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * 设置图集名称
     *
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取图集描述
     *
     * @return
     */
    public String getDesc() {
        return desc;
    }

    /**
     * 设置图集描述
     *
     * @param desc
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 获取图集权限
     *
     * @return
     */
    public String getAccess() {
        return access;
    }

    /**
     * 设置图集权限
     *
     * @param access
     */
    public void setAccess(String access) {
        this.access = access;
    }

    /**
     * 是否公开
     *
     * @return 权限不是private时为公开
     */
    public boolean isPublic() {
        // Any value other than "private" in any case counts as public, null included; "PRIVATE"
        // gives false, "public" or null give true.
        return !ACCESS_PRIVATE.equalsIgnoreCase(access);
    }

    /**
     * 创建图集时间，时间戳
     * 精确到毫秒
     *
     * @return
     */
    public long getCreate() {
        // The field holds seconds as decimal text; multiplying by 1000 and casting truncates to
        // milliseconds, e.g. "12.3456" gives 12345. An empty or null value gives -1.
        return TextUtils.isEmpty(create) ? -1l : (long) (Double.valueOf(create) * 1000);
    }

    /**
     * 设置创建图集时间，时间戳
     * 精确到毫秒
     *
     * @param create
     */
    public void setCreate(long create) {
        // Stores seconds by dividing by 1000D, so 12345 becomes "12.345" and getCreate returns
        // 12345 again.
        this.create = String.valueOf(create / 1000D);
    }

    /**
     * 获取修改图集时间，时间戳
     * 精确到毫秒
     *
     * @return
     */
    public long getUpdate() {
        // No empty check here: a null update throws NullPointerException and an empty one
        // NumberFormatException, unlike getCreate.
        return (long) (Double.valueOf(update) * 1000);
    }

    /**
     * 设置修改图集时间，时间戳
     * 精确到毫秒
     *
     * @param update
     */
    public void setUpdate(long update) {
        this.update = String.valueOf(update / 1000D);
    }

    /**
     * 获取图集内图片数量
     *
     * @return
     */
    public int getPhotos() {
        // Null or empty text gives 0; other non-integer text throws NumberFormatException.
        return TextUtils.isEmpty(photos) ? 0 : Integer.valueOf(photos);
    }

    /**
     * 设置图集内图片数量
     *
     * @param photos
     */
    public void setPhotos(int photos) {
        this.photos = String.valueOf(photos);
    }

    /**
     * 获取图集成员数量
     *
     * @return
     */
    public int getMembers() {
        // Same rule as getPhotos: null or empty gives 0.
        return TextUtils.isEmpty(members) ? 0 : Integer.valueOf(members);
    }

    /**
     * 设置图集成员数量
     *
     * @param members
     */
    public void setMembers(int members) {
        this.members = String.valueOf(members);
    }

    /**
     * 获取图集关注人数
     *
     * @return
     */
    public int getFollowers() {
        // No empty check: a null or empty followers value throws NumberFormatException.
        return Integer.valueOf(followers);
    }

    /**
     * 设置图集关注人数
     *
     * @param followers
     */
    public void setFollowers(int followers) {
        // Writes decimal text, which getFollowers parses back.
        this.followers = String.valueOf(followers);
    }

    /**
     * 获取当前用户操作图集的权限
     *
     * @return
     */
    public Privilege getPrivilege() {
        return privilege;
    }

    /**
     * 设置当前用户操作图集的权限
     *
     * @param privilege
     */
    public void setPrivilege(Privilege privilege) {
        this.privilege = privilege;
    }

    /**
     * 获取封面
     *
     * @return
     */
    public CCPhoto.ETag getCover() {
        return cover;
    }

    /**
     * 设置封面
     *
     * @param cover
     */
    public void setCover(CCPhoto.ETag cover) {
        this.cover = cover;
    }

    /**
     * 获取用户标识
     *
     * @return
     */
    public String getOid() {
        return oid;
    }

    /**
     * 设置用户标识
     *
     * @param oid
     */
    public void setOid(String oid) {
        this.oid = oid;
    }

    /**
     * 相册拥有者
     *
     * @return {@link CCUser}
     */
    public CCUser getOwner() {
        return owner;
    }

    /**
     * 相册拥有者
     *
     * @param owner
     */
    public void setOwner(CCUser owner) {
        this.owner = owner;
    }

    /**
     * 是否接受相册，用户申请成为成员的请求
     * allow：允许 pause：暂停
     *
     * @return
     */
    public String getAllowApplyForMember() {
        return allowApplyForMember;
    }

    /**
     * 设置是否接受相册，用户申请成为成员的请求
     * allow：允许 pause：暂停
     *
     * @param allowApplyForMember
     */
    public void setAllowApplyForMember(String allowApplyForMember) {
        this.allowApplyForMember = allowApplyForMember;
    }

    /**
     * 获取图集赞的数量
     *
     * @return
     */
    public int getLikes() {
        return likes;
    }

    /**
     * 设置图集赞的数量
     *
     * @param likes
     */
    public void setLikes(int likes) {
        this.likes = likes;
    }

    /**
     * 此字段表示该图集加入权限
     * 允许申请：allow
     * 不允许申请：pause
     *
     * @return
     */
    public String getAafm() {
        return aafm;
    }

    /**
     * 此字段表示该图集加入权限
     * 允许申请：allow
     * 不允许申请：pause
     *
     * @param aafm
     */
    public void setAafm(String aafm) {
        this.aafm = aafm;
    }

    /**
     * 图集是否有加入相册的权限
     *
     * @return
     */
    public boolean hasJoinPermissions() {
        // Only the exact, case-sensitive "allow" grants; null, "pause" or "Allow" give false.
        return aafm != null ? aafm.equals("allow") : false;
    }

    /**
     * 评论数量
     *
     * @return
     */
    public int getComments() {
        return comments;
    }

    /**
     * 评论数量
     *
     * @param comments
     */
    public void setComments(int comments) {
        this.comments = comments;
    }

    /**
     * 相册推荐出的成员
     *
     * @return
     */
    public List<CCUser> getTopMembers() {
        return topMembers;
    }

    public void setTopMembers(List<CCUser> topMembers) {
        this.topMembers = topMembers;
    }

    /**
     * 阅读数量
     *
     * @return
     */
    public int getReads() {
        return reads;
    }

    public void setReads(int reads) {
        this.reads = reads;
    }


    @Override
    public boolean isValid(CCAlbum obj) {
        // Both oid and aid must be non-empty; CCBean.parseJsonToObj and formJsonFromObj throw
        // JSONException when this fails.
        return obj != null && !TextUtils.isEmpty(obj.oid) && !TextUtils.isEmpty(obj.aid);
    }

    @Override
    public boolean isValid() {
        // Applies the same check to this bean itself.
        return isValid(this);
    }

    @Override
    public int hashCode() {
        // String concatenation turns a null part into "null"; e.g. oid "u1" and aid "7" hash the
        // text "u17".
        int value = (oid + aid).hashCode();
        // owner is folded in with the factor 31 only when set; since CCBean.equals compares hash
        // codes, oid, aid, owner and update together decide album equality.
        value = owner == null ? value : (value * 31 + owner.hashCode());
        // An empty update is skipped rather than hashed, so "" and null give the same value. The
        // time is hashed as a number: setUpdate writes "1.797432530789E9" where a reply has "1797432530.789".
        value = TextUtils.isEmpty(update) ? value : (value * 31 + Long.valueOf(getUpdate()).hashCode());
        return value;
    }

    /**
     * Apart from isApplyingForMember, flags are kept as strings; each getter uses Boolean.valueOf,
     * which is true only for "true" in any case, so null or missing flags read false, and each
     * setter writes "true" or "false".
     */
    public static class Privilege implements Serializable {
        private String canPublish;
        private String canEdit;
        private String canDelete;
        private String isMember;
        private String isFollower;

        /**
         * 当前用户是否已经向此相册申请成为成员
         */
        private boolean isApplyingForMember;

        /**
         * 是否允许申请成为成员
         *
         * @return
         */
        public boolean isAllowApplyForMember() {
            // Returns isApplyingForMember, the same field setAllowApplyForMember writes.
            return isApplyingForMember;
        }

        /**
         * 设置是否允许申请成为成员
         *
         * @param allowApplyForMember
         */
        public void setAllowApplyForMember(boolean allowApplyForMember) {
            isApplyingForMember = allowApplyForMember;
        }

        /**
         * 用户是否可以向这个图集投递图片
         *
         * @return
         */
        public boolean isCanPublish() {
            return Boolean.valueOf(canPublish);
        }

        /**
         * 设置用户是否可以向这个图集投递图片
         *
         * @param canPublish
         */
        public void setCanPublish(boolean canPublish) {
            this.canPublish = String.valueOf(canPublish);
        }

        /**
         * 相册拥有者可修改相册
         *
         * @return
         */
        public boolean isCanEdit() {
            return Boolean.valueOf(canEdit);
        }

        /**
         * 设置相册拥有者可修改相册
         *
         * @param canEdit
         */
        public void setCanEdit(boolean canEdit) {
            this.canEdit = String.valueOf(canEdit);
        }

        /**
         * 相册拥有者可删除相册
         *
         * @return
         */
        public boolean isCanDelete() {
            return Boolean.valueOf(canDelete);
        }

        /**
         * 相册拥有者可删除相册
         *
         * @param canDelete
         */
        public void setCanDelete(boolean canDelete) {
            this.canDelete = String.valueOf(canDelete);
        }

        /**
         * 用户是否是图集的成员
         *
         * @return
         */
        public boolean isMember() {
            return Boolean.valueOf(isMember);
        }

        /**
         * 设置用户是否是图集的成员
         *
         * @param member
         */
        public void setMember(boolean member) {
            isMember = String.valueOf(member);
        }

        /**
         * 用户是否关注了这个图集
         *
         * @return
         */
        public boolean isFollower() {
            return Boolean.valueOf(isFollower);
        }

        /**
         * 设置用户是否关注了这个图集
         *
         * @param follower
         */
        public void setFollower(boolean follower) {
            isFollower = String.valueOf(follower);
        }
    }

    /**
     * Each constant equals the name of a CCAlbum field, or for the P_ entries a Privilege field,
     * so they match the keys Gson reads and writes for them.
     */
    public interface AlbumKeys {
        String OID = "oid";
        String AID = "aid";
        String NAME = "name";
        String DESC = "desc";
        String ACCESS = "access";
        String CREATE_TIME = "create";
        String UPDATE_TIME = "update";
        String PHOTOS = "photos";
        String MEMBERS = "members";
        String FOLLOWERS = "followers";
        String PRIVILEGE = "privilege";
        String COVER = "cover";
        String OWNER = "owner";


        /** 有权限投递 */
        String P_PUBLISH = "canPublish";
        /** 有权限编辑图集 */
        String P_EDIT = "canEdit";
        /** 有权限删除图集 */
        String P_DELETE = "canDelete";
        /** 图集成员 */
        String P_ISMEMBER = "isMember";
        /** 关注图集 */
        String P_ISFOLLOWER = "isFollower";
    }
}
