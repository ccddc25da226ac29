package renbenix.us.feedback.feedback.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renbenix.Camera360Lib.task.AsyncResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import renbenix.us.feedback.feedback.Constant;
import renbenix.us.feedback.feedback.UserInfo;

/**
 * The messages of the message center: kept on the device, and merged with the new ones that
 * update fetches from the server, newest first.
 */
public class PGMessageManager {

    private static final String PREFERENCES = "pg_message_center";
    private static final String KEY_MESSAGES = "messages";

    private static final PGMessageManager sInstance = new PGMessageManager();

    private Context mContext;

    private final List<PGMessage> mMsgList = new ArrayList<PGMessage>();

    public static PGMessageManager getInstance() {
        return sInstance;
    }

    /**
     * Loads the messages kept on the device.
     */
    public synchronized void initData(Context context, UserInfo userInfo) {
        mContext = context.getApplicationContext();
        String json = preferences().getString(KEY_MESSAGES, null);
        mMsgList.clear();
        if (json != null) {
            List<PGMessage> stored = new Gson().fromJson(json, new TypeToken<List<PGMessage>>() {
            }.getType());
            if (stored != null) {
                mMsgList.addAll(stored);
            }
        }
        Collections.sort(mMsgList);
    }

    /**
     * Asks the server for the user's messages, adds the new ones and keeps them; the result,
     * which may be null, then gets the whole list.
     */
    public void update(final AsyncResult<List<PGMessage>> result, UserInfo userInfo) {
        if (mContext == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        Constant.prepareCommonParams(mContext, userInfo, params);
        new ApiPGMessageList(mContext, params).get(new AsyncResult<ApiPGMessageList.Data>() {
            @Override
            public void onSuccess(ApiPGMessageList.Data data) {
                List<PGMessage> list;
                synchronized (PGMessageManager.this) {
                    if (data != null && data.messages != null) {
                        for (PGMessage message : data.messages) {
                            if (!mMsgList.contains(message)) {
                                mMsgList.add(message);
                            }
                        }
                        Collections.sort(mMsgList);
                        save();
                    }
                    list = getMsgList();
                }
                if (result != null) {
                    result.onSuccess(list);
                }
            }

            @Override
            public void onError(Exception e) {
                if (result != null) {
                    result.onError(e);
                }
            }
        });
    }

    public synchronized List<PGMessage> getMsgList() {
        return new ArrayList<PGMessage>(mMsgList);
    }

    /**
     * Keeps the given messages, such as ones now marked read, in place of the current ones.
     */
    public synchronized void updateLocalMsgs(List<PGMessage> list) {
        mMsgList.clear();
        mMsgList.addAll(list);
        Collections.sort(mMsgList);
        save();
    }

    private void save() {
        if (mContext != null) {
            preferences().edit().putString(KEY_MESSAGES, new Gson().toJson(mMsgList)).apply();
        }
    }

    private SharedPreferences preferences() {
        return mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
