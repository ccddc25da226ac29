/*
 * Holds the fields of an album join-request notification read from a Bundle, and sends the user's
 * accept or reject decision to CCMsgApi. The constructor fills every field once. Both action
 * methods send messageID, which comes from the "apply_key" entry, and pass the API outcome on to
 * an optional caller callback.
 */
package us.renbenix.cc.msg.module;

import android.os.Bundle;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.msg.CCMsgApi;
import us.renbenix.cc.sdk.model.user.CCUser;

/**
 * 申请加入相册消息的model。
 */
public class ApplyNtfModel {
    public static final String TAG = "ApplyNtfModel";

    private String messageID;   //消息ID
    private String albumImageUrl;
    private String desc;    //申请描述
    /**
     * Filled from the "msgid" key. It is separate from messageID, which is the id the accept and
     * reject requests send.
     */
    private String IMMessageID;    //消息ID

    private CCUser ccUser;
    private String albumName;

    /**
     * A missing key leaves its field null. A "user" entry of any type other than CCUser makes the
     * cast throw ClassCastException.
     */
    public ApplyNtfModel(Bundle bundle) {
        messageID = bundle.getString("apply_key");
        albumImageUrl = bundle.getString("album_url");
        desc = bundle.getString("desc");
        IMMessageID = bundle.getString("msgid");

        ccUser = (CCUser) bundle.getSerializable("user");
        albumName = bundle.getString("album_name");
    }

    /**
     * Each result is dropped when callback is null, so passing null still sends the reject but
     * reports nothing back.
     */
    public void applyReject(final CCApiCallback callback) {
        CCMsgApi.applyReject(messageID, new CCApiCallback<Void>() {
            @Override
            public void onResponse(Void data, Object... params) {
                if (callback != null) {
                    callback.onResponse(data, params);
                }
            }

            @Override
            public void onError(String message) {
                if (callback != null) {
                    callback.onError(message);
                }
            }
        }).setTag(TAG);
    }

    /**
     * Same forwarding as applyReject, but sends the request through applyAccpet.
     */
    public void applyAgree(final CCApiCallback callback){
        CCMsgApi.applyAccpet(messageID, new CCApiCallback<Void>() {
            @Override
            public void onResponse(Void data, Object... params) {
                if (callback != null) {
                    callback.onResponse(data, params);
                }
            }

            @Override
            public void onError(String message) {
                if (callback != null) {
                    callback.onError(message);
                }
            }
        }).setTag(TAG);
    }

    public String getMessageID() {
        return messageID;
    }

    public String getAlbumImageUrl() {
        return albumImageUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getIMMessageID() {
        return IMMessageID;
    }

    public CCUser getCcUser() {
        return ccUser;
    }

    public String getAlbumName() {
        return albumName;
    }
}
