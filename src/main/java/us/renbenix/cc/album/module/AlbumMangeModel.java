/*
 * Drives album management calls against the album API: listing and removing members, deleting,
 * quitting, creating and updating an album. It holds the AlbumManageData, a cover file path and a
 * growing list of invited users. There are three request slots. Delete, quit, create and update
 * share one, member listing has one and removal has one. Each slot is cancelled before a new
 * request of its kind starts, so only the latest one stays live, and destroy cancels all three.
 * Update also posts a cover-change event on the event bus before sending its request.
 */
package us.renbenix.cc.album.module;

import com.renbenix.Camera360Lib.eventbus.PGEventBus;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.album.event.AlbumCoverChangeEvent;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.album.CCAlbumApi;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCAlbumMember;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.model.user.CCUserInvitation;
import us.renbenix.cc.utils.EncryptUtils;

public class AlbumMangeModel {
    private String mCoverFilePath;

    private List<CCUserInvitation> mInviteUsers;

    private CCBaseRequest mRequest;
    private CCBaseRequest mMemberQuest;
    private CCBaseRequest mRemoveMember;

    /**
     * Must be set before loadMembersFromServer, deleteAlbum, exitAlbum, updateAlbum or
     * removeMember, because each of them reads getAlbum() from it.
     */
    private AlbumManageData mManageData;

    public void setManageData(AlbumManageData manageData) {
        mManageData = manageData;
    }

    public AlbumManageData getManageData(){
        return mManageData;
    }

    public String getCoverFilePath() {
        return mCoverFilePath;
    }

    /**
     * Cancels all three request slots and is meant to be called when the owner of this model goes
     * away.
     */
    public void destroy(){
        cancelMemberRequest();
        cancelRequest();
        cancelRemoveRequest();
    }

    private void cancelRemoveRequest(){
        if(mRemoveMember != null){
            mRemoveMember.cancel();
        }
    }

    private void cancelMemberRequest(){
        if(mMemberQuest != null){
            mMemberQuest.cancel();
        }
    }

    private void cancelRequest(){
        if(mRequest != null){
            mRequest.cancel();
        }
    }

