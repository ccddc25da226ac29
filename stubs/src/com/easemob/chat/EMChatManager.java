// Stand-in for the Easemob IM 2.x SDK: each user's chats in memory, relayed through the server
// stand-in at system property cc.server (POST /stub-im/login, POST /stub-im/send, GET /stub-im/poll).
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMChatManager {

    private static final String TAG = "EMChatManager";
    /** The "status" of an OK reply from the app's server. */
    private static final int STATUS_OK = 200;
    /** Code handed to EMCallBack.onError for a failed login or send. */
    private static final int ERROR_GENERAL = -1;
    private static final long POLL_INTERVAL_MS = 1000;

    private static final EMChatManager INSTANCE = new EMChatManager();

    /** Conversations by peer user name, for each user that has logged in on this device. */
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();
    private final Map<EMEventListener, Set<EMNotifierEvent.Event>> listeners = new LinkedHashMap<>();
    private volatile String currentUser;
    private Thread poller;

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /** Ends the session: no more messages are polled for the user. */
    public void logout(EMCallBack callback) {
        currentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * The server checks the user name and password on a background thread; on success the user's
     * conversations are the ones in use and their new messages are polled. The callback hears the
     * outcome on that thread.
     */
    public void login(final String user, final String password, final EMCallBack callback) {
        final String base = server();
        new Thread(() -> {
            String error = null;
            if (TextUtils.isEmpty(user)) {
                error = "no user name";
            } else if (base == null) {
                error = "no server";
            } else {
                try {
                    request(base + "/stub-im/login", "user=" + encode(user) + "&password=" + encode(password));
                } catch (IOException | JSONException e) {
                    error = String.valueOf(e.getMessage());
                }
            }
            if (error == null) {
                currentUser = user;
                startPolling();
            }
            if (callback != null) {
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(ERROR_GENERAL, error);
                }
            }
        }, "im-login").start();
    }

    /** Every conversation of the logged-in user by peer user name. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new HashMap<>(conversations(currentUser));
    }

    private Map<String, EMConversation> conversations(String user) {
        String owner = user == null ? "" : user;
        Map<String, EMConversation> conversations = conversationsByUser.get(owner);
        if (conversations == null) {
            conversations = new HashMap<>();
            conversationsByUser.put(owner, conversations);
        }
        return conversations;
    }

    /** The logged-in user's conversation with one peer, made empty on first use. */
    public EMConversation getConversation(String username) {
        return conversation(currentUser, username);
    }

    private synchronized EMConversation conversation(String user, String username) {
        Map<String, EMConversation> conversations = conversations(user);
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(username, conversation);
        }
        return conversation;
    }

    /**
     * isGroup is ignored here, so a group id gets an ordinary one-to-one conversation; the Easemob
     * SDK keeps group conversations apart when isGroup is true.
     */
    public EMConversation getConversation(String username, boolean isGroup) {
        return getConversation(username);
    }

    public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        Set<EMNotifierEvent.Event> wanted = events == null || events.length == 0
                ? EnumSet.allOf(EMNotifierEvent.Event.class) : EnumSet.copyOf(Arrays.asList(events));
        synchronized (listeners) {
            listeners.put(listener, wanted);
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** Stores the message as changed in place of the one with its id. */
    public void updateMessageBody(EMMessage message) {
        String peer = message.direct == EMMessage.Direct.SEND ? message.getTo() : message.getFrom();
        getConversation(peer).replace(message);
    }

    /**
     * Keeps the message in its conversation and posts it to the server on a background thread;
     * the callback hears the outcome there. Without a login or a server it is not sent.
     */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        final String user = currentUser;
        final String base = server();
        message.status = EMMessage.Status.INPROGRESS;
        if (user != null) {
            message.setFrom(user);
        }
        getConversation(message.getTo()).add(message);
        final String form = "from=" + encode(message.getFrom()) + "&to=" + encode(message.getTo())
                + "&msgId=" + encode(message.getMsgId()) + "&time=" + message.getMsgTime()
                + "&body=" + encode(message.toJson());
        new Thread(() -> {
            String error = null;
            if (user == null || base == null) {
                error = user == null ? "not logged in" : "no server";
            } else {
                try {
                    request(base + "/stub-im/send", form);
                } catch (IOException | JSONException e) {
                    error = String.valueOf(e.getMessage());
                }
            }
            message.status = error == null ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
            if (callback != null) {
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(ERROR_GENERAL, error);
                }
            }
        }, "im-send").start();
    }

    private synchronized void startPolling() {
        if (poller != null || server() == null) {
            return;
        }
        poller = new Thread(() -> {
            while (true) {
                String user = currentUser;
                String base = server();
                if (user != null && base != null) {
                    try {
                        JSONArray data = request(base + "/stub-im/poll?user=" + encode(user), null)
                                .optJSONArray("data");
                        for (int i = 0; data != null && i < data.length(); i++) {
                            receive(data.getJSONObject(i), user);
                        }
                    } catch (IOException | JSONException e) {
                        Log.w(TAG, "poll failed: " + e.getMessage());
                    }
                }
                try {
                    Thread.sleep(POLL_INTERVAL_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "im-poll");
        poller.setDaemon(true);
        poller.start();
    }

    /** One polled message {from, to, msgId, time, body}: stored and announced on the main looper. */
    private void receive(JSONObject item, String user) throws JSONException {
        Object body = item.opt("body");
        JSONObject bodyJson = body instanceof JSONObject ? (JSONObject) body : new JSONObject(String.valueOf(body));
        final EMMessage message = EMMessage.createReceived(item.getString("msgId"),
                item.optLong("time", System.currentTimeMillis()), item.getString("from"),
                item.optString("to", user), bodyJson);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!conversation(user, message.getFrom()).add(message) || !user.equals(currentUser)) {
                return;
            }
            // Only EventNewMessage is ever announced here; listeners of offline messages, delivery
            // acks or read acks never hear from this stub, while the Easemob SDK raises those
            // events too.
            List<EMEventListener> targets = new ArrayList<>();
            synchronized (listeners) {
                for (Map.Entry<EMEventListener, Set<EMNotifierEvent.Event>> entry : listeners.entrySet()) {
                    if (entry.getValue().contains(EMNotifierEvent.Event.EventNewMessage)) {
                        targets.add(entry.getKey());
                    }
                }
            }
            for (EMEventListener listener : targets) {
                listener.onEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
            }
        });
    }

    private static String server() {
        String base = System.getProperty("cc.server");
        return TextUtils.isEmpty(base) ? null : base.replaceAll("/+$", "");
    }

    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** GET, or POST of a form when form is not null; the reply must be the server's OK envelope. */
    private static JSONObject request(String url, String form) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (form != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            JSONObject reply = new JSONObject(body.toString("UTF-8"));
            if (reply.optInt("status") != STATUS_OK) {
                throw new IOException("status " + reply.optInt("status") + ": " + reply.optString("message"));
            }
            return reply;
        } finally {
            connection.disconnect();
        }
    }
}
