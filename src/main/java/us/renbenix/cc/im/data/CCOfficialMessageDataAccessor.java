/*
 * Loads official messages for display and sends the user's own messages to the official account.
 * getDataFromAccessor runs on an AsyncTask. When refreshing, it first reads the cached rows from
 * OfficialMessageDBProvider, then requests messages from CCMsgApi, so one callback can receive
 * both the cached list and the server list. A refreshed server list replaces the cached table.
 * sendMessageToXc uses the provider that getDataFromAccessor creates, so that method must run
 * first.
 */
package us.renbenix.cc.im.data;

import android.os.AsyncTask;

import java.util.List;

import us.renbenix.cc.common.db.CCDBException;
import us.renbenix.cc.im.IMConstant;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.msg.CCMsgApi;
import us.renbenix.cc.sdk.api.msg.bean.CCOfficialBean;
import us.renbenix.cc.sdk.api.msg.bean.CCOfficialBeanAll;

public class CCOfficialMessageDataAccessor {
    public static final String TAG = "CCOfficialMessageDataAccessor";
    private OfficialMessageDBProvider messageDBProvider;
    /**
     * Value sent with each message request. It is replaced by the sp of every non-null response
     * and reset to null when refresh is true.
     */
    private String mSp;

    public void getDataFromAccessor(final boolean refresh, final CCApiCallback<List<CCOfficialBean>> callback) {
        messageDBProvider = new OfficialMessageDBProvider();
        new AsyncTask<Void, Integer, List<CCOfficialBean>>() {
            @Override
            protected List<CCOfficialBean> doInBackground(Void... params) {
                List<CCOfficialBean> ccOfficialBeans = null;
                if (refresh) {
                    try {
                        //每次都要从数据库读取消息来更新界面。
                        ccOfficialBeans = messageDBProvider.queryAll();
                    } catch (CCDBException e) {
                        e.printStackTrace();
                    }
                    mSp = null;//拉最新消息，此时需要设置sp为空。
                }

                // The server list and the database list both go to the same callback, so the
                // caller must accept more than one onResponse call.
                CCMsgApi.getCCOfficialMessage(mSp, new CCApiCallback<CCOfficialBeanAll>() {
                    @Override
                    public void onResponse(CCOfficialBeanAll data, Object... params) {
                        if (data != null) {
                            mSp = data.getSp();
                            callback.onResponse(data.getList(), params);

                            // Only a refresh writes to the database, and bulkInsert there empties
                            // the table first, so a non-refresh response never changes the cache.
                            if (refresh && data.getList() != null) {
                                try {
                                    //存入数据库
                                    messageDBProvider.bulkInsert(data.getList());
                                } catch (CCDBException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {
                        callback.onError(message);
                    }
                }).setTag(TAG);
                return ccOfficialBeans;
            }

            @Override
            protected void onPostExecute(List<CCOfficialBean> ccOfficialBeans) {
                // Runs on the UI thread. When refresh is false or the query failed, this passes
                // null.
                callback.onResponse(ccOfficialBeans);
            }
        }
                .execute();
    }

    /**
     * Stores the outgoing text as a MESSAGE_TYPE_SEND row before sending and returns that bean at
     * once. The server reply goes only to the given callback, and a failed insert is printed but
     * does not stop the send.
     */
    public CCOfficialBean sendMessageToXc(String content, CCApiCallback<CCOfficialBeanAll> callback) {
        CCOfficialBean ccOfficialBean = new CCOfficialBean();
        ccOfficialBean.setContent(content);
        ccOfficialBean.setType(IMConstant.MESSAGE_TYPE_SEND);

        try {
            messageDBProvider.insert(ccOfficialBean);
        } catch (CCDBException e) {
            e.printStackTrace();
        }

        CCMsgApi.sendMessageToXc(content, callback).setTag(TAG);

        return ccOfficialBean;
    }
}
