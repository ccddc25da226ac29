/*
 * Collects the string keys, type tags and integer codes used for instant messages: keys inside a
 * message body, second-field type tags, album application status values and the numeric kinds of
 * message. Keys and tags are plain strings, so matching them is exact and case-sensitive. The
 * message kinds are the small integers 1 to 7.
 */
package us.renbenix.cc.data.constants;

/**
 * 消息相关字段
 */
public class IMConstant {

    /**
     * 账号在其他地方已经登陆
     */
    public static final String ACCOUNT_CONFLICT = "account_conflict";

    /**
     * 账号被移除
     */
    public static final String ACCOUNT_REMOVED = "account_removed";

    /**
     * 第一层消息类型  三个字段的消息
     */
    public static final int MESSAGE_FIRST = 1;

    /**
     * 第一层消息类型  普通消息
     */
    public static final int MESSAGE_OTHER = 0;

    /**
     * 消息体里的标识符
     */
    public static final String MESSAGE_EXT_JSON_KEY = "extBodies";

    /**
     * 具体消息标识类型
     */
    public static final String MESSAGE_TYPE = "type";

    /**
     * 消息的id
     */
    public static final String MESSAGE_MSG_ID = "msgid";

    /**
     * 消息的专辑id
     */
    public static final String MESSAGE_MSG_AID = "aid";

    /**
     * 消息的专辑名字
     */
    public static final String MESSAGE_ALBUM_NAME = "flag";

    /**
     * 消息的专辑id
     */
    public static final String MESSAGE_ALBUM_ID = "albumId";

    /**
     * 消息第一个标记字段
     */
    public static final String MESSAGE_FIRST_FLAG = "tagflag";

    /**
     * An image in a message is keyed by url for its address and color for a colour value.
     */
    public static final String MESSAGE_IMAGE_URL = "url";

    public static final String MESSAGE_IMAGE_COLOR_DEFAULT = "color";

    /**
     * The key string here is commentId, so a target id stored under this constant must use that
     * exact name.
     */
    public static final String MESSAGE_TARGET_ID = "commentId";

    /**
     * 第二个标记字段的值
     */
    public static final String MESSAGE_TYPE_COMMENT = "comm";

    /**
     * 申请加入专辑
     */
    public static final String MESSAGE_TYPE_APPLY = "apply";

    /**
     * 邀请加入专辑
     */
    public static final String MESSAGE_TYPE_INV = "inv";

    /**
     * 允许成为成员
     */
    public static final String MESSAGE_TYPE_ALLOW = "allow";

    /**
     * Together with comm, apply, inv, allow and recom this forms six distinct type tags, and allow
     * is the same string as AlbumConstant.ALBUM_ALLOW_APPLY_FOR_MEMBER_ALLOW.
     */
    public static final String MESSAGE_TYPE_SEEK = "seek";

    /**
     * 系统推荐
     */
    public static final String MESSAGE_TYPE_RECOM = "recom";

    /**
     * H5消息
     */
    public static final int MESSAGE_TYPE_H5 = 0x01;

    /**
     * 照片推荐消息
     */
    public static final int MESSAGE_TYPE_PHOTO = 0x02;

    /**
     * 成为专辑成员 专辑推荐 邀请加入专辑
     */
    public static final int MESSAGE_TYPE_ALBUM = 0x03;

    /**
     * 头像和昵称改变消息
     */
    public static final int MESSAGE_TYPE_USER = 0x04;

    /**
     * 系统消息列表
     */
    public static final int MESSAGE_TYPE_SYS = 0x05;

    /**
     * 发送的消息
     */
    public static final int MESSAGE_TYPE_SEND = 0x06;

    /**
     * 接收到的消息
     */
    public static final int MESSAGE_TYPE_RECEIVE = 0x07;

    /**
     * The profile keys avatar and nickname do not collide with the message keys above, such as
     * url, color, type or aid.
     */
    public static final String USER_AVATAR = "avatar";

    public static final String USER_NICK_NAME = "nickname";

    /**
     * msgId differs from MESSAGE_MSG_ID, which is msgid in lower case, and because string keys
     * match case-sensitively the two are not interchangeable.
     */
    public static final String PARAM_MSG_ID = "msgId";

    public static final String PARAM_MSG_REJECT = "isReject";

    /**
     * An application's status sits under this key with one of the three values below, and each
     * value must be matched exactly as written.
     */
    public static final String MESSAGE_ALBUM_APPLY_STATUS = "status";

    public static final String MESSAGE_ALBUM_APPLY_STATUS_AGREE = "agree";

    public static final String MESSAGE_ALBUM_APPLY_STATUS_REJECT = "reject";

    public static final String MESSAGE_ALBUM_APPLY_STATUS_NORMAL = "nromal";

}
