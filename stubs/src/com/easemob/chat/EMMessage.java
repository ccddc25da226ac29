// Stand-in for the Easemob IM 2.x SDK (no registry serves this API).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.UUID;

public class EMMessage {

    /**
     * Text only here; the Easemob SDK also has image, voice, location, video and file messages.
     */
    public enum Type {
        TXT
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    public enum ChatType {
        Chat, GroupChat
    }

    public Direct direct;
    public volatile Status status;

    private final Type type;
    private final String msgId;
    private final long msgTime;
    private String from;
    private String to;
    private TextMessageBody body;
    private final JSONObject attributes = new JSONObject();
    /** Set on a received message until the app reads it. */
    boolean unread;

    private EMMessage(Type type, Direct direct, String msgId, long msgTime, String from, String to) {
        this.type = type;
        this.direct = direct;
        this.msgId = msgId;
        this.msgTime = msgTime;
        this.from = from;
        this.to = to;
    }

    /** A new outgoing message from the logged-in user; the recipient is set with setReceipt. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND, UUID.randomUUID().toString(),
                System.currentTimeMillis(), EMChatManager.getInstance().getCurrentUser(), null);
        message.status = Status.CREATE;
        return message;
    }

    /** A message the server handed on; body holds {type, text, attributes}. */
    static EMMessage createReceived(String msgId, long time, String from, String to, JSONObject body) {
        EMMessage message = new EMMessage(Type.TXT, Direct.RECEIVE, msgId, time, from, to);
        message.status = Status.SUCCESS;
        message.unread = true;
        message.body = new TextMessageBody(body.optString("text"));
        JSONObject attributes = body.optJSONObject("attributes");
        if (attributes != null) {
            for (Iterator<String> keys = attributes.keys(); keys.hasNext(); ) {
                String key = keys.next();
                message.put(key, attributes.opt(key));
            }
        }
        return message;
    }

    /** The JSON text that travels to the server for this message. */
    String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type.name().toLowerCase());
            json.put("text", body != null ? body.getMessage() : "");
            json.put("attributes", attributes);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public Type getType() {
        return type;
    }

    /**
     * Always Chat here; the Easemob SDK returns the chat type the message was given, such as
     * GroupChat.
     */
    public ChatType getChatType() {
        return ChatType.Chat;
    }

    public TextMessageBody getBody() {
        return body;
    }

    public void addBody(TextMessageBody body) {
        this.body = body;
    }

    public void setAttribute(String key, String value) {
        put(key, value);
    }

    public void setAttribute(String key, int value) {
        put(key, value);
    }

    private void put(String key, Object value) {
        try {
            attributes.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.opt(key);
        return value != null && value != JSONObject.NULL ? value.toString() : defaultValue;
    }

    public int getIntAttribute(String key, int defaultValue) {
        return attributes.optInt(key, defaultValue);
    }

    /** The attribute as a JSON object, also when it was sent as JSON text. */
    public JSONObject getJSONObjectAttribute(String key) throws EaseMobException {
        Object value = attributes.opt(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String) {
            try {
                return new JSONObject((String) value);
            } catch (JSONException e) {
                throw new EaseMobException("attribute " + key + " is not a JSON object");
            }
        }
        throw new EaseMobException("no JSON object attribute " + key);
    }
}
