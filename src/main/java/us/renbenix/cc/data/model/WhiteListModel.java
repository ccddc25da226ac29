/*
 * Keeps an in-memory whitelist of sender ids and uses it to drop incoming IM text messages from
 * senders not on it. The list is loaded from the local TDWhiteList store, or from the server when
 * that store is empty. handlerNewMessage and handlerOfflineMessage both ask intercept, and a
 * message it blocks is removed from its sender's conversation. insertWhiteListData adds an id
 * locally and calls the server through modifyWhiteList only when isWhite is true. The list field
 * is shared across threads, and both intercept and the add inside insertWhiteListData lock on the
 * singleton.
 */
package us.renbenix.cc.data.model;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.bean.WhiteListBean;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.constants.IMConstant;
import us.renbenix.cc.data.db.TDWhiteList;
import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.ValidateUtil;

public class WhiteListModel {
    /**
     * Eagerly created single instance, so every caller shares the same list.
     */
    private static WhiteListModel instance = new WhiteListModel();
    private List<String> list;

    public static WhiteListModel getInstance() {
        return instance;
    }

    public void clearTempWhiteList() {
        if (list != null) {
            list.clear();
        }
    }

    public void getWhiteListData() {
        // The stored list replaces the field first; the server is asked only when that result
        // fails ValidateUtil's check.
        list = TDWhiteList.getAll();
        if (!ValidateUtil.isValidate(list)) {
            // Each server emission clears the list, saves the ids to TDWhiteList, then adds them
            // one by one, so the field mirrors the latest server response.
            getWhiteListFromServer().
                    filter(strings -> ValidateUtil.isValidate(strings)).
                    doOnNext(strings -> list.clear()).
                    doOnNext(strings -> TDWhiteList.insert(strings)).
                    flatMap(strings -> Observable.from(strings)).
                    subscribe(
                            list::add,
                            throwable -> Logger.e(throwable)
                    );
        }
    }


    public Observable<List<String>> getWhiteListFromServer() {
        ApiRequest<WhiteListBean> apiRequest = ApiRequestBuilder.create(WhiteListBean.class).url(ApiConstant.API_GET_WHITE_LIST).build();
        // Null responses or null data are filtered out so map never dereferences them, and results
        // are delivered on the Android main thread.
        return RequestPool.gRequestPool.request(apiRequest).
                filter(r -> r != null && r.data != null).
                map(r -> r.data.getList()).
                observeOn(AndroidSchedulers.mainThread());
    }


    public boolean handlerNewMessage(EMMessage message) {
        boolean intercept = false;
        EMConversation conversation = EMChatManager.getInstance().getConversation(message.getFrom(), false);
        // A missing tagflag defaults to -1 and a missing type to "txt", so a message without these
        // attributes is treated as ordinary text and checked against the whitelist.
        int tagFlag = message.getIntAttribute("tagflag", -1);
        String messageType = message.getStringAttribute("type", "txt");
        if ((tagFlag == IMConstant.MESSAGE_OTHER || tagFlag == -1) && messageType.equals("txt") && intercept(message.getFrom())) {
            // Removal is done on the sender's conversation, and returning true tells the caller
            // the message was dropped.
            conversation.removeMessage(message.getMsgId());
            intercept = true;
        }
        return intercept;
    }

    public void handlerOfflineMessage(List<EMMessage> list) {
        // Work runs on a computation thread. A null or empty list is filtered out but the stream
        // still completes, so "offline_message_done" is posted either way; an error logs instead
        // of posting.
        rx.Observable.just(list).
                subscribeOn(Schedulers.computation()).
                filter(emMessages -> ValidateUtil.isValidate(emMessages)).
                flatMap(emMessages -> Observable.from(emMessages)).
                doOnNext(message -> {
                    EMConversation conversation = EMChatManager.getInstance().getConversation(message.getFrom(), false);
                    int tagFlag = message.getIntAttribute("tagflag", -1);
                    String messageType = message.getStringAttribute("type", "txt");
                    if ((tagFlag == IMConstant.MESSAGE_OTHER || tagFlag == -1) && messageType.equals("txt") && intercept(message.getFrom())) {
                        conversation.removeMessage(message.getMsgId());
                    }
                }).subscribe(
                message -> {
                }, throwable -> Logger.e(throwable),
                () -> RxBusManager.post("offline_message_done", ""));
    }

    public void insertWhiteListData(String whiteId, boolean isWhite) {
        // Created lazily so an id can be added before any load has run.
        if (list == null) {
            list = new ArrayList<>();
        }
        rx.Observable.just(whiteId).
                subscribeOn(Schedulers.computation()).
                doOnNext(id -> {
                    synchronized (this) {
                        list.add(id);
                    }
                }).
                doOnNext(id -> TDWhiteList.insert(id)).
                switchMap(id -> modifyWhiteList(isWhite, id)).
                subscribe(
                        s -> Logger.e(s),
                        throwable -> Logger.e(throwable)
                );

    }

    /**
     * For example, with list ["a","b"] the sender "a" gives false and "c" gives true; with a null
     * or empty list every sender gives true.
     */
    public synchronized boolean intercept(String sender) {
        if (list != null && list.size() > 0) {
            for (String s : list) {
                if (s.equals(sender)) {
                    //白名单不拦截
                    return false;
                }
            }
            return true;
        }

        return true;
    }


    public Observable<String> modifyWhiteList(boolean isWhite, String whiteId) {
        Observable<String> observable = null;
        if (!isWhite) {
            observable = Observable.empty();
        } else {
            ApiRequest<String> request = ApiRequestBuilder.create(String.class)
                    .url(ApiConstant.API_MODIFY_WHITE_LIST)
                    .param("whiteId", whiteId).build();
            observable = RequestPool.gRequestPool.request(request).
                    filter(model -> model != null && model.data != null).
                    map(data -> data.data).
                    observeOn(AndroidSchedulers.mainThread());
        }
        return observable;
    }
}
