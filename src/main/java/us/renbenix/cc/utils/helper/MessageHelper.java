package us.renbenix.cc.utils.helper;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import us.renbenix.cc.im.utils.MessageGsonUtils;

/**
 * MessageGsonUtils under the name the newer chat screens use: the sender's nickname and avatar
 * carried by a message, and a conversation's stored extension data.
 */
public final class MessageHelper {

    private MessageHelper() {
    }

    /** {nickname, avatar} of the message's sender. */
    public static String[] getAvatarAndNickName(EMMessage message) {
        return MessageGsonUtils.getInstance().getAvatarAndNickName(message);
    }

    /** Stores the object as the conversation's extension field, as JSON. */
    public static <T> void saveExtData(T extData, EMConversation conversation) {
        MessageGsonUtils.getInstance().saveExtData(extData, conversation);
    }
}
