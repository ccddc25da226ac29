/*
 * Filters incoming chat messages against the user ids held in the static field list. That list is
 * shared by all callers and guarded by locks on the class. getWhiteListData fills it from the
 * whitelist table, or from the server when the table is empty, and insertWhiteListData and
 * clearTempWhiteList change it afterwards. handlerNewMessage and handlerOfflineMessage remove
 * qualifying text messages from the local conversation when the sender is not in the list.
 */
package us.renbenix.cc.im.data;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.bean.event.MessageEvent;
import us.renbenix.cc.common.db.CCDBException;
import us.renbenix.cc.data.manager.EventBusManager;
import us.renbenix.cc.im.IMConstant;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.user.CCUserApi;
import us.renbenix.cc.sdk.api.user.bean.CCWhiteListBean;

public class CCWhiteListDataAccessor {

    private static CCWhiteListDataAccessor instance = new CCWhiteListDataAccessor();

    public static CCWhiteListDataAccessor getInstance() {
        return instance;
    }

    /**
     * Null until getWhiteListData or insertWhiteListData sets it. A null or empty list makes
     * intercept return true for every uid.
     */
    public static List<String> list;

    public boolean handlerNewMessage(EMMessage message) {
        EMConversation conversation = EMChatManager.getInstance().getConversation(message.getFrom(), false);
        boolean intercepted = false;
        int isFirstMessage = message.getIntAttribute("tagflag", -1);//tagflag 如果是-1或0就拦截掉
        String msgType = message.getStringAttribute("type", "txt");
        // A message qualifies when tagflag is MESSAGE_OTHER or missing (read as -1) and its type
        // is txt, which is also the default. For example, a message with neither attribute, from a
        // sender absent from the list, is removed and true is returned.
        if ((isFirstMessage == IMConstant.MESSAGE_OTHER || isFirstMessage == -1) && msgType.equals("txt")) {
            if (intercept(message.getFrom())) {
                conversation.removeMessage(message.getMsgId());
                intercepted = true;
            }
        }
        return intercepted;
    }

    public void handlerOfflineMessage(final List<EMMessage> message) {
        // Runs on a new thread so the caller is not blocked. The OfflineMessageEvent is posted
        // only after every message in the batch has been checked.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (EMMessage msg : message) {
                    EMConversation conversation = EMChatManager.getInstance().getConversation(msg.getFrom(), false);
                    int isFirstMessage = msg.getIntAttribute("tagflag", -1);
                    String msgType = msg.getStringAttribute("type", "txt");
                    if ((isFirstMessage == IMConstant.MESSAGE_OTHER || isFirstMessage == -1) && msgType.equals("txt")) {
                        if (intercept(msg.getFrom())) {
                            conversation.removeMessage(msg.getMsgId());
                        }
                    }
                }
                EventBusManager.post(new MessageEvent.OfflineMessageEvent());
            }
        }).start();
    }

    /**
     * Returns true when uid is not in the list, meaning the message is to be removed, and false
     * when it matches an entry.
     */
    public boolean intercept(String uid) {
        boolean canContinue = true;
        synchronized (CCWhiteListDataAccessor.class) {
            if (list != null && list.size() > 0) {
                for (String item : list) {
                    if (item.equals(uid)) {
                        canContinue = false;
                        break;
                    }
                }
            }
        }
        return canContinue;
    }

    public void getWhiteListData() {
        final WhiteListDBProvider mWhiteListDBProvider = new WhiteListDBProvider();
        try {
            list = mWhiteListDBProvider.queryAll();
        } catch (CCDBException e) {
            e.printStackTrace();
        }
        // The server is asked only when the table gave no ids. An error from it is ignored and the
        // list stays as it was.
        if (list == null || list.size() <= 0) {
            CCUserApi.getWhiteList(new CCApiCallback<CCWhiteListBean>() {
                @Override
                public void onResponse(CCWhiteListBean data, Object... params) {
                    if (data != null && data.getList() != null && data.getList().size() > 0) {
                        synchronized (CCWhiteListDataAccessor.class) {
                            if (list == null) {
                                list = new ArrayList<String>();
                            }
                            // Clearing before addAll makes the server list replace the in-memory
                            // contents, and that same list is then written to the table.
                            list.clear();
                            list.addAll(data.getList());
                            try {
                                mWhiteListDBProvider.bulkInsert(list);
                            } catch (CCDBException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onError(String message) {

                }
            });
        }
    }

    public void insertWhiteListData(String uid, boolean needToNotifyServer) {
        synchronized (CCWhiteListDataAccessor.class) {
            if (list == null) {
                list = new ArrayList<String>();
            }
            // Added to memory without a duplicate check, whereas the table insert skips a uid
            // already stored.
            list.add(uid);
        }
        WhiteListDBProvider mWhiteListDBProvider = new WhiteListDBProvider();
        try {
            mWhiteListDBProvider.insert(uid);
            // The server is notified only when needToNotifyServer is true and the insert did not
            // throw CCDBException.
            if (needToNotifyServer) {
                CCUserApi.modifyWhiteList(uid, null);
            }
        } catch (CCDBException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties only the in-memory list. Table rows remain and are loaded again by getWhiteListData.
     */
    public void clearTempWhiteList() {
        synchronized (CCWhiteListDataAccessor.class) {
            if (list != null) {
                list.clear();
            }
        }
    }
}
