/*
 * Shared constants for instant messages. They cover string keys for user and message attributes,
 * string values for message type, account events and apply status, and int codes for list position
 * and message kind.
 */
package us.renbenix.cc.im;

public class IMConstant {

    public static final String USER_NICK_NAME = "nickname";
    public static final String USER_AVATAR = "avatar";

    /**
     * Key whose string value is one of the six MESSAGE_TYPE_* strings that follow.
     */
    public static final String MESSAGE_TYPE = "type";
    public static final String MESSAGE_TYPE_INV = "inv"; //邀请
    public static final String MESSAGE_TYPE_COMMENT = "comm";
    public static final String MESSAGE_TYPE_APPLY = "apply";
    public static final String MESSAGE_TYPE_ALLOW = "allow";
    public static final String MESSAGE_TYPE_RECOM = "recom";
    public static final String MESSAGE_TYPE_SEEK = "seek";

    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String ACCOUNT_CONFLICT = "account_conflict";


    /**
     * Key strings don't always follow the constant names, e.g. MESSAGE_ALBUM_NAME is "flag" and
     * MESSAGE_TARGET_ID is "commentId", so match on the string values.
     */
    public static final String MESSAGE_MSG_AID = "aid";
    public static final String MESSAGE_ALBUM_NAME = "flag";
    public static final String MESSAGE_ALBUM_ID = "albumId";
    public static final String MESSAGE_TARGET_ID = "commentId";
    public static final String MESSAGE_FIRST_FLAG = "tagflag";
    /**
     * Key for apply status; its values are the three MESSAGE_ALBUM_APPLY_STATUS_* strings below.
     */
    public static final String MESSAGE_ALBUM_APPLY_STATUS = "status";
    public static final String MESSAGE_ALBUM_APPLY_STATUS_REJECT = "reject";
    public static final String MESSAGE_ALBUM_APPLY_STATUS_NORMAL = "nromal";
    public static final String MESSAGE_ALBUM_APPLY_STATUS_AGREE = "agree";
    public static final String MESSAGE_MSG_ID = "msgid";



    // 是列表中是第一条
    public static final int MESSAGE_FIRST = 1;

    // 非第一条
    public static final int MESSAGE_OTHER = 0;

    /**
     * The int message kinds 1 to 7 are separate from the string MESSAGE_TYPE_* values above, even
     * though their names share the prefix.
     */
    public static final int MESSAGE_TYPE_H5 = 1;

    public static final int MESSAGE_TYPE_PHOTO = 2;

    public static final int MESSAGE_TYPE_ALBUM = 3;

    public static final int MESSAGE_TYPE_USER = 4;

    public static final int MESSAGE_TYPE_SYS = 5;

    public static final int MESSAGE_TYPE_SEND = 6;

    public static final int MESSAGE_TYPE_RECEIVE = 7;

    public static final String MESSAGE_EXT_JSON_KEY = "extBodies";

    public static final String MESSAGE_IMAGE_URL = "url";

    public static final String MESSAGE_IMAGE_COLOR_DEFAULT = "color";



}
