/*
 * Loads official messages and sends the user's text to the official account through
 * CCOfficialMessageDataAccessor, reporting results to an IView. attach creates the accessor and
 * onDetach clears it and cancels its requests, so loadData and sendMessage need attach to have
 * run.
 */
package us.renbenix.cc.im.presenter;

import android.text.TextUtils;

import com.renbenix.Camera360Lib.network.HttpRequestQueue;

import java.util.List;

import us.renbenix.cc.im.data.CCOfficialMessageDataAccessor;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.msg.bean.CCOfficialBean;
import us.renbenix.cc.sdk.api.msg.bean.CCOfficialBeanAll;

public class OfficialMessagePresenter {

    public interface IView {

        void onDataLoadSuccess(List<CCOfficialBean> home_messages, boolean isRefresh);

        void onMessageSend(CCOfficialBean official);

        void onMessageSendBack(List<CCOfficialBean> officials);

        void onDataLoadError();

        void showProgressDialog();

        void closeProgressDialog();

        void showErrorToast();

    }

    private IView mView;

    private CCOfficialMessageDataAccessor mDataAccessor;

    public void attach(IView view) {
        mView = view;
        mDataAccessor = new CCOfficialMessageDataAccessor();
    }

    public void onDetach() {
        mView = null;
        mDataAccessor = null;
        HttpRequestQueue.getInstance().cancelAll("CCOfficialMessageDataAccessor");
    }

    /**
     * The progress dialog is closed on both paths; a null or empty result is dropped with no
     * further view call, so the view sees neither success nor error.
     */
    public void loadData(final boolean isRefresh) {
        mDataAccessor.getDataFromAccessor(isRefresh, new CCApiCallback<List<CCOfficialBean>>() {
            @Override
            public void onResponse(List<CCOfficialBean> data, Object... args) {
                mView.closeProgressDialog();
                if (data == null || data.size() <= 0) {
                    return;
                }
                mView.onDataLoadSuccess(data, isRefresh);

            }

            @Override
            public void onError(String exp) {
                mView.closeProgressDialog();
                mView.onDataLoadError();
            }
        });
    }

    public void sendMessage(String msg) {

        // Null, empty and whitespace-only text show the error toast, and nothing is sent.
        if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(msg.trim())) {
            mView.showErrorToast();
            return;
        }

        // 发送消息并返回消息数据
        CCOfficialBean official = mDataAccessor.sendMessageToXc(msg, new CCApiCallback<CCOfficialBeanAll>() {
            @Override
            public void onResponse(CCOfficialBeanAll data, Object... args) {
                if (data == null || data.getList() == null || data.getList().size() <= 0) {
                    return;
                }
                mView.onMessageSendBack(data.getList());
            }

            @Override
            public void onError(String exp) {
                mView.showErrorToast();
            }
        });
        // The bean returned by sendMessageToXc goes to onMessageSend as soon as the call returns;
        // the server's list comes separately through onMessageSendBack, and an empty reply is
        // ignored.
        mView.onMessageSend(official);
    }

}
