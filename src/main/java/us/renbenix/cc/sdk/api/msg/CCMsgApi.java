package us.renbenix.cc.sdk.api.msg;

import android.os.Bundle;

import java.util.List;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.CCApiConstants;
import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.msg.bean.CCOfficialBeanAll;
import us.renbenix.cc.sdk.model.msg.CCMessage;
import us.renbenix.cc.sdk.model.msg.CCNotification;
import us.renbenix.cc.sdk.utils.SystemUtils;

/**
 * Messages: notifications, the general list, album invitations and join applications, the
 * official helper's messages, and asking a user to follow back. Each call starts its request and
 * returns it, so that the caller can tag or cancel it.
 */
public class CCMsgApi {

    private CCMsgApi() {
    }

    /** Notifications older than the time (seconds; 0 for the newest), at most limit of them. */
    public static CCBaseRequest notificationList(double time, int limit, CCApiCallback<List<CCNotification>> callback) {
        Bundle bundle = new Bundle();
        if (time != 0) bundle.putString(CCApiConstants.PARAM_START_TIME, SystemUtils.doubleParseToString(time));
        if (limit != 0) bundle.putString("limit", String.valueOf(limit));
        return start(new ListNotification(), CCApiConstants.API_NOTIFICATION_LIST, bundle, callback);
    }

    /** The general messages older than the timestamp (0 for the newest). */
    public static CCBaseRequest generalList(double timestamp, int count, int dealNum, CCApiCallback<List<CCMessage>> callback) {
        Bundle bundle = new Bundle();
        if (timestamp != 0) bundle.putString(CCApiConstants.PARAM_TIME_STAMP_ALIAS, SystemUtils.doubleParseToString(timestamp));
        if (count != 0) bundle.putString(CCApiConstants.PARAM_COUNT, String.valueOf(count));
        if (dealNum != 0) bundle.putString("dealNum", String.valueOf(dealNum));
        return start(new ListMessage(), CCApiConstants.API_MSG_GENERAL_LIST, bundle, callback);
    }

    /** Accepts an album invitation. */
    public static CCBaseRequest accept(String msgId, CCApiCallback callback) {
        return start(new Accept(), CCApiConstants.API_MSG_INVITATION_ACCEPT, msg(msgId), callback);
    }

    /** Ignores an album invitation. */
    public static CCBaseRequest ignore(String msgId, CCApiCallback callback) {
        return start(new Accept(), CCApiConstants.API_MSG_INVITATION_IGNORE, msg(msgId), callback);
    }

    /** Asks to join an album with a picture (its qetag) and a text. */
    public static CCBaseRequest applySend(String albumId, String desc, String photo, CCApiCallback<String> callback) {
        Bundle bundle = new Bundle();
        bundle.putString(CCApiConstants.PARAM_ALBUM_ID, albumId);
        bundle.putString(CCApiConstants.PARAM_DESC, desc);
        bundle.putString(CCApiConstants.PARAM_PHOTO, photo);
        return start(new ApplySend(), CCApiConstants.API_MSG_APPLY_SEND, bundle, callback);
    }

    /** Accepts a request to join one of the user's albums. */
    public static CCBaseRequest applyAccpet(String msgId, CCApiCallback<Void> callback) {
        return start(new ApplyAcceptOrReject(), CCApiConstants.API_MSG_APPLY_ACCEPT, msg(msgId), callback);
    }

    /** Rejects a request to join one of the user's albums. */
    public static CCBaseRequest applyReject(String msgId, CCApiCallback<Void> callback) {
        return start(new ApplyAcceptOrReject(), CCApiConstants.API_MSG_APPLY_REJECT, msg(msgId), callback);
    }

    /** Asks a user to follow back. */
    public static CCBaseRequest seekFollow(String seekUid, CCApiCallback<Void> callback) {
        Bundle bundle = new Bundle();
        bundle.putString(CCApiConstants.PARAM_SEEK_UID, seekUid);
        return start(new SeekFollow(), CCApiConstants.API_MSG_SEEK_FOLLOW, bundle, callback);
    }

    /** The official helper's messages from the cursor sp (null for the newest). */
    public static CCBaseRequest getCCOfficialMessage(String sp, CCApiCallback<CCOfficialBeanAll> callback) {
        Bundle bundle = new Bundle();
        if (sp != null) bundle.putString(CCApiConstants.PARAM_SP, sp);
        return start(new GetOfficialMessage(), CCApiConstants.API_MSG_SYSTEM_MESSAGE_LIST, bundle, callback);
    }

    /** Sends a text to the official helper; the reply holds the helper's messages. */
    public static CCBaseRequest sendMessageToXc(String content, CCApiCallback<CCOfficialBeanAll> callback) {
        Bundle bundle = new Bundle();
        bundle.putString(CCApiConstants.PARAM_FEED_BACK, content);
        return start(new SendMessageToXc(), CCApiConstants.API_SEND_XC_MESSAGE, bundle, callback);
    }

    private static Bundle msg(String msgId) {
        Bundle bundle = new Bundle();
        bundle.putString(CCApiConstants.PARAM_MSG_ID, msgId);
        return bundle;
    }

    @SuppressWarnings("unchecked")
    private static CCBaseRequest start(CCBaseRequest request, String url, Bundle bundle, CCApiCallback callback) {
        request.execute(url, bundle, callback);
        return request;
    }
}
