package us.renbenix.cc.data.db;

/**
 * The table of unread message counts (notifications, system messages, album recommendations),
 * one row per user.
 */
public class TDUnReadMessageNum {
    public static final String TABLE_NAME = "unread_message_num";
    public static final String UID = "uid";
    public static final String NOTIFY_MSG_NUM = "notify_msg_num";
    public static final String SYS_MSG_NUM = "sys_msg_num";
    public static final String ALBUM_REC_NUM = "album_rec_num";

    public static synchronized String getCreateSQL() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + UID + " VARCHAR(64) PRIMARY KEY,"
                + NOTIFY_MSG_NUM + " INTEGER," + SYS_MSG_NUM + " INTEGER," + ALBUM_REC_NUM + " INTEGER)";
    }

    public static synchronized String getDeleteSQL() {
        return "DROP TABLE " + TABLE_NAME;
    }
}
