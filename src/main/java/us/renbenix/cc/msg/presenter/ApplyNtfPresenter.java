/*
 * Drives a screen that shows one application notification and lets the user agree or reject,
 * reaching the UI only through the ApplyView interface. attach must run first: it builds the
 * ApplyNtfModel from the Bundle and stores the view, and initView then copies the model's fields
 * into that view. applyAgree and applyReject each show a progress dialog and call the model. On a
 * response they close the dialog, show a toast and report the IM message ID; on an error they show
 * the error text. onDetach drops the view and cancels queued requests tagged "ApplyNtfModel".
 */
package us.renbenix.cc.msg.presenter;

import android.os.Bundle;

import com.renbenix.Camera360Lib.network.HttpRequestQueue;

import us.renbenix.cc.msg.module.ApplyNtfModel;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.model.user.CCUser;

public class ApplyNtfPresenter {
    private ApplyView mApplyView;
    private ApplyNtfModel model;

    public void attach(Bundle bundle, ApplyView applyView) {
        model = new ApplyNtfModel(bundle);
        mApplyView = applyView;
    }

    public void onDetach() {
        mApplyView = null;
        HttpRequestQueue.getInstance().cancelAll("ApplyNtfModel");
    }

    public void initView() {
        mApplyView.setHeaderImageView(model.getAlbumImageUrl());
        mApplyView.setDesc(model.getDesc());
        // Avatar, nickname and signature come from the same CCUser that startGuestUserInfoActivity
        // passes to the view.
        mApplyView.setAvatar(model.getCcUser().getAvatar());
        mApplyView.setNickName(model.getCcUser().getNickname());
        mApplyView.setSignature(model.getCcUser().getDescription());
        mApplyView.setAlbumName(model.getAlbumName());
    }

    public void startGuestUserInfoActivity() {
        mApplyView.startGuestUserInfoActivity(model.getCcUser());
    }

    public void applyAgree() {
        mApplyView.showProgressDialog();
        model.applyAgree(new CCApiCallback<String>() {
            @Override
            public void onResponse(String s, Object... objects) {
                mApplyView.closeProgressDialog();
                mApplyView.showSuccessToast();
                // The view learns which action succeeded from the flag: false after agree, true
                // after reject.
                mApplyView.onOperationSucceed(model.getIMMessageID(), false);
            }

            @Override
            public void onError(String s) {
                mApplyView.closeProgressDialog();
                mApplyView.showErrorToast(s);
            }
        });
    }

    public void applyReject() {
        mApplyView.showProgressDialog();
        model.applyReject(new CCApiCallback<String>() {
            @Override
            public void onResponse(String s, Object... objects) {
                mApplyView.closeProgressDialog();
                mApplyView.showSuccessToast();
                mApplyView.onOperationSucceed(model.getIMMessageID(), true);
            }

            @Override
            public void onError(String s) {
                mApplyView.closeProgressDialog();
                mApplyView.showErrorToast(s);
            }
        });
    }

    public interface ApplyView {
        void setHeaderImageView(String imageUrl);

        void setDesc(String desc);

        void setNickName(String nickName);

        void setAvatar(String url);

        void setSignature(String signature);

        void setAlbumName(String albumName);

        void showSuccessToast();

        void showErrorToast(String message);

        void showProgressDialog();

        void closeProgressDialog();

        void startGuestUserInfoActivity(CCUser ccUser);

        /**
         * reject is true when the reject call succeeded and false when the agree call succeeded.
         */
        void onOperationSucceed(String imMessageId, boolean reject);
    }
}
