/*
 * Defines the album id key and the string values for album access, public or private, and for
 * whether others may apply to become members.
 */
package us.renbenix.cc.data.constants;

public interface AlbumConstant {


    /**
     * The value aid is the same string as IMConstant.MESSAGE_MSG_AID.
     */
    public static final String ALBUM_ID = "aid";//ID

    public static final String ALBUM_ACCESS_PUBLIC = "public";//公开

    public static final String ALBUM_ACCESS_PRIVATE = "private";//私密

    public static final String ALBUM_ALLOW_APPLY_FOR_MEMBER_ALLOW = "allow";//允许他人申请成为成员

    public static final String ALBUM_ALLOW_APPLY_FOR_MEMBER_DENY = "deny";//不允许他人申请成为成员


}