    public void loadMembersFromServer(int page, int count, final CCApiCallback<List<CCAlbumMember>> callback) {
        cancelMemberRequest();
        CCAlbum album = mManageData.getAlbum();
        // The result is forwarded unchanged, and a null callback simply drops it.
        mMemberQuest = CCAlbumApi.listMembersFirstOwner(album.getAid(), page, count, new CCApiCallback<List<CCAlbumMember>>() {
            @Override
            public void onResponse(List<CCAlbumMember> result, Object... returnParams) {
                if (callback != null) {
                    callback.onResponse(result, returnParams);
                }
            }

            @Override
            public void onError(String errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });

    }

    public void deleteAlbum(final CCApiCallback<String> callback) {
        cancelRequest();
        CCAlbum album = mManageData.getAlbum();
        // Shares mRequest with quit, create and update, so starting any of them cancels a pending
        // delete.
        mRequest =  CCAlbumApi.delete(album.getAid(), new CCApiCallback<String>() {
            @Override
            public void onResponse(String result, Object... returnParams) {
                if (callback != null) {
                    callback.onResponse(result, returnParams);
                }
            }

            @Override
            public void onError(String errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    public void exitAlbum(final CCApiCallback<String> callback){
        cancelRequest();
        CCAlbum album = mManageData.getAlbum();
        mRequest = CCAlbumApi.memberQuit(album.getAid(), "yes", new CCApiCallback<String>() {
            @Override
            public void onResponse(String result, Object... returnParams) {

                if (callback != null) {
                    callback.onResponse(result, returnParams);
                }
            }

            @Override
            public void onError(String errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    /**
     * Adds to earlier invitations instead of replacing them, so the same user added twice appears
     * twice in the uids sent.
     */
    public void setInvitation(List<CCUserInvitation> inviteUsers) {
        if (mInviteUsers == null) {
            mInviteUsers = new ArrayList<CCUserInvitation>();
        }
        mInviteUsers.addAll(inviteUsers);
    }

    /**
     * 创建相册
     * @param albumName 相册名
     * @param albumDesc 相册描述
     * @param allow 相册权限
     * @param callback 回调
     */
    public void createAlbum(String albumName,String albumDesc,String allow ,final CCApiCallback<CCAlbum> callback) {
        String qetag = null;
        // The cover hash is computed only when a cover path was set. Otherwise qetag stays null.
        if (mCoverFilePath != null) {
              try {
                qetag = EncryptUtils.getQETAG(mCoverFilePath);
              } catch (IllegalArgumentException e) {
                  // A hashing failure is reported as error code "-1", and no request is sent.
                  callback.onError("-1");
                  return;
              }
        }
        // uids follow the invitation list's order. For example, two invited users give a
        // two-element array. uids stays null when nobody was invited.
        String[] uids = null;
        if (mInviteUsers != null) {
            uids = new String[mInviteUsers.size()];
            for (int i = 0; i < uids.length; i++) {
                uids[i] = mInviteUsers.get(i).getUser().getUserId();
            }
        }
        // The previous request is cancelled only after hashing succeeds, so a hash failure leaves
        // it running.
        cancelRequest();
        // The callback is passed straight to the API without a null-check wrapper.
        mRequest = CCAlbumApi.create(albumName, albumDesc, "public", allow, qetag, uids, callback);
    }

    public void updateAlbum(String albumName,String albumDesc,String allow,final CCApiCallback<CCAlbum> callback) {
        CCAlbum album = mManageData.getAlbum();
        String qetag = null;
        // The event carries the new title, description and permission, plus the local cover path
        // when one was chosen.
        AlbumCoverChangeEvent mEvent = new AlbumCoverChangeEvent();
        if (mCoverFilePath != null) {
            try {
                qetag = EncryptUtils.getQETAG(mCoverFilePath);
            } catch (IllegalArgumentException e) {
                if (callback != null) {
                    callback.onError("-1");
                }
                return;
            }
            mEvent.setImageUrl(mCoverFilePath);
        }
        mEvent.setAllow(allow);
        mEvent.setFromSetting(true);

        mEvent.setAlbumTitle(albumName);
        mEvent.setAlbumDesc(albumDesc);
        // The event is posted before the server answers, so listeners see the change even if the
        // update later fails.
        PGEventBus.getInstance().post(mEvent);
        String[] uids = null;
        if (mInviteUsers != null) {
            uids = new String[mInviteUsers.size()];
            for (int i = 0; i < mInviteUsers.size(); i++) {
                uids[i] = mInviteUsers.get(i).getUser().getUserId();
            }
        }
        // Cancelled here, after the event is posted, so a new update replaces any pending request
        // in the shared slot.
        cancelRequest();
        mRequest = CCAlbumApi.update(album.getAid(),albumName,albumDesc,"public", allow, qetag, uids, callback);
    }

    /**
     * The path is used by createAlbum and updateAlbum. A null path means no cover is sent.
     */
    public void setCoverUri(String path){
        mCoverFilePath = path;
    }

    public void removeMember(CCAlbumMember ccAlbumMember, final CCApiCallback<String> ccApiCallback) {
        cancelRemoveRequest();
        String uid = null;
        CCAlbumMember.MyMember member = ccAlbumMember.getMember();
        CCUser user = member.getUser();
        // The uid comes from the member's nested user, and exactly one uid is removed per call.
        uid = user.getUserId();
        CCAlbum album = mManageData.getAlbum();
        mRemoveMember = CCAlbumApi.removeMembers(album.getAid(), new String[]{uid}, "yes", new CCApiCallback<String>() {
            @Override
            public void onResponse(String result, Object... returnParams) {
                if (ccApiCallback != null) {
                    ccApiCallback.onResponse(result, returnParams);
                }
            }

            @Override
            public void onError(String errorCode) {
                if (ccApiCallback != null) {
                    ccApiCallback.onError(errorCode);
                }
            }
        });
    }
}
