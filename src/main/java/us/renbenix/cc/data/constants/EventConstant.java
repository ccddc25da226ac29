/*
 * Names the string keys for app events such as album and photo changes, upload progress, network
 * change, location, user info and push messages. As interface fields they are implicitly public
 * static final, and every value is distinct, though most are snake_case while KEY_USER_BOOT uses
 * userBoot.
 */
package us.renbenix.cc.data.constants;

public interface EventConstant {

    String KEY_CREATE_ALBUM = "create_album";

    String KEY_DELETE_ALBUM = "delete_album";

    String KEY_NO_COLLECT_ALBUM = "no_collect_album";

    String KEY_COLLECT_ALBUM = "collect_album";

    String KEY_UPDATE_ALBUM = "update_album";

    String KEY_DELETE_PHOTO = "delete_photo";

    String KEY_DOWNLOAD_PHOTO = "download_photo";

    String KEY_EDIT_PHOTO_LAUNCH = "edit_photo_launch";

    String KEY_COMMENT_PHOTO = "comment_photo";

    String KEY_DELETE_COMMENT = "delete_comment";

    String KEY_WX_OAUTH_CODE = "wx_oauth_code";

    String KEY_PRAISE_PHOTO = "praise_photo";

    String KEY_REMOVE_ALBUM_MEMBER = "remove_album_member";

    /**
     * The three upload keys hold upload_now, upload_failed and upload_success, so their values do
     * not repeat the constant names.
     */
    String KEY_PHOTO_BEGIN_UPLOAD = "upload_now";

    String KEY_NET_CHANGE = "net_change";

    String KEY_PHOTO_UPLOAD_FAILED = "upload_failed";

    String KEY_PHOTO_UPLOAD_SUCCESS = "upload_success";

    String KEY_LOCATION = "location";

    String KEY_USER_INFO_CHANGED = "user_info_changed";

    /**
     * 推送相关
     */
    String KEY_NEW_IM_MESSAGE = "new_im_message";
    String KEY_NEW_MESSAGE = "new_message";
    String KEY_NEW_PUSH_MESSAGE = "new_push_message";
    String KEY_OFFLINE_MESSAGE_DONE = "offline_message_done";
    String KEY_CLEAR_ALL_MESSAGE = "clear_all_message";
    String KEY_PROCESS_APPLY = "process_apply";

    String KEY_USER_FOLLOW = "user_follow";

    String KEY_USER_BOOT = "userBoot";
}
