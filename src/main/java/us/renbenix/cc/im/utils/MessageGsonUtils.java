/*
 * Shares one Gson for JSON parsing, writes objects as JSON into an EMConversation's ext field, and
 * reads a sender's nickname and avatar from an EMMessage.
 */
package us.renbenix.cc.im.utils;

import android.text.TextUtils;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;

import org.json.JSONObject;

import us.renbenix.cc.im.model.MessageExt;

public class MessageGsonUtils {

    public static MessageGsonUtils instance;

    public Gson mGson;

    /**
     * The single instance is built on the first call and reused afterwards.
     */
    public static MessageGsonUtils getInstance() {
        if (instance == null) {
            instance = new MessageGsonUtils();
        }
        return instance;
    }

    public <T> T parseJson(Class<T> object, String jsonStr) {

        if (mGson == null) {
            mGson = new Gson();
        }
        T bean = mGson.fromJson(jsonStr, object);
        return bean;
    }

    public <T> void saveExtData(T object, EMConversation conversation) {
        if (mGson == null) {
            mGson = new Gson();
        }
        String extField = mGson.toJson(object);
        conversation.setExtField(extField);
    }

    /**
     * Returns {nickname, avatar}. Both come from message attributes, defaulting to empty; only
     * when nickname is empty does it read the "extBodies" JSON object and take both values from
     * it, replacing any avatar found before. If that attribute cannot be read, the exception is
     * printed and the empty nickname stays.
     */
    public String[] getAvatarAndNickName(EMMessage message) {
        String avatarAndNickname[] = new String[2];
        String nickname = message.getStringAttribute("nickname", "");
        String avatar = message.getStringAttribute("avatar", "");
        if (TextUtils.isEmpty(nickname)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = message.getJSONObjectAttribute("extBodies");
            } catch (EaseMobException e) {
                e.printStackTrace();
            }
            if (jsonObject != null) {
                MessageExt messageExt = parseJson(MessageExt.class, jsonObject.toString());
                nickname = messageExt.getNickname();
                avatar = messageExt.getAvatar();
            }
        }

        avatarAndNickname[0] = nickname;
        avatarAndNickname[1] = avatar;
        return avatarAndNickname;
    }
}
